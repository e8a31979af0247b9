/*
 * Shows the play-mode screen. It applies the saved language, hides share, wires home, and builds a
 * GameModeSelector for this activity without keeping the instance. Each resume hides the unlock
 * buttons of modes already unlocked.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.grid.GameModeSelector;

/**
 * Displays the play modes.
 * Uses view: activity_fwk_play_mode
 */
public class ActivityFwkPlayMode extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Apply language previously selected by the User
        LanguageHelper.initLanguage(this);

        // Called after initLanguage so the layout is inflated in the saved language.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fwk_play_mode);

        ImageButton btnShare = findViewById(R.id.btnShare);
        ImageButton btnHome = findViewById(R.id.btnHome);

        // Share is INVISIBLE and gets no listener, so it keeps its layout space but does nothing.
        btnShare.setVisibility(View.INVISIBLE);

        btnHome.setOnClickListener(new ActivityFwkPlayMode.PlayModeClickListener());

        new GameModeSelector(ActivityFwkPlayMode.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ASG.Log", "Begin of ActivityFwkPlayMode.onResume()");

        // Runs on every resume, not only at creation, so modes unlocked while another screen was
        // shown lose their unlock buttons on return.
        GameModeSelector.hideUnlockButtonsOfUnlockedModes(ActivityFwkPlayMode.this);
    }


// Inner classes

    private class PlayModeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnHome) {
                Intent intent = new Intent(ActivityFwkPlayMode.this, ActivityFwkHome.class);
                // Brings an existing home screen forward and finishes this screen above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

}
