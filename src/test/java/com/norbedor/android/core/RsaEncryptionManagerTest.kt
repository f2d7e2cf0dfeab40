/*
 * Generates a 2048-bit RSA key pair, encrypts a card string with RsaEncryptionManager using the
 * Base64 public key, and checks it decrypts back with the private key under OAEP padding.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.core.encryption.RsaEncryptionManager
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RsaEncryptionManagerTest {

    @Test
    fun encryptedTextDecryptsWithThePrivateKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        // keys.public.encoded is the X.509 form of the key, passed here as standard Base64 text.
        val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)

        val encrypted = RsaEncryptionManager().encrypt("4084084084084081|12/30|408", publicKey)

        // The strict decoder also rejects line breaks, so the text must be one line.
        val bytes = Cipher.getInstance("RSA/ECB/OAEPPadding").run {
            init(Cipher.DECRYPT_MODE, keys.private)
            doFinal(Base64.getDecoder().decode(encrypted))
        }
        // The plaintext is ASCII, so decoding the bytes with the default charset gives the same
        // string back.
        assertEquals("4084084084084081|12/30|408", String(bytes))
    }
}
