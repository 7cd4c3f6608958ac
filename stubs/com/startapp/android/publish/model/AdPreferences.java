// Stand-in for the StartApp SDK (not rebuilt here): the targeting is not used.
package com.startapp.android.publish.model;

public class AdPreferences {

    public AdPreferences setAge(int age) {
        return this;
    }
}
