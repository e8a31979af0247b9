/*
 * Talks to the Play billing service through its bound IInAppBillingService interface, except while
 * IapDebug.isDebugMode is true, when MockBillingData answers queries and ActivityIAPMock plays the
 * buy screen. startSetup must report success before queries or purchases, because those calls use
 * the service proxy that the connection callback fills in. queryInventoryAsync and
 * launchPurchaseFlow each take the single busy slot through startAsyncOperation, and a second call
 * while it is held throws. Purchases reach callers only after their signatures check against the
 * key given to the constructor; dispose unbinds and stops later setup and purchase results from
 * reaching listeners.
 */
package com.pririlia.connect.utils.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.pririlia.connect.ActivityIAPMock;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing of the three products through Google Play's billing service, or through the
 * project's own mock store (MockBillingData and ActivityIAPMock) while IapDebug is on. One
 * asynchronous operation runs at a time.
 */
public class IAPHelper {

    private final Context context;
    private final String base64PublicKey;
    /**
     * Null until onServiceConnected runs, and again after a disconnect or dispose; every non-debug
     * query and purchase calls through it.
     */
    private IInAppBillingService service;
    private ServiceConnection serviceConnection;
    /**
     * Set only when setup succeeds: at once in debug mode, or after isBillingSupported returns 0.
     */
    private boolean setupDone = false;
    /**
     * Once set by dispose, no result is handed to a listener any more.
     */
    boolean disposed = false;
    private boolean asyncInProgress = false;
    private String asyncOperation = "";
    private int requestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IapResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IapResult result, IapInventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IapResult result, Purchase purchase);
    }

    /**
     * Thrown when an operation starts while another one is still running.
     */
    public static class IAPAsyncInProgressException extends Exception {
        public IAPAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IAPHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Binds the billing service and reports to the listener; where no billing service exists the
     * listener gets response 3, billing unavailable.
     */
    public void startSetup(OnSetupFinishedListener listener) {
        if (IapDebug.isDebugMode()) {
            setupDone = true;
            listener.onSetupFinished(new IapResult(0, "Setup successful (mock store)."));
            return;
        }
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // No service answers the Play Store billing bind intent here, so setup fails at once
        // without binding.
        if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            listener.onSetupFinished(new IapResult(3, "Billing service unavailable on device."));
            return;
        }
        serviceConnection = new BillingServiceConnection(listener);
        // On this path setup finishes later, when the system calls onServiceConnected on this
        // connection; startSetup returns before the listener is told anything.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public void dispose() {
        Log.v("ASG.Log", "IAP: Disposing.");
        setupDone = false;
        // Only the bound path sets serviceConnection, so debug or unavailable setups skip
        // unbinding.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        // Checked by onServiceConnected and handleActivityResult before either calls a listener.
        disposed = true;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Queries the owned products, and their details when asked, on a background thread; the
     * listener is called on the caller's looper.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    OnQueryInventoryFinishedListener listener) throws IAPAsyncInProgressException {
        // Throws before the thread exists when another operation holds the slot, so the listener
        // is not called in that case.
        startAsyncOperation("refresh inventory");
        // The handler is tied to the looper of the calling thread, so calling from the main thread
        // brings the listener back to it.
        new Thread(new InventoryRefreshTask(this, querySkuDetails, moreSkus, listener,
                new Handler(Looper.myLooper()))).start();
    }

    /**
     * Every owned purchase must pass the signature check with the public key, or the whole query
     * fails with a verification error.
     */
    IapInventory queryInventoryWork(boolean querySkuDetails, List<String> moreSkus) throws IAPException {
        IapInventory inventory = new IapInventory();
        try {
            Bundle owned = IapDebug.isDebugMode()
                    ? MockBillingData.getOwnedPurchases(context, context.getPackageName())
                    : service.getPurchases(3, context.getPackageName(), "inapp", null);
            checkResponse(owned, "Error refreshing inventory (querying owned items).");
            ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The three lists run in parallel: entry i of each describes the same purchase.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                if (!verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
                    // One bad signature abandons the whole query and discards purchases already
                    // added; for example, a good first entry and a bad second one yield an
                    // IAPException with -1003, not an inventory of one.
                    throw new IAPException(-1003, "Signature verification failed for " + skus.get(i) + ".");
                }
                inventory.addPurchase(new Purchase("inapp", purchaseDataList.get(i)));
            }

            if (querySkuDetails) {
                Bundle query = new Bundle();
                // The SKU list is copied into an ArrayList because this Bundle method takes that
                // type.
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreSkus));
                Bundle details = IapDebug.isDebugMode()
                        ? MockBillingData.getSkuDetailsBundle()
                        : service.getSkuDetails(3, context.getPackageName(), "inapp", query);
                checkResponse(details, "Error refreshing inventory (querying prices of items).");
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    inventory.addSkuDetails(new SkuDetails(json));
                }
            }
        } catch (RemoteException e) {
            // Remote and JSON failures become IAPException codes -1001 and -1002, the same codes
            // the purchase path reports.
            throw new IAPException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IAPException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * Starts the store's buy screen (ActivityIAPMock while IapDebug is on); the result comes back
     * through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload)
            throws IAPAsyncInProgressException {
        // Claims the slot before anything else, so a busy helper throws and leaves the stored
        // request code and listener unchanged.
        startAsyncOperation("launchPurchaseFlow");
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        if (IapDebug.isDebugMode()) {
            Intent intent = new Intent(activity, ActivityIAPMock.class);
            intent.putExtra("com.pririlia.connect.EXTRA_SELECTED_SKU_PRODUCT_ID", sku);
            // The mock screen's result returns through onActivityResult just like the store's, so
            // handleActivityResult serves both.
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", developerPayload);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            // A nonzero code means the store refused to start the purchase; the slot is freed
            // before the listener hears that code with a null purchase.
            if (response != 0) {
                endAsyncOperation();
                listener.onPurchaseFinished(new IapResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The empty fill-in intent and zero flags pass the store's intent on unchanged; the
            // activity must forward its onActivityResult to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Each failure frees the slot before notifying, so the listener may start another
            // operation at once.
            endAsyncOperation();
            listener.onPurchaseFinished(new IapResult(-1004, "Failed to send intent."), null);
        } catch (RemoteException e) {
            endAsyncOperation();
            listener.onPurchaseFinished(new IapResult(-1001, "Remote exception while starting purchase flow."), null);
        }
    }

    /**
     * Returns false for a result that is not the purchase's. A purchase is handed on only once
     * its signature verifies.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // A foreign request code leaves the slot held and the stored listener in place.
        if (requestCode != this.requestCode) {
            return false;
        }
        endAsyncOperation();

        IapResult result;
        Purchase purchase = null;
        // Back or a missing result intent counts as a cancel, -1005, whatever the store reported.
        if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IapResult(-1005, "User canceled.");
        } else if (data.getIntExtra("RESPONSE_CODE", 0) != 0) {
            result = new IapResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchasing item.");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            try {
                // Only a verified signature yields a Purchase; RESULT_OK with code 0 but a failing
                // signature reports -1003 with a null purchase.
                if (verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                    purchase = new Purchase("inapp", purchaseData);
                    result = new IapResult(0, "Success.");
                } else {
                    result = new IapResult(-1003, "Signature verification failed.");
                }
            } catch (JSONException e) {
                result = new IapResult(-1002, "Failed to parse purchase data.");
            }
        }
        Log.v("ASG.Log", "IAP: handleActivityResult " + result);
        // After dispose the listener is skipped, yet true is still returned because the result did
        // belong to the purchase.
        if (purchaseListener != null && !disposed) {
            purchaseListener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Frees the helper for the next operation.
     */
    synchronized void endAsyncOperation() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    private synchronized void startAsyncOperation(String operation) throws IAPAsyncInProgressException {
        if (asyncInProgress) {
            throw new IAPAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    /**
     * A key that cannot be decoded verifies no purchase.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        try {
            // Other outcomes come straight from ProductIds.verifyPurchase; only
            // IllegalArgumentException is turned into a failed check here.
            return ProductIds.verifyPurchase(base64PublicKey, purchaseData, signature);
        } catch (IllegalArgumentException e) {
            Log.v("ASG.Log", "IAP: the public key cannot be decoded.");
            return false;
        }
    }

    private static void checkResponse(Bundle bundle, String message) throws IAPException {
        // Bundle.getInt gives 0 for a missing key, so a bundle without RESPONSE_CODE passes as
        // success.
        int response = bundle.getInt("RESPONSE_CODE");
        if (response != 0) {
            throw new IAPException(response, message);
        }
    }

    private class BillingServiceConnection implements ServiceConnection {
        private final OnSetupFinishedListener listener;

        BillingServiceConnection(OnSetupFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A connection that arrives after dispose is ignored, and the setup listener is never
            // called.
            if (disposed) {
                return;
            }
            service = IInAppBillingService.Stub.asInterface(binder);
            try {
                // The service is kept even when billing is unsupported; setupDone stays false and
                // the listener gets the store's code.
                int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
                if (response != 0) {
                    listener.onSetupFinished(new IapResult(response, "Error checking for billing v3 support."));
                    return;
                }
                setupDone = true;
                listener.onSetupFinished(new IapResult(0, "Setup successful."));
            } catch (RemoteException e) {
                listener.onSetupFinished(new IapResult(-1001, "RemoteException while setting up in-app billing."));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }
}
