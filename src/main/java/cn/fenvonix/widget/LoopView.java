/*
 * Draws a vertical wheel of strings and tracks which one sits on the middle line. The position is
 * kept as initPosition, the index centred when the scroll is zero, plus totalScrollY in pixels.
 * The current index is initPosition plus totalScrollY divided by the row height, rounded, then
 * wrapped or clamped by normalize. Drags change totalScrollY directly, settle rounds it to whole
 * rows on release, and a Timer running InertiaTask every 10 ms drives momentum. Setting the items
 * or the current item resets the scroll to zero.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel picker: a vertical column of items, the one on the middle line being the current item.
 * Dragging moves the wheel, a fling keeps it turning (InertiaTask), and on release it settles on
 * the nearest item. A cyclic wheel wraps from the last item to the first.
 */
public class LoopView extends View {
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    private static final int ITEMS_VISIBLE = 7;

    /**
     * Bound to the main looper, so invalidate and settle run on the UI thread even when the
     * message is sent from the Timer thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    /**
     * At most one timer runs at a time: startInertiaScroll replaces it, and setCurrentItem, settle
     * and detaching cancel it.
     */
    Timer timer;
    List<String> items = new ArrayList<>();
    boolean cyclic = true;
    int initPosition;
    /**
     * Pixels scrolled away from initPosition; positive values move toward later items.
     */
    int totalScrollY;
    /**
     * The row height is this value times maxTextHeight.
     */
    float lineSpacingMultiplier = 2.0f;
    int maxTextHeight;

    private String unit = "";
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private float lastTouchY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        outerPaint.setColor(Color.rgb(0xAF, 0xAF, 0xAF));
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Height of one line of text from ascent to descent, rounded up. With
        // lineSpacingMultiplier it sets the row height.
        maxTextHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        gestureDetector = new GestureDetector(context, new LoopGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    private int itemHeight() {
        // At least 1, so dividing by the row height never divides by zero. With text 22 px high
        // the row is 44 px.
        return Math.max(1, (int) (lineSpacingMultiplier * maxTextHeight));
    }

    /**
     * The items to show, and the unit written after the current one.
     */
    public void setArrayList(List<String> list, String unit) {
        // The list is copied, so later changes to the caller's list don't reach the wheel; null
        // gives an empty wheel.
        this.items = list != null ? new ArrayList<>(list) : new ArrayList<String>();
        this.unit = unit != null ? unit : "";
        initPosition = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setNotLoop() {
        this.cyclic = false;
    }

    public void setCurrentItem(int position) {
        cancelTimer();
        // Clamped to the list: with 12 items, 15 selects 11 and -3 selects 0. The timer is
        // cancelled first so that inertia can't move the wheel away.
        initPosition = items.isEmpty() ? 0 : Math.max(0, Math.min(position, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the item on the middle line.
     */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // With initPosition 3, 44 px rows and totalScrollY 100, 100/44 rounds to 2, giving index
        // 5. At -70 it rounds to -2, giving index 1.
        int index = initPosition + Math.round((float) totalScrollY / itemHeight());
        return normalize(index);
    }

    public String getCurrentItemValue() {
        return items.isEmpty() ? "" : items.get(getCurrentItem());
    }

    private int normalize(int index) {
        int size = items.size();
        if (cyclic) {
            // The double modulo wraps negative indices too: with 12 items, -1 becomes 11 and 12
            // becomes 0.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    void startInertiaScroll(float velocityY) {
        cancelTimer();
        // The old timer is cancelled first so that two inertia tasks never run together. The new
        // task starts at once and repeats every 10 ms.
        timer = new Timer();
        timer.schedule(new InertiaTask(this, velocityY, timer), 0L, 10L);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops on the nearest item.
     */
    void settle() {
        cancelTimer();
        if (items.isEmpty()) {
            return;
        }
        int height = itemHeight();
        // Rounds to the nearest whole row. A non-cyclic wheel limits the step count so that the
        // current index stays within the list: initPosition 2 with 5 items allows -2 to 2.
        int steps = Math.round((float) totalScrollY / height);
        if (!cyclic) {
            steps = Math.max(-initPosition, Math.min(steps, items.size() - 1 - initPosition));
        }
        // An exact multiple of the row height makes the drawing offset zero, so the item sits
        // exactly between the two lines.
        totalScrollY = steps * height;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. Its return value decides whether release settles
        // here or is left to the gesture listener.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and scrolls toward later items. The int
                // cast drops the fraction of a pixel on each move.
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                totalScrollY += (int) dy;
                if (!cyclic && !items.isEmpty()) {
                    // A non-cyclic wheel stops at its ends: top and bottom are the scroll values
                    // that centre index 0 and the last index.
                    int top = -initPosition * itemHeight();
                    int bottom = (items.size() - 1 - initPosition) * itemHeight();
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settle();
                }
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows high when the parent allows it; resolveSize honours an exact or at-most
        // height.
        int height = itemHeight() * ITEMS_VISIBLE;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines mark the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
        canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // floorDiv keeps the offset in 0..height-1 for negative scrolls too: totalScrollY -10 with
        // 44 px rows gives steps -1 and offset 34.
        int steps = Math.floorDiv(totalScrollY, height);
        int offset = totalScrollY - steps * height;
        // Enough rows to cover half the view on each side, plus one more below for the row that is
        // partly scrolled in.
        int half = getHeight() / height / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            int index = initPosition + steps + i;
            // A non-cyclic wheel leaves out-of-range rows blank instead of wrapping.
            if (!cyclic && (index < 0 || index >= items.size())) {
                continue;
            }
            index = normalize(index);
            float y = centerY + i * height - offset;
            // Only the row within half a row of the centre uses the dark paint and has the unit
            // appended.
            boolean center = Math.abs(y - centerY) < height / 2f;
            Paint paint = center ? centerPaint : outerPaint;
            String text = center ? items.get(index) + unit : items.get(index);
            // Subtracting half of descent plus ascent centres the text vertically on y.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the timer thread once the view leaves the window.
        cancelTimer();
    }
}
