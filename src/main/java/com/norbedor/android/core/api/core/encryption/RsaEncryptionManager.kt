package com.norbedor.android.core.api.core.encryption

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Implementation of [EncryptionManager] using the [CIPHER] algorithm. This class provides
 * methods to encrypt data using RSA keys.
 *
 * To encrypt a string using a public key in string format:
 * ```
 * val encryptedData = encrypt(userData, targetKey)
 * ```
 *
 * To encrypt a string using a public key in [PublicKey] format:
 * ```
 * val encryptedData = encrypt(userData, targetKey)
 * ```
 */
class RsaEncryptionManager : EncryptionManager {

    /**
     * Expects bare Base64 of an X.509 SubjectPublicKeyInfo key; PEM header lines are not stripped,
     * and their dashes fail Base64 decoding.
     */
    private fun readPublicKey(publicKey: String): PublicKey {
        val keyFactory = KeyFactory.getInstance(ALGORITHM)
        val encodedKey = android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)
        return keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
    }

    /**
     * The result is Base64 with NO_WRAP, so it is one line with no breaks.
     */
    override fun encrypt(
        text: String,
        publicKey: String
    ): String = android.util.Base64.encodeToString(encrypt(text, readPublicKey(publicKey)), android.util.Base64.NO_WRAP)

    /**
     * A fresh Cipher is built per call, so no cipher state is shared between calls.
     */
    override fun encrypt(
        text: String,
        publicKey: PublicKey
    ): ByteArray = Cipher.getInstance(CIPHER).run {
        init(Cipher.ENCRYPT_MODE, publicKey)
        // toByteArray encodes as UTF-8; with OAEP the bytes must fit in one RSA block, or doFinal
        // throws.
        doFinal(text.toByteArray())
    }

    companion object {
        private const val CIPHER = "RSA/ECB/OAEPPadding"
        private const val ALGORITHM = "RSA"
    }
}
