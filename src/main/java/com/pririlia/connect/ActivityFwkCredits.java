/*
 * Shows the credits screen in the language the user picked; its one Home button goes back to
 * ActivityFwkHome.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.monster.casual.release.R;

/**
 * Displays the credits, opened from the help screen.
 * Uses view: activity_fwk_credits
 */
public class ActivityFwkCredits extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Apply language previously selected by the User
        LanguageHelper.initLanguage(this);

        super.onCreate(savedInstanceState);
        // The layout is inflated only after the language is applied, so its strings come from the
        // chosen locale.
        setContentView(R.layout.activity_fwk_credits);

        ImageButton btnHome = findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new CreditsClickListener());
    }


// Inner classes

    private class CreditsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnHome) {
                Intent intent = new Intent(ActivityFwkCredits.this, ActivityFwkHome.class);
                // When an ActivityFwkHome is already on the stack, CLEAR_TOP finishes every
                // activity above it, this one included, so Back from Home does not come back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }
}
