/*
 * Checks Security.verifyPurchase with RSA key pairs made for this class. Purchase JSON is signed
 * with SHA1withRSA, and both the public key and the signature are passed as Base64 without line
 * wraps. Only a matching key, data and signature is accepted; altered data, another key's
 * signature, an unreadable or empty signature and an empty or invalid key must each give false
 * rather than an exception.
 */
package com.norrorel.locationsharing.iap

import android.util.Base64

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    /**
     * These exact bytes are what gets signed, so any change to the text invalidates the signature.
     */
    private val data = """{"orderId":"GPA.1","productId":"pre_silver_monthly","purchaseState":0}"""

    @Test
    fun acceptsASignatureMadeWithTheKey() {
        assertTrue(Security.verifyPurchase(publicKey(KEYS), data, sign(KEYS, data)))
    }

    @Test
    fun refusesAWrongSignature() {
        // The first signature covers the data plus one trailing space, so it differs by a single
        // byte.
        assertFalse(Security.verifyPurchase(publicKey(KEYS), data, sign(KEYS, "$data ")))
        assertFalse(Security.verifyPurchase(publicKey(KEYS), data, sign(OTHER_KEYS, data)))
        assertFalse(Security.verifyPurchase(publicKey(KEYS), data, "bm90IGEgc2lnbmF0dXJl"))
        assertFalse(Security.verifyPurchase(publicKey(KEYS), data, ""))
    }

    @Test
    fun refusesWrongData() {
        // Only purchaseState changes, from 0 to 1.
        assertFalse(Security.verifyPurchase(publicKey(KEYS), data.replace(":0}", ":1}"), sign(KEYS, data)))
        assertFalse(Security.verifyPurchase(publicKey(KEYS), "", sign(KEYS, data)))
    }

    @Test
    fun refusesAnEmptyOrGarbageKey() {
        val signature = sign(KEYS, data)
        // None of these three strings is an encoded RSA public key.
        assertFalse(Security.verifyPurchase("", data, signature))
        assertFalse(Security.verifyPurchase("YOUR_PLAY_LICENSE_PUBLIC_KEY", data, signature))
        assertFalse(Security.verifyPurchase("bm90IGEga2V5", data, signature))
    }

    /**
     * For an RSA key, getEncoded gives its X.509 form, which is what verifyPurchase is handed.
     */
    private fun publicKey(keys: KeyPair): String = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    private fun sign(keys: KeyPair, text: String): String {
        // Must match the algorithm verifyPurchase checks, or even the accepting test would fail.
        val signer = Signature.getInstance("SHA1withRSA")
        signer.initSign(keys.private)
        signer.update(text.toByteArray())
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
    }

    private companion object {
        /**
         * Making the 2048-bit keys in the companion does the slow key generation once per class
         * instead of once per test.
         */
        val KEYS: KeyPair = newKeys()
        val OTHER_KEYS: KeyPair = newKeys()

        fun newKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    }
}
