/*
 * Reads and writes string values in an encrypted shared-preferences file, so both the keys and the
 * values are stored encrypted on disk.
 */
package com.netflix.mediaclient.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class Logger(private val context: Context) {
    /**
     * Created on first use of either values overload, not at construction; the master key is
     * fetched or created in the Android keystore through MasterKeys with the AES256-GCM spec.
     */
    private val encryptedPreferences: SharedPreferences by lazy {
        val mainKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        EncryptedSharedPreferences.create(
            ENCRYPTED_PREFERENCES_NAME,
            mainKey,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /** The stored string under key, or null. */
    fun values(key: String): String? = encryptedPreferences.getString(key, null)

    /** Stores value under key; commit, so it is on disk when this returns. */
    fun values(key: String, value: String) {
        encryptedPreferences.edit().putString(key, value).commit()
    }

    companion object {
        private const val ENCRYPTED_PREFERENCES_NAME = "nfgsdk_encrypted_shared_prefs"
    }
}
