// Stand-in for the StartApp SDK (not rebuilt here): an ad with no content. A load is
// received later on the main looper; showing one is displayed and hidden at once.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode, AdPreferences adPreferences, final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(final AdDisplayListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = false;
                Log.i("StartAppAd", "displayed");
                if (listener != null) {
                    listener.adDisplayed(StartAppAd.this);
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
    }
}
