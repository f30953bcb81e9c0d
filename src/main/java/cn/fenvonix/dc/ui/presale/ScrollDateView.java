/*
 * Keeps a list of strings and a selected index. onDraw lays out rows around the view's vertical
 * centre, shifted by scrollOffset. onTouchEvent converts drag distance into whole index steps and
 * leaves the remainder in scrollOffset. setData, setSelected and setUnit change state and redraw.
 * The listener fires only from performSelect, which touch release calls and callers may also call
 * directly. With isLoop on, indices wrap around both ends.
 */
package cn.fenvonix.dc.ui.presale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of texts (years, months or days) for DateSelectDialog: the selected text is drawn in the
 * middle with its unit, its neighbours above and below, smaller and fainter. Dragging moves the
 * selection one row per row height; lifting the finger reports the selected text.
 */
public class ScrollDateView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dataList = new ArrayList<String>();
    private int selectedIndex = 0;
    private String unit = "";
    private boolean canScroll = true;
    private boolean isLoop = false;
    /**
     * Derived in the constructor: textSize is 18dp in pixels and rowHeight is 2.2 times that; at
     * density 2.0 that gives 36px and 79.2px.
     */
    private float rowHeight;
    private float textSize;
    private float lastTouchY;
    /**
     * Pixel shift of the rows during a drag, kept within half a row except at a non-looping end.
     * It is reset to 0 on release so the wheel snaps to the selected row.
     */
    private float scrollOffset;
    private OnSelectListener listener;

    public ScrollDateView(Context context) {
        this(context, null);
    }

    public ScrollDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        rowHeight = textSize * 2.2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#323232"));
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * Keeps the list by reference and clamps the selection into range; an empty list leaves the
     * index at 0.
     */
    public void setData(ArrayList<String> list) {
        dataList = list;
        if (selectedIndex >= dataList.size()) {
            selectedIndex = Math.max(0, dataList.size() - 1);
        }
        invalidate();
    }

    /**
     * An out-of-range index leaves the selection unchanged, but the view still redraws.
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < dataList.size()) {
            selectedIndex = selected;
        }
        invalidate();
    }

    /**
     * Looks up the first matching text; text not in the list changes nothing.
     */
    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The size check covers an empty list, where selectedIndex is still 0.
     */
    public void performSelect() {
        if (listener != null && selectedIndex < dataList.size()) {
            listener.onSelect(dataList.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2.0f + scrollOffset;
        // Draws enough rows above and below to fill half the height, plus one; for example, height
        // 240 and rowHeight 79.2 give 1 + 1 = 2 rows on each side.
        int rows = (int) (getHeight() / rowHeight / 2) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selectedIndex + i;
            if (isLoop) {
                // The double modulo keeps negative indices in range; for example, -1 with size 12
                // becomes 11.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // scale is 1 at the centre and falls linearly to 0 about half the height away. For
            // example, with height 240, i = 1, offset 0 and rowHeight 79.2, scale is 1 - 79.2/121,
            // about 0.35. That gives text at about 0.84 of full size and alpha 166.
            float scale = Math.max(0, 1 - Math.abs(i * rowHeight + scrollOffset) / (getHeight() / 2.0f + 1));
            paint.setTextSize(textSize * (0.75f + 0.25f * scale));
            paint.setAlpha((int) (120 + 135 * scale));
            // The unit is appended to the centre row only.
            String text = i == 0 ? dataList.get(index) + unit : dataList.get(index);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // line.
            canvas.drawText(text, getWidth() / 2.0f, centerY + i * rowHeight - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when scrolling is off lets touches fall through to the parent.
        if (!canScroll) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down by more than half a row selects the previous item and pulls the
                // offset back by one row; for example, offset 50 with rowHeight 79.2 becomes -29.2
                // and the index drops by one. Without looping, this stops at the first item and
                // the offset keeps growing.
                while (scrollOffset > rowHeight / 2 && (isLoop || selectedIndex > 0)) {
                    selectedIndex = (selectedIndex - 1 + dataList.size()) % dataList.size();
                    scrollOffset -= rowHeight;
                }
                // The mirror case for dragging up: moves to the next item and stops at the last
                // one unless looping.
                while (scrollOffset < -rowHeight / 2 && (isLoop || selectedIndex < dataList.size() - 1)) {
                    selectedIndex = (selectedIndex + 1) % dataList.size();
                    scrollOffset += rowHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                performSelect();
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture so later MOVE and UP events keep arriving here.
        return true;
    }

    public interface OnSelectListener {

        void onSelect(String text);
    }
}
