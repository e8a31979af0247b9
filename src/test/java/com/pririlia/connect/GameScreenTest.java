package com.pririlia.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.board.GridCell;
import com.pririlia.connect.board.GridShiftPlanner;
import com.pririlia.connect.board.LinkChecker;
import com.pririlia.connect.board.TileUtils;
import com.pririlia.connect.grid.DrawableGridAdapter;
import com.pririlia.connect.grid.TileRenderer;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.monster.casual.release.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.IntPredicate;

/**
 * The jobs of the game screen, played as a player plays them: Home, Play, the timer switch and a
 * grid-size button, then taps on the real board. Boards are random, so each test finds its pairs
 * with the game's own link rule. The timer is its real thread; a test makes it run out by leaving
 * the game, setting the bar low in the game bean and coming back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
    /**
     * Preference key under which a left game is stored as GameBean JSON.
     */
    private static final String SAVED_GAME = "com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE";
    private ActivityController<ActivityFwkGame> game;

    /**
     * The timer threads are interrupted after each test so none runs on into the next; each join
     * waits at most 5 s.
     */
    @After
    public void stopTimers() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ProgressAnimator) {
                t.interrupt();
                t.join(5000);
            }
        }
    }

    /**
     * Runs the main-thread tasks that fall due within ms milliseconds of looper time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity activity) {
        // This takes the intent off the queue of started activities; it is null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static ActivityFwkHome home() {
        return Robolectric.buildActivity(ActivityFwkHome.class).setup().get();
    }

    private static ActivityFwkPlayMode playMode(Intent intent) {
        assertEquals(ActivityFwkPlayMode.class.getName(), className(intent));
        return Robolectric.buildActivity(ActivityFwkPlayMode.class, intent).setup().get();
    }

    private void start(boolean timer) {
        ActivityFwkHome home = home();
        home.findViewById(R.id.btnPlay).performClick();
        ActivityFwkPlayMode play = playMode(next(home));
        CheckBox timerBox = play.findViewById(R.id.cbTimerIcon);
        // The box is clicked only when its state differs, so the wanted timer mode holds whatever
        // state the screen opens in.
        if (timerBox.isChecked() != timer) {
            timerBox.performClick();
        }
        play.findViewById(R.id.btnGridSizeSmall).performClick();
        open(next(play));
    }

    private void open(Intent intent) {
        assertEquals(ActivityFwkGame.class.getName(), className(intent));
        game = Robolectric.buildActivity(ActivityFwkGame.class, intent).setup();
        // Runs the tasks posted while the game screen was set up.
        idle(0);
    }

    private GameBean bean() {
        return game.get().getGame().getGameBean();
    }

    private GridView grid() {
        return game.get().findViewById(R.id.gridGame);
    }

    private int cols() {
        return grid().getNumColumns();
    }

    private String label(int pos) {
        // Positions count row by row on screen: with 7 columns, position 9 is column 2, row 1.
        return bean().getCell(pos % cols(), pos / cols()).getLabel();
    }

    private ImageView tile(int pos) {
        return (ImageView) grid().getChildAt(pos);
    }

    private String text(int id) {
        return ((TextView) game.get().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return game.get().findViewById(id).getVisibility();
    }

    private void click(int id) {
        game.get().findViewById(id).performClick();
        idle(0);
    }

    private void tap(int pos) {
        grid().performItemClick(grid().getChildAt(pos), pos, pos);
    }

    private Map<String, Integer> tiles() {
        // A TreeMap keeps names sorted, so two counts compare equal whenever they hold the same
        // tiles. Cleared cells have a null label and are skipped.
        Map<String, Integer> count = new TreeMap<>();
        for (GridCell[] column : bean().getGrid()) {
            for (GridCell cell : column) {
                if (cell.getLabel() != null) {
                    count.merge(cell.getLabel(), 1, Integer::sum);
                }
            }
        }
        return count;
    }

    /** The first pair that the game's rule links in the given way (any way for null), or null. */
    private int[] findLink(String kind) {
        // Rows are derived from the cell count, so 84 cells in 7 columns gives 12. Every pair a <
        // b is tried, which is 3486 pairs on 84 cells.
        int n = grid().getAdapter().getCount(), rows = n / cols();
        for (int a = 0; a < n; a++) {
            for (int b = a + 1; b < n; b++) {
                // Entry 0 is the kind of link, or null when none; entry 1 is the area it passes
                // through.
                String found = LinkChecker.checkLink(bean(), a, b, cols(), rows)[0];
                if (found != null && (kind == null || kind.equals(found))) {
                    return new int[] {a, b};
                }
            }
        }
        return null;
    }

    private void link(int[] pair) {
        tap(pair[0]);
        tap(pair[1]);
        idle(600);
    }

    /** One move of a player: a link, or a shuffle when none is left. */
    private void play() {
        int[] pair = findLink(null);
        if (pair == null) {
            click(R.id.btnShuffle);
        } else {
            link(pair);
        }
    }

    /** Plays until the board is cleared; returns the shuffles left before the last link. */
    private int clearBoard() {
        int level = bean().getLevel();
        // Play stops with two tiles left, so the board change after the last link can be watched
        // step by step.
        while (tiles().values().stream().mapToInt(Integer::intValue).sum() > 2) {
            play();
        }
        // The shuffle count is read before the last link, because the new board adds shuffles.
        int shuffles = bean().getShufflesLeft();
        int[] pair = findLink(null);
        tap(pair[0]);
        tap(pair[1]);
        idle(450); // the new board comes half a second after the last link
        assertEquals(level, bean().getLevel());
        assertNull(tile(pair[0]).getDrawable());
        // 550 ms have now passed since the last link, so the new board has come.
        idle(100);
        assertEquals(level + 1, bean().getLevel());
        return shuffles;
    }

    private static SharedPreferences prefs() {
        return PrefsHelper.getPrefs(RuntimeEnvironment.getApplication());
    }

    private static int gameOvers() {
        return prefs().getInt("com.pririlia.connect.EXTRA_PREFERENCE_GAME_OVER_COUNTER_FOR_ENHANCE_GAME_BUTTON", 0);
    }

    /**
     * Waits, without interrupting, for the timer threads to end on their own, at most 5 s each.
     */
    private static void joinTimers() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ProgressAnimator) {
                t.join(5000);
            }
        }
    }

    /** The player leaves and comes back; when the timer stopped, the bar was at {@code progress}. */
    private void comeBackWithBarAt(int progress) throws InterruptedException {
        game.pause().stop();
        // The stopped timer must have ended before the progress is set, or its last tick could
        // overwrite the new value.
        joinTimers();
        bean().setProgress(progress);
        game.restart().resume();
        idle(0);
    }

    /** The last few ticks (about 5 of 33 ms) run out. */
    private void runTimeOut() throws InterruptedException {
        comeBackWithBarAt(1);
        joinTimers();
        idle(0);
    }

    private ProgressBar bar() {
        return game.get().findViewById(R.id.progressBarTimer);
    }

    /** Waits (at most 5 s) for the timer thread to bring the bar where {@code until} holds. */
    private boolean bar(IntPredicate until) throws InterruptedException {
        // 250 tries of 20 ms give the 5 s limit. The sleep is real time because the timer is a
        // real thread; idle(0) applies the bar updates it posted.
        for (int i = 0; i < 250 && !until.test(bar().getProgress()); i++) {
            Thread.sleep(20);
            idle(0);
        }
        return until.test(bar().getProgress());
    }

    private void answerQuitDialog(int button) {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(button).performClick();
        idle(0);
        assertFalse(ask.isShowing());
    }

    /** 1. A grid-size button opens a new game: a full board of the first unlocked theme with a link. */
    @Test
    public void newGameFillsTheBoard() {
        start(false);
        // The small size is 7 columns by 12 rows, which is 84 cells: 21 names, four tiles each.
        assertEquals(7, cols());
        assertEquals(84, grid().getAdapter().getCount());
        assertEquals(84, grid().getChildCount());
        assertEquals("theme_monster", bean().getTheme());
        assertEquals(21, tiles().size());
        for (int count : tiles().values()) {
            assertEquals(4, count);
        }
        // The new board offers at least one link.
        assertTrue(LinkChecker.hasPath(bean(), 7, 12));
        assertEquals("0", text(R.id.txtScore));
        // The shuffle button shows the shuffles left, 7 at the start.
        assertEquals("7", text(R.id.btnShuffle));

        // Cells with no room for an image give no drawables, also while the game is closing.
        game.get().finish();
        assertNull(TileRenderer.buildDrawables(game.get(), new String[] {"a"}, new HashMap<>(), 0, 0));
    }

    /** 2. Taps: the same tile again unselects, no link flips back, a link clears both and scores 10. */
    @Test
    public void tappingTwoTiles() {
        start(false);
        DrawableGridAdapter adapter = (DrawableGridAdapter) grid().getAdapter();
        Drawable first = tile(0).getDrawable();
        tap(0);
        assertNotSame(first, tile(0).getDrawable());
        // A second tap on the selected tile unselects it and restores its picture.
        tap(0);
        assertNull(adapter.getSelectedIndexes()[0]);
        assertSame(first, tile(0).getDrawable());

        int other = 1;
        // A tile with a different label cannot link to tile 0, so this pair must flip back.
        while (label(other).equals(label(0))) {
            other++;
        }
        Drawable second = tile(other).getDrawable();
        tap(0);
        tap(other);
        // After 150 ms both tiles show their original pictures again.
        idle(150);
        assertSame(first, tile(0).getDrawable());
        assertSame(second, tile(other).getDrawable());
        assertNotNull(label(0));

        int[] pair = findLink("LINKED_ADJACENT");
        link(pair);
        for (int p : pair) {
            assertNull(label(p));
            assertNull(tile(p).getDrawable());
        }
        assertEquals("10", text(R.id.txtScore));

        // Two tiles bordering the same cleared area link through it, and the area lights briefly.
        for (int move = 0; move < 60 && findLink("LINKED_BY_DONUT") == null; move++) {
            play();
        }
        pair = findLink("LINKED_BY_DONUT");
        String area = LinkChecker.checkLink(bean(), pair[0], pair[1], 7, 12)[1];
        int areaCell = TileUtils.findDonutIndices(area, bean().getGrid(), 7)[0];
        int score = bean().getScore();
        tap(pair[0]);
        tap(pair[1]);
        // The area is lit at once after the second tap, before the looper runs.
        assertEquals(game.get().getColor(R.color.game_connection_path),
                ((ColorDrawable) tile(areaCell).getBackground()).getColor());
        idle(150);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) tile(areaCell).getBackground()).getColor());
        assertEquals(String.valueOf(score + 10), text(R.id.txtScore));
    }

    /** 3. A cleared board: a new one, level + 1, one more shuffle (three on level 10), the bar refills, logged. */
    @Test
    public void clearingTheBoard() throws InterruptedException {
        start(true);
        comeBackWithBarAt(100);
        // The timer counts down from the value set on return.
        assertTrue(bar(p -> p <= 100));
        bean().setLevel(9); // as if eight boards had been cleared

        // Level 9 in portrait: each half of the column closes in, the free cell ends at its top or bottom.
        int[] pair = findLink(null);
        link(pair);
        Set<Integer> edges = new TreeSet<>();
        Set<Integer> cleared = new TreeSet<>();
        for (int p : pair) {
            // Each cleared tile is sent to the edge of its column: rows 0 to 5 go to the top row
            // (the column index), rows 6 to 11 to the bottom row (77 plus the column). Position 40
            // gives 5, and position 50 gives 78.
            int cell = (p / 7 < 6 ? 0 : 77) + p % 7;
            // When both tiles go to the same edge cell, the second lands one row further in: 7
            // below the top or 7 above the bottom.
            edges.add(edges.contains(cell) ? cell + (cell < 7 ? 7 : -7) : cell);
        }
        for (int i = 0; i < 84; i++) {
            if (label(i) == null) {
                cleared.add(i);
                assertNull(tile(i).getDrawable());
            }
        }
        assertEquals(edges, cleared);

        // Old logs are cleared, so only this level-up's analytics entry is looked at.
        ShadowLog.clear();
        int shuffles = clearBoard();
        // Reaching level 10 adds three shuffles; the next cleared board adds one.
        assertEquals(shuffles + 3, bean().getShufflesLeft());
        assertEquals(String.valueOf(shuffles + 3), text(R.id.btnShuffle));
        assertEquals(21, tiles().size());
        for (int i = 0; i < 84; i++) {
            assertNotNull(tile(i).getDrawable());
        }
        // The new board refills the bar above 600.
        assertTrue(bar(p -> p > 600));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("level_up level=10")));

        shuffles = clearBoard();
        assertEquals(shuffles + 1, bean().getShufflesLeft());
    }

    /** 4. Shuffle: one spent per tap, the same tiles on the same cells, a link after; none left disables it. */
    @Test
    public void shuffle() {
        start(false);
        int[] pair = findLink(null);
        link(pair);
        Map<String, Integer> before = tiles();
        // The link left 7 shuffles; seven taps take them down to 0.
        for (int left = 6; left >= 0; left--) {
            click(R.id.btnShuffle);
            assertEquals(String.valueOf(left), text(R.id.btnShuffle));
            // Shuffling moves the remaining tiles without adding or removing any.
            assertEquals(before, tiles());
            // A cleared cell stays empty through shuffles.
            assertNull(label(pair[0]));
            assertNull(tile(pair[0]).getDrawable());
            assertNotNull(findLink(null));
        }
        assertFalse(game.get().findViewById(R.id.btnShuffle).isEnabled());
    }

    /** 5. Change theme: the board redraws in the next unlocked theme, the button shows the one after. */
    @Test
    public void changeTheme() throws Exception {
        start(false);
        assertEquals("theme_monster", bean().getTheme());
        // The button shows the first image of the theme that a tap would pick.
        assertTrue(buttonShows("theme_food"));
        Object board = grid().getAdapter();
        click(R.id.btnChangeTheme);
        assertEquals("theme_food", bean().getTheme());
        // A new theme builds a new adapter rather than redrawing the old one.
        assertNotSame(board, grid().getAdapter());
        assertEquals(84, grid().getChildCount());
        assertTrue(buttonShows("theme_monster"));

        // The next game starts in the theme last played.
        click(R.id.btnHome);
        // The neutral button is the one that quits to Home.
        answerQuitDialog(DialogInterface.BUTTON_NEUTRAL);
        start(false);
        assertEquals("theme_food", bean().getTheme());
    }

    private boolean buttonShows(String theme) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with the game's sample size makes the two bitmaps comparable pixel for pixel.
        options.inSampleSize = ViewUtils.getBitmapSampleSize(game.get());
        ImageView button = game.get().findViewById(R.id.btnChangeTheme);
        return BitmapFactory.decodeStream(game.get().getAssets().open(theme + "/image01.png"), null, options)
                .sameAs(((BitmapDrawable) button.getDrawable()).getBitmap());
    }

    /** 6. Timer: hidden when off; the bar runs down, pause covers the board, resume uncovers it, time out ends it. */
    @Test
    public void timer() throws InterruptedException {
        start(false);
        assertEquals(View.INVISIBLE, visibility(R.id.progressBarTimer));
        assertEquals(View.INVISIBLE, visibility(R.id.btnPause));
        assertEquals(View.INVISIBLE, visibility(R.id.btnResume));

        // A second game with the timer replaces the first one's controller.
        start(true);
        assertEquals(View.VISIBLE, visibility(R.id.progressBarTimer));
        assertTrue(bar(p -> p < 1000));
        click(R.id.btnPause);
        assertEquals(View.VISIBLE, visibility(R.id.viewToHideGridView));
        assertEquals(View.VISIBLE, visibility(R.id.btnResumeOnGridView));
        assertEquals(View.INVISIBLE, visibility(R.id.btnPause));
        assertEquals(View.VISIBLE, visibility(R.id.btnResume));
        // The first sleep lets a tick already in flight land; the second shows the bar no longer
        // moves.
        Thread.sleep(100);
        idle(0);
        int paused = bar().getProgress();
        Thread.sleep(200);
        idle(0);
        assertEquals(paused, bar().getProgress());
        click(R.id.btnResume);
        assertEquals(View.INVISIBLE, visibility(R.id.viewToHideGridView));
        assertEquals(View.VISIBLE, visibility(R.id.btnPause));
        assertEquals(View.INVISIBLE, visibility(R.id.btnResume));
        assertTrue(bar(p -> p < paused));

        int gameOvers = gameOvers();
        runTimeOut();
        assertEquals("GAME_OVER", bean().getState());
        assertEquals(View.VISIBLE, visibility(R.id.resultLayer));
        assertEquals(gameOvers + 1, gameOvers());
    }

    /** The links the game's rule allows on a 7 x 12 board. */
    private static int links(GameBean board) {
        int count = 0;
        for (int a = 0; a < 84; a++) {
            for (int b = a + 1; b < 84; b++) {
                if (LinkChecker.checkLink(board, a, b, 7, 12)[0] != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /** 7. No link left and no shuffle left: game over. */
    @Test
    public void noLinkAndNoShuffleEndsTheGame() {
        start(false);
        // All seven shuffles are spent first, so running out of links ends the game.
        for (int i = 0; i < 7; i++) {
            click(R.id.btnShuffle);
        }
        // The player spends the shuffles, then always picks the link that leaves the fewest links.
        Gson gson = new Gson();
        for (int move = 0; move < 3000 && !"GAME_OVER".equals(bean().getState()); move++) {
            int[] chosen = null;
            int fewest = Integer.MAX_VALUE;
            for (int a = 0; a < 84; a++) {
                for (int b = a + 1; b < 84; b++) {
                    if (LinkChecker.checkLink(bean(), a, b, 7, 12)[0] != null) {
                        // A Gson round trip gives a separate copy, so trying a move leaves the
                        // real game untouched.
                        GameBean after = gson.fromJson(gson.toJson(bean()), GameBean.class);
                        int[] free = GridShiftPlanner.planShift(after, a, b, 7, 12);
                        LinkChecker.refreshCellPair(after, free[0], free[1], 7, 12);
                        // An emptied board scores 999, so a link that clears the board is chosen
                        // last, since game over needs tiles left.
                        int left = LinkChecker.hasAnyLabel(after.getGrid()) ? links(after) : 999;
                        if (left < fewest) {
                            fewest = left;
                            chosen = new int[] {a, b};
                        }
                    }
                }
            }
            // With no link, this tap is the shuffle the game no longer has.
            if (chosen == null) {
                click(R.id.btnShuffle);
            } else {
                link(chosen);
            }
        }
        assertEquals(0, bean().getShufflesLeft());
        assertFalse(LinkChecker.hasPath(bean(), 7, 12));
        assertEquals(View.VISIBLE, visibility(R.id.resultLayer));
        // Preferences start empty in each test, so this is the first game over counted.
        assertEquals(1, gameOvers());
    }

    /** 8. Game over: score and high score of this size and timer mode; Play again; Enhance after 12 game overs. */
    @Test
    public void gameOver() throws InterruptedException {
        start(true);
        // Two links score 20.
        link(findLink(null));
        link(findLink(null));
        runTimeOut();
        assertEquals("20", text(R.id.resultScore));
        assertEquals("20", text(R.id.resultHighScore));
        // The high score is stored per grid size and timer mode; the mode without timer stays
        // unset.
        assertEquals("20", prefs().getString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_SCORE", null));
        assertNotNull(PrefsHelper.parseDate(
                prefs().getString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITH_TIMER_DATE", null)));
        assertNull(prefs().getString("com.pririlia.connect.EXTRA_PREFERENCE_SMALL_WITHOUT_TIMER_SCORE", null));
        assertEquals(View.GONE, visibility(R.id.btnRate));
        assertEquals(View.GONE, visibility(R.id.btnEnhanceGame));

        // Eleven more game overs make twelve, and only the twelfth shows Enhance.
        for (int i = 1; i < 12; i++) {
            click(R.id.btnPlayAgain);
            ActivityFwkPlayMode play = playMode(next(game.get()));
            play.findViewById(R.id.btnGridSizeSmall).performClick();
            open(next(play));
            runTimeOut();
            assertEquals(i == 11 ? View.VISIBLE : View.GONE, visibility(R.id.btnEnhanceGame));
        }
        assertEquals("0", text(R.id.resultScore));
        // A new score of 0 keeps the high score at 20.
        assertEquals("20", text(R.id.resultHighScore));
        click(R.id.btnEnhanceGame);
        assertEquals(ActivityFwkPurchase.class.getName(), className(next(game.get())));
    }

    /** 9. Back or Home in a game pauses it and asks: No stays, Yes goes home, saved; after game over, home at once. */
    @Test
    public void backOrHome() throws InterruptedException {
        start(true);
        game.get().onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.viewToHideGridView));
        // The negative button keeps the player in the game, so no screen is started.
        answerQuitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(next(game.get()));

        click(R.id.btnHome);
        answerQuitDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(ActivityFwkHome.class.getName(), className(next(game.get())));
        assertNotEquals("", prefs().getString(SAVED_GAME, ""));

        // The activity object is still usable here, so the test plays it on to game over.
        click(R.id.btnResume);
        runTimeOut();
        Object lastDialog = ShadowDialog.getLatestDialog();
        game.get().onBackPressed();
        assertEquals(ActivityFwkHome.class.getName(), className(next(game.get())));
        click(R.id.btnHome);
        assertEquals(ActivityFwkHome.class.getName(), className(next(game.get())));
        // After game over, Back and Home open no new dialog.
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
    }

    /** 10. A running game left is saved as JSON and resumed from Home; rotation restores and turns it. */
    @Test
    public void saveResumeAndRotate() {
        start(true);
        link(findLink(null));
        String[] board = new String[84];
        for (int i = 0; i < 84; i++) {
            board[i] = label(i);
        }
        // Destroying a running game saves it; one link made the score 10.
        game.pause().stop().destroy();
        assertEquals(10, new Gson().fromJson(prefs().getString(SAVED_GAME, ""), GameBean.class).getScore());

        ActivityFwkHome home = home();
        assertTrue(home.findViewById(R.id.btnResumeGame).isEnabled());
        home.findViewById(R.id.btnResumeGame).performClick();
        // Resuming from Home passes through the play-mode screen.
        open(next(playMode(next(home))));
        assertEquals("SMALL", bean().getDifficulty());
        assertEquals(View.VISIBLE, visibility(R.id.progressBarTimer));
        assertEquals("10", text(R.id.txtScore));
        for (int i = 0; i < 84; i++) {
            assertEquals(board[i], label(i));
            assertEquals(board[i] == null, tile(i).getDrawable() == null);
        }

        // In landscape the board turns a quarter left: column x, row y moves to column y, row 6 - x.
        RuntimeEnvironment.setQualifiers("+land");
        game.recreate();
        idle(0);
        assertEquals(12, cols());
        assertEquals("10", text(R.id.txtScore));
        for (int i = 0; i < 84; i++) {
            // For example, position 8 (column 1, row 1) moves to column 1, row 5 of 12 columns,
            // which is 61.
            int turned = i / 7 + (6 - i % 7) * 12;
            assertEquals(board[i], label(turned));
            assertEquals(board[i] == null, tile(turned).getDrawable() == null);
        }
    }

    /** 11. Share pauses the game, covers the board and opens the chooser (the screenshot: ShareTest). */
    @Test
    public void share() {
        start(true);
        click(R.id.btnShare);
        assertTrue(bean().isPaused());
        assertEquals(View.VISIBLE, visibility(R.id.viewToHideGridView));
        // Sharing goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, next(game.get()).getAction());
    }
}
