package com.norbedor.android.core.api.core.encryption

import java.security.PublicKey

/**
 * Encrypts text for the payment API with a public key.
 */
interface EncryptionManager {

    /**
     * Encrypts [text] with a Base64 X.509 [publicKey] and returns the result as Base64.
     */
    fun encrypt(text: String, publicKey: String): String

    /**
     * Encrypts [text] with [publicKey] and returns the encrypted bytes.
     */
    fun encrypt(text: String, publicKey: PublicKey): ByteArray
}
