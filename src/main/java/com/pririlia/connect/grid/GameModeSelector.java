/*
 * Wires the grid-size selection screen and starts a game from it. On construction it can first
 * resume a saved game stored as JSON in the preferences, then attaches listeners to three
 * grid-size buttons, three unlock buttons and two timer check boxes, and restores the stored timer
 * mode into both boxes. A grid-size click starts the game when that mode or all modes are
 * unlocked, and otherwise opens the purchase screen with the wished mode; an unlock button always
 * opens the purchase screen. Both launch paths build an ActivityFwkGame intent with resume flag,
 * play mode and timer mode extras, log analytics counters, then start it. The two timer boxes
 * mirror each other and a preference stored as the string "true" or "false".
 */
package com.pririlia.connect.grid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkGame;
import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.monster.casual.release.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class GameModeSelector
{
    /**
     * Weak handle on the hosting activity; every listener and private launcher checks it is not
     * cleared and not finishing before dereferencing it.
     */
    private final WeakReference<AppCompatActivity> activityRef;

    public GameModeSelector(AppCompatActivity activity)
    {
        // An Activity may be destroyed whereas this class is still referenced.
        //   To avoid memory leaks, use a WeakReference.
        activityRef = new WeakReference<>(activity);

        // Open directly the game if a game was stored as "to be saved"
        if (activity.getIntent().getBooleanExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false)) {
            // resumeGame does nothing when no saved game is stored or the JSON fails to parse;
            // when it does start the game activity, the constructor still goes on to wire all the
            // listeners below.
            resumeGame(activity);
        }

        // Each lookup's result is used without a null check, so the layout holding all these ids
        // must be set as the content view before this constructor runs.
        CheckBox cbTimerIcon = activity.findViewById(R.id.cbTimerIcon);
        CheckBox cbTimerText = activity.findViewById(R.id.cbTimerText);
        Button btnGridSizeLarge = activity.findViewById(R.id.btnGridSizeLarge);
        Button btnGridSizeMedium = activity.findViewById(R.id.btnGridSizeMedium);
        Button btnGridSizeSmall = activity.findViewById(R.id.btnGridSizeSmall);
        ImageButton btnVideoToUnlockGameModeLarge = activity.findViewById(R.id.btnVideoToUnlockGameModeLarge);
        ImageButton btnVideoToUnlockGameModeMedium = activity.findViewById(R.id.btnVideoToUnlockGameModeMedium);
        ImageButton btnVideoToUnlockGameModeSmall = activity.findViewById(R.id.btnVideoToUnlockGameModeSmall);

        // Make the segmented group checkboxes buttons
        cbTimerIcon.setButtonDrawable(new StateListDrawable());
        // An empty state list replaces the default check mark with no indicator, so only the
        // boxes' own backgrounds show their state.
        cbTimerText.setButtonDrawable(new StateListDrawable());

        // One listener serves both boxes and tells them apart by view id.
        TimerCheckListener timerCheckListener = new TimerCheckListener();
        cbTimerIcon.setOnClickListener(timerCheckListener);
        cbTimerText.setOnClickListener(timerCheckListener);

        // One shared listener dispatches the three grid-size buttons by id, while each unlock
        // button gets its own UnlockClickListener instance with identical behaviour.
        GridSizeClickListener gridSizeClickListener = new GridSizeClickListener();
        btnGridSizeLarge.setOnClickListener(gridSizeClickListener);
        btnGridSizeMedium.setOnClickListener(gridSizeClickListener);
        btnGridSizeSmall.setOnClickListener(gridSizeClickListener);
        btnVideoToUnlockGameModeLarge.setOnClickListener(new UnlockClickListener());
        btnVideoToUnlockGameModeMedium.setOnClickListener(new UnlockClickListener());
        btnVideoToUnlockGameModeSmall.setOnClickListener(new UnlockClickListener());

        // Restore the timer mode from the preferences and sync both check boxes.
        SharedPreferences prefs = PrefsHelper.getPrefs(activity);
        // A null result marks a first run with no stored choice; the mode is kept as a string, not
        // a boolean.
        String storedTimerMode = prefs.getString("com.pririlia.connect.EXTRA_PREFERENCE_TIMER_MODE", null);
        if (storedTimerMode == null) {    // Timer must have a default state.
            // Defaults to off and is written back, so later constructions find a stored value
            // instead of taking this branch again.
            storedTimerMode = "false";
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.pririlia.connect.EXTRA_PREFERENCE_TIMER_MODE", storedTimerMode);
            editor.apply();
            Log.v("ASG.Log", "Timer preference set in preferences = " + storedTimerMode);
        }
        // Convert to a boolean after having checked that it is not null
        cbTimerIcon.setChecked(Boolean.valueOf(storedTimerMode));
        // Boolean.valueOf(String) is true only for "true" ignoring case, so any other stored text
        // leaves both boxes unchecked.
        cbTimerText.setChecked(Boolean.valueOf(storedTimerMode));
    }

    /**
     * Rebuilds the launch intent from the saved game bean instead of from the on-screen buttons
     * and boxes.
     */
    private void resumeGame(AppCompatActivity activity)
    {
        // The empty default makes a missing key and an empty stored value both end in the early
        // return below.
        String jsonString = PrefsHelper.getPrefs(activity).getString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
        if (jsonString.isEmpty())
            return;

        GameBean savedGame;
        try {
            // Any exception from parsing is logged, recorded to Crashlytics and ends the resume
            // without launching anything.
            savedGame = new Gson().fromJson(jsonString, GameBean.class);
            Log.v("ASG.Log", "BusinessPlayMode json = " + jsonString);
        }
        catch (Exception e) {
            Log.v("ASG.Log", "Exception during restore trial from JSON");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return;
        }

        // Launch the game, with the GridSize and timer modes info
        Intent launchIntent = activity.getIntent();
        Intent intent = new Intent(activity, ActivityFwkGame.class);
        // Copies the resume flag from the intent that opened this activity; since the constructor
        // calls resumeGame only when that flag is set, the copied value is true here.
        intent.putExtra("com.pririlia.connect.EXTRA_RESUME_GAME", launchIntent.getBooleanExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false));
        // Play mode and timer mode come from the saved bean, so the current check boxes have no
        // effect on a resumed game.
        intent.putExtra("com.pririlia.connect.EXTRA_PLAY_MODE", savedGame.getDifficulty());
        intent.putExtra("com.pririlia.connect.EXTRA_TIMER_MODE", savedGame.getTimerMode());
        // Analytics are logged from the extras just put, before the game activity starts.
        logModeEvents(activity, intent);
        activity.startActivity(intent);
    }

    /**
     * Called only by GridSizeClickListener after the mode was found unlocked; reads the play mode
     * from the clicked button and the timer mode from the icon check box.
     */
    private void startGame(View view)
    {
        // Ensure that no NPE can occur after the asynchronous object has been garbage collected since it is
        // a weak reference.
        if (activityRef == null  ||  activityRef.get() == null  ||  activityRef.get().isFinishing()) {
            return;
        }

        // The context comes from the clicked view, which belongs to the same activity as
        // activityRef.
        Intent intent = new Intent(view.getContext(), ActivityFwkGame.class);
        intent.putExtra("com.pririlia.connect.EXTRA_RESUME_GAME", activityRef.get().getIntent().getBooleanExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false));
        // Only the three grid-size ids reach here; any other id would leave the play mode extra
        // unset, and logModeEvents would then log "Play_Mode_null".
        switch (view.getId()) {
            case R.id.btnGridSizeLarge:
                intent.putExtra("com.pririlia.connect.EXTRA_PLAY_MODE", "LARGE");
                break;

            case R.id.btnGridSizeMedium:
                intent.putExtra("com.pririlia.connect.EXTRA_PLAY_MODE", "MEDIUM");
                break;

            case R.id.btnGridSizeSmall:
                intent.putExtra("com.pririlia.connect.EXTRA_PLAY_MODE", "SMALL");
                break;

            default:
                break;
        }

        // Only the icon box is read; TimerCheckListener keeps both boxes equal, so the text box
        // would give the same value.
        CheckBox cbTimerIcon = activityRef.get().findViewById(R.id.cbTimerIcon);
        // Sent as "true" or "false", the same string form the timer preference uses.
        String isTimerIconChecked = String.valueOf(cbTimerIcon.isChecked());
        intent.putExtra("com.pririlia.connect.EXTRA_TIMER_MODE", isTimerIconChecked);
        logModeEvents(activityRef.get(), intent);
        view.getContext().startActivity(intent);
    }

    /**
     * Increments two counters named from the intent's String extras; for example timer "false" and
     * play mode "MEDIUM" give "Timer_Mode_false" and "Play_Mode_MEDIUM".
     */
    private static void logModeEvents(AppCompatActivity activity, Intent intent)
    {
        String event = intent.getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE");
        AnalyticsLogger.logEventIncrement(activity, "Timer_Mode_" + event);
        event = intent.getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE");
        AnalyticsLogger.logEventIncrement(activity, "Play_Mode_" + event);
    }

    /**
     * Static, so it works on any activity whose layout holds the three unlock buttons; it only
     * hides buttons and never makes one visible again.
     */
    public static void hideUnlockButtonsOfUnlockedModes(AppCompatActivity activity)
    {
        ImageButton btnVideoToUnlockGameModeLarge = activity.findViewById(R.id.btnVideoToUnlockGameModeLarge);
        ImageButton btnVideoToUnlockGameModeMedium = activity.findViewById(R.id.btnVideoToUnlockGameModeMedium);
        ImageButton btnVideoToUnlockGameModeSmall = activity.findViewById(R.id.btnVideoToUnlockGameModeSmall);

        // Either the single-mode unlock or the all-modes unlock hides the matching button;
        // INVISIBLE keeps its layout space, unlike GONE.
        if (GameModeUnlocks.isLargeModeUnlocked(activity) || GameModeUnlocks.isAllGameModesUnlocked(activity))
            btnVideoToUnlockGameModeLarge.setVisibility(View.INVISIBLE);

        if (GameModeUnlocks.isMediumModeUnlocked(activity) || GameModeUnlocks.isAllGameModesUnlocked(activity))
            btnVideoToUnlockGameModeMedium.setVisibility(View.INVISIBLE);

        if (GameModeUnlocks.isSmallModeUnlocked(activity) || GameModeUnlocks.isAllGameModesUnlocked(activity))
            btnVideoToUnlockGameModeSmall.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the purchase screen with the name of the mode the player wanted, e.g. "LARGE".
     */
    private void openPurchase(String gameModeToUnlock)
    {
        // Ensure that no NPE can occur after the asynchronous object has been garbage collected since it is
        // a weak reference.
        if (activityRef == null  ||  activityRef.get() == null  ||  activityRef.get().isFinishing()) {
            return;
        }

        Intent purchaseIntent = new Intent(activityRef.get(), ActivityFwkPurchase.class);
        // This key has no package prefix, unlike the other extras, so the purchase activity must
        // read it by exactly this string.
        purchaseIntent.putExtra("EXTRA_WISHED_PLAY_MODE_TO_UNLOCK", gameModeToUnlock);
        activityRef.get().startActivity(purchaseIntent);
    }

    /**
     * Opens the purchase screen whatever the unlock state is, logging the same event names as the
     * locked branch of GridSizeClickListener.
     */
    private class UnlockClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view)
        {
            // Ensure that no NPE can occur after the asynchronous object has been garbage collected since it is
            // a weak reference.
            if (activityRef == null  ||  activityRef.get() == null  ||  activityRef.get().isFinishing()) {
                return;
            }

            // Ids other than the three unlock buttons fall through all branches and do nothing.
            if (view.getId() == R.id.btnVideoToUnlockGameModeLarge) {
                AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Large");
                openPurchase("LARGE");
            }
            else
            if (view.getId() == R.id.btnVideoToUnlockGameModeMedium) {
                AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Medium");
                openPurchase("MEDIUM");
            }
            else
            if (view.getId() == R.id.btnVideoToUnlockGameModeSmall) {
                AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Small");
                openPurchase("SMALL");
            }
        }
    }

    /**
     * Decides per grid size between starting the game and sending the player to buy it.
     */
    private class GridSizeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View view)
        {
            // Ensure that no NPE can occur after the asynchronous object has been garbage collected since it is
            // a weak reference.
            if (activityRef == null  ||  activityRef.get() == null  ||  activityRef.get().isFinishing()) {
                return;
            }

            switch (view.getId()) {
                case R.id.btnGridSizeLarge:
                    // Unlocked means either this mode alone or all modes were bought; otherwise it
                    // takes the same path as the Large unlock button.
                    if (GameModeUnlocks.isLargeModeUnlocked(view.getContext())  ||  GameModeUnlocks.isAllGameModesUnlocked(view.getContext()))
                        startGame(view);
                    else {
                        AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Large");
                        openPurchase("LARGE");
                    }
                    break;

                case R.id.btnGridSizeMedium:
                    // Same rule as Large, checked against the Medium unlock.
                    if (GameModeUnlocks.isMediumModeUnlocked(view.getContext())  ||  GameModeUnlocks.isAllGameModesUnlocked(view.getContext()))
                        startGame(view);
                    else {
                        AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Medium");
                        openPurchase("MEDIUM");
                    }
                    break;

                case R.id.btnGridSizeSmall:
                    // Same rule as Large, checked against the Small unlock.
                    if (GameModeUnlocks.isSmallModeUnlocked(view.getContext())  ||  GameModeUnlocks.isAllGameModesUnlocked(view.getContext()))
                        startGame(view);
                    else {
                        AnalyticsLogger.logEventIncrement(view.getContext(), "ASG_GoToBuy_for_GS_Small");
                        openPurchase("SMALL");
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the timer preference and both timer boxes equal whichever box is clicked.
     */
    private class TimerCheckListener implements View.OnClickListener
    {
        // Stores the checked state of the clicked check box and syncs the other one.
        @Override
        public void onClick(View v)
        {
            if (activityRef == null  ||  activityRef.get() == null  ||  activityRef.get().isFinishing()) {
                return;
            }

            // A CheckBox toggles itself before its click listener runs, so this is already the new
            // state.
            boolean checkState = ((CheckBox) v).isChecked();

            if (v.getId() == R.id.cbTimerIcon  ||  v.getId() == R.id.cbTimerText) {
                SharedPreferences prefs = PrefsHelper.getPrefs(activityRef.get());
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as the string form of the boolean, matching what the constructor reads
                // back with Boolean.valueOf.
                editor.putString("com.pririlia.connect.EXTRA_PREFERENCE_TIMER_MODE", String.valueOf(checkState));
                editor.apply();

                Log.v("ASG.Log", "Timer preference set in preferences = " + checkState);

                // setChecked on the other box does not fire its OnClickListener, so syncing it
                // causes no second preference write.
                if (v.getId() == R.id.cbTimerIcon)
                    ((CheckBox) activityRef.get().findViewById(R.id.cbTimerText)).setChecked(checkState);
                else if (v.getId() == R.id.cbTimerText)
                    ((CheckBox) activityRef.get().findViewById(R.id.cbTimerIcon)).setChecked(checkState);
            }
        }
    }
}
