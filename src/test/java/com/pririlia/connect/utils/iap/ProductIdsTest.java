/*
 * Checks ProductIds.verifyPurchase against a freshly generated RSA public key. Empty purchase
 * data, an empty signature, the mocked signature and a signature that is not Base64 each give
 * false rather than an exception. The key from getPublicKey makes the same call throw
 * IllegalArgumentException.
 */
package com.pririlia.connect.utils.iap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
public class ProductIdsTest {

    @Test
    public void missingPartsAndBadSignaturesFailAndAnUndecodableKeyThrows() throws Exception {
        // A new key on every run, so no stored signature, the mocked one included, can match it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String key = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.DEFAULT);
        String data = MockBillingData.buildPurchaseJson("sku_premium", "app", 0);
        String mocked = MockBillingData.getMockSignature();

        assertFalse(ProductIds.verifyPurchase(key, "", mocked));
        assertFalse(ProductIds.verifyPurchase(key, data, ""));
        assertFalse(ProductIds.verifyPurchase(key, data, mocked));
        assertFalse(ProductIds.verifyPurchase(key, data, "not base64 !"));
        assertThrows(IllegalArgumentException.class,
                () -> ProductIds.verifyPurchase(ProductIds.getPublicKey(), data, mocked));
    }
}
