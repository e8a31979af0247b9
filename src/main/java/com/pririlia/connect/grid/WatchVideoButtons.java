/*
 * Drives two rewarded-video buttons on an activity screen, one tied to a theme unlock and one to a
 * grid-size unlock. The constructor attaches click listeners that record which unlock the video is
 * for, log an analytics event and ask the activity's rewarded ad to show. The two static update
 * methods set each button's enabled state, label colour, icon and progress spinner from loading
 * flags, and force the disabled look once everything of that kind is unlocked. The activity is
 * held weakly and must be an ActivityFwkPurchase when a button is clicked.
 */
package com.pririlia.connect.grid;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;

import java.lang.ref.WeakReference;

public class WatchVideoButtons {

    /**
     * The weak reference lets the activity be collected after it is destroyed; clicks then do
     * nothing because get returns null.
     */
    private final WeakReference<AppCompatActivity> activityRef;

    public WatchVideoButtons(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);

        Button btnVideoForGridSize = activity.findViewById(R.id.btnWatchVideoForGridSize);
        Button btnVideoForTheme = activity.findViewById(R.id.btnWatchVideoForTheme);

        // Each button gets its own listener instance, and both branch on the clicked view's id.
        btnVideoForGridSize.setOnClickListener(new VideoButtonClickListener());
        btnVideoForTheme.setOnClickListener(new VideoButtonClickListener());
    }

    private class VideoButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Ignores clicks when the activity is gone or finishing, so no ad is requested for a
            // closing screen.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {

                // The cast throws ClassCastException if the activity given to the constructor is
                // not an ActivityFwkPurchase.
                ActivityFwkPurchase activity = (ActivityFwkPurchase) activityRef.get();

                switch (v.getId()) {

                    case R.id.btnWatchVideoForTheme:
                        // The event id is set before showAdIfLoaded so the reward handler can tell
                        // which unlock the video was for.
                        activity.setVideoLaunchEventId("VIDEO_FOR_ONE_THEME");
                        AnalyticsLogger.logEventIncrement(v.getContext(), "ASG_RewVideo_for_One_Theme");
                        activity.getRewardedVideoAd().showAdIfLoaded();
                        break;

                    case R.id.btnWatchVideoForGridSize:
                        // Same order as the theme case: the event id is set before the ad is
                        // requested.
                        activity.setVideoLaunchEventId("VIDEO_FOR_ONE_GRID_SIZE");
                        AnalyticsLogger.logEventIncrement(v.getContext(), "ASG_RewVideo_for_One_GM");
                        activity.getRewardedVideoAd().showAdIfLoaded();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets one of three looks: loading shows the spinner with a disabled button and disabled icon,
     * ready enables the button with the normal icon, and anything else disables it with grey text
     * and the disabled icon.
     */
    public static void updateThemeButton(AppCompatActivity activity, boolean isVideoLoading, boolean canVideoLoad) {
        // When all themes are unlocked both flags are cleared, which always lands in the disabled
        // look below whatever the caller passed.
        if(ThemeUnlockStore.isAllThemesUnlocked(activity) || ThemeUnlockStore.areAllThemesUnlocked(activity)) {
            Log.v("ASG.Log", "setRenderingButtonWatchVideoForTheme set to falsesss");
            isVideoLoading = false;
            canVideoLoad = false;
        }
        Button btnVideoForTheme = activity.findViewById(R.id.btnWatchVideoForTheme);
        TextView txtWatchVideoForTheme =
                activity.findViewById(R.id.txtWatchVideoForThemeLabel);
        ImageView imgVideoForTheme = activity.findViewById(R.id.imgWatchVideoForThemeIcon);
        ProgressBar cyclicProgressBarForTheme = activity.findViewById(R.id.cyclicProgressBarForTheme);
        // The loading look also needs isVideoAvailable; if that is false the spinner is hidden and
        // the button ends disabled, since the ready branch checks the same condition.
        if (isVideoLoading && ColorUtil.isVideoAvailable(activity)) {
            cyclicProgressBarForTheme.setVisibility(View.VISIBLE);
            btnVideoForTheme.setEnabled(false);
            txtWatchVideoForTheme.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
            imgVideoForTheme.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_icon_video_disabled_256));
            Log.v("ASG.Log", "setRenderingButtonWatchVideoForTheme isLoading");

        } else {
            // INVISIBLE keeps the spinner's space in the layout, so the surrounding views do not
            // shift when loading ends.
            cyclicProgressBarForTheme.setVisibility(View.INVISIBLE);
            if (canVideoLoad && ColorUtil.isVideoAvailable(activity)) {
                btnVideoForTheme.setEnabled(true);
                txtWatchVideoForTheme.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
                imgVideoForTheme.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_icon_video_256));

            } else {
                btnVideoForTheme.setEnabled(false);
                txtWatchVideoForTheme.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
                imgVideoForTheme.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.fwk_icon_video_disabled_256));
            }
        }

    }

    /**
     * Same three-state logic as updateThemeButton, applied to the grid-size views and gated by
     * game-mode unlocks instead of theme unlocks.
     */
    public static void updateGridSizeButton(AppCompatActivity activity, boolean isVideoLoading, boolean canVideoLoad) {
        if(GameModeUnlocks.isAllGameModesUnlocked(activity) || GameModeUnlocks.hasAllGameModes(activity)) {
            Log.v("ASG.Log", "setRenderingButtonWatchVideoForGridSize set to falsesss");
            isVideoLoading = false;
            canVideoLoad = false;
        }
        Button btnVideoForGridSize = activity.findViewById(R.id.btnWatchVideoForGridSize);
        TextView txtWatchVideoForGridSize =
                activity.findViewById(R.id.txtWatchVideoForGridSizeLabel);
        ImageView imgVideoForGridSize = activity.findViewById(R.id.imgWatchVideoForGridSizeIcon);
        ProgressBar cyclicProgressBarForGridSize = activity.findViewById(R.id.cyclicProgressBarForGridSize);
        if (isVideoLoading && ColorUtil.isVideoAvailable(activity)) {
            cyclicProgressBarForGridSize.setVisibility(View.VISIBLE);
            btnVideoForGridSize.setEnabled(false);
            txtWatchVideoForGridSize.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
            imgVideoForGridSize.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_icon_video_disabled_256));
            Log.v("ASG.Log", "setRenderingButtonWatchVideoForGridSize isLoading");

        } else {
            // Reaching here means not loading or no video available, so the spinner is always
            // hidden before choosing between the enabled and disabled looks.
            cyclicProgressBarForGridSize.setVisibility(View.INVISIBLE);
            if (canVideoLoad && ColorUtil.isVideoAvailable(activity)) {
                btnVideoForGridSize.setEnabled(true);
                txtWatchVideoForGridSize.setTextColor(ContextCompat.getColor(activity, R.color.fwk_dark_text));
                imgVideoForGridSize.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fwk_icon_video_256));

            } else {
                btnVideoForGridSize.setEnabled(false);
                txtWatchVideoForGridSize.setTextColor(ContextCompat.getColor(activity, R.color.fwk_disabled_text));
                imgVideoForGridSize.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.fwk_icon_video_disabled_256));
            }
        }

    }
}
