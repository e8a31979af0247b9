/*
 * Verifies purchase data against a Base64-encoded RSA public key using SHA1withRSA, and assembles
 * the app's public key string. verifyPurchase decodes the key first and returns true at once if
 * MockBillingData's skip flag is set. Otherwise it rejects empty inputs and hands over to
 * verifySignature, which reports decoding and signature errors as false. Key decoding is
 * different: an invalid key spec is thrown as IllegalArgumentException.
 */
package com.pririlia.connect.utils.iap;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.pririlia.connect.helpers.ColorUtil;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class ProductIds {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // The key is decoded before any other check, so a key with an invalid spec throws
        // IllegalArgumentException here even when the skip flag is set or the data is empty.
        PublicKey key = decodePublicKey(base64PublicKey);

        if (MockBillingData.shouldSkipVerification()) {
            return true;
        }

        // Empty signed data or an empty signature returns false without attempting verification.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.v("ASG.Log", " IAP security: Purchase verification failed: missing data.");
            return false;
        }

        return verifySignature(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param base64PublicKey
     *            Base64-encoded public key
     * @throws IllegalArgumentException
     *             if the key specification is invalid
     */
    private static PublicKey decodePublicKey(String base64PublicKey) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // is not caught here, so it reaches the caller just as an invalid key spec does.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // This should never happen.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.v("ASG.Log", " IAP security: Invalid key specification.");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature matches the computed signature on the data. Returns
     * true if the data is correctly signed.
     *
     * @param publicKey
     *            public key used for verification
     * @param signedData
     *            signed data
     * @param signature
     *            Base64-encoded signature
     * @return true if the data and signature match
     */
    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes = null;
        try {
            // Unlike key decoding, a signature that fails Base64 decoding is reported as false
            // rather than thrown.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.v("ASG.Log", " IAP security: Base64 decoding failed.");
            return false;
        }
        try {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, and these bytes must match exactly what
            // was signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Log.v("ASG.Log", " IAP security: Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log.v("ASG.Log", " IAP security: NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log.v("ASG.Log", " IAP security: Invalid key specification.");
        } catch (SignatureException e) {
            Log.v("ASG.Log", " IAP security: Signature exception.");
        }
        return false;
    }

    public static String getPublicKey() {
        // The key is joined from three segments in order. The first and last pass through
        // ColorUtil.decodeKeyPart, and the middle one is used as written.
        return ColorUtil.decodeKeyPart("miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqea3liS0O1hyjSlvk3ujrJ6+Mdvqut1BEbXbBG2vZ3dpuG/WqKF31UrCpLACozPPwNnZCz6f3SdiFvFO8ihKAQBQKy1tFJnyodxKa3HVjtp") +
                "47mfvDIcAJC/f2ZB1bVhPIxtFuL0NFPPyY1nM1doSke4/0+tsLIX4sWrac5i1UCzk823W6eYE3K8XBukPwVgQnTt9C/CagBgs+xz40p2Y3XcAbDbrq/2Qa9pwMkE52qMLag6QP92UPuYKH/XtW6KT" +
                ColorUtil.decodeKeyPart("4sRyLr4pvl0pASukiS4DDee8dQpeBdC8vqDGiwnRn1a8QPRITxNHkW3pHGvN4ja+vp/pXf2tsDmG/5SzbSSS94Pgqidaqab");
    }

}
