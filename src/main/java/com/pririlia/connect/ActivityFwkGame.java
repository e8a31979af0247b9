package com.pririlia.connect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.grid.GameScreenController;
import com.pririlia.connect.grid.HighScores;
import com.pririlia.connect.helpers.AdsHelper;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.DialogHelper;
import com.pririlia.connect.helpers.GameOverCounter;
import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.RatingPrompt;
import com.pririlia.connect.helpers.ShareHelper;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.monster.casual.release.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * This class is the main game activity. It handles the following:
 * <p>
 * - the start of the game thread
 * - the load of the banner ad
 * - the pause and resume of the game
 * - the end of the game
 */
public class ActivityFwkGame extends AppCompatActivity {
    private GameScreenController game;
    private ProgressAnimator gameThread = null;

    private InterstitialAd interstitialAd;
    private long lastBannerRequestTime = 0;
    private int minWaitBeforeAdRequest = 70000;
    private String pendingAction = "BACK";
    private ImageButton pauseButton;
    private ImageButton resumeButton;
    public int randomBannerIndex = 1;

    //******************************************************************************
    //* Classes for GUI listeners
    //******************************************************************************

    private class GameButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btnPlayAgain) {
                // When an interstitial is loaded, the replay waits until the ad is closed; the
                // action is kept in pendingAction.
                if (interstitialAd != null && interstitialAd.b()) {
                    displayInterstitialAd("REPLAY");
                } else {
                    game.startPlayMode();
                }
            } else if (viewId == R.id.btnRate) {
                ShareHelper.rateApp(ActivityFwkGame.this);
            } else if (viewId == R.id.btnEnhanceGame) {
                Intent intent = new Intent(ActivityFwkGame.this, ActivityFwkPurchase.class);
                startActivity(intent); // Launch the Activity using the intent
            }
        }
    }

    private class GameViewClickListener implements View.OnClickListener {

        /**
         * Handles the share, pause, resume and home buttons of the game screen
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnShare) {  // Share a screenshot of the game
                // Pauses the game before the screenshot so the timer does not keep running while
                // the share sheet is open; a finished game is left as is.
                if (gameThread != null
                        && !game.getGameBean().getState().equalsIgnoreCase("GAME_OVER")) {
                    game.getGameBean().setPaused(true);
                }

                Button myAdBanner = findViewById(R.id.myAdBanner);
                if (AdsHelper.canShowAds(ActivityFwkGame.this)
                        && Boolean.valueOf(getString(R.string.ad_banner_on_game_layout_activated))) {
                    // Show the custom banner before taking the screenshot
                    int customBannerId = getResources().getIdentifier(RewardAdConfig.adPackageTable[0][0], "drawable", getPackageName());
                    myAdBanner.setBackgroundResource(customBannerId);
                    AdsHelper.showButton(myAdBanner);
                }
                // Clears the pressed look so the share button is not captured in its pressed
                // state.
                v.setPressed(false);
                Bitmap screenshot = ViewUtils.captureScreenshot(ActivityFwkGame.this);

                // The banner is hidden again only in the full version; otherwise it
                // stays visible after the capture.
                if (AdsHelper.canShowAds(ActivityFwkGame.this)
                        && Boolean.valueOf(getString(R.string.ad_banner_on_game_layout_activated))
                        && ColorUtil.isEnabled(ActivityFwkGame.this)) {
                    AdsHelper.hideButton(myAdBanner);
                }
                ShareHelper.shareWithScreenshot(ActivityFwkGame.this, screenshot);
                pauseGame();
            } else if (v.getId() == R.id.btnPause) {
                pauseGame();
            } else if (v.getId() == R.id.btnResume) {
                resumeGame();
            } else if (v.getId() == R.id.btnHome) {
                handleBackPressed();
            }
        }
    }

    private class InterstitialClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            Log.v("ASG.Log", InterstitialClosedListener.class.getName() + ".onAdClosed()");
            onInterstitialDismissed();
        }
    }

    private class BannerAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            minWaitBeforeAdRequest = 70000;
            Log.v("ASG.Log", "onAdLoaded.mMinimumWaitTimeBeforeRequestAnotherAdBanner = " + minWaitBeforeAdRequest);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed load shortens the wait to 5 seconds so the next initAdBanners call can
            // retry soon; a successful load restores the 70 second wait.
            minWaitBeforeAdRequest = 5000;
            Log.v("ASG.Log", "onAdFailedToLoad.mMinimumWaitTimeBeforeRequestAnotherAdBanner = " + minWaitBeforeAdRequest);
            int bannerId;
            Button myButton = findViewById(R.id.myAdBanner);
            if (ColorUtil.isEnabled(ActivityFwkGame.this)) {
                // In the full version the randomly chosen custom banner replaces the
                // failed ad, otherwise the fixed row-0 banner is shown.
                bannerId = getResources().getIdentifier(RewardAdConfig.adPackageTable[randomBannerIndex][0], "drawable", getPackageName());
                myButton.setOnClickListener(null);
            } else {
                bannerId = getResources().getIdentifier(RewardAdConfig.adPackageTable[0][0], "drawable", getPackageName());
                myButton.setOnClickListener(null);
                Log.v("ASG.Log", String.format("Ad failed to load with error code %d.", errorCode));
            }
            myButton.setBackgroundResource(bannerId);
            AdsHelper.showButton(myButton);
        }

        @Override
        public void onAdOpened() {
            pauseGame();
        }
    }

    //******************************************************************************
    //* Life Cycle methods of the Activity
    //******************************************************************************


    /**
     * Creates the activity: instantiates the general game controller
     * as well as the buttons with their listeners defined above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onCreate()");
        LanguageHelper.initLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwk_game);

        // A fresh start that is not a resume must carry both the timer mode and the play mode
        // extras; without either the game cannot be set up, so the player is sent back home.
        if (savedInstanceState == null
                && !getIntent().getBooleanExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false)) {
            if (getIntent().getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE") == null
                    || getIntent().getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE") == null) {
                quitGame();
            }
        }

        // Picks a random index in 1..length-1, never 0; row 0 of the ad table is kept as the
        // fallback banner. With a table of 4 rows the index is 1, 2 or 3.
        randomBannerIndex = 1 + (int) (Math.random() * (RewardAdConfig.adPackageTable.length - 1));

        ImageButton btnShare = findViewById(R.id.btnShare);
        pauseButton = findViewById(R.id.btnPause);
        resumeButton = findViewById(R.id.btnResume);
        ImageButton btnHome = findViewById(R.id.btnHome);

        if (!ColorUtil.isEnabled(this)) {
            ViewUtils.setViewBackground(this, btnShare, R.drawable.fwk_icon_share_disabled_clickable);
        }

        btnShare.setOnClickListener(new GameViewClickListener());
        btnHome.setOnClickListener(new GameViewClickListener());
        pauseButton.setOnClickListener(new GameViewClickListener());
        resumeButton.setOnClickListener(new GameViewClickListener());

        // The controller must exist before the saved game is restored into it and before any
        // lifecycle method or listener reads its game bean.
        game = new GameScreenController(this);

        // Only on a fresh creation; after a configuration change the state comes back through
        // onRestoreInstanceState instead of the preferences.
        if (savedInstanceState == null) {
            SharedPreferences savedPreferences = PrefsHelper.getPrefs(this);
            SharedPreferences.Editor savedSharedPreferenceEditor = savedPreferences.edit();

            if (getIntent().getBooleanExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false)) {
                String jsonToParse = savedPreferences.getString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");

                if (!jsonToParse.isEmpty()) {
                    try {
                        // We restore the game status from its json format
                        Gson gson = new Gson();
                        // A saved game bean in the preferences is restored only when the intent
                        // asks to resume.
                        game.setGameBean(gson.fromJson(jsonToParse, GameBean.class)); // We load the game state saved in the settings into the game object
                    } catch (Exception e) {
                        // A corrupt or incompatible JSON save is dropped so the game starts from a
                        // new state rather than crashing.
                        game.setGameBean(null);
                        Log.v("ASG.Log", "Exception during restore from JSON");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    } finally {
                        // The saved game is cleared whether or not parsing succeeded, so a bad
                        // save cannot be loaded again on the next launch.
                        savedSharedPreferenceEditor.putString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
                        savedSharedPreferenceEditor.apply();
                    }
                }
            } else {
                // A new game discards any previously saved game.
                savedSharedPreferenceEditor.putString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
                savedSharedPreferenceEditor.apply();
            }
            game.initialize(this);
            // The category string holds a boolean; when it is "true" the timed game is started at
            // once.
            if (Boolean.valueOf(game.getGameBean().getTimerMode())) {
                resumeGame();
            }
        }

        initAdBanners();
        setupInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onDestroy");
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * When coming back from the saved state, the game thread is re-created if needed and the game is
     * paused or resumed according to its saved state. If the saved state is invalid, the game is quit.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);

        game.restoreGameState(this, savedInstanceState);

        HashMap<String, Object> hashMapToSave = (HashMap<String, Object>) savedInstanceState.getSerializable("com.pririlia.connect.EXTRA_HASHMAP_TO_SAVE");
        // A game state stored as a String in the saved map is treated as an invalid state, and the
        // game is quit instead of restored.
        if (hashMapToSave != null && hashMapToSave.get("com.pririlia.connect.EXTRA_GAME_STATE") instanceof String) {
            Log.v("ASG.Log", "ActivityFwkGame.onRestoreInstanceState EXTRA_GAME_STATE instanceof String");
            quitGame();
            return;
        }


        String gameState = game.getGameBean().getState();
        if (gameState != null) {
            if (Boolean.valueOf(game.getGameBean().getTimerMode())) {

                // The timer thread does not survive recreation of the activity, so it is started
                // again when it is missing or has ended.
                if (gameThread == null || !gameThread.isAlive()) {
                    gameThread = new ProgressAnimator(this, game.getGameBean());
                    gameThread.start();
                    Log.v("ASG.Log", "laurent Recreate a new Thread");
                }

                switch (gameState) {
                    case "PAUSED": {
                        pauseGame();
                        break;
                    }
                    case "RESUMED": {
                        resumeGame();
                        break;
                    }
                }
            }
            // Checked apart from the category test so that the result layer comes back for every
            // category once the game is over.
            if (gameState.equalsIgnoreCase("GAME_OVER")) {
                showGameOver();
            }

        }
    }


    @Override
    protected void onResume() {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onResume");
        super.onResume();
        ShareHelper.recordSharingDuration(this, "");

        // Restarts the timer thread that onStop interrupted, only for the timed category.
        if (Boolean.valueOf(game.getGameBean().getTimerMode())) {
            if (gameThread == null || !gameThread.isAlive()) {
                gameThread = new ProgressAnimator(this, game.getGameBean());
                gameThread.start();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onSaveInstanceState");
        game.saveGameState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState); // When we save the instance state, we save the game state so that we can restore it when we return to the instance state
        Log.v("ASG.Log", "End of ActivityFwkGame.onSaveInstanceState");
    }

    @Override
    protected void onStop() {
        Log.v("ASG.Log", "Begin of ActivityFwkGame.onStop");
        super.onStop();
        // Stop the game thread and save the status of the game
        if (gameThread != null && gameThread.isAlive()) {
            gameThread.interrupt();
        }
        // Saving in onStop keeps the game recoverable if the process is killed while in the
        // background.
        saveGameState();
    }

    //******************************************************************************
    //* Helper methods
    //******************************************************************************


    public GameScreenController getGame() {
        return this.game;
    }

    /**
     * Restarts the timer thread with pending points set from the time factor, e.g. a factor of 3
     * gives round(0.66 * 3) = 2 pending points.
     */
    public void extendTimer() {
        if (Boolean.valueOf(game.getGameBean().getTimerMode())) {
            float factor = ProgressAnimator.computeTimeFactor(game.getGameBean());
            int pendingPoints = Math.round(0.66f * factor);
            game.getGameBean().setPendingPoints(pendingPoints);
            // Assumes a thread was started; this is reached only in the timed category, where
            // onCreate or onResume starts one.
            gameThread.interrupt();
            gameThread = new ProgressAnimator(ActivityFwkGame.this, game.getGameBean());
            gameThread.start();
        }
    }

    public void initAdBanners() {
        Log.v("ASG.Log", "initAdBanners.mMinimumWaitTimeBeforeRequestAnotherAdBanner = " + minWaitBeforeAdRequest);

        // Load an ad into the AdMob banner view.
        AdView adView = findViewById(R.id.adView);
        Button myButton = findViewById(R.id.myAdBanner);

        if (Boolean.valueOf(getString(R.string.ad_banner_on_game_layout_activated))) {
            // Throttles banner requests: a new request is sent only when more than
            // minWaitBeforeAdRequest milliseconds have passed since the last one.
            if (System.currentTimeMillis() - lastBannerRequestTime > minWaitBeforeAdRequest) {
                adView.setAdListener(new BannerAdListener());
                AdsHelper.loadBannerAd(adView, myButton);
                lastBannerRequestTime = System.currentTimeMillis();
            }

            // Log whether this is a standard request or a retry after a failed load
            if (minWaitBeforeAdRequest == 70000) {
                AnalyticsLogger.logEventIncrement(this, "ASG_AdBanner_Standard_Request");
            } else {
                AnalyticsLogger.logEventIncrement(this, "ASG_AdBanner_Retry_Request");
            }
        } else {
            AdsHelper.hideBannerAndButton(adView, myButton);
        }
    }

    public void quitGame() {
        Log.v("ASG.Log", "ActivityFwkGame.quitGame()");
        saveGameState();
        // game is null when quitGame is called from onCreate before the controller is built.
        if (game != null) {
            game.savePreferredTheme();
        }
        Intent intent = new Intent(this, ActivityFwkHome.class);
        // CLEAR_TOP with SINGLE_TOP goes back to the existing home screen instead of stacking a
        // new copy on top of this game.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Asks the player to confirm leaving the game
     */
    private void showQuitDialog() {
        DialogHelper.showDialog(this, 0, 0, R.string.fwk_dialog_quit_the_game, 0, R.string.fwk_no,
                R.string.fwk_yes, null, new GameDialogNoOpListener(this), new GameDialogConfirmListener(this),
                false);
    }

    /**
     * Runs the pending action once the interstitial ad has been closed
     */
    private void onInterstitialDismissed() {
        Log.v("ASG.Log", "ActivityFwkGame.toDoAfterInterstitialAd");

        // Any pending action other than "REPLAY" returns the player to the home screen.
        if (pendingAction.equalsIgnoreCase("REPLAY")) {
            game.startPlayMode();
        } else {
            quitGame();
        }
    }

    /**
     * While the game is running, pauses it and asks for confirmation to quit.
     * Once the game is over, displays the interstitial ad if it is loaded,
     * otherwise returns to the home activity.
     */
    public void handleBackPressed() {
        Log.v("ASG.Log", "ActivityFwkGame.backPressed");
        // During a game, leaving needs confirmation and the game is paused behind the dialog;
        // after game over the player leaves at once, through the interstitial when one is loaded.
        if (!game.getGameBean().getState().equalsIgnoreCase("GAME_OVER")) {
            pauseGame();
            showQuitDialog();
        } else {
            if (interstitialAd != null && interstitialAd.b()) {
                displayInterstitialAd("BACK");
            } else {
                quitGame();
            }
        }
    }

    /**
     * This method pauses the animation and the game logic and update the visual state of the pause and resume button
     */
    private void pauseGame() {
        // Works only once a timer thread exists and the game is not over, so a finished game is
        // never marked as paused.
        if (gameThread != null && !game.getGameBean().getState().equalsIgnoreCase("GAME_OVER")) {
            game.getGameBean().setPaused(true);
            game.getGameBean().setState("PAUSED");
            pauseButton.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            game.toggleGameViews(true);
        }
    }

    /**
     * This method handle display and behavior of game over layer
     */
    public void showGameOver() {
        // The state is set first so that pause, resume and save calls made later see the game as
        // over.
        game.getGameBean().setState("GAME_OVER");
        // The pause and resume buttons matter only when a timer thread exists; setting paused
        // stops further progress.
        if (gameThread != null) {
            pauseButton.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            game.getGameBean().setPaused(true);
        }

        final RelativeLayout resultLayer = findViewById(R.id.resultLayer);
        resultLayer.setVisibility(View.VISIBLE);
        Button btnPlayAgain = findViewById(R.id.btnPlayAgain);
        Button btnRate = findViewById(R.id.btnRate);
        Button btnPurchase = findViewById(R.id.btnEnhanceGame);
        btnPlayAgain.setOnClickListener(new GameButtonClickListener());
        btnRate.setOnClickListener(new GameButtonClickListener());
        btnPurchase.setOnClickListener(new GameButtonClickListener());

        if (!ColorUtil.isEnabled(this)) {
            ViewUtils.setViewBackground(this, btnRate, R.drawable.fwk_button_disabled_clickable);
        }

        // We show the rate button as soon as the thresholds are reached.
        if (ColorUtil.isEnabled(this) && RatingPrompt.isRatingThresholdReached(this)) {
            btnRate.setVisibility(View.VISIBLE);
        } else {
            btnRate.setVisibility(View.GONE);
        }

        if (GameOverCounter.shouldShowEnhanceButton(this)) {
            btnPurchase.setVisibility(View.VISIBLE);
        } else {
            btnPurchase.setVisibility(View.GONE);
        }
        game.showEndResults();
    }

    /**
     * This method saves the running game and its score, or clears the saved game once it is over
     */
    private void saveGameState() {
        SharedPreferences savedPreferences = PrefsHelper.getPrefs(this);
        SharedPreferences.Editor savedSharedPreferenceEditor = savedPreferences.edit();

        // A running game is saved as JSON and its score is recorded as a high score; a finished
        // game or a missing bean clears the save so it is not offered for resume.
        if (game != null && game.getGameBean() != null && !game.getGameBean().getState().equalsIgnoreCase("GAME_OVER")) { // If the game is not over, we save the result in Shared Preference
            Gson gson = new Gson(); // We initialize the gson object
            String jsonToSave;
            try {
                jsonToSave = gson.toJson(game.getGameBean()); // We save the game status in json format
                savedSharedPreferenceEditor.putString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", jsonToSave);
                savedSharedPreferenceEditor.apply();
                Log.v("ASG.Log", "ActivityFwkGame json = " + jsonToSave);
                HighScores.saveHighScore(this, game.getGameBean().getScore()); // We update and save the score
            } catch (Exception e) {
                // If serialization fails, the save is cleared so a partial save cannot be restored
                // later.
                savedSharedPreferenceEditor.putString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
                savedSharedPreferenceEditor.apply();
                Log.v("ASG.Log", "Exception during save JSON");
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        } else {
            savedSharedPreferenceEditor.putString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
            savedSharedPreferenceEditor.apply();
        }
    }

    /**
     * Method called by the Resume button to resume the game and replace the button
     */
    public void resumeGame() {
        // Resumes only an unfinished game in the timed category; otherwise the button state is
        // left unchanged.
        if (!game.getGameBean().getState().equalsIgnoreCase("GAME_OVER") && Boolean.valueOf(game.getGameBean().getTimerMode())) {
            game.getGameBean().setState("RESUMED");
            pauseButton.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            game.toggleGameViews(false);

            // Ensures a running timer thread before clearing the paused flag, so the timer picks
            // up right away.
            if (gameThread == null || !gameThread.isAlive()) {
                gameThread = new ProgressAnimator(this, game.getGameBean());
                gameThread.start();
                Log.v("ASG.Log", "Recreate a new Thread in resumeGame()");
            }

            // The paused flag is cleared last, after the state, buttons, views and thread are
            // ready.
            game.getGameBean().setPaused(false);
        }
    }

    /**
     * Displays the interstitial ad
     *
     * @param strToDoAfterInterstitialAd the action to run after closing the ad
     */
    private void displayInterstitialAd(String strToDoAfterInterstitialAd) {
        Log.v("ASG.Log", "ActivityFwkGame.displayMyInterstitialAd(). strToDoAfterInterstitialAd = " + strToDoAfterInterstitialAd);
        // Stored before showing the ad so the close listener knows whether to replay or quit.
        pendingAction = strToDoAfterInterstitialAd;
        findViewById(R.id.btnShare).clearAnimation();
        interstitialAd.c();
    }

    private void setupInterstitialAd() {
        //  A string resource makes it possible to control the interstitial ad in XML as well
        if (Boolean.valueOf(getString(R.string.interstitial_ad_activated))) {
            interstitialAd = new InterstitialAd(this);
            AdsHelper.setInterstitialAdUnit(interstitialAd, this);

            // Request the Interstitial Ad and listen for its closing
            AdsHelper.requestInterstitial(interstitialAd, this);
            // The close listener is what runs the pending action; without it, closing the ad would
            // leave the player on the game-over screen.
            interstitialAd.setAdListener(new InterstitialClosedListener());
        }
    }
}
