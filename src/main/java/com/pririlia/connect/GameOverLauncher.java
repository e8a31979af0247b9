package com.pririlia.connect;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.GameOverCounter;

/** Runnable with a reference to the hosting Timer object; launches the game over. */
class GameOverLauncher implements Runnable {

    /** Back-link to our container. */
    final ProgressAnimator gameOverTimer;

    /** Constructor. */
    GameOverLauncher(final ProgressAnimator timer) {
        gameOverTimer = timer;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        // The same checks as the progress updater, so game over is never shown on a dead activity.
        if (gameOverTimer.activityRef == null) {
            return;
        }
        final AppCompatActivity activity = gameOverTimer.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Increment the game over counter.
        GameOverCounter.incrementGameOverCounter(activity);
        ((ActivityFwkGame) (gameOverTimer.activityRef.get())).showGameOver();
        Log.v("ASG.Log", "Launch the GameOver into the Thread");
    }
}
