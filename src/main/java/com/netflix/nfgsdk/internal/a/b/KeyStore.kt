package com.netflix.nfgsdk.internal.a.b

import android.content.Context
import com.netflix.mediaclient.util.Logger
import com.netflix.mediaclient.util.init
import com.netflix.mediaclient.util.KeySetId
import java.security.SecureRandom

/**
 * [KeyStore] is responsible for managing key lifecycle:
 *  - Checking if we have a previously stored passphrase used to open the database
 *  - Generating a new passphrase if necessary
 */
class KeyStore(
    private val context: Context,
    private val keyName: String
) {

    fun hasStoredKey(): Boolean {
        val storedKey = loadKey()
        return init.JSONException(storedKey)
    }

    fun getOrCreateKey(): CharArray {
        // Return previously created key if available
        val storedKey = loadKey()
        if (storedKey != null && init.JSONException(storedKey)) {
            return storedKey.toCharArray()
        }

        // Otherwise, generate and store a new key
        val passphraseBytes = ByteArray(PASSPHRASE_BYTES)
        SecureRandom.getInstanceStrong().nextBytes(passphraseBytes)
        val passphrase = KeySetId.bytesToHex(passphraseBytes)
        runCatching { logger.values(keyName, passphrase) }
        return passphrase.toCharArray()
    }

    private fun loadKey(): String? {
        return runCatching { logger.values(keyName) }.getOrNull()
    }

    private val logger by lazy { Logger(context) }

    companion object {
        private const val PASSPHRASE_BYTES = 32
    }
}
