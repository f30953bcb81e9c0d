/*
 * Implements a vertical wheel picker that draws a list of labelled items around a centred
 * selection and lets the user drag through them. Touch moves update a shared scrollOffset and step
 * selectedIndex, or rotate the list in loop mode, whenever the offset passes half an item spacing.
 * On release, a Timer task posts to a Handler every 10 ms; the Handler eases the offset back to
 * zero and then reports the selection to the listener. Drawing waits until onMeasure has recorded
 * the view size, and each item's text size and alpha shrink with its distance from the centre.
 */
package cn.fenvonix.dc.ui.mini.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view's size, selection index, scroll offset and list order are all shared between the touch
 * handlers, the snap-back Handler and the drawing code.
 */
public class PickerScrollView extends View {
    
    /**
     * One picker entry: an arbitrary payload plus the label that is drawn for it.
     */
    public static class PickerData implements Serializable {
        
        private static final long serialVersionUID = 1100079120507064331L;
        public static ChangeQuickRedirect changeQuickRedirect;
        private Object data;
        /**
         * Starts empty, so a fresh PickerData, such as the one getItem returns for an out-of-range
         * index, draws no visible text.
         */
        private String showStr = "";
        
        public Object getData() {
            return data;
        }
        
        public String getShowStr() {
            return showStr;
        }
        
        public void setData(Object data) {
            this.data = data;
        }
        
        public void setShowStr(String showStr) {
            this.showStr = showStr;
        }
        
    }
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single Timer is reused; each release schedules a new ScrollTask on it rather than creating
     * another Timer.
     */
    private Timer timer;
    /**
     * Holds the task that is currently snapping; null means no snap is in progress, and the
     * Handler checks this before firing the selection callback.
     */
    private ScrollTask scrollTask;
    private Paint paint;
    /**
     * The list the view draws and, in loop mode, reorders in place.
     */
    private List<PickerData> dataList;
    
    /**
     * Multiplied by minTextSize, this gives the distance between neighbouring item centres and,
     * halved, the drag distance that steps the selection.
     */
    private float marginAlpha = 2.2f;
    /**
     * Number of pixels the offset moves back toward zero on each 10 ms snap tick.
     */
    private float speed = 10;
    
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Index in dataList of the item drawn at the vertical centre.
     */
    private int selectedIndex = 0;
    /**
     * Both bounds default to 20dp, so the size stays constant unless XML attributes set different
     * values; the alpha range below still fades items.
     */
    private float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
        getResources().getDisplayMetrics());
    private float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
        getResources().getDisplayMetrics());
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = Color.parseColor("#323232");
    /**
     * 0 = left, 1 = centre, 2 = right; any other value falls back to left.
     */
    private int textAlign = 0;
    
    private boolean canScroll = true;
    private boolean isLoop = false;
    private float lastTouchY = 0;
    /**
     * Vertical drag of the centre item in pixels, kept within about half a spacing by onTouchEvent
     * except at a non-loop end.
     */
    private float scrollOffset = 0;
    /**
     * Set by onMeasure; onDraw draws nothing before this is true, because viewHeight and viewWidth
     * are still zero.
     */
    private boolean measured = false;
    private OnSelectListener listener;
    
    public PickerScrollView(Context context) {
        this(context, null);
    }
    
    /**
     * Attributes are read before init so that init applies the configured textAlign and textColor
     * to the Paint.
     */
    public PickerScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        init();
    }
    
    /**
     * Returns 1 − (y/r)², clamped to 0, so it is 1 at the centre and 0 at distance r or beyond;
     * for r = 100 and y = 50 it returns 0.75.
     */
    private float calcScale(float r, float y) {
        // Like the other guarded methods here, when PatchProxy reports support for this method id,
        // the call and its arguments go through PatchProxy and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{r, y}, this, changeQuickRedirect, false, 4123, new Class[]{Float.TYPE,
            Float.TYPE}, Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{r, y}, this, changeQuickRedirect, false, 4123,
                new Class[]{Float.TYPE, Float.TYPE}, Float.TYPE);
        }
        float s = (float) (1 - Math.pow(y / r, 2));
        return s < 0 ? 0 : s;
    }
    
    /**
     * Returns a new empty PickerData instead of throwing when the list is null or empty or the
     * index is at or past its end.
     */
    private PickerData getItem(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, 4127, new Class[]{Integer.TYPE},
            PickerData.class)) {
            return (PickerData) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, 4127,
                new Class[]{Integer.TYPE}, PickerData.class);
        }
        if (dataList != null && dataList.size() > 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return new PickerData();
    }
    
    /**
     * Creates the timer, an empty list and the shared Paint; drawing later changes only this
     * Paint's size and alpha per item.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4119, new Class[0],
                Void.TYPE);
            return;
        }
        timer = new Timer();
        dataList = new ArrayList<PickerData>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        switch (textAlign) {
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
        }
        paint.setColor(textColor);
    }
    
    /**
     * Draws the selected item at the centre shifted by scrollOffset, then every item above and
     * below it, including items far outside the view.
     */
    private void drawItems(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 4122,
            new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 4122,
                new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // 先绘制选中的text再往上往下绘制其余的text
        float scale = calcScale(viewHeight / 4.0f, scrollOffset);//0.0 - 1.0
        // Linear blend by scale: with 0.75, the alpha becomes (255 − 120) × 0.75 + 120 = 221.25,
        // which is truncated to 221.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = 0;
        switch (textAlign) {
            case 1:
                x = (viewWidth / 2.0f);
                break;
            case 2:
                x = viewWidth;
                break;
            default:
            case 0:
                x = 0;
                break;
        }
        float y = viewHeight / 2.0f + scrollOffset;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Because fmi.top is negative and fmi.bottom positive, subtracting their midpoint places
        // the text's vertical centre on y.
        float baseline = y - (fmi.bottom / 2.0f + fmi.top / 2.0f);
        canvas.drawText(getItem(selectedIndex).getShowStr(), x, baseline, paint);
        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // Items below the selection; the loop just before this one walks upward to index 0.
        for (int i = 1; (selectedIndex + i) < dataList.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }
    
    /**
     * Draws the item offset steps above (type −1) or below (type +1) the selection, scaled and
     * faded by its distance from the centre.
     */
    private void drawItem(Canvas canvas, int offset, int type) {
        if (PatchProxy.isSupport(new Object[]{canvas, new Integer(offset), new Integer(type)}, this,
            changeQuickRedirect, false, 4124, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(offset), new Integer(type)}, this,
                changeQuickRedirect, false, 4124, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Distance from centre. With spacing 132 px, offset 1, type −1 and scrollOffset 10, d =
        // 132 − 10 = 122, so a downward drag pulls the item above closer to the centre.
        float d = marginAlpha * minTextSize * offset + type * scrollOffset;
        float scale = calcScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = 0;
        switch (textAlign) {
            case 1:
                x = (viewWidth / 2.0f);
                break;
            case 2:
                x = viewWidth;
                break;
            default:
            case 0:
                x = 0;
                break;
        }
        // Multiplying by type puts items above the centre at negative y offsets and items below at
        // positive ones.
        float y = viewHeight / 2.0f + type * d;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = y - (fmi.bottom / 2.0f + fmi.top / 2.0f);
        canvas.drawText(getItem(selectedIndex + type * offset).getShowStr(), x, baseline, paint);
    }
    
    @SuppressLint("CustomViewStyleable")
    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 4114,
            new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{attrs}, this, changeQuickRedirect, false, 4114,
                new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // With no attributes, as in the one-argument constructor, the field defaults stay in
        // place.
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.PickerScrollView);
            if (a.hasValue(R.styleable.PickerScrollView_maxTextSize)) {
                maxTextSize = a.getDimension(R.styleable.PickerScrollView_maxTextSize, -1);
            }
            if (a.hasValue(R.styleable.PickerScrollView_minTextSize)) {
                minTextSize = a.getDimension(R.styleable.PickerScrollView_minTextSize, -1);
            }
            if (a.hasValue(R.styleable.PickerScrollView_textColor)) {
                textColor = a.getColor(R.styleable.PickerScrollView_textColor, -1);
            }
            if (a.hasValue(R.styleable.PickerScrollView_textAlign)) {
                textAlign = a.getInteger(R.styleable.PickerScrollView_textAlign, 0);
            }
        } catch (Exception e) {
            // A failure while reading attributes is printed and the fields keep whatever was read
            // before it.
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled on every path once obtained.
            if (a != null) {
                a.recycle();
            }
        }
    }
    
    private void onTouchDown(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 4120, new Class[]{MotionEvent.class},
            Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 4120,
                new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        // Touching down stops any running snap, so a drag resumes from the current offset and the
        // pending selection callback is dropped.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = e.getY();
    }
    
    /**
     * 将0位移到末尾
     */
    private void moveFirstToEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0],
                Void.TYPE);
            return;
        }
        // Only in loop mode: rotates the list one step so the item that was next below the
        // selection moves into the fixed selectedIndex slot.
        if (isLoop) {
            PickerData first = getItem(0);
            dataList.remove(0);
            dataList.add(first);
        }
    }
    
    private void onTouchUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 4121, new Class[]{MotionEvent.class},
            Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 4121,
                new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        // A release with no offset schedules no snap, so no onSelect callback fires.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // Runs at once and then every 10 ms on the Timer's thread; the Handler does the actual
            // offset updates.
            timer.schedule(scrollTask, 0, 10);
        }
    }
    
    private void moveLastToStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0],
                Void.TYPE);
            return;
        }
        // Rotation in the other direction: the last item is moved to index 0, so the item above
        // the selection takes its slot.
        if (isLoop) {
            PickerData last = getItem(dataList.size() - 1);
            dataList.remove(dataList.size() - 1);
            dataList.add(0, last);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 4115,
            new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 4115,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // When canScroll is false the view reports the event as unhandled and onTouchEvent is
        // never reached.
        if (canScroll && super.dispatchTouchEvent(event)) {
            return true;
        }
        return false;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 4118,
            new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 4118,
                new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }
    
    /**
     * Records the measured size that drawing uses for centring and for the scale radius (a quarter
     * of the height).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false,
            4117, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect,
                false, 4117, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
        invalidate();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 4116,
            new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 4116,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes the offset positive, which reveals items above the
                // selection.
                scrollOffset += event.getY() - lastTouchY;
                // Example: with a spacing of 132 px, passing +66 selects the item above, and the
                // offset becomes 70 − 132 = −62 so the drawn positions stay continuous.
                if (scrollOffset > marginAlpha * minTextSize / 2) {
                    // At the first item without looping, the offset keeps growing unclamped and
                    // the snap on release pulls it back.
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    // In loop mode the index stays fixed and the list rotates instead.
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    moveLastToStart();
                    scrollOffset -= marginAlpha * minTextSize;
                } else if (scrollOffset < -marginAlpha * minTextSize / 2) {
                    // Stops at the last item; in loop mode the index normally sits at the middle,
                    // so this case is not reached there.
                    if (selectedIndex == dataList.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    scrollOffset += marginAlpha * minTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the MOVE and UP events of its
        // gesture.
        return true;
    }
    
    /**
     * Reports the item currently at selectedIndex to the listener set with setOnSelectListener.
     */
    public void performSelect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4131, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4131, new Class[0],
                Void.TYPE);
            return;
        }
        listener.onSelect(getItem(selectedIndex));
    }
    
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
    
    /**
     * The given list is stored, not copied, so loop-mode rotations reorder the caller's list; the
     * selection starts at size/2, for example 2 for 5 items.
     */
    public void setData(List<PickerData> datas) {
        if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false, 4128, new Class[]{List.class},
            Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{datas}, this, changeQuickRedirect, false, 4128,
                new Class[]{List.class}, Void.TYPE);
            return;
        }
        dataList = datas;
        selectedIndex = dataList.size() / 2;
        invalidate();
    }
    
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }
    
    public void setMarginAlpha(float margin) {
        marginAlpha = margin;
    }
    
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * In loop mode, rotates the list until the chosen item sits at index size/2. For 5 items and
     * selected 4, distance is −2, so two moveFirstToEnd calls move the item from 4 to 2.
     */
    public void setSelected(int selected) {
        if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, 4129,
            new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{selected}, this, changeQuickRedirect, false, 4129,
                new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        selectedIndex = selected;
        if (isLoop) {
            int distance = dataList.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToStart();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }
    
    /**
     * Matches by reference, not equals, and selects the first match; nothing happens if the object
     * is not in the list.
     */
    public void setSelected(PickerData pickerData) {
        if (PatchProxy.isSupport(new Object[]{pickerData}, this, changeQuickRedirect, false, 4130,
            new Class[]{PickerData.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{pickerData}, this, changeQuickRedirect, false, 4130,
                new Class[]{PickerData.class}, Void.TYPE);
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (getItem(i) == pickerData) {
                setSelected(i);
                return;
            }
        }
    }
    
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    
    /**
     * Runs on the Timer thread and only posts an empty message, so the offset changes happen on
     * the Handler's thread.
     */
    class ScrollTask extends TimerTask {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private Handler handler;
        
        public ScrollTask(Handler handler) {
            this.handler = handler;
        }
        
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4133, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4133,
                    new Class[0], Void.TYPE);
                return;
            }
            handler.sendMessage(handler.obtainMessage());
        }
        
    }
    
    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that built the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4132,
                new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 4132,
                    new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            // Example with speed 10 and offset 35: the ticks give 25, 15 and 5, then 5 < 10 snaps
            // it to 0, cancels the task and reports the selection.
            if (Math.abs(scrollOffset) < speed) {
                scrollOffset = 0;
                // The null check keeps a message still queued after a cancel from firing onSelect
                // a second time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    performSelect();
                }
            } else {
                // Moves the offset speed pixels toward zero, keeping its sign, since
                // offset/|offset| is ±1.
                scrollOffset = scrollOffset - ((scrollOffset) / Math.abs(scrollOffset) * speed);
            }
            invalidate();
        }
    };
    
    /**
     * Callback invoked on the Handler's thread once a release has finished snapping.
     */
    public interface OnSelectListener {
        
        void onSelect(PickerData pickerData);
    }
}
