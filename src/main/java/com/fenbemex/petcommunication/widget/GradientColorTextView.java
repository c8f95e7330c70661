/*
 * Text view that draws its text with a linear gradient running from the view's top-left corner to
 * its bottom-right corner. setColors stores the colours and rebuilds the shader. The stop
 * positions stay fixed at 0 and 1. A LinearGradient fixes its coordinates when it is built, so the
 * shader is rebuilt whenever the size changes.
 */
package com.fenbemex.petcommunication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientColorTextView extends AppCompatTextView {
    public LinearGradient gradient;
    public int[] colors;
    public float[] positions;
    public Paint paint;
    public Matrix matrix;

    public GradientColorTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
        initAttrs(context, null, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        initAttrs(context, attributeSet, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttrs(context, attributeSet, defStyle);
    }

    public void initAttrs(Context context, AttributeSet attributeSet, int defStyle) {
        // LinearGradient needs one position per colour and throws otherwise, so any colours passed
        // to setColors must be an array of exactly two.
        this.positions = new float[]{0f, 1f};
        setColors(new int[]{Color.WHITE, -12565363});
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.matrix != null) {
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getMeasuredWidth();
        // Example: in the constructor getWidth() is 0, so the first gradient spans nothing; after
        // layout gives w = 300, it is rebuilt to span 300 by h.
        if (w > 0 && this.colors != null && this.positions != null) {
            updateShader();
            postInvalidate();
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        updateShader();
        postInvalidate();
    }

    public final void updateShader() {
        this.paint = getPaint();
        // The shader goes on the text paint, so every glyph samples it; CLAMP repeats the end
        // colours outside the gradient line.
        this.gradient = new LinearGradient(0f, 0f, (float) getWidth(), (float) getHeight(), this.colors, this.positions, Shader.TileMode.CLAMP);
        this.paint.setShader(this.gradient);
        this.matrix = new Matrix();
    }
}
