/*
 * Shows the high-score screen. It applies the saved language, inflates the layout, has
 * ScoreLabelBinder fill the score labels, and sends share and home taps to one listener that
 * branches on the view id.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.helpers.ShareHelper;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.grid.ScoreLabelBinder;

/**
 * Displays high scores.
 * Uses view: activity_fwk_high_scores
 */
public class ActivityFwkHighScores extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Apply language previously selected by the User
        LanguageHelper.initLanguage(this);

        // initLanguage is called before super.onCreate and setContentView, so the layout is
        // inflated in the user's chosen language.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwk_high_scores);

        ImageButton btnShare = findViewById(R.id.btnShare);
        ImageButton btnHome = findViewById(R.id.btnHome);

        // Outside the full version only the share icon's look changes; the listener is still
        // attached, so sharing still works.
        if (!ColorUtil.isFullVersion(this)) {
            ViewUtils.setViewBackground(this, btnShare, R.drawable.fwk_icon_share_disabled_clickable);
        }

        btnShare.setOnClickListener(new HighScoresClickListener());
        btnHome.setOnClickListener(new HighScoresClickListener());

        // Fills the high score labels of this screen
        new ScoreLabelBinder(ActivityFwkHighScores.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareHelper.recordSharingDuration(this, "");
    }


// Inner classes

    private class HighScoresClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing home screen forward and finishes this
            // screen, which sits above it.
            if (v.getId() == R.id.btnHome) {
                Intent intent = new Intent(ActivityFwkHighScores.this, ActivityFwkHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (v.getId() == R.id.btnShare) {
                // The button is unpressed before capturing, so it appears in its normal state in
                // the shared screenshot.
                v.setPressed(false);
                Bitmap image = ViewUtils.captureScreenshot(ActivityFwkHighScores.this);
                ShareHelper.shareWithScreenshot(ActivityFwkHighScores.this, image);
            }
        }
    }
}
