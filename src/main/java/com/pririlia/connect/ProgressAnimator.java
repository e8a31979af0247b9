/*
 * Runs the countdown for the game's timer bar on its own thread, ticking about every 33 ms while
 * the game is not paused. Each tick either shrinks progress in step with the remaining ticks or,
 * when the game holds pending points, adds them to progress, capped at the maximum, and recomputes
 * the ticks. Each tick writes the new progress back to the game and posts an updater to the UI
 * thread. When the ticks run out, a game-over runnable is posted instead; both references are weak
 * and are checked before use.
 */
package com.pririlia.connect;

import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.monster.casual.release.R;

import java.lang.ref.WeakReference;

public class ProgressAnimator extends Thread {
    final WeakReference<AppCompatActivity> activityRef;
    private final WeakReference<GameBean> gameRef;
    private boolean running = true;
    private int maxProgress;
    /**
     * A full bar lasts timeFactor*30 ticks, which is about timeFactor seconds at 33 ms per tick;
     * MEDIUM's 300 gives 9000 ticks.
     */
    private int timeFactor;
    int progress;

    public ProgressAnimator(AppCompatActivity activity, GameBean game) {
        activityRef = new WeakReference<>(activity);
        gameRef = new WeakReference<>(game);
        // Both arguments must be non-null, because the activity is dereferenced straight after
        // wrapping and the game is read directly.
        this.maxProgress = activityRef.get().getResources().getInteger(R.integer.max_value_progressbar);
        this.timeFactor = computeTimeFactor(game);
        this.progress = game.getProgress();
    }

    @Override
    public void run() {
        Looper.prepare();
        // Remaining ticks (about 33 ms each) before the progress bar runs out
        int remainingTicks = (this.progress * (this.timeFactor * 30)) / this.maxProgress;
        // With maxProgress 1000, progress 500 and timeFactor 300, the loop starts at 500*9000/1000
        // = 4500 ticks.
        while (remainingTicks > 0) {
            if (!this.running) {
                break;
            }
            long tickStartMillis = System.currentTimeMillis();
            // A paused or collected game consumes no tick, but the loop still sleeps, so the
            // countdown simply waits.
            if (!(this.gameRef == null || this.gameRef.get() == null || this.gameRef.get().isPaused())) {
                remainingTicks--;
                int pendingPoints = this.gameRef.get().getPendingPoints();
                if (pendingPoints != 0) {
                    // Each point is worth maxProgress/timeFactor of progress, truncated: with 1000
                    // and 300, 3 points add 10.
                    this.progress += (pendingPoints * this.maxProgress) / this.timeFactor;
                    if (this.progress > this.maxProgress) {
                        this.progress = this.maxProgress;
                    }
                    remainingTicks = (this.progress * (this.timeFactor * 30)) / this.maxProgress;
                    this.gameRef.get().setPendingPoints(0);
                } else {
                    // Progress is derived from the ticks rather than decremented, so the bar falls
                    // linearly and rounds down.
                    this.progress = (this.maxProgress * remainingTicks) / (this.timeFactor * 30);
                }
                this.gameRef.get().setProgress(this.progress);
                if (!(this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing())) {
                    this.activityRef.get().runOnUiThread(new GameOverTimerProgressUpdater(this));
                }
            }
            // Sleeping only for the rest of the 33 ms keeps the tick period steady; a tick slower
            // than that skips the sleep.
            long sleepMillis = (33 - (System.currentTimeMillis() - tickStartMillis));
            if (sleepMillis > 0) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop on the next pass, which leaves remainingTicks
                    // above zero and so skips the game over launch below.
                    this.running = false;
                    Log.v("ASG.Log", "InterruptedException - Thread name = " + getName());
                    e.printStackTrace();
                }
            }
        }
        if (remainingTicks <= 0 && this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            this.activityRef.get().runOnUiThread(new GameOverLauncher(this));
        }
    }

    /**
     * Matches ignoring case; any other difficulty, null included, gets the longest timer, 420.
     */
    public static int computeTimeFactor(GameBean gameBean) {
        if ("MEDIUM".equalsIgnoreCase(gameBean.getDifficulty())) {
            return 300;
        } else if ("SMALL".equalsIgnoreCase(gameBean.getDifficulty())) {
            return 180;
        } else {
            return 420;
        }
    }
}
