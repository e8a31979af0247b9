/*
 * Keeps one best score per game mode in shared preferences, stored as a string together with the
 * date it was set. The key is chosen from the calling activity's intent extras: play mode LARGE,
 * MEDIUM or SMALL plus the timer flag select one of six score keys and one of six matching date
 * keys. saveHighScore compares the new score with the stored one and writes score and date
 * together only when the rule below allows it, while getHighScore and readHighScore only read.
 */
package com.pririlia.connect.grid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.PrefsHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Class to store / retrieve high scores.
 */
public class HighScores {

    /**
     * Saves the high score value
     *
     * @param context activity context
     * @return The newHighScore - which would be the high score of this game.
     */
    public static int saveHighScore(AppCompatActivity context, int newHighScore) {
        // Stays 0 when nothing is stored, so a first save of any positive score counts as a new
        // best.
        int oldHighScore = 0;

        // The key is null when the play mode extra is missing or is not one of the three known
        // values.
        String scoreKey = highScoreKey(context);

        SharedPreferences prefs = PrefsHelper.getPrefs(context);

        String strOldHighScoreFromPrefs = prefs.getString(scoreKey, null);

        if (strOldHighScoreFromPrefs != null) {
            // Integer.valueOf throws NumberFormatException if the stored text is not a whole
            // number.
            oldHighScore = Integer.valueOf(strOldHighScoreFromPrefs);

            Log.v("ASG.Log", "oldHighScore = " + oldHighScore);

            if (newHighScore <= oldHighScore) {
                // Keep the old high score, as the current score does not beat it.
                newHighScore = oldHighScore;
            }


        }

        // Skips the write when the stored best is at least as high: stored 10 and new 5 leaves
        // newHighScore at 10 and writes nothing. A value of 0 is written, so a first game scoring
        // 0 still stores 0 and a date, while a negative score with nothing stored is not written.
        if (newHighScore <= oldHighScore && newHighScore != 0) {
            // Do nothing, as the current score does not beat the old high score.
        } else {
            // Store the new high score.
            SharedPreferences.Editor editor = prefs.edit();

            String strNewHighScore = String.valueOf(newHighScore);
            editor.putString(scoreKey, strNewHighScore);
            Log.v("ASG.Log", "newHighScore = " + newHighScore);

            // The date goes into the same editor as the score, so both keys are committed by the
            // one apply call.
            Date currentTime = Calendar.getInstance().getTime();

            String strNewHighScoreDateToStoreInPref = PrefsHelper.formatDate(currentTime);

            String strHighScoreDateKey = highScoreDateKey(context);

            editor.putString(strHighScoreDateKey, strNewHighScoreDateToStoreInPref);
            Log.v("ASG.Log", "strHighScoreDateToStoreInPref = " + strNewHighScoreDateToStoreInPref);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read sees the new value straight away.
            editor.apply();
        }
        // Returns the better of the stored and the new score.
        return newHighScore;
    }

    /**
     * Reads the same intent extras as highScoreKey and maps them to the date key; both switch
     * blocks must stay in step so each score key has its date key.
     */
    private static String highScoreDateKey(AppCompatActivity context) {
        String preferenceKey = null;
        String playMode;
        String timerMode;
        Intent intent = context.getIntent();
        playMode = intent.getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE");
        timerMode = intent.getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE");

        // Boolean.valueOf is true only for the text "true", ignoring case, so any other timer
        // value, or none, selects the WITHOUT_TIMER keys.
        if (playMode != null && timerMode != null && Boolean.valueOf(timerMode)) {
            switch (playMode) {
                case "LARGE":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_DATE";
                    break;
                case "MEDIUM":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITH_TIMER_DATE";
                    break;
                case "SMALL":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_DATE";
                    break;
            }

        } else if (playMode != null) {
            switch (playMode) {
                case "LARGE":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITHOUT_TIMER_DATE";
                    break;
                case "MEDIUM":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITHOUT_TIMER_DATE";
                    break;
                case "SMALL":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_DATE";
                    break;
            }
        }
        return preferenceKey;
    }

    /**
     * For example play mode MEDIUM with timer "true" gives the MEDIUM_WITH_TIMER_SCORE key; an
     * unknown mode returns null.
     */
    private static String highScoreKey(AppCompatActivity context) {
        String preferenceKey = null;
        String playMode;
        String timerMode;
        Intent intent = context.getIntent();
        playMode = intent.getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE");
        timerMode = intent.getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE");

        if (playMode != null && timerMode != null && Boolean.valueOf(timerMode)) {
            switch (playMode) {
                case "LARGE":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_SCORE";
                    break;
                case "MEDIUM":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITH_TIMER_SCORE";
                    break;
                case "SMALL":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_SCORE";
                    break;
            }

        } else if (playMode != null) {
            switch (playMode) {
                case "LARGE":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITHOUT_TIMER_SCORE";
                    break;
                case "MEDIUM":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITHOUT_TIMER_SCORE";
                    break;
                case "SMALL":
                    preferenceKey = "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE";
                    break;
            }
        }
        return preferenceKey;
    }

    /**
     * Returns the high score for the current context, i.e. based on grid size & timer etc.
     *
     * @param activity activity
     * @return int high score
     */
    public static int getHighScore(AppCompatActivity activity) {
        // Uses the key for the activity's current mode and timer setting, so the result is 0 when
        // that mode has no stored score.
        return readHighScore(activity, highScoreKey(activity));
    }

    /**
     * Public so a score can be read with any key passed directly; returns 0 when the key has no
     * stored value.
     */
    public static int readHighScore(Context context, String strHighScoreKey) {

        int oldHighScore = 0;
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        String strOldHighScoreFromPrefs = prefs.getString(strHighScoreKey, null);

        if (strOldHighScoreFromPrefs != null) {
            oldHighScore = Integer.valueOf(strOldHighScoreFromPrefs);
            Log.v("ASG.Log", "Current HighScore = " + oldHighScore);
        }
        return oldHighScore;
    }

}
