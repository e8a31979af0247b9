/*
 * Screen that lets the player unlock game modes and themes by watching a rewarded video or by
 * making in-app purchases. onCreate builds the video buttons, a RewardedVideoManager with its
 * event listener, and an IAPHelper that PurchaseHelper then sets up. onActivityResult hands
 * results to that helper first. Video outcomes arrive through handleVideoLoaded,
 * handleVideoLoadFailure and grantVideoReward. The reward depends on the event id stored by
 * setVideoLaunchEventId and on the game mode name from the launching intent. Both strings survive
 * recreation through the saved instance state, and onResumeOnly decides whether a resume re-checks
 * purchases.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.grid.PurchaseHelper;
import com.pririlia.connect.grid.WatchVideoButtons;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.ConsentManager;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.GameOverCounter;
import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.helpers.RewardedVideoEventListener;
import com.pririlia.connect.helpers.RewardedVideoManager;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.ProductIds;

public class ActivityFwkPurchase extends AppCompatActivity {

  /**
   * Created in onCreate and destroyed in onDestroy; the lifecycle and callback methods check it
   * for null before use.
   */
  private RewardedVideoManager rewardedVideoAd;

  /**
   * Assigned in onCreate and set back to null in onDestroy after dispose, so onActivityResult and
   * getIapHelper can see null once the activity is destroyed.
   */
  private IAPHelper iapHelper;

  /** Bit of data for this activity: Id of the event that launched the video. */
  private String videoLaunchEventId;

  /** Other bit of data for this activity: Game mode to unlock. */
  private String wishedPlayModeToUnlock;

  /**
   * True only after an onResume has completed with no onCreate or onActivityResult since. onResume
   * uses it to skip the purchase refresh on the resume right after creation, where setUpIap was
   * just called, and on the resume right after an activity result.
   */
  private boolean onResumeOnly = false;

  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing home instance in the task,
   * this screen included, instead of stacking a new home on top of them.
   */
  private class HomeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

      // Go to Home.
      if (v.getId() == R.id.btnHome) {
        final Intent homeIntent = new Intent(ActivityFwkPurchase.this, ActivityFwkHome.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
      }
    }
  }

  /**
   * IAPHelper sees each result first, and super only gets results the helper does not claim. Once
   * onDestroy has nulled the helper, the method returns without calling super. onResumeOnly is
   * reset first so that the following onResume skips its purchase refresh.
   */
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    onResumeOnly = false;
    Log.v("ASG.Log", "ActivityFwkPurchase.onActivityResult");
    Log.v("ASG.Log", "IAP: onActivityResult(" + requestCode + "," + resultCode + "," + data);
    if (iapHelper == null) {
      return;
    } else if (iapHelper.handleActivityResult(requestCode, resultCode, data, this)) {
      // If the activity result has been handled by iapHelper, we should not process here.
      Log.v("ASG.Log", "IAP: onActivityResult handled by IAPHelper.");
    } else {
      // Our own activity result processing.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The language is set before super.onCreate and setContentView, so the layout is inflated after
   * it. refreshButtons gives the purchase buttons a first state before billing exists. setUpIap
   * runs only after iapHelper is assigned, so getIapHelper already returns the helper by then.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    LanguageHelper.initLanguage(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fwk_purchase);

    // Retrieve the data if available.
    wishedPlayModeToUnlock = getIntent().getStringExtra("EXTRA_WISHED_PLAY_MODE_TO_UNLOCK");
    // Check the data (for reference).
    if (wishedPlayModeToUnlock != null) {
      Log.v("ASG.Log", "mWishedPlayModeToUnlock = " + wishedPlayModeToUnlock);
    } else {
      Log.v("ASG.Log", "mWishedPlayModeToUnlock = null");
    }

    // Share
    final ImageButton btnShare = findViewById(R.id.btnShare);

    // Home
    final ImageButton btnHome = findViewById(R.id.btnHome);

    // The share button is hidden on this screen.
    btnShare.setVisibility(View.INVISIBLE);

    // Set listeners to the common buttons.
    btnHome.setOnClickListener(new HomeClickListener());

    // Watch a video buttons.
    new WatchVideoButtons(this);

    // Rewarded video.
    rewardedVideoAd = new RewardedVideoManager(this);
    rewardedVideoAd.setAdListener(new RewardedVideoEventListener(this));

    // In-app purchases.
    new PurchaseHelper(this);
    PurchaseHelper.refreshButtons(this, false);
    iapHelper = new IAPHelper(this, ProductIds.getPublicKey());
    PurchaseHelper.setUpIap(this);

    onResumeOnly = false;

    // Ask for the ad consent information.
    if (AdStateStore.isAdFree(this)) {
      ConsentManager consentManager = new ConsentManager();
      consentManager.requestConsentInfo(this);
    }
  }

  /**
   * Retries the video request while the manager's request count is below 4: at counts 0 to 3
   * another request goes out, and at 4 the failure is counted in analytics instead. onResume
   * resets the count each time it requests a video, so every such resume starts a fresh retry
   * budget.
   */
  public void handleVideoLoadFailure(final int errorCode) {
      Log.v("ASG.Log", "ActivityFwkPurchase.onRewardedVideoAdFailedToLoad(). "
                  + "errorCode = " + errorCode);
      // Reload if we don't exceed a certain count.
      if (rewardedVideoAd != null) {
          if (rewardedVideoAd.getRequestCount() < 4) {
              rewardedVideoAd.requestRewardedVideo(this);
          } else {
              AnalyticsLogger.logEventIncrement(this, "ASG_RewVideo_FailedToLoad");
          }
      }
  }

  /**
   * Nulling iapHelper here makes a late onActivityResult return early.
   */
  @Override
  public void onDestroy() {
    Log.v("ASG.Log", "ActivityFwkPurchase.onDestroy");
    if (rewardedVideoAd != null) {
        rewardedVideoAd.destroyAd(this);
    }
    if (iapHelper != null) {
      iapHelper.dispose();
      iapHelper = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    Log.v("ASG.Log", "ActivityFwkPurchase.onPause()");
    if (rewardedVideoAd != null) {
        rewardedVideoAd.pauseAd(this);
    }
    super.onPause();
  }

  /**
   * Overwrites both strings from the bundle, including the game mode that onCreate took from the
   * intent. Bundle.getString gives null for an absent key, so a value that was null or empty when
   * saved comes back as null; for example, an intent extra of an empty string is restored as null.
   */
  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    Log.v("ASG.Log", "Begin of ActivityFwkPurchase.onRestoreInstanceState");
    super.onRestoreInstanceState(savedInstanceState);

    // Get back the saved game
    videoLaunchEventId = savedInstanceState.getString("EXTRA_VIDEO_EVENT_ID_TO_SAVE");
    if (videoLaunchEventId != null) {
      Log.v("ASG.Log", "Restored mVideoLaunchEventId in ActivityFwkPurchase = " + videoLaunchEventId);
    } else {
      Log.v("ASG.Log", "Restored mVideoLaunchEventId in ActivityFwkPurchase = null");
    }

    // Do the same for other data that we save.
    wishedPlayModeToUnlock = savedInstanceState.getString("EXTRA_WISHED_PLAY_MODE_TO_SAVE");
    if (wishedPlayModeToUnlock != null) {
      Log.v("ASG.Log", "Restored mWishedPlayModeToUnlock in ActivityFwkPurchase = " + wishedPlayModeToUnlock);
    } else {
      Log.v("ASG.Log", "Restored mWishedPlayModeToUnlock in ActivityFwkPurchase = null");
    }
  }

  /**
   * A new video is requested only while content is still locked by both of its checks. For game
   * modes, isAllGameModesUnlocked and hasAllGameModes must both be false; the same holds for the
   * two theme checks. If either group qualifies, the request count is reset before the request.
   */
  @Override
  public void onResume() {
    Log.v("ASG.Log", "ActivityFwkPurchase.onResume with mOnResumeOnly = " + onResumeOnly);
    super.onResume();

    // Ads.
    if (rewardedVideoAd != null) {
      if ((!GameModeUnlocks.isAllGameModesUnlocked(this) && !GameModeUnlocks.hasAllGameModes(this))
          || (!ThemeUnlockStore.isAllThemesUnlocked(this) && !ThemeUnlockStore.areAllThemesUnlocked(this))) {
        rewardedVideoAd.resetRequestCount();
        rewardedVideoAd.requestRewardedVideo(this);
      }
    }
    // Update the visibility of the video-buttons.
    WatchVideoButtons.updateGridSizeButton(this, true, false);
    WatchVideoButtons.updateThemeButton(this, true, false);

    // In-app purchases.
    if (onResumeOnly) {
      // Reached only when onResumeOnly is true. With IAP enabled, purchases are queried once setup
      // is done, or setup is tried again; with IAP disabled, the buttons are only refreshed.
      if (ColorUtil.isIapEnabled(this)) {
        if (iapHelper.isSetupDone()) {
          PurchaseHelper.queryInventory(this);
        } else {
          PurchaseHelper.setUpIap(this);
        }
      } else {
        PurchaseHelper.refreshButtons(this, false);
      }
    }

    onResumeOnly = true;
  }

  /**
   * Only non-empty strings are stored, so onRestoreInstanceState reads null for anything left out.
   */
  @Override
  protected void onSaveInstanceState(final Bundle savedInstanceState) {

    // Save the necessary stuff (if it is not null).
    if (videoLaunchEventId != null && !videoLaunchEventId.isEmpty()) {
      savedInstanceState.putString("EXTRA_VIDEO_EVENT_ID_TO_SAVE", videoLaunchEventId);
      Log.v("ASG.Log", "Save mVideoLaunchEventId in ActivityFwkPurchase = " + videoLaunchEventId);
    } else {
      Log.v("ASG.Log", "Save mVideoLaunchEventId in ActivityFwkPurchase = null");
    }

    // Do the same for other data that we save.
    if (wishedPlayModeToUnlock != null && !wishedPlayModeToUnlock.isEmpty()) {
      savedInstanceState.putString("EXTRA_WISHED_PLAY_MODE_TO_SAVE", wishedPlayModeToUnlock);
      Log.v("ASG.Log", "Save mWishedPlayModeToUnlock in ActivityFwkPurchase = " + wishedPlayModeToUnlock);
    } else {
      Log.v("ASG.Log", "Save mWishedPlayModeToUnlock in ActivityFwkPurchase = null");
    }

    // Save the view hierarchy state.
    super.onSaveInstanceState(savedInstanceState);

    Log.v("ASG.Log", "End of ActivityFwkPurchase.onSaveInstanceState");
  }

  /**
   * Grants the reward chosen by videoLaunchEventId; a null or unrecognised id grants nothing. The
   * grid-size case unlocks the mode named by wishedPlayModeToUnlock, as given by the intent or the
   * restored state, and resets the game over counter. The theme case always logs the reward, but
   * it unlocks and resets the counter only when a locked theme remains, so with every theme
   * unlocked the video yields nothing.
   */
  public void grantVideoReward() {
      Log.v("ASG.Log", "Jordan ActivityFwkPurchase.onRewarded()");
      Log.v("ASG.Log", "Jordan mVideoLaunchEventId = " + videoLaunchEventId);
      if (videoLaunchEventId != null) {
        switch (videoLaunchEventId) {
          case "VIDEO_FOR_ONE_GRID_SIZE":
            AnalyticsLogger.logEventIncrement(this, "ASG_RewVideo_One_GM_Rewarded");
            GameModeUnlocks.unlockGameModeByName(this, wishedPlayModeToUnlock);
            // Reset the counter so that the free rewarded video can start to show again.
            GameOverCounter.resetGameOverCounter(this);
            break;
          case "VIDEO_FOR_ONE_THEME":
            AnalyticsLogger.logEventIncrement(this, "ASG_RewVideo_One_Theme_Rewarded");
            final String firstLockedTheme = ThemeUnlockStore.getFirstLockedTheme(this);
            if (firstLockedTheme != null) {
              ThemeUnlockStore.setThemeUnlocked(this,
                                                firstLockedTheme,
                                                true);
              // Reset the counter so that the free rewarded video can start to show again.
              GameOverCounter.resetGameOverCounter(this);
            }
            break;
          }
        }
  }

  /**
   * The load time and the analytics event are recorded only when the manager exists; the video
   * buttons are updated either way.
   */
  public void handleVideoLoaded() {
      Log.v("ASG.Log", "ActivityFwkPurchase.onRewardedVideoAdLoaded()");
      if (rewardedVideoAd != null) {
          rewardedVideoAd.reportLoadTime(this);
          // Log the event of video loaded.
          AnalyticsLogger.logEventIncrement(this, "ASG_RewVideo_Loaded");
      }
      // Update the visibility of the video-buttons.
      WatchVideoButtons.updateGridSizeButton(this, false, true);
      WatchVideoButtons.updateThemeButton(this, false, true);
  }

  /**
   * Returns null before onCreate assigns the helper and after onDestroy clears it.
   */
  public IAPHelper getIapHelper() {
      return iapHelper;
  }

  public RewardedVideoManager getRewardedVideoAd() {
      return rewardedVideoAd;
  }

  /**
   * grantVideoReward switches on this id, so it has to be set before the reward arrives; only a
   * non-empty value survives recreation.
   */
  public void setVideoLaunchEventId(final String videoLaunchEventId) {
      this.videoLaunchEventId = videoLaunchEventId;
  }
}
