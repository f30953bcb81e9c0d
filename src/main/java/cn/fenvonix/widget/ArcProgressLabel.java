/*
 * Draws a progress label centered inside an arc: a large number with a smaller unit beside it just
 * above the center line, and a title of prefix, percent and a percent sign just below. As an
 * ArcProgress.CenterDrawer, draw works only from the center point it receives; the oval, radius
 * and max arguments are not read. All three texts use the one color given to the constructor.
 */
package cn.fenvonix.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArcProgressLabel implements ArcProgress.CenterDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int color = Color.GRAY;
    private String unit = "";
    private String prefix = "";

    private int percent,number;

    public ArcProgressLabel(int color,int percent,int number,String unit,String prefix ){
        this.color = color;
        this.percent = percent;
        this.number = number;
        this.unit =  unit;
        this.prefix = prefix;
    }

    public void draw(Canvas canvas, RectF oval, float centerX, float centerY, float radius, int max) {
        if (PatchProxy.proxy(new Object[]{canvas, oval, centerX, centerY, radius, max}, this, changeQuickRedirect, false, 6391, new Class[]{Canvas.class, RectF.class, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(70);
        paint.setTextSize(100);
        paint.setColor(color);

        String numberStr = ""+number;
        Paint paintNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintNumber.setStrokeWidth(35);
        paintNumber.setTextSize(50);
        paintNumber.setColor(color);

        String unitStr = unit;

        Paint paintTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTitle.setStrokeWidth(35);
        paintTitle.setTextSize(50);
        paintTitle.setColor(color);

        String titleStr = prefix+percent+"%";

        // Centers the number and unit as one run: numberX backs off half their combined width, and
        // unitX works out to numberX plus the number's width. For example, centerX 200, number
        // width 120 and unit width 40 give numberX 120 and unitX 240.
        float numberX = centerX - (paint.measureText(numberStr) + paintNumber.measureText(unitStr)) / 2;
        float numberY = centerY - 10;
        float unitX = centerX + (paint.measureText(numberStr) - paintNumber.measureText(unitStr)) / 2;
        float progressTextX = centerX - paintTitle.measureText(titleStr) / 2;
        // ascent is negative, so subtracting descent + ascent pushes the title's baseline down by
        // about its text height. With ascent -46 and descent 12, the baseline lands 44 px below
        // center.
        float progressTextY = centerY - (paintTitle.descent() + paintTitle.ascent()) + 10;

        canvas.drawText(numberStr + "", numberX, numberY, paint);
        canvas.drawText(unitStr + "", unitX, numberY, paintNumber);
        canvas.drawText(titleStr, progressTextX, progressTextY, paintTitle);
    }
}
