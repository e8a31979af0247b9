/*
 * Test screen that stands in for the store purchase flow. It answers the launching activity with
 * an intent holding fake purchase JSON, a mock signature and a response code. Three spinners keep
 * a mocked server-side purchase state per product in shared preferences, and three checkboxes edit
 * the matching on-device unlock flags. The buttons return success, cancel or already-owned, or
 * send a purchases-updated broadcast. The product id comes from the launching intent's
 * selected-SKU extra.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.MockBillingData;

public class ActivityIAPMock extends AppCompatActivity {

  /**
   * Every button builds the same purchase data and signature from the selected product id. Only
   * the OK branch also sets that product's mocked server state to 0, the spinner index of
   * PURCHASED. A null product id makes the string switch throw NullPointerException. Cancel and
   * already-owned still finish with RESULT_OK and differ only in RESPONSE_CODE (1 or 7, against 0
   * for OK).
   */
  private class ResultClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
      final Intent intent0 = getIntent();
      final String selectedSkuProductId = intent0.getStringExtra("com.pririlia.connect.EXTRA_SELECTED_SKU_PRODUCT_ID");
      final Intent intent = new Intent();
      intent.putExtra("INAPP_PURCHASE_DATA", MockBillingData.buildPurchaseJson(selectedSkuProductId, getPackageName(), 0));
      intent.putExtra("INAPP_DATA_SIGNATURE", MockBillingData.getMockSignature());

      if (v.getId() == R.id.btnRESULT_OK) {
        final SharedPreferences prefs = PrefsHelper.getPrefs(ActivityIAPMock.this);
        final SharedPreferences.Editor editor = prefs.edit();
        // A product id outside these three cases writes nothing, but the result is still response
        // code 0.
        switch (selectedSkuProductId) {
          case "sku_all_grid_sizes_unlocked":
            editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_GRID_SIZES_STATE_ON_SERVER", 0);
            break;
          case "sku_all_themes_unlocked":
            editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_THEMES_STATE_ON_SERVER", 0);
            break;
          case "sku_premium":
            editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", 0);
            break;
        }
        editor.apply();
        intent.putExtra("RESPONSE_CODE", 0);
        setResult(RESULT_OK, intent);
        finishMock();
      } else if (v.getId() == R.id.btnRESULT_CANCELED) {
        intent.putExtra("RESPONSE_CODE", 1);
        setResult(RESULT_OK, intent);
        finishMock();
      } else if (v.getId() == R.id.btnRESULT_ALREADY_OWNED) {
        intent.putExtra("RESPONSE_CODE", 7);
        setResult(RESULT_OK, intent);
        finishMock();
      } else if (v.getId() == R.id.btnSendBroadcast) {
        final Intent updateIntent = new Intent();
        updateIntent.setAction("com.android.vending.billing.PURCHASES_UPDATED");
        sendBroadcast(updateIntent);
      }
    }
  }

  private void finishMock() {
    // Dismiss ourselves.
    finish();
  }

  /**
   * Back acts like the cancel button, with RESPONSE_CODE 1 under RESULT_OK, but its intent carries
   * no purchase data or signature.
   */
  @Override
  public void onBackPressed() {
    final Intent intent = new Intent();
    intent.putExtra("RESPONSE_CODE", 1);
    setResult(RESULT_OK, intent);
    finishMock();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_iap_mock);

    final SharedPreferences prefs = PrefsHelper.getPrefs(this);

    // Retrieve the combo boxes Android views.
    final String[] purchaseStateLabels = {"PURCHASED", "CANCELED", "REFUNDED", "No transactions found"};
    // Row order defines the stored codes: 0 PURCHASED, 1 CANCELED, 2 REFUNDED, 3 no transactions.
    // The default of 3 shows no transactions for a product never set.
    Spinner spinner = findViewById(R.id.spinnerAllGridSizesPurchaseStateOnServer);
    spinner.setAdapter(new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            purchaseStateLabels
    ));
    spinner.setSelection(prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_GRID_SIZES_STATE_ON_SERVER", 3));
    spinner.setOnItemSelectedListener(new MockGridSizesSelectionListener(this));

    spinner = findViewById(R.id.spinnerAllThemesPurchaseStateOnServer);
    spinner.setAdapter(new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            purchaseStateLabels
    ));
    spinner.setSelection(prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_THEMES_STATE_ON_SERVER", 3));
    spinner.setOnItemSelectedListener(new MockThemesSelectionListener(this));

    spinner = findViewById(R.id.spinnerPremiumPurchaseStateOnServer);
    spinner.setAdapter(new ArrayAdapter<>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            purchaseStateLabels));
    spinner.setSelection(prefs.getInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", 3));
    spinner.setOnItemSelectedListener(new MockPremiumSelectionListener(this));
    // Each checkbox is set from its stored flag before its listener is attached, so the initial
    // setChecked does not write the flag back.
    final CheckBox cb = findViewById(R.id.checkboxAllGridSizesStateOnDevice);
    cb.setChecked(GameModeUnlocks.isAllGameModesUnlocked(this));
    cb.setOnCheckedChangeListener(new MockGridSizesCheckListener(this));

    final CheckBox cb2 = findViewById(R.id.checkboxAllThemesStateOnDevice);
    cb2.setChecked(ThemeUnlockStore.isAllThemesUnlocked(this));
    cb2.setOnCheckedChangeListener(new MockThemesCheckListener(this));
    final CheckBox cb3 = findViewById(R.id.checkboxPremiumStateOnDevice);
    cb3.setChecked(AdStateStore.isPremium(this));
    cb3.setOnCheckedChangeListener(new MockPremiumCheckListener(this));

    // Create and bind the events.
    final Button okButton = findViewById(R.id.btnRESULT_OK);
    final Button cancelButton = findViewById(R.id.btnRESULT_CANCELED);
    final Button alreadyOwnedButton = findViewById(R.id.btnRESULT_ALREADY_OWNED);
    final Button broadcastButton = findViewById(R.id.btnSendBroadcast);
    okButton.setOnClickListener(new ResultClickListener());
    cancelButton.setOnClickListener(new ResultClickListener());
    alreadyOwnedButton.setOnClickListener(new ResultClickListener());
    broadcastButton.setOnClickListener(new ResultClickListener());
  }
}
