/*
 * Runs the game screen's side panel and game-over state around a shared GameBean. It builds or
 * restores the bean, shows the score and the shuffles left, cycles through unlocked themes, and
 * shows the end results along with analytics events. The constructor only wires the shuffle, theme
 * and resume buttons. initialize or restoreGameState must run next, because they create the bean
 * and the GridController that the click listener and the update methods use. Button clicks go
 * through ButtonClickListener, which changes the bean and then asks the GridController to redraw
 * or reshuffle. The preferred theme persists in shared preferences.
 */
package com.pririlia.connect.grid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pririlia.connect.ActivityFwkGame;
import com.pririlia.connect.ActivityFwkPlayMode;
import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.board.LinkChecker;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.monster.casual.release.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class GameScreenController {
    /**
     * The single game state object; null until initialize or restoreGameState runs, and read by
     * the display and click-handling methods.
     */
    private GameBean gameBean;
    /**
     * Held weakly so this controller does not keep the activity alive; the view-updating methods
     * skip their work once the reference is cleared.
     */
    private final WeakReference<androidx.appcompat.app.AppCompatActivity> activityRef;

    /**
     * Rebuilt by initialize and restoreGameState with the current bean; the click listener uses it
     * to redraw and reshuffle tiles.
     */
    private GridController gridController;

    /**
     * Each of the three buttons gets its own listener instance, and all of them dispatch on the
     * view id. The resume button starts hidden and disabled and is shown only by
     * toggleGameViews(true).
     */
    public GameScreenController(androidx.appcompat.app.AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        Button btnShuffle = activity.findViewById(R.id.btnShuffle);
        btnShuffle.setOnClickListener(new ButtonClickListener());

        setupShuffleIcon();

        ImageButton btnChangeTheme = activity.findViewById(R.id.btnChangeTheme);
        btnChangeTheme.setOnClickListener(new ButtonClickListener());

        ImageButton btnResumeOnGridView = activity.findViewById(R.id.btnResumeOnGridView);
        btnResumeOnGridView.setOnClickListener(new ButtonClickListener());
        btnResumeOnGridView.setVisibility(View.INVISIBLE);
        btnResumeOnGridView.setEnabled(false);
    }

    /**
     * Falls back to the first unlocked theme when nothing is saved or when the saved theme is no
     * longer unlocked, so the bean always gets a theme from the unlocked list; this relies on that
     * list holding at least one entry.
     */
    private void loadSavedTheme() {
        if (activityRef != null && activityRef.get() != null) {
            SharedPreferences sharedPreferences = PrefsHelper.getPrefs(activityRef.get());
            String savedTheme = sharedPreferences.getString("com.pririlia.connect.EXTRA_PREFERENCE_THEME", null);

            java.util.ArrayList<String> unlockedThemes = ThemeUnlockStore.getUnlockedThemes(activityRef.get());
            if (savedTheme != null && unlockedThemes.contains(savedTheme)) {
                gameBean.setTheme(savedTheme);
            } else {
                gameBean.setTheme(unlockedThemes.get(0));
            }
        }
    }

    /**
     * Starting shuffles by grid size: LARGE gives 9, SMALL gives 7, and any other value, including
     * null, gives 8. It must run after setDifficulty, whose value it reads.
     */
    private void applyStartingShuffleCount() {
        int shufflesLeft;
        String difficulty = gameBean.getDifficulty();
        if (difficulty != null) {
            switch (difficulty) {
                case "LARGE":
                    shufflesLeft = 9;
                    break;
                case "SMALL":
                    shufflesLeft = 7;
                    break;
                default:
                    shufflesLeft = 8;
                    break;
            }
        } else {
            shufflesLeft = 8;
        }
        gameBean.setShufflesLeft(shufflesLeft);
    }

    /**
     * Places the icon to the left of the text in portrait and below it in landscape. Bounds are
     * set explicitly because setCompoundDrawables draws with the drawable's own bounds. The API
     * check picks the theme-aware getDrawable overload on Lollipop and later.
     */
    private void setupShuffleIcon() {
        if (activityRef != null && activityRef.get() != null) {
            Button btnShuffle = activityRef.get().findViewById(R.id.btnShuffle);

            Drawable img;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img = activityRef.get().getResources().getDrawable(R.drawable.fwk_icon_shuffle_256, null);
            } else {
                //noinspection deprecation
                img = activityRef.get().getResources().getDrawable(R.drawable.fwk_icon_shuffle_256);
            }

            if (img != null) {

                img.setBounds(0, 0, activityRef.get().getResources().getDimensionPixelSize(R.dimen.dimension_l),
                        activityRef.get().getResources().getDimensionPixelSize(R.dimen.dimension_l));
                if (activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    btnShuffle.setCompoundDrawables(null, null, null, img);
                } else {
                    btnShuffle.setCompoundDrawables(img, null, null, null);
                }
            }
        }
    }

    /**
     * The width is the sum of the xxl and s dimensions. A count of zero disables the button and
     * any positive count enables it again.
     */
    public void updateShuffleButton() {
        if (activityRef != null && activityRef.get() != null) {
            Button btnShuffle = activityRef.get().findViewById(R.id.btnShuffle);
            btnShuffle.setWidth(activityRef.get().getResources().getDimensionPixelSize(R.dimen.dimension_xxl)
                    + activityRef.get().getResources().getDimensionPixelSize(R.dimen.dimension_s));
            btnShuffle.setText(ColorUtil.formatScore(gameBean.getShufflesLeft()));
            if (gameBean.getShufflesLeft() == 0) {
                btnShuffle.setEnabled(false);
            } else {
                btnShuffle.setEnabled(true);
            }
        }
    }

    public void updateScore() {
        if (activityRef != null && activityRef.get() != null) {
            TextView txtScore = activityRef.get().findViewById(R.id.txtScore);
            txtScore.setText(ColorUtil.formatScore(gameBean.getScore()));
        }
    }

    /**
     * Writes only when the theme differs from the stored value, ignoring case, so the analytics
     * event fires once per real change. A null theme is never saved.
     */
    public void savePreferredTheme() {
        if (activityRef != null && activityRef.get() != null) {
            SharedPreferences sharedPreferences = PrefsHelper.getPrefs(activityRef.get());
            String savedTheme = sharedPreferences.getString("com.pririlia.connect.EXTRA_PREFERENCE_THEME", null);
            String currentTheme = gameBean.getTheme();
            if (currentTheme != null && !currentTheme.equalsIgnoreCase(savedTheme)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("com.pririlia.connect.EXTRA_PREFERENCE_THEME", currentTheme);
                editor.apply();
                Log.v("ASG.Log", "New preferred Theme = " + currentTheme);

                // Event: select_content - New preferred Theme
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activityRef.get());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "New pref theme");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, currentTheme);
                firebaseAnalytics.logEvent("select_content", bundle);
                Log.v("ASG.Log.Analytics", "select_content: New pref theme = " + currentTheme);
            }
        }
    }

    /**
     * Saves the theme first so the choice survives leaving the game. The intent tells play mode
     * not to resume, and CLEAR_TOP removes activities above an existing play-mode instance.
     */
    public void startPlayMode() {
        if (activityRef != null && activityRef.get() != null) {
            savePreferredTheme();
            Intent intent = new Intent(activityRef.get(), ActivityFwkPlayMode.class);
            intent.putExtra("com.pririlia.connect.EXTRA_RESUME_GAME", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.get().startActivity(intent);
        }
    }

    /**
     * Boolean.valueOf(String) is true only for "true" in any letter case, so a timer mode of null
     * or any other text hides the timer bar and the pause and resume buttons and centres the score
     * vertically.
     */
    private void hideTimerViews(androidx.appcompat.app.AppCompatActivity activity) {
        if (!Boolean.valueOf(gameBean.getTimerMode())) {
            TextView txtScore = activity.findViewById(R.id.txtScore);
            txtScore.setGravity(Gravity.CENTER_VERTICAL);
            ProgressBar progressBar = activity.findViewById(R.id.progressBarTimer);
            progressBar.setVisibility(View.INVISIBLE);
            ImageButton btnPause = activity.findViewById(R.id.btnPause);
            ImageButton btnResume = activity.findViewById(R.id.btnResume);
            btnPause.setVisibility(View.INVISIBLE);
            btnResume.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the bean only on the first call; when a bean already exists, it just refreshes the
     * views and rebuilds the grid controller.
     */
    public void initialize(androidx.appcompat.app.AppCompatActivity activity) {
        if (gameBean == null) {
            Log.v("ASG.Log", "mGameBean == null");
            gameBean = new GameBean();
            // Both intent extras are required; without either one the game quits and returns
            // before any view or the GridController is set up.
            if (activity.getIntent().getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE") == null
                    || activity.getIntent().getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE") == null) {
                ((ActivityFwkGame) activity).quitGame();
                return;
            }

            gameBean.setTimerMode(activity.getIntent().getStringExtra("com.pririlia.connect.EXTRA_TIMER_MODE"));
            gameBean.setDifficulty(activity.getIntent().getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE"));
            gameBean.setProgress(activity.getResources().getInteger(R.integer.max_value_progressbar));
            // Order matters: loadSavedTheme fills the theme that nextThemePath reads below, and
            // applyStartingShuffleCount reads the difficulty set just above.
            loadSavedTheme();
            applyStartingShuffleCount();
        }

        hideTimerViews(activity);
        updateScore();
        updateShuffleButton();

        // The theme button previews the next theme, not the current one: with unlocked themes [a,
        // b, c] and current b, it shows c's image.
        String nextTheme = nextThemePath(gameBean.getTheme());
        loadThemeImage(nextTheme);

        // Created last so the grid sees a fully prepared bean.
        gridController = new GridController(activity, gameBean);
    }

    public GameBean getGameBean() {
        return gameBean;
    }

    /**
     * inSampleSize comes from the screen size and memory, so small screens get a smaller bitmap. A
     * missing asset is reported to Crashlytics and the button image stays unchanged.
     */
    private void loadThemeImage(String themeFolder) {
        if (activityRef != null && activityRef.get() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // The image is read from assets as <themeFolder>/image01.png, and try-with-resources
            // closes the stream after decoding.
            try (InputStream src = activityRef.get().getAssets().open(themeFolder + "/image01.png")) {
                options.inSampleSize = ViewUtils.getBitmapSampleSize(activityRef.get());
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(src, null, options);
                ImageButton btnChangeTheme = activityRef.get().findViewById(R.id.btnChangeTheme);
                btnChangeTheme.setImageDrawable(new BitmapDrawable(activityRef.get().getResources(), bitmap));
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the bean as a Parcelable under the same key that restoreGameState reads back.
     */
    public void saveGameState(Bundle outState) {
        outState.putParcelable("com.pririlia.connect.EXTRA_GAME_BEAN_TO_SAVE", gameBean);
        Log.v("ASG.Log", "End of BusinessGame.onGameSaveInstanceState");
    }

    /**
     * Replaces the bean wholesale from the bundle and skips the saved-theme lookup and the
     * starting shuffle count, so the restored values are kept. Otherwise it repeats the view
     * refresh and GridController setup that initialize performs.
     */
    public void restoreGameState(androidx.appcompat.app.AppCompatActivity activity, Bundle savedInstanceState) {
        gameBean = savedInstanceState.getParcelable("com.pririlia.connect.EXTRA_GAME_BEAN_TO_SAVE");
        hideTimerViews(activity);
        updateScore();
        updateShuffleButton();

        String nextTheme = nextThemePath(gameBean.getTheme());
        loadThemeImage(nextTheme);

        gridController = new GridController(activity, gameBean);
    }

    /**
     * The high-score comparison reads the stored best before saveHighScore runs further down, so
     * the share icon is highlighted only when this score beats the earlier record.
     */
    public void showEndResults() {
        if (activityRef != null && activityRef.get() != null) {
            // High Score
            if (gameBean.getScore() > HighScores.getHighScore(activityRef.get())) {
                if (ColorUtil.shouldHighlightShare(activityRef.get())) {
                    ImageButton btnShare = activityRef.get().findViewById(R.id.btnShare);
                    Animation anim = AnimationUtils.loadAnimation(activityRef.get(), R.anim.fwk_anim_icon);
                    btnShare.startAnimation(anim);
                    Log.v("ASG.Log", "New high score, Share icon highlighted.");
                }
            }

            // Event: select_content - Score range
            String scoreRange;
            // Buckets are half-open: 2500 maps to "2000-2990", exactly 10000 maps to "> 10000",
            // and negative scores fall into "< 1000".
            if (gameBean.getScore() < 1000) {
                scoreRange = "< 1000";
            } else if (gameBean.getScore() < 2000) {
                scoreRange = "1000-1990";
            } else if (gameBean.getScore() < 3000) {
                scoreRange = "2000-2990";
            } else if (gameBean.getScore() < 4000) {
                scoreRange = "3000-3990";
            } else if (gameBean.getScore() < 5000) {
                scoreRange = "4000-4990";
            } else if (gameBean.getScore() < 10000) {
                scoreRange = "5000-9990";
            } else {
                scoreRange = "> 10000";
            }
            FirebaseAnalytics scoreAnalytics = FirebaseAnalytics.getInstance(activityRef.get());
            Bundle scoreBundle = new Bundle();
            scoreBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "End Score");
            scoreBundle.putString(FirebaseAnalytics.Param.ITEM_ID, scoreRange);
            // The exact score is sent alongside the bucket in the CHARACTER parameter.
            scoreBundle.putString(FirebaseAnalytics.Param.CHARACTER, Integer.toString(gameBean.getScore()));
            scoreAnalytics.logEvent("select_content", scoreBundle);
            Log.v("ASG.Log.Analytics", "select_content: End Score with score = " + gameBean.getScore() + " and score range = " + scoreRange);

            // Event: select_content - Screen orientation
            FirebaseAnalytics orientationAnalytics = FirebaseAnalytics.getInstance(activityRef.get());
            String mode;
            if (activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mode = "LANDSCAPE";
            } else {
                mode = "PORTRAIT";
            }
            Bundle orientationBundle = new Bundle();
            orientationBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Screen orientation");
            orientationBundle.putString(FirebaseAnalytics.Param.ITEM_ID, mode);
            orientationAnalytics.logEvent("select_content", orientationBundle);
            Log.v("ASG.Log.Analytics", "select_content: Screen orientation = " + mode);

            // set real values
            final TextView txtResultScore = activityRef.get().findViewById(R.id.resultScore);
            txtResultScore.setText(ColorUtil.formatScore(gameBean.getScore()));

            final TextView txtHighScore = activityRef.get().findViewById(R.id.resultHighScore);
            // The high-score label shows whatever saveHighScore returns for this score.
            txtHighScore.setText(ColorUtil.formatScore(HighScores.saveHighScore(activityRef.get(), gameBean.getScore())));

            // change some booleans
            toggleGameViews(false);
            activityRef.get().findViewById(R.id.gridGame).setEnabled(false);
            Button btnShuffle = activityRef.get().findViewById(R.id.btnShuffle);
            btnShuffle.setEnabled(false);
            ImageButton btnChangeTheme = activityRef.get().findViewById(R.id.btnChangeTheme);
            btnChangeTheme.setEnabled(false);
        }
    }

    /**
     * true covers the grid, shows the resume button and disables the play controls. false reverses
     * this but re-enables shuffle only while shuffles remain, so a used-up count stays disabled.
     */
    public void toggleGameViews(boolean showCover) {
        if (activityRef != null && activityRef.get() != null) {
            View viewToHideGridView = activityRef.get().findViewById(R.id.viewToHideGridView);
            View btnResumeOnGridView = activityRef.get().findViewById(R.id.btnResumeOnGridView);
            Button btnShuffle = activityRef.get().findViewById(R.id.btnShuffle);
            ImageButton btnChangeTheme = activityRef.get().findViewById(R.id.btnChangeTheme);
            View gridGame = activityRef.get().findViewById(R.id.gridGame);

            if (showCover) {
                viewToHideGridView.setVisibility(View.VISIBLE);
                btnResumeOnGridView.setVisibility(View.VISIBLE);
                btnResumeOnGridView.setEnabled(true);
                btnShuffle.setEnabled(false);
                btnChangeTheme.setEnabled(false);
                gridGame.setEnabled(false);
            } else {
                viewToHideGridView.setVisibility(View.INVISIBLE);
                btnResumeOnGridView.setVisibility(View.INVISIBLE);
                btnResumeOnGridView.setEnabled(false);
                if (gameBean.getShufflesLeft() > 0) {
                    btnShuffle.setEnabled(true);
                }
                btnChangeTheme.setEnabled(true);
                gridGame.setEnabled(true);
            }
        }
    }

    /**
     * Swaps the bean without refreshing any view or rebuilding the GridController.
     */
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
    }

    /**
     * Wraps around the unlocked list: with [a, b, c], c gives a and a gives b. A name that is not
     * in the list has index -1, so it also yields the first theme.
     */
    private String nextThemePath(String themeName) {
        java.util.ArrayList<String> unlockedThemes = ThemeUnlockStore.getUnlockedThemes(activityRef.get());
        String result;
        if ((unlockedThemes.indexOf(themeName) == unlockedThemes.size() - 1)) {
            result = unlockedThemes.get(0);
        } else {
            result = unlockedThemes.get(unlockedThemes.indexOf(themeName) + 1);
        }

        Log.v("ASG.Log", "nextThemePath = " + result);
        return result;
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btnChangeTheme) {
                // Advances the theme by one, then shows the theme after that on the button,
                // which keeps the preview one step ahead.
                String nextTheme = nextThemePath(gameBean.getTheme());
                gameBean.setTheme(nextTheme);
                loadThemeImage(nextThemePath(gameBean.getTheme()));
                gridController.redrawBoard();
            } else if (id == R.id.btnShuffle) {
                // The shuffle is charged and the label is updated before any reshuffling, even if
                // no path turns up.
                if (gameBean.getShufflesLeft() > 0) {
                    gameBean.setShufflesLeft(gameBean.getShufflesLeft() - 1);
                    updateShuffleButton();
                    int i = 0;
                    boolean isPathAvailable = true;
                    // Reshuffle until a path exists, at most 10 times
                    do {
                        gridController.shuffleTiles();
                        i++;
                        // LinkChecker tests the reshuffled bean against the grid size; after the
                        // tenth miss the loop stops and the board stays as last shuffled.
                        isPathAvailable = LinkChecker.hasPath(gameBean, gridController.getColumns(), gridController.getRows());
                        if (!isPathAvailable) {
                            Log.v("ASG.Log", "Is there a path2 == " + isPathAvailable + i);
                        }
                    } while (!isPathAvailable && i < 10);
                }
            } else if (id == R.id.btnResumeOnGridView) {
                // The resume button is enabled only while the cover is shown, and resuming is
                // handed to the hosting ActivityFwkGame.
                if (activityRef.get() != null) {
                    ((ActivityFwkGame) activityRef.get()).resumeGame();
                }
            }
        }
    }
}
