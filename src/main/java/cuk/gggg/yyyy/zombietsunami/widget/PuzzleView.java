/*
 * Draws a square swap puzzle: the bitmap is cut into size×size pieces and shuffled over the cells,
 * and two taps swap two cells until every cell shows its own piece. The board side is level + 2. A
 * main-looper Handler runs a start report and, when timing is on, a countdown of one tick per
 * second that ends the game at zero. reset, a solve and destroy all clear every pending callback,
 * so only one clock ever runs. setLevel or reset must run before a bitmap is drawn, because
 * drawing reads size and tiles.
 */
package cuk.gggg.yyyy.zombietsunami.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class PuzzleView extends View {
    /**
     * Bound to the main looper, so the start report and every tick run on the UI thread, and
     * removeCallbacksAndMessages(null) cancels both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    /**
     * Reused for every cell on each draw instead of being allocated per piece.
     */
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final Random random = new Random();
    /**
     * Called without a null check from start, tick and tap, so it must be set before the start
     * that reset posts runs.
     */
    private GameListener gameListener;
    private Bitmap bitmap;
    /**
     * Read when start runs, not when reset is called, so setting it after reset but before the
     * looper runs still starts the clock.
     */
    private boolean timeEnable;
    /**
     * Gates touches: it is false until the first reset, after time runs out, after a solve and
     * after destroy.
     */
    private boolean playing;
    /**
     * The board side is level + 2, so level 1 gives 3×3 and level 2 gives 4×4.
     */
    private int level = 1;
    private int size;
    /**
     * The cell picked by the first tap, or -1 when none is picked.
     */
    private int selected = -1;
    private int moves;
    /**
     * Seconds left; reset sets it to ten per cell, e.g. 90 on 3×3 and 160 on 4×4.
     */
    private int time;
    // The piece of the picture that each cell of the board shows, row by row
    int[] tiles;

    public interface GameListener {
        void nextLevel(int level);

        void timeChanged(int time);

        void gameOver();

        void disGameCount(int count);
    }

    // A new board is reported on the main looper, so a listener set after it still hears it
    private final Runnable start = new Runnable() {
        // Reports a move count of 0 so the count display restarts for the new board; the first
        // tick comes one second later.
        @Override
        public void run() {
            gameListener.disGameCount(0);
            if (timeEnable) {
                gameListener.timeChanged(time);
                handler.postDelayed(tick, 1000);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before reporting, so from 90 the listener sees 89 first. At zero it does
            // not reschedule; it blocks touches and reports game over.
            time--;
            gameListener.timeChanged(time);
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                gameListener.gameOver();
            }
        }
    };

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
    }

    /**
     * Always reshuffles, unlike nextLevel, which does so only when play is true.
     */
    public void setLevel(int level) {
        this.level = level;
        reset();
    }

    public int getLevel() {
        return level;
    }

    /**
     * With play false only the counter moves: size and tiles still belong to the old level until
     * reset runs.
     */
    public void nextLevel(boolean play) {
        level++;
        if (play) {
            reset();
        }
    }

    // Shuffles a board of this level's size, never left solved, with no moves and full time
    public void reset() {
        // Drops any pending start or tick from the previous board so that two clocks never run
        // together.
        handler.removeCallbacksAndMessages(null);
        size = level + 2;
        tiles = new int[size * size];
        // Starts from the solved order so that the loop below only has to shuffle it.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = i;
        }
        // One Fisher–Yates pass can return the identity order (1 in 9! on 3×3), so it repeats
        // until at least one piece is out of place.
        while (isSolved()) {
            for (int i = tiles.length - 1; i > 0; i--) {
                swap(i, random.nextInt(i + 1));
            }
        }
        selected = -1;
        moves = 0;
        // Ten seconds per cell: 3×3 gives 90 and 4×4 gives 160.
        time = size * size * 10;
        playing = true;
        // Posted rather than run directly, so the listener and timeEnable may still be set after
        // reset within the same looper turn.
        handler.post(start);
        invalidate();
    }

    /**
     * Cancels the clock and the start report and blocks touches; the board stays drawable.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }

    private boolean isSolved() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    private void swap(int a, int b) {
        int tile = tiles[a];
        tiles[a] = tiles[b];
        tiles[b] = tile;
    }

    /**
     * Only down presses act. The cell side comes from the smaller view dimension, so the board is
     * square and anchored top-left. For example, a 300×400 view on 3×3 gives cell 100, and a touch
     * at (250, 120) picks row 1, col 2, index 5. Touches right of or below the board give a col or
     * row ≥ size and are ignored. Returning true keeps the rest of the gesture coming even when a
     * tap is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && playing) {
            int cell = Math.min(getWidth(), getHeight()) / size;
            int col = (int) event.getX() / cell;
            int row = (int) event.getY() / cell;
            if (col < size && row < size) {
                tap(row * size + col);
            }
        }
        return true;
    }

    // The first tap picks a tile, the second swaps it with the picked one: one move
    private void tap(int index) {
        if (selected < 0) {
            selected = index;
        } else if (selected == index) {
            // Tapping the picked cell again unpicks it without counting a move.
            selected = -1;
        } else {
            swap(selected, index);
            selected = -1;
            moves++;
            gameListener.disGameCount(moves);
            if (isSolved()) {
                // Stops the clock so that a later tick cannot report game over after a win.
                handler.removeCallbacksAndMessages(null);
                playing = false;
                // One past the level now reached: both screens save and show level - 1
                gameListener.nextLevel(level + 2);
            }
        }
        invalidate();
    }

    /**
     * Returns early while there is no bitmap, so nothing is drawn until one is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Screen cells are square, but source pieces are bitmap width/size by height/size, so a
        // non-square picture stretches. Integer division drops the leftover pixels at the right
        // and bottom edges.
        int cell = Math.min(getWidth(), getHeight()) / size;
        int width = bitmap.getWidth() / size;
        int height = bitmap.getHeight() / size;
        for (int i = 0; i < tiles.length; i++) {
            int piece = tiles[i];
            // Piece p is cut from column p % size and row p / size of the picture, and cell i is
            // drawn at column i % size and row i / size. On 3×3, piece 5 comes from column 2, row
            // 1.
            src.set(piece % size * width, piece / size * height,
                    (piece % size + 1) * width, (piece / size + 1) * height);
            dst.set(i % size * cell, i / size * cell, (i % size + 1) * cell, (i / size + 1) * cell);
            canvas.drawBitmap(bitmap, src, dst, null);
            // The picked cell gets a 4-pixel red outline and every other cell a 1-pixel grey one.
            paint.setColor(i == selected ? Color.RED : Color.GRAY);
            paint.setStrokeWidth(i == selected ? 4 : 1);
            canvas.drawRect(dst, paint);
        }
    }
}
