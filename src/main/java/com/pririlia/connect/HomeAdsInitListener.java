/*
 * Mobile Ads initialization callback that only logs that initialization has finished; it ignores
 * the status it receives and does not touch the home activity it holds.
 */
package com.pririlia.connect;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class HomeAdsInitListener implements OnInitializationCompleteListener {
  final ActivityFwkHome home;

  HomeAdsInitListener(ActivityFwkHome home) {
    this.home = home;
  }

  @Override
  public void onInitializationComplete(InitializationStatus initializationStatus) {
    Log.v("ASG.Log", "Activity Home on Mobile Ads onInitializationComplete().");
  }
}
