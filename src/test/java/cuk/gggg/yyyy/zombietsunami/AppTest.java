/*
 * Runs every test once per launcher package, loading screen classes by reflection from the package
 * name. The main looper is idled or advanced by hand, so posted work and clock ticks run only when
 * a test asks. Taps are sent as down/up pairs at cell or item centres. The board is read through
 * PuzzleView's tiles field, and ad displays are counted by the log lines each ad class writes
 * under its tag.
 */
package cuk.gggg.yyyy.zombietsunami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cuk.gggg.yyyy.zombietsunami.widget.PuzzleView;

// The screens of both launchers, started and joined as the app joins them
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppTest {
    /**
     * The package under test; screen classes and expected intent targets are both resolved from
     * it.
     */
    private final String pkg;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> packages() {
        // Each row becomes one full run of every test, named by the package.
        return Arrays.asList(new Object[][] {{"cuk.gggg.yyyy.zombietsunami"}, {"com.solnolin.yyyy.iiii"}});
    }

    public AppTest(String pkg) {
        this.pkg = pkg;
    }

    /**
     * Builds the named screen inside pkg through create, start and resume, then idles so that
     * posted work, such as the puzzle's start report, has run before the test reads the screen.
     */
    private ActivityController<? extends Activity> start(String name, Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(pkg + "." + name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs only what is already due; delayed ticks wait for wait().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        // Advances the looper clock and runs each tick due within that span, e.g. wait(1) on a
        // fresh 3×3 board takes the time from 90 to 89.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The board acts on the down event; the up event completes the gesture for views that act
        // on click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the centre of the item's image layout and lets two seconds pass for any delayed launch.
     * It returns the next started activity, or null if the tap started nothing.
     */
    private static Intent tapItem(Activity list, int position) {
        View layout = StartScreens.item(list, position).findViewById(R.id.image_layout);
        touch(layout, layout.getWidth() / 2f, layout.getHeight() / 2f);
        wait(2);
        return shadowOf(list).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view)).getText().toString();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /**
     * Copies the array so that a snapshot stays fixed when later taps change the board.
     */
    private static int[] tiles(Activity puzzle) throws Exception {
        Field field = PuzzleView.class.getDeclaredField("tiles");
        field.setAccessible(true);
        return ((int[]) field.get(puzzle.findViewById(R.id.puzzle_view))).clone();
    }

    private static void tapTile(Activity puzzle, int index) throws Exception {
        View view = puzzle.findViewById(R.id.puzzle_view);
        // Recovers the board side from the array length, e.g. 16 tiles gives 4.
        int size = (int) Math.round(Math.sqrt(tiles(puzzle).length));
        int cell = Math.min(view.getWidth(), view.getHeight()) / size;
        // Touches the cell centre with the same square geometry that onTouchEvent uses.
        touch(view, (index % size + 0.5f) * cell, (index / size + 0.5f) * cell);
    }

    private ActivityController<? extends Activity> openPuzzle(int level) throws Exception {
        // Starts the puzzle screen directly, with the extras the list sends, at a chosen level.
        Intent intent = new Intent().putExtra("index", 0).putExtra("level", level).putExtra("image", "puzzle/puzzle1.png");
        return start("PuzzleActivity", intent);
    }

    /**
     * On a fresh start there are three puzzles and only the first is unlocked, at level 1. Locked
     * items draw no label and start nothing when tapped.
     */
    @Test
    public void listShowsFirstPuzzleUnlockedAndOpensOnlyUnlockedOnes() throws Exception {
        Activity list = start("SelectActivity", null).get();
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals("Level 1", StartScreens.label(list, 0));
        assertEquals("", StartScreens.label(list, 1));
        assertEquals("", StartScreens.label(list, 2));

        assertNull(tapItem(list, 1));
        Intent intent = tapItem(list, 0);
        assertEquals(pkg + ".PuzzleActivity", intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(1, intent.getIntExtra("level", -1));
        assertEquals("puzzle/puzzle1.png", intent.getStringExtra("image"));
    }

    /**
     * Reaches the puzzle through the list so that progress is saved where the list reads it.
     */
    @Test
    public void solvingALevelSavesItUnlocksTheNextAndGoesOnToALargerBoard() throws Exception {
        ActivityController<? extends Activity> listController = start("SelectActivity", null);
        Activity puzzle = start("PuzzleActivity", tapItem(listController.get(), 0)).get();
        assertEquals("Level 1", text(puzzle, R.id.current_level));
        assertEquals(9, tiles(puzzle).length);

        // One swap of cells 0 and 1 counts as move 001 and exchanges their pieces.
        int[] before = tiles(puzzle);
        tapTile(puzzle, 0);
        tapTile(puzzle, 1);
        assertEquals("001", text(puzzle, R.id.move_count));
        assertEquals(before[1], tiles(puzzle)[0]);
        assertEquals(before[0], tiles(puzzle)[1]);

        // A selection sort by swaps: for each cell that lacks its own piece, find that piece
        // further on and swap it in. The inner loop stops once cell i is fixed, so a 3×3 board
        // takes at most 8 swaps, and the swap that completes it triggers the win.
        for (int i = 0; i < 9; i++) {
            for (int j = i + 1; j < 9 && tiles(puzzle)[i] != i; j++) {
                if (tiles(puzzle)[j] == i) {
                    tapTile(puzzle, i);
                    tapTile(puzzle, j);
                }
            }
        }
        // After a win the clock is stopped, so three seconds pass with no change in time left.
        assertEquals("Awesome!\nYou are the best player ever", dialogText());
        String time = text(puzzle, R.id.time_left);
        wait(3);
        assertEquals(time, text(puzzle, R.id.time_left));

        // Confirming the win dialog opens level 2 on a 4×4 board with zero moves and 160 seconds.
        confirmDialog();
        assertEquals("Level 2", text(puzzle, R.id.current_level));
        assertEquals(16, tiles(puzzle).length);
        assertEquals("000", text(puzzle, R.id.move_count));
        assertEquals("160", text(puzzle, R.id.time_left));

        // Pausing and resuming makes the list reread saved progress: the first puzzle now shows
        // level 2, the second is unlocked at level 1, and tapping the first sends level 2.
        listController.pause().resume();
        idle();
        assertEquals("Level 2", StartScreens.label(listController.get(), 0));
        assertEquals("Level 1", StartScreens.label(listController.get(), 1));
        assertEquals(2, tapItem(listController.get(), 0).getIntExtra("level", -1));
    }

    /**
     * Level 1 starts at 90 seconds; after 90 ticks time is out and the game-over dialog shows.
     */
    @Test
    public void timeRunningOutStopsTheBoardAndTryAgainRestartsTheLevel() throws Exception {
        Activity puzzle = openPuzzle(1).get();
        assertEquals("090", text(puzzle, R.id.time_left));
        wait(1);
        assertEquals("089", text(puzzle, R.id.time_left));
        wait(89);
        assertEquals("00", text(puzzle, R.id.time_left));
        assertEquals("Game Over! Time is out", dialogText());

        // With time out the board ignores taps, so the snapshot is unchanged.
        int[] board = tiles(puzzle);
        tapTile(puzzle, 0);
        tapTile(puzzle, 1);
        assertTrue(Arrays.equals(board, tiles(puzzle)));

        // Confirming the dialog restarts the same level with full time and zero moves, and taps
        // count again.
        confirmDialog();
        assertEquals("090", text(puzzle, R.id.time_left));
        assertEquals("000", text(puzzle, R.id.move_count));
        tapTile(puzzle, 0);
        tapTile(puzzle, 1);
        assertEquals("001", text(puzzle, R.id.move_count));
    }

    /**
     * Level 2 starts at 160, so five seconds later it reads 155. The reset button restores full
     * time and zero moves on the same level.
     */
    @Test
    public void resetReshufflesTheSameLevel() throws Exception {
        Activity puzzle = openPuzzle(2).get();
        tapTile(puzzle, 0);
        tapTile(puzzle, 1);
        wait(5);
        assertEquals("155", text(puzzle, R.id.time_left));

        puzzle.findViewById(R.id.btn_reset).performClick();
        idle();
        assertEquals("000", text(puzzle, R.id.move_count));
        assertEquals("160", text(puzzle, R.id.time_left));
        assertEquals("Level 2", text(puzzle, R.id.current_level));
        // The new board is not in solved order.
        assertFalse(Arrays.equals(IntStream.range(0, 16).toArray(), tiles(puzzle)));
        tapTile(puzzle, 0);
        tapTile(puzzle, 1);
        assertEquals("001", text(puzzle, R.id.move_count));
    }

    /**
     * Pressing back on the puzzle screen finishes it and shows one StartApp ad and one
     * interstitial.
     */
    @Test
    public void leavingTheScreensShowsAdsAndStopsTheClock() throws Exception {
        ActivityController<? extends Activity> puzzle = openPuzzle(1);
        puzzle.get().onBackPressed();
        idle();
        assertTrue(puzzle.get().isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        String time = text(puzzle.get(), R.id.time_left);
        // Destroying the screen stops the clock, so time left stays put through five seconds.
        puzzle.pause().stop().destroy();
        wait(5);
        assertEquals(time, text(puzzle.get(), R.id.time_left));

        // Across both screens, leaving the list brings the StartApp total to four, and the banners
        // and the interstitial have each logged.
        Activity list = start("SelectActivity", null).get();
        list.onBackPressed();
        idle();
        assertTrue(list.isFinishing());
        assertEquals(4, ShadowLog.getLogsForTag("StartAppAd").size());
        assertNotEquals(0, ShadowLog.getLogsForTag("AdView").size());
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
