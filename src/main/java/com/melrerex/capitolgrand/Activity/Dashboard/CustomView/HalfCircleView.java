/*
 * Draws a dashboard background: a solid fill color with a downward-facing half disc centred along
 * the top edge, shaded by a diagonal gradient.
 */
package com.melrerex.capitolgrand.Activity.Dashboard.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.melrerex.activebm.R;

public class HalfCircleView extends View {

    private Paint paint = new Paint();
    /**
     * Field initializers run after the View constructor, so getResources() is usable here; colors
     * go from the nav start color to black, then black again.
     */
    private int[] gradientColors = new int[]{getResources().getColor(R.color.nav_start_gradient), getResources().getColor(R.color.black), getResources().getColor(R.color.black)};

    public HalfCircleView(Context context) {
        super(context);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(getResources().getColor(R.color.half_circle_background));

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.nav_start_gradient));

        // With no positions given, the three colors are spaced evenly from the top-left to the
        // bottom-right corner; MIRROR tiling reflects them beyond that line.
        Shader gradient = new LinearGradient(0, 0, this.getWidth(), this.getHeight(), gradientColors, null, Shader.TileMode.MIRROR);
        paint.setShader(gradient);


        // The oval's horizontal centre is width/2 and its vertical centre is 0, with radius equal
        // to the view's height, so only its lower half shows; with width 1000 and height 200 the
        // box is 300..700 by -200..200.
        RectF rectF = new RectF(getWidth() / 2 - getHeight(), -getHeight(), getWidth() / 2 + getHeight(), getHeight());
        canvas.drawOval(rectF, paint);
    }
}
