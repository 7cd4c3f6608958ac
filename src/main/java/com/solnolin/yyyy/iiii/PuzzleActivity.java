/*
 * Screen that plays one image puzzle. It reads the asset path, starting level and grid index from
 * the launching Intent, hands them to `PuzzleView`, and reacts to its callbacks. When a level is
 * solved, it saves the level and unlocks the next index in shared preferences, then offers a
 * dialog to advance; when time runs out, it offers a retry. Timer and move counters are shown with
 * leading zeros. `ActivityAd` is called on user actions and dialog closes, and the banner follows
 * the activity lifecycle.
 */
package com.solnolin.yyyy.iiii;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnolin.yyyy.iiii.helper.ActivityAd;
import com.solnolin.yyyy.iiii.helper.DialogAd;
import com.solnolin.yyyy.iiii.helper.ImageHelper;
import com.solnolin.yyyy.iiii.widget.PuzzleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

public class PuzzleActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous listeners below can reach the activity and context directly.
     */
    private Activity activity = this;
    private Context context = this;
    private AdView adView;
    private SharedPreferences pref;
    private PuzzleView puzzleView;
    /**
     * Set only by the `nextLevel` callback; used for the saved progress and the level label after
     * advancing.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAd.init(this);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_puzzle);

        // Same preferences name as `SelectActivity` opens: the package name followed by
        // `PREF_KEY`.
        pref = getSharedPreferences(getPackageName() + "PREF_KEY", MODE_PRIVATE);
        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        final TextView timeLeft = (TextView) findViewById(R.id.time_left);
        final TextView moveCount = (TextView) findViewById(R.id.move_count);
        final TextView currentLevel = (TextView) findViewById(R.id.current_level);

        final Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setVisibility(View.GONE);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is visible only after a solve; the label shows the stored level, not
                // `PuzzleView`'s own.
                puzzleView.nextLevel(true);
                btnNext.setVisibility(View.GONE);
                currentLevel.setText("Level " + level);
                ActivityAd.show(context);
            }
        });

        Button btnReset = (Button) findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the current level and hides Next, since a reset board is not solved.
                puzzleView.reset();
                btnNext.setVisibility(View.GONE);
                ActivityAd.show(context);
            }
        });

        ImageView imagePreview = (ImageView) findViewById(R.id.image_preview);
        // The `image` extra is an asset-relative path built by `SelectActivity` as `puzzle/` plus
        // a file name; Picasso reads it through the `android_asset` URI as a 100 by 100 thumbnail.
        Picasso.with(context)
                .load("file:///android_asset/" + getIntent().getStringExtra("image"))
                .resize(100, 100)
                .into(imagePreview);

        puzzleView = (PuzzleView) findViewById(R.id.puzzle_view);
        // The same asset path becomes the bitmap the puzzle view works with.
        puzzleView.setBitmap(ImageHelper.getBitmapFromAssets(context, getIntent().getStringExtra("image")));
        puzzleView.setTimeEnable(true);
        // Starts at level 1 when the launcher passed no `level` extra.
        puzzleView.setLevel(getIntent().getIntExtra("level", 1));
        puzzleView.setOnGameListener(new PuzzleView.GameListener() {
            @Override
            public void nextLevel(int level) {
                btnNext.setVisibility(View.VISIBLE);
                // Keeps one less than the reported value; for example `nextLevel(4)` stores 3,
                // saves 3 and later labels "Level 3".
                PuzzleActivity.this.level = level - 1;

                SharedPreferences.Editor editor = pref.edit();

                // Keys depend on the puzzle index: index 2 writes `level_2` and sets `lock_3` to
                // false. A missing index reads as -1, which writes `level_-1` and `lock_0`.
                editor.putInt("level_" + getIntent().getIntExtra("index", -1), PuzzleActivity.this.level);
                editor.putBoolean("lock_" + (getIntent().getIntExtra("index", -1) + 1), false);

                // `commit` writes synchronously, so the values are stored before the dialog
                // appears.
                editor.commit();

                // Confirming does the same as the Next button, and any way of closing the dialog
                // leads to an ad through the dismiss listener.
                DialogAd dialogAd = new DialogAd(activity);
                dialogAd.setCancelable(true);
                dialogAd.setOnConfirmListener(new DialogAd.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        puzzleView.nextLevel(true);
                        btnNext.setVisibility(View.GONE);
                        currentLevel.setText("Level " + PuzzleActivity.this.level);
                    }
                });

                dialogAd.setOnDismissListener(new DialogAd.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityAd.show(context);
                    }
                });
                dialogAd.setConfirmButtonText("Next Level");
                dialogAd.show("Awesome!\nYou are the best player ever");
            }

            @Override
            public void timeChanged(int time) {
                String txt = "";

                // Only values under 100 get one zero: 45 shows as 045, 5 as 05, and 120 stays 120.
                if (time > 99) {
                    txt = "";
                }
                if (time < 100) {
                    txt = "0";
                }
                timeLeft.setText(txt + time);
            }

            @Override
            public void gameOver() {
                // Confirming resets the level; closing the dialog any other way leaves the
                // timed-out board as it is.
                DialogAd dialogAd = new DialogAd(activity);
                dialogAd.setCancelable(true);
                dialogAd.setOnConfirmListener(new DialogAd.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        puzzleView.reset();
                    }
                });

                dialogAd.setOnDismissListener(new DialogAd.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityAd.show(context);
                    }
                });
                dialogAd.setConfirmButtonText("Try Again!");
                dialogAd.show("Game Over! Time is out");
            }

            @Override
            public void disGameCount(int count) {
                String txt = "";

                // Pads to three digits: 7 becomes 007, 42 becomes 042, and 150 stays 150.
                if (count > 99) {
                    txt = "";
                }
                if (count < 100 && count > 9) {
                    txt = "0";
                }
                if (count < 10) {
                    txt = "00";
                }

                moveCount.setText(txt + count);
            }
        });

        // Uses the level `PuzzleView` reports after `setLevel`, because the `level` field is still
        // 0 at this point.
        currentLevel.setText("Level " + puzzleView.getLevel());
    }

    @Override
    protected void onPause() {
        // The banner is paused with the activity and resumed with it, so it doesn't keep
        // refreshing while the screen is hidden.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // `PuzzleView` gets its own `destroy` call alongside the banner's.
        if (puzzleView != null) {
            puzzleView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An ad is requested before every exit by back.
        ActivityAd.show(context);
        super.onBackPressed();
    }
}
