/*
 * Draws a circular PM 2.5 gauge: two full ring tracks, a coloured progress arc, and three centred
 * lines of text giving the label, a counting number and a pollution level. initView sizes every
 * paint and ring from one dimension resource, then picks the level text and arc colour from the
 * value and the locale. It then hands a Runnable to ThreadUtils.execute that steps sweepAngle and
 * displayValue and requests redraws with postInvalidate. onDraw reads those two fields, so the arc
 * and the number grow together until the loop stops.
 */
package com.pritarel.air_doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.utils.ThreadUtils;

public class HomeArc extends View {
    private RectF innerRect;
    private RectF middleRect;
    private Paint middleTrackPaint;
    private RectF outerRect;
    private Paint progressPaint;
    /**
     * Degrees of the progress arc, drawn from 12 o'clock; it grows by 360 / maxValue each step.
     */
    private float sweepAngle;
    private Paint trackPaint;
    private float unit;
    /**
     * The reading the animation counts up to; it also picks the level and colour.
     */
    private int value;
    private Paint labelPaint;
    private Paint valuePaint;
    /**
     * The number drawn in the centre; the animation raises it by 1 per step, starting at 0.
     */
    private int displayValue;
    /**
     * Set to 300 in the constructor; one full turn of the arc corresponds to this value.
     */
    private int maxValue;
    private Paint levelPaint;
    private String levelText;


    public HomeArc(Context context, int value, int score) {
        super(context);
        sweepAngle = 0;
        maxValue = 300;
        initView(value);

    }


    public void initView(int value) {
        this.value = value;
        // The dimension in pixels; every stroke, text size and ring position below is a multiple
        // of it.
        unit = getResources().getDimension(R.dimen.historyscore_tb);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xFFC4D5E0);
        trackPaint.setStrokeWidth(unit * 0.1f);
        trackPaint.setStyle(Paint.Style.STROKE);

        middleTrackPaint = new Paint();
        middleTrackPaint.setAntiAlias(true);
        middleTrackPaint.setColor(0xFF142E3F);
        middleTrackPaint.setStrokeWidth(unit * 0.1f);
        middleTrackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setTextSize(unit * 6f);
        progressPaint.setStrokeWidth(unit * 0.3f);
        progressPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(0xFFC4D5E0);
        valuePaint.setTextSize(unit * 5.5f);
        valuePaint.setStrokeWidth(unit * 0.1f);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xFFC4D5E0);
        labelPaint.setTextSize(unit * 1.8f);
        labelPaint.setStrokeWidth(unit * 0.1f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setColor(0xFFC4D5E0);
        levelPaint.setTextSize(unit * 1.8f);
        levelPaint.setStrokeWidth(unit * 0.1f);
        levelPaint.setTextAlign(Paint.Align.CENTER);

        outerRect = new RectF();
        // The three rings are concentric around (12, 10.5) units and are 17, 16 and 15 units
        // across, so the progress arc sits innermost.
        outerRect.set(unit * 3.5f, unit * 2f, unit * 20.5f, unit * 19f);
        middleRect = new RectF();
        middleRect.set(unit * 4f, unit * 2.5f, unit * 20f, unit * 18.5f);
        innerRect = new RectF();
        innerRect.set(unit * 4.5f, unit * 3f, unit * 19.5f, unit * 18f);
        if (CommonUtils.isSimplifiedChinese(getContext())) {
            // Bands are checked from the top down, so each value falls into the first one it
            // exceeds. For example, 120 fails the tests for 250 and 150 but passes the one for
            // 115, so it is moderate with the middle colour; 35 or less is the best level.
            if (value > 250) {
                levelText = "严重污染";
                progressPaint.setColor(0xffff0000);
            } else if (value > 150) {
                levelText = "重度污染";
                progressPaint.setColor(0xffff0000);
            } else if (value > 115) {
                levelText = "中度污染";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 75) {
                levelText = "轻度污染";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 35) {
                levelText = "良";
                progressPaint.setColor(0xff2EDCFF);
            } else {
                levelText = "优";
                progressPaint.setColor(0xff2EDCFF);
            }
        } else if (CommonUtils.isTraditionalChinese(getContext())) {
            if (value > 250) {
                levelText = "嚴重污染";
                progressPaint.setColor(0xffff0000);
            } else if (value > 150) {
                levelText = "重度污染";
                progressPaint.setColor(0xffff0000);
            } else if (value > 115) {
                levelText = "中度污染";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 75) {
                levelText = "輕度污染";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 35) {
                levelText = "良";
                progressPaint.setColor(0xff2EDCFF);
            } else {
                levelText = "優";
                progressPaint.setColor(0xff2EDCFF);
            }
        } else {
            // Only the English labels get this smaller text size.
            levelPaint.setTextSize(unit * 1.3f);
            if (value > 250) {
                levelText = "Severely polluted";
                progressPaint.setColor(0xffff0000);
            } else if (value > 150) {
                levelText = "Heavily polluted";
                progressPaint.setColor(0xffff0000);
            } else if (value > 115) {
                levelText = "Moderately polluted";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 75) {
                levelText = "Lightly polluted ";
                progressPaint.setColor(0xffFDD544);
            } else if (value > 35) {
                levelText = "Moderate";
                progressPaint.setColor(0xff2EDCFF);
            } else {
                levelText = "Good";
                progressPaint.setColor(0xff2EDCFF);
            }
        }
        // Makes the view a square 19.5 units on each side.
        this.setLayoutParams(new ViewGroup.LayoutParams((int) (19.5f * unit), (int) (19.5f * unit)));
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Step 0 runs once as an initial 100 ms pause; if the sleep is interrupted, step
                // stays 0 and the pause repeats.
                int step = 0;
                do {
                    switch (step) {
                        case 0: {
                            try {
                                //延时100毫秒再开始动画
                                Thread.sleep(100);
                                step = 1;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 1: {
                            try {
                                Thread.sleep(5);
                                // Each 5 ms step adds 1.2 degrees while maxValue is 300.
                                sweepAngle += 360F / HomeArc.this.maxValue;
                                // This is a compound assignment to an int, so the 1.67 added is
                                // truncated each time. displayValue therefore rises by exactly 1
                                // every 5 ms, and sweepAngle by 1.2 degrees, reaching the full
                                // 360 degrees at maxValue.
                                displayValue += HomeArc.this.maxValue / 180F;
                                postInvalidate();//调用OnDraw
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Stops a count that passes maxValue. For a value of 400, displayValue reaches
                    // 301, is set to 400 and the loop returns, with sweepAngle at 361.2.
                    if (displayValue > maxValue) {
                        displayValue = HomeArc.this.value;
                        Thread.interrupted();
                        return;
                    }
                } while (displayValue != HomeArc.this.value);
                Thread.interrupted();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both tracks are full circles starting at -90 degrees, which is the top.
        canvas.drawArc(outerRect, -90, 360, false, trackPaint);
        canvas.drawArc(middleRect, -90, 360, false, middleTrackPaint);
        canvas.drawArc(innerRect, -90, sweepAngle, false, progressPaint);
        // x = 12 units is the horizontal centre of the rings, and the paints centre the text on
        // it.
        canvas.drawText("PM 2.5", unit * 12, unit * 7.5f, labelPaint);
        canvas.drawText(String.valueOf(displayValue), unit * 12, unit * 12.5f, valuePaint);
        canvas.drawText(levelText, unit * 12, unit * 15.5f, levelPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY mode; the height spec passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) unit * 2 + widthMeasureSpec, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
