/*
 * Shows every image in the `puzzle` assets folder as a three-column grid and starts
 * `PuzzleActivity` for the tapped one, passing its position, level and asset path. The first item
 * always opens; any other opens only when the item reports itself as not locked. The adapter is
 * told its data changed on each resume, so the grid is rebound after returning from a puzzle.
 */
package com.solnolin.yyyy.iiii;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnolin.yyyy.iiii.adapter.PuzzleAdapter;
import com.solnolin.yyyy.iiii.helper.ActivityAd;
import com.solnolin.yyyy.iiii.model.ImagePuzzle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {

    private Activity activity = this;
    private Context context = this;
    private AdView adView;
    private SharedPreferences pref;
    private RecyclerView recyclerView;
    private PuzzleAdapter puzzleAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAd.init(this);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_select);

        pref = getSharedPreferences(getPackageName() + "PREF_KEY", MODE_PRIVATE);

        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        try {
            puzzleAdapter = new PuzzleAdapter(context, getImagePuzzle());
        } catch (IOException e) {
            e.printStackTrace();
        }
        puzzleAdapter.setOnItemClickListener(new PuzzleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ImagePuzzle item, int position) {
                // The first puzzle is always playable; others only once unlocked
                if (position <= 0 || !item.isLocked()) {
                    // The position becomes the index `PuzzleActivity` uses in its `level_` and
                    // `lock_` preference keys.
                    Intent intent = new Intent(context, PuzzleActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("level", item.getLevel());
                    intent.putExtra("image", item.getPath());
                    startActivity(intent);
                    ActivityAd.show(context);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns; `setHasFixedSize` tells `RecyclerView` that adapter changes don't alter
        // its own size, which skips a full relayout.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setHasFixedSize(true);
        // These padding values are raw pixels, not dp.
        recyclerView.setPadding(8, 8, 8, 8);
        recyclerView.setAdapter(puzzleAdapter);
    }

    @Override
    protected void onPause() {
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
        // Rebinds every item each time the screen returns, including after closing a puzzle.
        puzzleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back asks for three chained StartApp ads plus the AdMob interstitial before leaving.
        ActivityAd.multipleStartApp(context, 3);
        ActivityAd.showAdMob();
        super.onBackPressed();
    }

    /**
     * Each file name in `assets/puzzle` becomes one item holding the name and a `puzzle/`-prefixed
     * path, in the order `AssetManager.list` returns; an empty folder gives an empty list.
     */
    private List<ImagePuzzle> getImagePuzzle() throws IOException {
        List<ImagePuzzle> items = new ArrayList<>();
        String[] files = context.getAssets().list("puzzle");

        for (String file : files) {
            items.add(new ImagePuzzle(file, "puzzle/" + file));
        }

        return items;
    }
}
