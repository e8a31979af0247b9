/*
 * Fills the best-score screen from shared preferences as soon as it is constructed. It sets one
 * score label and one date label for each of three grid sizes, with and without the timer, for
 * twelve views in all. Each value is read as a string under its own preference key. Scores go
 * through ColorUtil.formatScore, and dates go through PrefsHelper.parseDate and the device
 * locale's date and time formats. The object keeps no state after the constructor returns.
 */
package com.pririlia.connect.grid;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.monster.casual.release.R;

import java.text.DateFormat;
import java.util.Date;

public class ScoreLabelBinder {

    public ScoreLabelBinder(androidx.appcompat.app.AppCompatActivity activity) {
        SharedPreferences prefs = PrefsHelper.getPrefs(activity);

        TextView tvScoreLargeWithTimer = activity.findViewById(R.id.tvScoreSizeLargeWithTimer);
        TextView tvDateLargeWithTimer = activity.findViewById(R.id.tvDateSizeLargeWithTimer);
        TextView tvScoreMediumWithTimer = activity.findViewById(R.id.tvScoreSizeMediumWithTimer);
        TextView tvDateMediumWithTimer = activity.findViewById(R.id.tvDateSizeMediumWithTimer);
        TextView tvScoreSmallWithTimer = activity.findViewById(R.id.tvScoreSizeSmallWithTimer);
        TextView tvDateSmallWithTimer = activity.findViewById(R.id.tvDateSizeSmallWithTimer);

        TextView tvScoreLargeWithoutTimer = activity.findViewById(R.id.tvScoreSizeLargeWithoutTimer);
        TextView tvDateLargeWithoutTimer = activity.findViewById(R.id.tvDateSizeLargeWithoutTimer);
        TextView tvScoreMediumWithoutTimer = activity.findViewById(R.id.tvScoreSizeMediumWithoutTimer);
        TextView tvDateMediumWithoutTimer = activity.findViewById(R.id.tvDateSizeMediumWithoutTimer);
        TextView tvScoreSmallWithoutTimer = activity.findViewById(R.id.tvScoreSizeSmallWithoutTimer);
        TextView tvDateSmallWithoutTimer = activity.findViewById(R.id.tvDateSizeSmallWithoutTimer);

        bindScoreView(tvScoreLargeWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_SCORE");
        bindDateView(tvDateLargeWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITH_TIMER_DATE");
        bindScoreView(tvScoreMediumWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITH_TIMER_SCORE");
        bindDateView(tvDateMediumWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITH_TIMER_DATE");
        bindScoreView(tvScoreSmallWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_SCORE");
        bindDateView(tvDateSmallWithTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_DATE");

        bindScoreView(tvScoreLargeWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITHOUT_TIMER_SCORE");
        bindDateView(tvDateLargeWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_LARGE_WITHOUT_TIMER_DATE");
        bindScoreView(tvScoreMediumWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITHOUT_TIMER_SCORE");
        bindDateView(tvDateMediumWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_MEDIUM_WITHOUT_TIMER_DATE");
        bindScoreView(tvScoreSmallWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE");
        bindDateView(tvDateSmallWithoutTimer, prefs, "com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_DATE");
    }

    /**
     * Scores are stored as strings, and a missing key shows a formatted 0. A stored value that is
     * not a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    private void bindScoreView(TextView textView, SharedPreferences prefs, String key) {
        String input = prefs.getString(key, null);
        if (input != null) {
            textView.setText(ColorUtil.formatScore(Integer.valueOf(input)));
        } else {
            textView.setText(ColorUtil.formatScore(0));
        }
    }

    private void bindDateView(TextView textView, SharedPreferences prefs, String key) {
        String input = prefs.getString(key, null);
        // Placeholder shown when the key is missing or the date cannot be parsed.
        String result = "  -  ";

        if (input != null) {
            Date date = PrefsHelper.parseDate(input);

            if (date != null) {
                // The long date plus the short time in the default locale, joined by the same
                // spacer used in the placeholder.
                String formattedDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
                String formattedTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);

                if ((formattedDate != null) && (formattedTime != null)) {
                    result = formattedDate + "  -  " + formattedTime;
                    textView.setText(result);
                }
            }
        }
        // Runs on every path, so the label always ends up with either the placeholder or the
        // formatted date.
        textView.setText(result);
    }
}
