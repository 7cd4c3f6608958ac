/*
 * The shared puzzle board view under this package; its inflation constructor only forwards both
 * arguments.
 */
package com.solnolin.yyyy.iiii.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PuzzleView extends cuk.gggg.yyyy.zombietsunami.widget.PuzzleView {

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
