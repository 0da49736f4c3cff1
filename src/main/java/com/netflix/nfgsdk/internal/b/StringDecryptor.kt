/*
 * Encrypts a string fetched through ExtLogger with an RSA public key built from encoded constants.
 * readHashmapSharedPrefs fetches the string, rsaEncrypt builds the key and cipher, and decode
 * restores each constant with four key chars that init sets.
 */
package com.netflix.nfgsdk.internal.b

import android.content.Context
import com.d.e.eventAdded
import com.netflix.mediaclient.util.ExtLogger
import com.netflix.mediaclient.util.values
import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

object StringDecryptor {

private val publicKey =
        ""
    @JvmStatic
    fun readHashmapSharedPrefs(context: Context) : String?{
        // If ExtLogger.NetworkError yields null, the safe call skips encryption and returns null.
        return ExtLogger.NetworkError(context, "", null)?.rsaEncrypt()
    }

    private fun String.rsaEncrypt() : String {
        // Decoded text is parsed as base 16, so it must be valid hex or BigInteger throws.
        val modulus = BigInteger(publicKey.decode(512), 16)
        val exponent = BigInteger("".decode(6), 16)
        val keyFactory = KeyFactory.getInstance("".decode(3))
        val spec = RSAPublicKeySpec(modulus, exponent)
        val publicKey = keyFactory.generatePublic(spec)

        val cipher: Cipher = Cipher.getInstance("".decode(20))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // The stream round trip gives the same bytes as toByteArray, and values.NetworkError turns
        // the ciphertext into the returned string.
        return values.NetworkError(cipher.doFinal(ByteArrayInputStream(this.toByteArray()).readBytes()))
    }

    private var keyA: Char = '\u0000'
    private var keyB: Char = '\u0000'
    private var keyC: Char = '\u0000'
    private var keyD: Char = '\u0000'

    private fun initKeys() {
        keyA = '\ucc70'; keyB = '\uc70d'; keyC = '\uf94d'; keyD = '\uc042'
    }

    /**
     * Runs when the object loads, so the keys are set before any decode call.
     */
    init{
        initKeys()
    }

    // Decodes an obfuscated string constant in blocks of two chars; i is the length of the result.
    private fun String.decode(i: Int): String {
        val data = this.toCharArray()
        // The lock serializes use of the shared index eventAdded.valueOf, which each call resets
        // to 0 and then advances.
        synchronized(eventAdded.NetworkError) {
            val v = CharArray(data.size)
            eventAdded.valueOf = 0
            val z = CharArray(2)
            while (eventAdded.valueOf < data.size) {
                z[0] = data[eventAdded.valueOf]
                // Each step reads two chars, so the input length must be even or this index runs
                // past the end.
                z[1] = data[eventAdded.valueOf + 1]
                var n = 58224
                for (p in 0 until 16) {
                    z[1] = (z[1].code - ((z[0].code + n) xor ((z[0].code shl 4) + keyB.code) xor ((z[0].code ushr 5) + keyA.code))).toChar()
                    z[0] = (z[0].code - ((z[1].code + n) xor ((z[1].code shl 4) + keyC.code) xor ((z[1].code ushr 5) + keyD.code))).toChar()
                    n -= 40503
                }
                v[eventAdded.valueOf] = z[0]
                v[eventAdded.valueOf + 1] = z[1]
                eventAdded.valueOf += 2
            }
            return String(v, 0, i)
        }
    }
}
