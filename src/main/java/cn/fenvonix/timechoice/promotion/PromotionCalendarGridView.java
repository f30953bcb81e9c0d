/*
 * Lays out a month grid as a vertical stack of row views and draws a thin divider under each row.
 * The first row added is treated as the day-of-week header, and every later row shows one week. On
 * a full measure pass, each week row receives its list of promotions from the list stored by
 * setWeekPromotion. The rows are then sized to square cells one seventh of the width. The setters
 * pass styling and the cell adapter down to the rows. A width cache skips re-measuring until the
 * width or the row count changes.
 */
package cn.fenvonix.timechoice.promotion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.timechoice.DayViewAdapter;
import cn.fenvonix.timechoice.Logger;
import cn.fenvonix.timechoice.ResourceIds;
import cn.fenvonix.timechoice.WeekPromotion;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Displays a calendar. Each row is a PromotionCalendarRowView.
 */
public class PromotionCalendarGridView extends ViewGroup {
  /**
   * Each method that calls PatchProxy.proxy first hands its arguments to the proxy with this field
   * and a numeric id. When the result reports isSupported, the method returns at once, giving the
   * proxy's result for non-void methods, and the rest of the body does not run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Paint used by drawChild for every row divider; its colour comes from the resources in the
   * constructor and can be replaced by setDividerColor.
   */
  private final Paint dividerPaint = new Paint();
  private List<List<WeekPromotion>> weekPromotions;
  private int numRows;
  /**
   * Width from the last full measure pass; zero forces the next onMeasure to run in full, which
   * setNumRows relies on.
   */
  private int lastMeasuredWidth;
  private static final  float HALF_PIXEL = 0.5f;

  public PromotionCalendarGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Default divider colour, read once at construction; a later setDividerColor call overrides
    // it.
    int dividerColor =
        getResources().getColor(ResourceIds.color.calendar_divider);
    dividerPaint.setColor(dividerColor);
  }

  @Override
  public void addView(View child, int index, LayoutParams params) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{child, new Integer(index), params}, this,
        changeQuickRedirect, false, 5889, new Class[]{View.class, Integer.TYPE, LayoutParams.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Only the first child ever added becomes the header, and it must be a
    // PromotionCalendarRowView or the cast throws. Child 0 is assumed to be the header throughout
    // this class.
    if (getChildCount() == 0) {
      PromotionCalendarRowView row = (PromotionCalendarRowView) child;
      row.setIsHeaderRow(true);
    }
    super.addView(child, index, params);
  }

  @Override public void dispatchDraw(Canvas canvas) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
        5890, new Class[]{Canvas.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    super.dispatchDraw(canvas);
    int top = ((ViewGroup) getChildAt(1)).getTop();
    int bottom = getBottom();
  }

  @Override public boolean drawChild(Canvas canvas, View child,
      long drawingTime) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas, child, new Long(drawingTime)}, this,
        changeQuickRedirect, false, 5891, new Class[]{Canvas.class, View.class, Long.TYPE}, Boolean.TYPE);
    if (patchProxyResult.isSupported) {
      return (Boolean) patchProxyResult.result;
    }
    boolean more = super.drawChild(canvas, child, drawingTime);
    // The divider is one pixel above the child's bottom edge, so it is drawn inside the row's own
    // area. It stops two pixels short of the right edge. It is drawn right after that child, so
    // each row gets its own line.
    int dividerY = child.getBottom() - 1;
    canvas.drawLine(child.getLeft(), dividerY, child.getRight() - 2, dividerY,
        dividerPaint);
    return more;
  }

  @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),
        new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect,
        false, 5893, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    long ms = System.currentTimeMillis();
    int rowTop = 0;
    int numChildren = getChildCount();
    // Rows are stacked with no gaps: each child starts where the previous one ended and spans the
    // full horizontal range passed in. For example, rows of heights 80, 154 and 214 occupy 0–80,
    // 80–234 and 234–448.
    for (int i = 0; i < numChildren; i++) {
      View child = getChildAt(i);
      int rowBottom = rowTop + child.getMeasuredHeight();
      child.layout(left, rowTop, right, rowBottom);
      rowTop = rowBottom;
    }
    Logger.debug("Grid.onLayout %d ms", System.currentTimeMillis() - ms);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
        changeQuickRedirect, false, 5892, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    Logger.debug("Grid.onMeasure w=%s h=%s",
        View.MeasureSpec.toString(widthMeasureSpec),
        View.MeasureSpec.toString(heightMeasureSpec));

    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int cellWidth = width / 7;
    // When the width matches the previous full pass, the earlier measured size is kept. In that
    // case, rows are neither re-measured nor given fresh promotion lists, so changes to the
    // promotion lists only reach rows on a pass where the width or row count has changed.
    if (lastMeasuredWidth == width) {
      Logger.debug("SKIP Grid.onMeasure");
      setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
      return;
    }
    long ms = System.currentTimeMillis();
    lastMeasuredWidth = width;

    // The width is rounded down to a multiple of seven so every cell is the same whole number of
    // pixels. For example, width 1080 gives cellWidth 154 and w 1078. Each week row is asked to be
    // exactly that cell height.
    int w = cellWidth * 7;
    int h = cellWidth;
    int gridWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
    int rowHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
    // The header may be shorter than a cell but no taller; week rows get an exact cell-height
    // spec.
    int headerRowHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);

    int numChildren = getChildCount();
    int totalHeight = 0;
    for (int i = 0; i < numChildren; i++) {
      View child = getChildAt(i);
      // Hidden rows, including a header hidden by setDisplayHeader, add nothing to the total
      // height.
      if (child.getVisibility() == VISIBLE) {
        if (i == 0) {
          // This is the header, which is the row of day-of-week headers.
          measureChild(child, gridWidth, headerRowHeight);
        } else {
          PromotionCalendarRowView rowView = (PromotionCalendarRowView) child;
          // Child i shows week i - 1, because child 0 is the header. The stored list must hold at
          // least as many entries as there are visible week rows, and must have been set before
          // the first full measure.
          rowView.setWeekPromotions(weekPromotions.get(i - 1));
          measureChild(child, gridWidth, rowHeight);
        }
        totalHeight += child.getMeasuredHeight();
      }
    }
    // The reported width is two pixels wider than the seven cells. For example, 1078 becomes 1080.
    // The height is the sum of the visible rows' measured heights.
    setMeasuredDimension(w + 2, totalHeight);
    Logger.debug("Grid.onMeasure %d ms", System.currentTimeMillis() - ms);
  }

  public void setDayBackground(int resId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect,
        false, 5884, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Starts at 1 so the header keeps its own background.
    for (int i = 1; i < getChildCount(); i++) {
      PromotionCalendarRowView row = (PromotionCalendarRowView) getChildAt(i);
      row.setCellBackground(resId);
    }
  }

  public void setDayTextColor(int resId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect,
        false, 5885, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Unlike setDayBackground, this includes the header row. The colour list is looked up again
    // for every row.
    for (int i = 0; i < getChildCount(); i++) {
      ColorStateList colors = getResources().getColorStateList(resId);
      PromotionCalendarRowView row = (PromotionCalendarRowView) getChildAt(i);
      row.setCellTextColor(colors);
    }
  }

  public void setDayViewAdapter(DayViewAdapter adapter) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false,
        5883, new Class[]{DayViewAdapter.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      PromotionCalendarRowView row = (PromotionCalendarRowView) getChildAt(i);
      row.setDayViewAdapter(adapter);
    }
  }

  public void setDisplayHeader(boolean displayHeader) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(displayHeader ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 5886, new Class[]{boolean.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    // GONE rather than INVISIBLE, so onMeasure leaves the header out of the total height.
    View headerRow = getChildAt(0);
    headerRow.setVisibility(displayHeader ? View.VISIBLE : View.GONE);
  }

  public void setDividerColor(int color) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect,
        false, 5882, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    dividerPaint.setColor(color);
  }

  public void setHeaderTextColor(int color) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect,
        false, 5887, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    PromotionCalendarRowView header = (PromotionCalendarRowView) getChildAt(0);
    header.setCellTextColor(color);
  }

  public void setNumRows(int numRows) {
    if (this.numRows != numRows) {
      // A changed row count clears the width cache, so the next measure re-measures every row even
      // at the same width.
      lastMeasuredWidth = 0;
    }
    this.numRows = numRows;
  }

  public void setTypeface(Typeface typeface) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false,
        5888, new Class[]{Typeface.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      PromotionCalendarRowView header = (PromotionCalendarRowView) getChildAt(i);
      header.setTypeface(typeface);
    }
  }

  public void setWeekPromotion(List<List<WeekPromotion>> weekPromotions) {
    // Stores the list itself; it is read only during a full onMeasure, where each inner list goes
    // to the matching week row.
    this.weekPromotions = weekPromotions;
  }
}
