// Replacement for labelview's LabelImageView, which no registry here serves:
// an ImageView that draws its label text over the picture while the label is visual.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;
    private boolean labelVisual = true;

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void setLabelVisual(boolean labelVisual) {
        this.labelVisual = labelVisual;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelVisual && labelText != null) {
            canvas.drawText(labelText, getPaddingLeft(), getPaddingTop() - paint.ascent(), paint);
        }
    }
}
