package com.pririlia.connect;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.monster.casual.release.R;

/** Runnable with a reference to the hosting Timer object; updates the timer progress bar. */
class GameOverTimerProgressUpdater implements Runnable {

    /** Back-link to our container. */
    final ProgressAnimator gameOverTimer;

    /** Constructor. */
    GameOverTimerProgressUpdater(final ProgressAnimator timer) {
        gameOverTimer = timer;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        // Stops without effect if there is no activity reference, the activity has been collected,
        // or it is finishing.
        if (gameOverTimer.activityRef == null) {
            return;
        }
        final AppCompatActivity activity = gameOverTimer.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Update the progress bar here
        ProgressBar timerBar = activity.findViewById(R.id.progressBarTimer);

        // Skips the update when the current layout has no timer bar.
        if (timerBar == null) {
            return;
        }

        // Shows the timer's current progress value.
        timerBar.setProgress(gameOverTimer.progress);
    }
}
