/*
 * Draws a donut chart whose slices come from a list of Segment values, with a leader line, name
 * and percentage label for each slice. onMeasure stores the spec sizes. When segments are present,
 * onDraw derives the center, shrinks the outer radius to fit and fills the ten label row offsets.
 * It then paints the wedges, a white inner disc over them and finally the labels, each inside its
 * own canvas save/restore. drawPie and drawSegments compute slice angles with the same arithmetic
 * and must stay in step, and most methods first ask PatchProxy whether a patch handles the call,
 * returning early if it does.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.List;

public class PercentageFanChart extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String othersText = "其他";
    private double reserved;
    private Paint fillPaint;
    private Paint textPaint;
    private int centerX;
    private int centerY;
    private int viewHeight;
    private int viewWidth;
    List<Segment> segments;
    /**
     * Divisor that turns a segment's percent into its share of the ring.
     */
    private double total = 100;
    private int textSize;
    /**
     * Slice i uses colors[i] for both its wedge and its label, so this array needs at least as
     * many entries as there are segments.
     */
    private int[] colors = new int[]{Color.parseColor("#fe6362"), Color.parseColor("#fed427"), Color.parseColor("#25ecbc"), Color.parseColor("#77ceff"), Color.parseColor("#e2a4f4"), Color.parseColor("#bca02d")};
    /**
     * Both radii are replaced in initPaints by setRadius(60, 25) in dp, and onDraw may shrink
     * outerRadius further.
     */
    private int outerRadius = 1000;
    private int innerRadius = 300;
    /**
     * Degrees added to every slice on top of its proportional share, so even a tiny percent gets a
     * visible wedge; the proportional shares are spread over 360 minus this value times the
     * segment count.
     */
    private float gapAngle = 37;
    /**
     * Y offsets from the chart center for the ten label rows, filled by getLineY; indexes 0-4
     * serve the right half and 5-9 the left, both running top to bottom.
     */
    private int[] lineY = new int[10];

    public PercentageFanChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PercentageFanChart(Context context) {
        super(context);
        initPaints();
    }

    // Maps the middle angle of a segment to one of the ten label rows
    private int getQuadrant(float beginAngle, float angle) {
        // The middle angle is shifted by 90 so the top of the ring (canvas angle -90) becomes 0,
        // then cut into 36-degree bands 0-9 running clockwise; a slice from -90 spanning 60 has
        // its middle at -60, giving 30/36 = 0, the topmost right row.
        int floor = ((int) (beginAngle + angle / 2 + 90)) / 36;

        // Bands 5-9 sweep the left half from bottom to top, so 14 - floor maps them to 9..5 and
        // rows 5-9 run top to bottom like rows 0-4; band 5, just past six o'clock, becomes row 9,
        // the lowest.
        if (floor > 4) {
            floor = 14 - floor;
        }
        return floor;
    }

    /**
     * Creates both paints and sets the default radii and text size; both constructors call it
     * before any drawing.
     */
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fillPaint = new Paint();
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setStrokeWidth(3.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(-16777216);
        // Radii are given in dp here and converted to pixels by setRadius.
        setRadius(60, 25);
        this.textSize = 30;

    }

    /**
     * Walks the segments with the same angle arithmetic as drawPie and hands each slice's start
     * and sweep to drawLabel.
     */
    private void drawSegments(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6395, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the origin to the chart center so drawLabel works relative to it; the restore in
        // onDraw undoes this.
        canvas.translate((float) this.centerX, (float) centerY);
        this.fillPaint.setStrokeWidth(4.0f);
        // Canvas angle -90 points straight up, so the first slice starts at twelve o'clock.
        int current = -90;
        for (int i = 0; i < this.segments.size(); i++) {
            // With three segments the proportional part spans 360 - 3*37 = 249 degrees, so a 50
            // percent segment gets 124.5 + 37 = 161.5 degrees.
            float angle = (float) (segments.get(i).percent * 1.0 / this.total * (360.0f - this.gapAngle * ((float) this.segments.size()))) + this.gapAngle;
            // The last slice takes whatever is left up to 270, one full turn from -90, absorbing
            // truncation and any mismatch between the percents and total.
            if (i == this.segments.size() - 1) {
                angle = 270 - current;
            }
            drawLabel(canvas, current, angle, this.segments.get(i).text, this.segments.get(i).percent, this.segments.get(i).drawable, this.colors[i]);

            // The running angle is truncated to an int, which is why the last slice is closed
            // explicitly.
            current = (int) (current + angle);
        }
    }

    /**
     * Draws one slice's decorations: an optional icon inside the ring, a dot just outside it, a
     * 45-degree leader to the slice's label row, a horizontal line to the side edge, the segment
     * text under that line and the formatted percent above it.
     */
    private void drawLabel(Canvas canvas, int current, float angle, String text, double percent, Drawable drawable, int color) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(current), new Float(angle), text, new Double(percent), drawable, new Integer(color)}, this, changeQuickRedirect, false, 6396, new Class[]{Canvas.class, Integer.TYPE, Float.TYPE, String.class, Double.TYPE, Drawable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fillPaint.setColor(color);
        // The leader starts 20 px outside the outer radius, at the slice's middle angle.
        double radius = ((double) (this.outerRadius + 20));
        // (2*current + angle)/2 is the middle angle in degrees, converted to radians for cos and
        // sin.
        double radian = ((current * 2) + angle) / 2.0f * 3.141592653589793d / 180.0d;
        float lineRoot_X = (float) (radius * Math.cos(radian));
        float lineRoot_Y = (float) (((double) (this.outerRadius + 20)) * Math.sin(radian));
        int quadrant = getQuadrant((float) current, angle);
        float lineEnd_Y = (float) this.lineY[quadrant];
        // Vertical distance from the dot to the row; reusing it as the horizontal offset makes the
        // leader run at 45 degrees outward.
        float lineLeft_Y = lineEnd_Y > lineRoot_Y ? lineEnd_Y - lineRoot_Y : lineRoot_Y - lineEnd_Y;
        float f;
        if (quadrant < 5) {  //右边曲线
            f = lineRoot_X + lineLeft_Y;
        } else {
            f = lineRoot_X - lineLeft_Y;
        }
        float lineEnd_X = f;

        // save/restore keeps the icon translation from shifting the dot, lines and text drawn
        // after it.
        canvas.save();
        if (drawable != null) {
            int drawableSize = dp2px(20);  //直接指定百分比的图片大小为20dp
            drawable.copyBounds();
            //圆半径（无包边） - 图标半径+间距距离
            canvas.translate((float) (((double) (this.outerRadius - dp2px(16))) * Math.cos(radian)) - drawableSize / 2, (float) (((double) (this.outerRadius - dp2px(16))) * Math.sin(radian)) - drawableSize / 2);
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            drawable.draw(canvas);
        }
        canvas.restore();
        // Dot of radius 9 px at the leader's start, in the slice color set at the top.
        canvas.drawCircle(lineRoot_X, lineRoot_Y, 9.0f, this.fillPaint);
        canvas.drawLine(lineRoot_X, lineRoot_Y, lineEnd_X, lineEnd_Y, this.fillPaint);

        float xlinef;
        // The horizontal line runs to 30 px inside the right or left padding, on whichever side
        // the leader ended; with the origin at the center, centerX is the distance to the view
        // edge.
        if (lineEnd_X > 0.0f) {
            xlinef = ((float) (this.centerX - this.getPaddingRight())) - ((float) 30);
        } else {
            xlinef = (float) ((-this.centerX) + this.getPaddingLeft() + 30);
        }
        float xlinef1 = xlinef;
        canvas.drawLine(lineEnd_X, lineEnd_Y, xlinef, lineEnd_Y, this.fillPaint);
        // The sign tells the side: positive means right, where the text is right-aligned to the
        // line's end.
        int xline = (int) (xlinef1 - lineEnd_X);
        Rect rect = new Rect();
        this.textPaint.setTextSize((float) this.dp2px(16));
        this.textPaint.setColor(Color.parseColor("#323232"));
        this.textPaint.getTextBounds(text, 0, text.length(), rect);
        int text_height = rect.height();
        int text_width = rect.width();
        float text_x = xline > 0 ? (float) (this.viewWidth / 2 - 30 - this.getPaddingRight() - text_width) : (float) ((-this.viewWidth / 2) + this.getPaddingLeft() + 30);
        // Baselines grow downward, so adding the text height plus 12 places the name below the
        // horizontal line.
        float text_y = ((float) text_height) + lineEnd_Y + 12.0f;
        canvas.drawText(text, 0, text.length(), text_x, text_y, this.textPaint);


        // For example 12.5 formats as 12.50 and is trimmed to 12.5%, 25 becomes 25%, and 0.5
        // formats as .50 and becomes 0.5%.
        text = subZeroAndDot(new DecimalFormat("#.00").format(percent)) + "%";
        this.textPaint.setTextSize((float) this.dp2px(14));
        this.textPaint.setColor(color);
        this.textPaint.getTextBounds(text, 0, text.length(), rect);
        text_width = rect.width() - 10;
        text_x = xline > 0 ? (float) (this.viewWidth / 2 - 40 - this.getPaddingRight() - text_width) : (float) ((-this.viewWidth / 2) + this.getPaddingLeft() + 30);
        // The percent sits 12 px above the line, in the slice color.
        text_y = lineEnd_Y - 12.0f;
        canvas.drawText(text, 0, text.length(), text_x, text_y, this.textPaint);
    }

    /**
     * Fills each slice as a wedge from the center, in absolute coordinates around centerX/centerY
     * rather than on a translated canvas.
     */
    private void drawPie(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6400, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF rect = new RectF((float) (this.centerX - this.outerRadius), (float) (this.centerY - this.outerRadius), (float) (this.centerX + this.outerRadius), (float) (this.centerY + this.outerRadius));
        int startAngle = -90;
        for (int i = 0; i < this.segments.size(); i++) {
            float angle = (float) (segments.get(i).percent * 1.0 / this.total * (360.0f - ((float) this.segments.size()) * this.gapAngle)) + this.gapAngle;
            if (i == this.segments.size() - 1) {
                // The last wedge ends at 271, one degree past where the first one began, so it
                // overlaps the first wedge slightly.
                angle = (float) (271 - startAngle);
            }
            this.fillPaint.setColor(this.colors[i]);
            canvas.drawArc(rect, (float) startAngle, angle, true, this.fillPaint);
            startAngle = (int) (((float) startAngle) + angle);
        }
    }

    /**
     * Paints a white disc of innerRadius over the wedges, which turns the pie into a ring; it must
     * run after drawPie.
     */
    private void drawInnerCircle(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6401, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF rect = new RectF((float) (this.centerX - this.innerRadius), (float) (this.centerY - this.innerRadius), (float) (this.centerX + this.innerRadius), (float) (this.centerY + this.innerRadius));
        this.fillPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawArc(rect, 0.0f, 360.0f, true, this.fillPaint);
    }

    //根据高度均分线的位置
    private void getLineY() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            // Rows step by a quarter of the view height minus 130 px, centered on zero; for a 530
            // px tall view, rows 0-4 (and 5-9) are -200, -100, 0, 100 and 200.
            this.lineY[i] = ((i % 5) - 2) * ((getBottom() - getTop()) - 130) / 4;
        }
    }

    /**
     * Creates a 20 dp square bitmap, ARGB_8888 unless getOpacity returns -1 (then RGB_565), sizes
     * the drawable to it and draws the drawable onto the passed canvas.
     */
    Bitmap drawableToBitmap(Drawable drawable, Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable, canvas}, this, changeQuickRedirect, false, 6399, new Class[]{Drawable.class, Canvas.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int w = dp2px(20);
        int h = dp2px(20);
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Wraps the drawableToBitmap result, scaled by w over the intrinsic width and h over the
     * intrinsic height, in a BitmapDrawable; an intrinsic 40x40 scaled to 20x20 uses 0.5 each way.
     */
    Drawable scaleDrawable(Drawable drawable, int w, int h, Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable, new Integer(w), new Integer(h), canvas}, this, changeQuickRedirect, false, 6398, new Class[]{Drawable.class, Integer.TYPE, Integer.TYPE, Canvas.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldBmp = drawableToBitmap(drawable, canvas);
        Matrix matrix = new Matrix();
        matrix.postScale(((float) w) / ((float) width), ((float) h) / ((float) height));
        Bitmap bitmap = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, 20 dp gives 40.
     */
    public int dp2px(int dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dpValue)}, this, changeQuickRedirect, false, 6408, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dpValue, this.getResources().getDisplayMetrics());
    }

    /**
     * Lays out and paints the chart on each draw; nothing is drawn while segments is null or
     * empty.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int total2;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6394, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (this.segments != null && this.segments.size() != 0) {
            // The center comes from the view's own bounds, with 10 px taken off the bottom before
            // halving the height.
            this.centerX = (getRight() - getLeft()) / 2;
            this.centerY = ((getBottom() - 10) - getTop()) / 2;
            if (this.viewHeight > this.viewWidth) {
                total2 = this.viewWidth;
            } else {
                total2 = this.viewHeight;
            }
            // Only ever shrinks: a radius above half the smaller side becomes that side minus top
            // and bottom padding, over 3.5, so 700 px with no padding gives 200 px; the new value
            // persists across draws.
            if (this.outerRadius > total2 / 2) {
                this.outerRadius = (int) ((total2 - this.getPaddingTop() - this.getPaddingBottom()) / 3.5);
            }
            // Row offsets depend on the current height, so they are refreshed before any label is
            // placed.
            getLineY();
            // Each pass is wrapped in save/restore because drawSegments translates the canvas
            // while the wedges and disc use absolute coordinates.
            canvas.save();
            drawPie(canvas);
            canvas.restore();
            canvas.save();
            drawInnerCircle(canvas);
            canvas.restore();
            canvas.save();
            drawSegments(canvas);
            canvas.restore();
        }
    }

    /**
     * Keeps the spec sizes handed down by the parent for the radius limit in onDraw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6393, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Replaces the palette, kept by reference, and requests a redraw.
     */
    public void setColors(int[] colors) {
        if (PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 6402, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.colors = colors;
        invalidate();
    }

    /**
     * Stores the list by reference and requests a redraw; it is read again on every draw, so later
     * changes to it appear on the next redraw.
     */
    public void setData(List<Segment> segments) {
        if (PatchProxy.proxy(new Object[]{segments}, this, changeQuickRedirect, false, 6405, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.segments = segments;
        invalidate();
    }

    public void setOthersText(String othersText) {
        this.othersText = othersText;
    }

    /**
     * Takes both radii in dp and stores them in pixels; no redraw is requested, and onDraw may
     * still shrink outerRadius.
     */
    public void setRadius(int outerRadius, int innerRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(outerRadius), new Integer(innerRadius)}, this, changeQuickRedirect, false, 6404, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.outerRadius = dp2px(outerRadius);
        this.innerRadius = dp2px(innerRadius);
    }

    public void setTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 6403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        this.textPaint.setTextSize((float) textSize);
        invalidate();
    }

    /**
     * Trims a formatted decimal: a bare leading dot gets a 0, and when a dot follows the first
     * character, trailing zeros and then a trailing dot are stripped, so 7.00 gives 7; an empty
     * string throws at charAt(0).
     */
    public String subZeroAndDot(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6397, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (("" + s.charAt(0)).equals(".")) {
            s = "0" + s;
        }
        // Requiring the dot past index 0 keeps integers such as 100 from losing their zeros.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0*$", "");
            s = s.replaceAll("[.]$", "");
        }
        if (("" + s.charAt(0)).equals(".")) {
            return "0" + s;
        }
        return s;
    }

    /**
     * Only requests a redraw, for example after a segment's drawable has changed.
     */
    public void updateImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        invalidate();
    }

    /**
     * One slice: its percent of total, its label text and an optional icon drawn inside the ring;
     * the chart reads these fields directly.
     */
    public static class Segment {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Drawable drawable;
        private double percent;
        private String text;

        public Drawable getDrawable() {
            return this.drawable;
        }

        public double getPercent() {
            return this.percent;
        }

        public String getText() {
            return this.text;
        }

        public void setDrawable(Drawable drawable2) {
            this.drawable = drawable2;
        }

        public void setPercent(double percent2) {
            this.percent = percent2;
        }

        public void setText(String text2) {
            this.text = text2;
        }
    }
}
