/*
 * Draws the y-axis labels for the hourly chart at the same six heights HomeDiagram uses for its
 * grid lines, after rounding the maximum up to the next hundred in the same way.
 */
package com.pritarel.air_doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.air_doctor.R;

public class HomeDiagramLeft extends View {
    private int maxValue;
    private Paint textPaint;
    private float unit;


    public HomeDiagramLeft(Context context, int maxValue) {
        super(context);
        this.maxValue = (maxValue / 100 + 1) * 100;
        init();
    }

    public void drawScale(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        for (int i = 0; i < 6; i++) {
            // Integer steps of one fifth: a maxValue of 300 gives 0, 60, 120, 180, 240 and 300.
            int scale = maxValue * i / 5;
            // Three-digit labels start 0.4 units further left than shorter ones, and 0 is never
            // drawn. The 1.2-unit bottom offset puts each baseline 0.3 units below its grid line.
            if (scale > 99) {
                canvas.drawText(String.valueOf(scale), unit * 0.8f, getHeight() - unit * 1.2f - ((getHeight() - unit * 3.0f) * i / 5.0f), textPaint);
            } else if (scale > 0) {
                canvas.drawText(String.valueOf(scale), unit * 1.2f, getHeight() - unit * 1.2f - ((getHeight() - unit * 3.0f) * i / 5.0f), textPaint);
            }
        }
    }

    public void init() {
        unit = getResources().getDimension(R.dimen.historyscore_tb);
        // Used only for the width below: 24 columns of 2 units give 48 units.
        float columnWidth = unit * 2.0f;
        //创建画笔对象
        textPaint = new Paint();
        //设置字体大小
        textPaint.setTextSize(unit * 1.2f);
        //设置画笔颜色
        textPaint.setColor(Color.WHITE);
        //设置画笔宽度
        textPaint.setStrokeWidth(unit * 2.8f);
        setLayoutParams(new ViewGroup.LayoutParams((int) (columnWidth * 24f), ViewGroup.LayoutParams.MATCH_PARENT));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        drawScale(canvas);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY mode, with the unit truncated to an int before it is tripled.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec + (int) unit * 3, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
