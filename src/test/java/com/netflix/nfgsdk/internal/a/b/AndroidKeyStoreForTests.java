/*
 * Stands in for Android's "AndroidKeyStore" provider, serving a KeyStore type and an AES
 * KeyGenerator that share one static alias-to-key map. A key generated through Generator after a
 * KeyGenParameterSpec init is stored under the spec's alias, and any Store instance reads, lists
 * and deletes it from that same map. Entries are secret keys only: there are no certificates,
 * passwords are ignored, and nothing is written to or read from a stream. install() must run
 * before code asks for the provider, and it drops every key held so far.
 */
package com.netflix.nfgsdk.internal.a.b;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Android's "AndroidKeyStore" provider, which Robolectric does not have, for tests: the encrypted
 * preferences that KeyStore keeps the database passphrases in take their master key from it. Keys
 * are AES keys held in memory.
 */
public final class AndroidKeyStoreForTests extends Provider {
    /**
     * Static, so keys made by one Generator instance are visible to every Store instance the
     * provider hands out.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    /** Installs a fresh, empty one (each Robolectric sandbox has its own Android classes). */
    public static void install() {
        // Security.addProvider does nothing when a provider with the same name is already
        // installed, so the old one is removed first.
        Security.removeProvider("AndroidKeyStore");
        // Cleared so keys from an earlier run are not found under the same aliases.
        KEYS.clear();
        Security.addProvider(new AndroidKeyStoreForTests());
    }

    private AndroidKeyStoreForTests() {
        super("AndroidKeyStore", "1.0", "in-memory Android key store for tests");
        // newInstance is overridden to construct the engine directly instead of loading it by
        // class name.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Only the AES key generator algorithm is served; asking this provider for any other
        // algorithm fails.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /**
     * size starts at 256 bits; alias stays null until an init that takes a KeyGenParameterSpec.
     */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        /**
         * Keeps the alias and size already set.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Any spec that is not a KeyGenParameterSpec throws ClassCastException here.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            size = ((KeyGenParameterSpec) spec).getKeySize();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Bits to bytes, e.g. 256 gives 32 random bytes and 128 gives 16.
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // A spec init has to come first: ConcurrentHashMap rejects the null alias with a
            // NullPointerException.
            KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * Every alias is a key entry, so alias lookups and key lookups both go to KEYS.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Replaces any key already held under the alias.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Enumerates a live view of the key set, so later puts or deletes can show up in it.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        /**
         * Loading does nothing, so load(null, null) succeeds and whatever KEYS holds stays
         * visible.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
