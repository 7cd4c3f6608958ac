// Stand-in for the StartApp SDK (not rebuilt here): there is no account to set up.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
