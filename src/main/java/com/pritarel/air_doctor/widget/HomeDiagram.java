/*
 * Draws an hourly line chart: a grid of six horizontal levels and one vertical line per value,
 * hour labels along the bottom, and a white polyline through the values with a point image and a
 * number at each point. setValues stores the list, builds the paints from one dimension resource
 * and sets the view width to one column per value. onDraw runs drawGrid before drawValues, so the
 * line sits on top of the grid. The vertical range is rounded up in the same way as in
 * HomeDiagramLeft, whose labels mark the same six levels.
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

import java.text.DecimalFormat;
import java.util.List;

public class HomeDiagram extends View {
    private float unit;
    private int maxValue;
    private List<Integer> values;
    private Paint linePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private float scale;
    private float columnWidth;
    private Bitmap pointBitmap;
    private DecimalFormat hourFormat;


    public HomeDiagram(Context context, List<Integer> values, int maxValue) {
        super(context);
        // Rounds up to the next hundred, always above the input: 230 gives 300, 300 gives 400 and
        // 0 gives 100.
        this.maxValue = (maxValue / 100 + 1) * 100;
        // Pads the hour to two digits, so index 7 becomes "07".
        hourFormat = new DecimalFormat("00");
        setValues(values);
    }

    public void drawValues(Canvas canvas) {
        // The plot band leaves 1.5 units at the top and the bottom. With a height of 600, a unit
        // of 20 and maxValue 300, this is 540 / 300 = 1.8 px per unit, so a value of 100 sits at y
        // = 600 - 30 - 180 = 390.
        scale = (getHeight() - unit * 3.0f) / maxValue;
        // Each pass draws the segment from point i to point i + 1, so a list of one value draws no
        // line and no point.
        for (int i = 0; i < values.size() - 1; i++) {
            final float x = i * columnWidth + unit * 0.2f;
            final float y = getHeight() - unit * 1.5f - scale * values.get(i);
            final float x1 = (i + 1) * columnWidth + unit * 0.2f;
            final float y1 = getHeight() - unit * 1.5f - scale * values.get(i + 1);
            //折线点上方数值
            if (values.get(i) > 0) {
                // Only values above zero get a number above their point.
                canvas.drawText("" + String.valueOf(values.get(i)), x + unit * 0.2f, y - unit * 0.4f, textPaint);
            }
            canvas.drawLine(x, y, x1, y1, linePaint);
            //最后一个折线点上方数值
            if (i == values.size() - 2 && values.get(i + 1) > 0) {
                canvas.drawText("" + String.valueOf(values.get(i + 1)), x1 + unit * 0.2f, y1 - unit * 0.4f, textPaint);
            }
            // Integer halves of the bitmap size centre the point image on the vertex.
            canvas.drawBitmap(pointBitmap, x - pointBitmap.getWidth() / 2, y - pointBitmap.getHeight() / 2, null);
            // The last pass also draws the final point, which no later pass reaches.
            if (i == values.size() - 2) {
                canvas.drawBitmap(pointBitmap, x1 - pointBitmap.getWidth() / 2, y1 - pointBitmap.getHeight() / 2, null);
            }
        }
    }

    public void drawGrid(Canvas canvas) {
        // The filter stays on the canvas for every draw that follows, including drawValues.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        // One horizontal line per level of HomeDiagramLeft's scale, whatever the number of values.
        for (int i = 0; i < 6; i++) {
            //画横线
            canvas.drawLine(unit * 0.2f, getHeight() - unit * 1.5f - ((getHeight() - unit * 3.0f) * i / 5.0f), getWidth(),
                    getHeight() - unit * 1.5f - ((getHeight() - unit * 3.0f) * i / 5.0f), gridPaint);
        }
        // Columns are 4.2 units apart starting 0.2 units in, matching the x positions in
        // drawValues; the label shows the index as the hour, so index 9 reads "09:00".
        for (int i = 0; i < values.size(); i++) {
            //画竖线
            canvas.drawLine(unit * 0.2f + i * columnWidth, unit * 1.5f, unit * 0.2f + i * columnWidth, getHeight() - unit * 1.5f, gridPaint);
            //底部时间
            canvas.drawText(hourFormat.format(i) + ":00", unit * 0.2f + i * columnWidth, getHeight() - unit * 0.2f, textPaint);
        }
    }

    public void setValues(List<Integer> values) {
        // A null or empty list leaves the previous state, including null paints on first use;
        // onDraw checks for this.
        if (values == null || values.size() == 0) return;
        this.values = values;
        unit = getResources().getDimension(R.dimen.historyscore_tb);
        columnWidth = unit * 4.2f;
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
        // The width is one column per value; for example, 24 values give 100.8 units.
        setLayoutParams(new ViewGroup.LayoutParams((int) (columnWidth * this.values.size()), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values == null || values.size() == 0) return;
        drawGrid(canvas);
        drawValues(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY mode; adding unit * 0f changes nothing.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (widthMeasureSpec + unit * 0f), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
