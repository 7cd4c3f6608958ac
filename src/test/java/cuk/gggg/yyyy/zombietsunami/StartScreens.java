/*
 * Shared helpers for reading the select list: one fetches a bound item view by position, and one
 * reads an item's label by drawing it onto a Canvas that records text. The start test opens every
 * launcher activity of the app and prints each puzzle's label, or "locked" when none is drawn.
 */
package cuk.gggg.yyyy.zombietsunami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start under Robolectric: opens each launcher screen and prints what its grid shows.
// Run it with: mvn test -Dtest=StartScreens
@RunWith(RobolectricTestRunner.class)
public class StartScreens {

    /**
     * findViewHolderForAdapterPosition gives null for an item that is not laid out, so this then
     * throws NullPointerException.
     */
    static View item(Activity list, int position) {
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    // The label that an item of the list draws over its picture
    static String label(Activity list, int position) {
        final StringBuilder text = new StringBuilder();
        // Draws into a throwaway 200×200 bitmap and keeps only the strings passed to drawText, so
        // an item that draws no text yields an empty string.
        item(list, position).findViewById(R.id.main_image).draw(
                new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String s, float x, float y, Paint paint) {
                        text.append(s);
                    }
                });
        return text.toString();
    }

    @Test
    public void start() throws Exception {
        // Matches only this app's launcher entries, so each launcher screen is found without
        // naming its class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity list = Robolectric.buildActivity(cls).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(info.activityInfo.name + ":");
            RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
            for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                String label = label(list, i);
                System.out.println("  puzzle " + (i + 1) + ": " + (label.isEmpty() ? "locked" : label));
            }
        }
    }
}
