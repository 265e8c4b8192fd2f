/*
 * Draws a spinner of twelve radial strokes around the view centre, each fainter than the one
 * before it, and turns it by advancing a shared angle on the main-thread handler. The constructor
 * reads the colour, start angle, stroke width and auto-start flag from XML attributes, then builds
 * the colour table for the segments. A runnable that posts itself again bumps the angle and
 * invalidates, and onDraw turns the current angle into line endpoints. Attaching to a window
 * starts the ticks when auto-start is on, and detaching removes them.
 */
package com.pritarel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pritarel.base.R;

public class LoadingView extends View {

    /**
     * Twelve segments times angleStep, which is 30 degrees, cover exactly one full turn.
     */
    private final int segmentCount = 12;
    /**
     * One colour per segment; index 0 is the most opaque and is drawn at the current angle, so the
     * fading tail trails behind it.
     */
    private final int[] colors = new int[segmentCount];
    private final int angleStep = 30;
    private Paint paint;

    private int color = Color.WHITE;

    private int angle = 0;
    /**
     * Zero means no width was given, and onDraw then derives one from the radius.
     */
    private float strokeWidth = 0;

    private Handler handler = new Handler(Looper.getMainLooper());
    // Rotates the spinner by one segment every 50 ms.
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            angle += angleStep;

            invalidate();

            handler.postDelayed(tickRunnable, 50L);
        }
    };

    private boolean autoStart;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to the field's initial value, except auto-start, which defaults to
     * true. The paint is built only after the colour is read, because the colour table derives
     * from it.
     */
    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        color = a.getColor(R.styleable.LoadingView_lv_color,color);
        angle = a.getInt(R.styleable.LoadingView_lv_startAngle,angle);
        strokeWidth = a.getDimension(R.styleable.LoadingView_lv_strokeWidth,strokeWidth);
        autoStart = a.getBoolean(R.styleable.LoadingView_lv_autoStart,true);
        a.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Example: the default opaque white has alpha 255, so delta is 21, and the last segment (i
        // = 11) gets alpha 255 - 231 = 24.
        int delta = Math.abs(alpha) / segmentCount;

        // Each segment is a little more transparent than the one before it.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.argb(alpha - (delta * i), red, green, blue);
        }

        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Converts degrees to radians and projects the radius onto the x axis; because the canvas y
     * axis points down, a growing angle moves clockwise.
     */
    private float offsetX(int angle, float radius) {
        return (float) (radius * (Math.cos(Math.PI * angle / 180)));
    }

    private float offsetY(int angle, float radius) {
        return (float) (radius * (Math.sin(Math.PI * angle / 180)));
    }

    public void start(){
        handler.post(tickRunnable);
    }

    public void stop(){
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(autoStart)
            start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick keeps the runnable from posting itself again once the view has
        // left the window.
        super.onDetachedFromWindow();

        if(handler != null)
            stop();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // The radius is half the smaller padded side, so a 200 by 120 view without padding gets a
        // radius of 60.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;

        int start_angle = angle;

        // With a radius of 100, the derived width is 50 × cos 15° / 2 ≈ 24.1. It is stored in the
        // field, so later draws reuse it.
        if (strokeWidth == 0) {
            strokeWidth = offsetX(angleStep/2, radius / 2) / 2;
        }
        paint.setStrokeWidth(strokeWidth);

        // Draws each segment from half the radius outwards, stepping back by angleStep.
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Segment i sits at the current angle minus 30·i, for example 90, 60, 30 and so on for
            // an angle of 90. The outer end stops half a stroke short of the radius so the round
            // cap stays inside the circle.
            canvas.drawLine(centerX + offsetX(start_angle + (i * -1 * angleStep), radius / 2), centerY + offsetY(start_angle + (i * -1 * angleStep), radius / 2),
                    centerX + offsetX(start_angle + (i * -1 * angleStep), radius - strokeWidth / 2), centerY + offsetY(start_angle + (i * -1 * angleStep), radius - strokeWidth / 2), paint);
        }
    }

    public void setAngle(int angle){
        this.angle = angle;
    }
    public void setColor(int color){
        this.color = color;
        // The fade table depends on the colour, so it is rebuilt here.
        initPaint();
    }
    public void setStrokeWidth(float width){
        this.strokeWidth = width;
    }
}
