/*
 * Draws one day of PM2.5 readings as a line chart inside a fixed-width view that a parent scrolls
 * sideways. The constructor rounds the maximum and runs init for sizes and paints, then setDatas
 * buckets the readings into per-column sums and counts. onDraw draws the grid first and the line
 * over it. drawValues reads getHeight at draw time, so the vertical scale follows whatever height
 * the parent gives.
 */
package com.pritarel.air_doctor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.entity.PmInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页当天 PM2.5 分钟折线图
 * <p>
 * The x axis is the whole day, 00:00 to 24:00, split into columns of MINUTES_PER_COLUMN minutes;
 * readings in the same column are averaged. The y axis uses the same rounded maximum as
 * HomeDiagramLeft, which draws its labels beside this view.
 * </p>
 */
public class HomeMinutesDiagram extends View {
    // 每列代表的分钟数（设备每2分钟保存一条记录）
    private static final int MINUTES_PER_COLUMN = 2;
    // 一天的列数
    private static final int COLUMN_COUNT = 24 * 60 / MINUTES_PER_COLUMN;
    private float unit;
    private int maxValue;
    // 每列的 PM2.5 之和与条数，条数为0表示该列没有数据
    private int[] columnSums;
    private int[] columnCounts;
    private Paint linePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private float scale;
    private float columnWidth;
    private int diagramWidth;
    private Bitmap pointBitmap;
    /**
     * Pads hours to two digits, so 9 becomes "09" in labels like 09:00.
     */
    private DecimalFormat hourFormat;


    public HomeMinutesDiagram(Context context, List<PmInfo> datas, int maxValue) {
        super(context);
        // Same rounding as HomeDiagram and HomeDiagramLeft: 250 becomes 300, 0 becomes 100.
        this.maxValue = (maxValue / 100 + 1) * 100;
        hourFormat = new DecimalFormat("00");
        // init must run before any drawing because it sets unit, columnWidth and the fixed width
        // that onMeasure uses.
        init();
        setDatas(datas);
    }

    /**
     * The list is read once here and not kept, so later changes to the caller's list do not
     * reach this view; the order of the list does not matter (the database gives newest first).
     */
    public void setDatas(List<PmInfo> datas) {
        columnSums = new int[COLUMN_COUNT];
        columnCounts = new int[COLUMN_COUNT];
        if (datas == null) return;
        for (PmInfo pmInfo : datas) {
            long time = pmInfo.getTime();
            // time 为 yyyyMMddHHmm：/100%100 取小时，%100 取分钟
            int minuteOfDay = (int) (time / 100 % 100) * 60 + (int) (time % 100);
            int column = minuteOfDay / MINUTES_PER_COLUMN;
            columnSums[column] += pmInfo.getValue();
            columnCounts[column]++;
        }
        invalidate();
    }

    public void drawValues(Canvas canvas) {
        // Pixels per data unit inside the plot area, which leaves 1.5 unit at the top and bottom.
        scale = (getHeight() - unit * 3.0f) / maxValue;
        float lastX = 0;
        float lastY = 0;
        // -1 marks that no point has been placed yet, so the first column with data gets no line
        // leading into it.
        int lastValue = -1;
        // 依次连接有数据的列，没有数据的列跳过
        for (int i = 0; i < COLUMN_COUNT; i++) {
            if (columnCounts[i] == 0) continue;
            // Integer division truncates: a sum of 71 over 2 readings draws as 35.
            final int value = columnSums[i] / columnCounts[i];
            final float x = unit * 0.2f + i * columnWidth;
            final float y = getHeight() - unit * 1.5f - scale * value;
            if (lastValue >= 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            lastX = x;
            lastY = y;
            lastValue = value;
        }
        //最新一个点及其上方数值
        if (lastValue >= 0) {
            if (lastValue > 0) {
                canvas.drawText(String.valueOf(lastValue), lastX + unit * 0.2f, lastY - unit * 0.4f, textPaint);
            }
            canvas.drawBitmap(pointBitmap, lastX - pointBitmap.getWidth() / 2, lastY - pointBitmap.getHeight() / 2, null);
        }
    }

    public void drawGrid(Canvas canvas) {
        // The filter adds anti-aliasing and bitmap filtering to every paint drawn on this canvas;
        // because drawGrid runs before drawValues, it covers the line and the point bitmap too.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //画横线，与左侧刻度的五等分对齐
        for (int i = 0; i < 6; i++) {
            canvas.drawLine(unit * 0.2f, getHeight() - unit * 1.5f - ((getHeight() - unit * 3.0f) * i / 5.0f), getWidth(),
                    getHeight() - unit * 1.5f - ((getHeight() - unit * 3.0f) * i / 5.0f), gridPaint);
        }
        // One vertical line per hour, 00:00 to 24:00; each hour is 60 / MINUTES_PER_COLUMN columns.
        float hourWidth = columnWidth * 60 / MINUTES_PER_COLUMN;
        // There are 25 lines for hours 0 through 24 but only 24 labels, so the 24:00 edge gets a
        // line and no text.
        for (int hour = 0; hour <= 24; hour++) {
            //画竖线
            canvas.drawLine(unit * 0.2f + hour * hourWidth, unit * 1.5f, unit * 0.2f + hour * hourWidth, getHeight() - unit * 1.5f, gridPaint);
            //底部时间
            if (hour < 24) {
                // The label baseline sits 0.2 unit above the bottom, inside the 1.5 unit margin
                // that the plot leaves free.
                canvas.drawText(hourFormat.format(hour) + ":00", unit * 0.2f + hour * hourWidth, getHeight() - unit * 0.2f, textPaint);
            }
        }
    }

    public void init() {
        unit = getResources().getDimension(R.dimen.historyscore_tb);
        // 0.2 unit per column gives 6 units per hour.
        columnWidth = unit * 0.2f;
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(unit * 0.1f);
        gridPaint.setTextSize(unit * 1.2f);
        gridPaint.setColor(0xff023042);

        //创建画笔对象
        textPaint = new Paint();
        //设置字体大小
        textPaint.setTextSize(unit * 1.0f);
        //设置画笔颜色
        textPaint.setColor(Color.WHITE);
        //设置画笔宽度
        textPaint.setStrokeWidth(unit * 2.8f);
        linePaint = new Paint();
        linePaint.setStrokeWidth(unit * 0.1f);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);

        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_point_blue);
        // The whole day plus 3 units on the right for the last point's value text.
        diagramWidth = (int) (unit * 0.2f + columnWidth * COLUMN_COUNT + unit * 3.0f);
        // Fixes the width to the whole day and lets the height fill the parent; onMeasure enforces
        // the same width.
        setLayoutParams(new ViewGroup.LayoutParams(diagramWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawValues(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度固定为一整天的宽度，外层 HorizontalScrollView 负责滚动
        super.onMeasure(MeasureSpec.makeMeasureSpec(diagramWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
