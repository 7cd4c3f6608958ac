// Stand-in for the StartApp SDK (not rebuilt here): an ad, ready once received.
package com.startapp.android.publish;

public class Ad {
    protected boolean ready;

    public boolean isReady() {
        return ready;
    }
}
