/*
 * Shows interstitial ads from the StartApp SDK and the Google Mobile Ads SDK through static
 * methods that share one interstitial instance. init has to run first: it sets up StartApp,
 * creates the interstitial with the unit id from resources and starts loading it. Each time the
 * interstitial is closed a new one is loaded, so one can be ready for the next show. show loads
 * and then displays a StartApp ad, and shows the interstitial only if it has already loaded.
 */
package cuk.gggg.yyyy.zombietsunami.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.model.AdPreferences;

import cuk.gggg.yyyy.zombietsunami.R;

public class ActivityAd {
    private static InterstitialAd interstitialAd;

    public static void init(final Activity activity) {
        StartAppSDK.init(activity, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdMob();
            }
        });
        loadAdMob();
    }

    public static void showStartApp(final Context context) {
        final StartAppAd startAppAd = new StartAppAd(context);
        // The ad is shown only after the load callback reports it is ready; a failed load is
        // ignored and nothing is displayed.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdPreferences().setAge(10).setAge(20).setAge(30).setAge(40), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (ad.isReady()) {
                    startAppAd.showAd();
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    public static void show(Context context) {
        showStartApp(context);
        showAdMob();

    }

    /**
     * Shows StartApp ads one after another: hiding one starts the next with count - 1, so count 3
     * gives three ads, and count 0 or 1 gives one.
     */
    public static void multipleStartApp(final Context context, final int count) {
        final StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                if (count > 1) {
                    multipleStartApp(context, count - 1);
                }
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }

    /**
     * If nothing has loaded yet, this call shows nothing and only starts a load for a later call;
     * the null check lets it run before init without failing.
     */
    public static void showAdMob() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAdMob();
        }
    }

    private static void loadAdMob() {
        // Requires init to have run, since interstitialAd is used without a null check; skipping
        // while a load is running or an ad is waiting avoids duplicate requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
