/*
 * Builds Bundles holding mocked billing responses: a SKU details list for three fixed in-app
 * products, a purchase reply for one product, and an owned-purchases reply whose contents come
 * from shared preferences. Every purchase JSON comes from buildPurchaseJson and every signature
 * from getMockSignature, and each Bundle carries RESPONSE_CODE 0. shouldSkipVerification exposes a
 * constant flag that ProductIds.verifyPurchase checks before it verifies a signature.
 */
package com.pririlia.connect.utils.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.pririlia.connect.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// These methods return mocked billing responses
public class MockBillingData {
    private static final String MOCK_ORDER_ID = "GPA.1234-5678-9012-34567";
    private static final String MOCK_DEV_PAYLOAD = "developerPayload";
    private static final String MOCK_TOKEN = "opaque-token-up-to-1000-characters";
    private static final String MOCK_SIGNATURE = "mockedSignature";
    /**
     * This is a compile-time constant false, so shouldSkipVerification returns false and
     * verifyPurchase still checks signatures.
     */
    private static final boolean IS_SKIP_VERIFICATION = false;

    public static boolean shouldSkipVerification() {
        return IS_SKIP_VERIFICATION;
    }

    /**
     * Return a Bundle representing mocked getSkuDetails response.
     *
     * @throws org.json.JSONException
     *         Json parsing error
     */
    public static Bundle getSkuDetailsBundle() throws JSONException {
        Bundle response = new Bundle();

        // price_amount_micros counts millionths of the currency unit: 1010000 / 1,000,000 = 1.01,
        // which matches the price text "$1.01" of this first product.
        String strJson1 = "{ " +

                "\"productId\" :           \"sku_all_grid_sizes_unlocked\", " +
                "\"type\" :                \"inapp\", " +
                "\"price\" :               \"$1.01\", " +
                "\"price_currency_code\" : \"USD\", " +
                "\"price_amount_micros\" : 1010000, " +
                "\"title\" :               \"Unlock all grid sizes\", " +
                "\"description\" :         \"Unlock all grid sizes. long desc.\"" +
                " }";

        Log.v("ASG.Log", "IAP Creation of JSONObject for strJson1 = " + strJson1.toString());
        // Each string is parsed only so it can be logged and so that malformed JSON throws
        // JSONException before the Bundle is built. The Bundle receives the raw strings, not these
        // JSONObjects.
        JSONObject productJson1 = new JSONObject(strJson1);

        Log.v("ASG.Log", "IAP jsonObject1 = " + productJson1);

        String strJson2 = "{ " +
                "\"productId\" :           \"sku_all_themes_unlocked\", " +
                "\"type\" :                \"inapp\", " +
                "\"price\" :               \"\u20a91,002.00\", " +
                "\"price_currency_code\" : \"USD\", " +
                "\"price_amount_micros\" : 1020000, " +
                "\"title\" :               \"Unlock all themes\", " +
                "\"description\" :         \"Unlock all themes. long desc.\"" +
                " }";

        Log.v("ASG.Log", "IAP Creation of JSONObject for strJson2 = " + strJson2.toString());
        JSONObject productJson2 = new JSONObject(strJson2);

        Log.v("ASG.Log", "IAP jsonObject2 = " + productJson2);

        String strJson3 = "{ " +
                "\"productId\" :           \"sku_premium\", " +
                "\"type\" :                \"inapp\", " +
                "\"price\" :               \"\u20a91,003.00\", " +
                "\"price_currency_code\" : \"USD\", " +
                "\"price_amount_micros\" : 1030000, " +
                "\"title\" :               \"Connect Premium\", " +
                "\"description\" :         \"Capability to play without network connectivity + No Ads.\"" +
                " }";

        Log.v("ASG.Log", "IAP Creation of JSONObject for strJson3 = " + strJson3.toString());
        JSONObject productJson3 = new JSONObject(strJson3);

        Log.v("ASG.Log", "IAP jsonObject3 = " + productJson3);

        // DETAILS_LIST keeps insertion order: grid sizes, then themes, then premium.
        ArrayList<String> responseList = new ArrayList<>();
        responseList.add(strJson1);
        responseList.add(strJson2);
        responseList.add(strJson3);

        response.putInt("RESPONSE_CODE", 0);
        response.putStringArrayList("DETAILS_LIST", responseList);

        return response;
    }

    /**
     * Return a Bundle representing mocked getBuyIntent response.
     *
     */
    public static Bundle createPurchaseBundle(String productId, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // The purchase state is fixed at 0. purchaseTime is the current time, so two calls for the
        // same product give different JSON.
        bundle.putString("INAPP_PURCHASE_DATA", buildPurchaseJson(productId, packageName, 0));
        bundle.putString("INAPP_DATA_SIGNATURE", getMockSignature());
        return bundle;
    }

    /**
     * Return a Bundle representing mocked getPurchases response.
     *
     * @throws org.json.JSONException
     *         Json parsing error
     */
    public static Bundle getOwnedPurchases(Context context, String packageName) throws JSONException {
        Bundle bundle = new Bundle();

        // Whether each product appears as owned is decided by an integer stored in these
        // preferences.
        final SharedPreferences prefs = PrefsHelper.getPrefs(context);

        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> purchaseDataList = new ArrayList<>();
        ArrayList<String> signatureList = new ArrayList<>();


        // A stored value of 3, which is also the default when the key is absent, leaves this SKU
        // out; any other value becomes the purchase's purchaseState. For example, a stored 0 adds
        // sku_all_grid_sizes_unlocked with purchaseState 0.
        int purchaseState3 = prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_GRID_SIZES_STATE_ON_SERVER", 3);

        // all grid sizes
        if (purchaseState3 != 3) {
            // All three lists are appended together, so index i in each list describes the same
            // purchase. The order is grid sizes, themes, premium.
            skus.add("sku_all_grid_sizes_unlocked");
            purchaseDataList.add(buildPurchaseJson("sku_all_grid_sizes_unlocked", packageName, purchaseState3));
            signatureList.add(getMockSignature());
        }


        int purchaseState1 = prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_THEMES_STATE_ON_SERVER", 3);

        // all themes
        if (purchaseState1 != 3) {
            skus.add("sku_all_themes_unlocked");
            purchaseDataList.add(buildPurchaseJson("sku_all_themes_unlocked", packageName, purchaseState1));
            signatureList.add(getMockSignature());
        }


        int purchaseState2 = prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", 3);

        // premium
        if (purchaseState2 != 3) {
            skus.add("sku_premium");
            purchaseDataList.add(buildPurchaseJson("sku_premium", packageName, purchaseState2));
            signatureList.add(getMockSignature());
        }


        // When all three preferences are 3, the lists are empty but RESPONSE_CODE is still 0.
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchaseDataList);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
        return bundle;
    }

    /**
     * Build a mocked purchase JSON string
     */
    public static String buildPurchaseJson(String productId, String packageName, int purchaseState) {

        // packageName and productId are inserted without escaping, so they must not contain quotes
        // or backslashes if the result is to stay valid JSON. purchaseTime is in milliseconds
        // since the epoch. developerPayload is the constant that
        // PurchaseFinishedListener.verifyDeveloperPayload compares against.
        String purchaseJson =
                "{ " +
                        "  \"orderId\" :          \"" + MOCK_ORDER_ID + "\", " +
                        "  \"packageName\" :      \"" + packageName + "\", " +
                        "  \"productId\" :        \"" + productId + "\", " +
                        "  \"purchaseTime\" :     " + new Date().getTime() + ", " +
                        "  \"purchaseState\" :    " + purchaseState + ", " +
                        "  \"developerPayload\" : \"" + MOCK_DEV_PAYLOAD + "\", " +
                        "  \"purchaseToken\" :    \"" + MOCK_TOKEN + "\"" +
                        " }";

        return purchaseJson;
    }

    /**
     * Signatures are not generated. All mocked purchases use the same mock signature
     */
    public static String getMockSignature() {
        return MOCK_SIGNATURE;
    }
}
