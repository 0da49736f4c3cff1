/*
 * Opens a Room database through SQLCipher's SupportFactory, keyed by a passphrase that KeyStore
 * loads or generates under keyName; hasStoredKey lets callers check for an existing key before
 * building.
 */
package com.netflix.nfgsdk.internal.a.b

import android.content.Context
import androidx.room.RoomDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

class CipherRoomFactory(context: Context, keyName: String) {

    private val keyStore = KeyStore(context, keyName)

    fun hasStoredKey(): Boolean = keyStore.hasStoredKey()

    fun <T : RoomDatabase> applyCipher(roomBuilder: RoomDatabase.Builder<T>): RoomDatabase.Builder<T> {
        val passphrase = keyStore.getOrCreateKey()
        return roomBuilder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(passphrase)))
    }
}
