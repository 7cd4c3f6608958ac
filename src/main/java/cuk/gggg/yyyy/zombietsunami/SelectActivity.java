/*
 * Lists every file in the "puzzle" assets folder as a three-column grid and opens PuzzleActivity
 * for the tapped item. Lock and level state come from shared preferences through PuzzleAdapter.
 * Rebinding the whole grid in onResume picks up progress that PuzzleActivity saved before the user
 * returned. Taps on locked items are ignored, except on the first position.
 */
package cuk.gggg.yyyy.zombietsunami;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cuk.gggg.yyyy.zombietsunami.adapter.PuzzleAdapter;
import cuk.gggg.yyyy.zombietsunami.helper.ActivityAd;
import cuk.gggg.yyyy.zombietsunami.model.ImagePuzzle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {
    private Activity activity = this;
    private Context context = this;
    private AdView adView;
    private RecyclerView recyclerView;
    private PuzzleAdapter puzzleAdapter = null;

    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAd.init(this);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_select);

        pref = getSharedPreferences(getPackageName() + "PREF_KEY", Context.MODE_PRIVATE);

        adView = (AdView)findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        // If listing the assets throws, the stack trace is printed and puzzleAdapter stays null.
        try {
            puzzleAdapter = new PuzzleAdapter(context, getImagePuzzle());
        } catch (IOException e) {
            e.printStackTrace();
        }

        puzzleAdapter.setOnItemClickListener(new PuzzleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ImagePuzzle item, int i) {
                // Position 0 always opens, matching the adapter's forced unlock of the first item.
                if(i > 0 && item.isLocked()) {
                    return;
                }
                Intent puzzleActivity = new Intent(context, PuzzleActivity.class);
                puzzleActivity.putExtra("index", i);
                puzzleActivity.putExtra("level", item.getLevel());
                puzzleActivity.putExtra("image", item.getPath());
                startActivity(puzzleActivity);
                ActivityAd.show(context);
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setHasFixedSize(true);
        // setPadding takes pixels, so this is 8 px on each side regardless of screen density.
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
        // Rebinding every item makes the adapter reread the level and lock keys, so progress saved
        // in PuzzleActivity shows up here.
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
        // Chains up to three StartApp ads, then shows the interstitial only if it has already
        // loaded.
        ActivityAd.multipleStartApp(context, 3);
        ActivityAd.showAdMob();
        super.onBackPressed();
    }

    private List<ImagePuzzle> getImagePuzzle() throws IOException {
        List<ImagePuzzle> items = new ArrayList<>();
        // AssetManager.list returns the file names inside the folder, without the folder prefix.
        // An empty folder gives an empty grid.
        String[] imageFiles = context.getAssets().list("puzzle");
        for (String file : imageFiles) {
            items.add(new ImagePuzzle(file, "puzzle/"+file));
        }
        return items;
    }
}
