/*
 * Arranges the cells of one calendar row side by side, each taking one seventh of the row width.
 * Every added child routes its clicks to this row, which reports the tapped day and that cell's
 * promotion to the listener. When the row has promotions, the row grows by 60 pixels. Over that
 * band it draws a dashed rounded outline spanning each promotion's columns, with the promotion's
 * label below it. onMeasure stores the cell width that onDraw uses, so drawing depends on a prior
 * measure.
 */
package cn.fenvonix.timechoice.promotion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarCellView;
import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.DayViewAdapter;
import cn.fenvonix.timechoice.Logger;
import cn.fenvonix.timechoice.WeekPromotion;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the days of a single row in the {@link PromotionCalendarGridView}.
 */
public class PromotionCalendarRowView extends ViewGroup implements View.OnClickListener {
  /**
   * Each method that calls PatchProxy.proxy first passes its arguments to the proxy with this
   * field and a numeric id. When the result reports isSupported, that result is returned and the
   * rest of the method is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private boolean headerRow;
  /**
   * Promotions for this row's week; it starts empty, so no outlines or extra height until
   * setWeekPromotions supplies a list. A null list would break onMeasure, onLayout and onDraw,
   * which call size() on it.
   */
  private List<WeekPromotion> weekPromotions = new ArrayList<>();
  /**
   * Width of one cell, set in onMeasure; until then it is zero, and onDraw would draw zero-width
   * outlines.
   */
  private int cellWidth = 0;
  /**
   * Receives cell clicks; while null, onClick does nothing.
   */
  private PromotionMonthView.OnCellClickListener listener;

  public PromotionCalendarRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // ViewGroups skip onDraw by default; this enables it so the promotion outlines and labels are
    // painted.
    setWillNotDraw(false);
  }

  private int dpToPxRounded(int dp) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect,
        false, 5905, new Class[]{Integer.TYPE}, Integer.TYPE);
    if (patchProxyResult.isSupported) {
      return (Integer) patchProxyResult.result;
    }
    float px = dp * getContext().getResources().getDisplayMetrics().density;
    // Adds half a pixel away from zero before the int cast truncates, which rounds to the nearest
    // pixel. For example, at density 2.75, 3dp gives 8.25 + 0.5 = 8.75 → 8 and -3dp gives -8.75 →
    // -8.
    float px_0_5 = px + (dp < 0 ? -0.5f : 0.5f);
    return (int) px_0_5;
  }

  @Override
  public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{child, new Integer(index), params}, this,
        changeQuickRedirect, false, 5894, new Class[]{View.class, Integer.TYPE, LayoutParams.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Every child, header text included, gets this row as its click listener, so all cell taps go
    // through onClick.
    child.setOnClickListener(this);
    super.addView(child, index, params);
  }

  public int dp2px(int value) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect,
        false, 5904, new Class[]{Integer.TYPE}, Integer.TYPE);
    if (patchProxyResult.isSupported) {
      return (Integer) patchProxyResult.result;
    }
    // The int cast truncates toward zero instead of rounding. For example, 3dp at density 2.75 is
    // 8.25 → 8.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
  }

  public List<WeekPromotion> getWeekPromotions() {
    // Returns the stored list itself, not a copy.
    return weekPromotions;
  }

  @Override public void onClick(View view) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5898,
        new Class[]{View.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    if (listener != null) {
      // Assumes the clicked view is a CalendarCellView tagged with its CalendarDay; a view of
      // another type or tag would throw on the casts.
      CalendarDay day = (CalendarDay) view.getTag();
      CalendarCellView cell = (CalendarCellView) view;
      listener.handleClick(day, cell.getPromotion());
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
        5895, new Class[]{Canvas.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    super.onDraw(canvas);

    // A new paint is built on every draw: a 2-pixel stroke with 6-on, 4-off dashes and 36-pixel
    // text, shared by the outlines and labels.
    Paint rectPaint = new Paint();
    rectPaint.setStrokeWidth(2);
    rectPaint.setAntiAlias(true);
    rectPaint.setTextSize(36);
    rectPaint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
    for (int i = 0; i < weekPromotions.size(); i++) {
      WeekPromotion weekPromotion = weekPromotions.get(i);
      // Promotion type 0 gets one colour; every other type shares a second colour.
      if(weekPromotion.getPromotionType() == 0){
        rectPaint.setColor(0xFFFE6262);
      }else{
        rectPaint.setColor(0xFF77CDFF);
      }
      rectPaint.setStyle(Paint.Style.STROKE);
      // The end position is inclusive, hence the + 1. For example, with cellWidth 154, start 2 and
      // end 4 span 308 to 770.
      int rectLeft = cellWidth * weekPromotion.getStartPosition();
      int rectRight = cellWidth * (weekPromotion.getEndPosition() + 1);
      // The outline starts at the top padding and ends one cell height below twice the padding,
      // with 10-pixel corner radii.
      canvas.drawRoundRect(new RectF(rectLeft, getPaddingTop(), rectRight, getPaddingTop() * 2 + cellWidth), 10, 10, rectPaint);

      rectPaint.setStyle(Paint.Style.FILL);
      float textWidth = rectPaint.measureText(weekPromotion.getPromotionStr());

      int rectWidth = rectRight - rectLeft;
      // A label wider than its span is left-aligned and clipped to the 60-pixel band below the
      // cells. Otherwise it is centred. For example, a 100-pixel label over 308–770 starts at 308
      // + 231 − 50 = 489. The baseline is 50 pixels into the band.
      if(textWidth > rectWidth){
        canvas.save();
        canvas.clipRect(rectLeft, getPaddingTop() + cellWidth, rectRight, getPaddingTop() + cellWidth + 60);
        canvas.drawText(weekPromotion.getPromotionStr(), rectLeft, getPaddingTop() + cellWidth + 50, rectPaint); //文字
        canvas.restore();
      }else{
        canvas.drawText(weekPromotion.getPromotionStr(), rectLeft + rectWidth / 2 - textWidth / 2, getPaddingTop() + cellWidth + 50, rectPaint); //文字
      }
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),
        new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect,
        false, 5897, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    long ms = System.currentTimeMillis();
    // The same 60 pixels onMeasure added for promotions are held back from the cells here, leaving
    // that strip at the bottom for the labels onDraw writes.
    int rowPaddingHeight = weekPromotions.size() == 0 ? 0 : 60;
    int availableHeight = bottom - top - rowPaddingHeight;
    int availableWidth = right - left;
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      View child = getChildAt(i);
      int begin = i + 0; // Each view takes up 1/7th of the available width.
      // Edges come from i * width / 7 rather than a fixed cell width, so leftover pixels spread
      // across the cells. For example, width 1080 puts cell 3 at 462–617, which is 155 pixels,
      // while cell 0 is 0–154.
      int currLeft = begin * availableWidth / 7;
      int childRight = (i + 1) * availableWidth / 7;
      child.layout(currLeft, 0, childRight, availableHeight);
    }
    Logger.debug("Row.onLayout %d ms", System.currentTimeMillis() - ms);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
        changeQuickRedirect, false, 5896, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    long ms = System.currentTimeMillis();
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    cellWidth = width / 7;
    int maxHeight = 0;
    int numChildren = getChildCount();
    for (int i = 0; i < numChildren; i++) {
      View child = getChildAt(i);
      // The same exact spec is used for width and height, so each cell is asked to be a square of
      // cellWidth.
      int w = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
      child.measure(w, w);
      if (child.getMeasuredHeight() > maxHeight) {
        maxHeight = child.getMeasuredHeight();
      }
    }
    int rowAdditionalHeight = weekPromotions.size() == 0 ? 0 : 60;
    // The row height is the tallest cell plus vertical padding, plus 60 pixels for the label band
    // when the row has promotions; the height spec from the parent is not consulted.
    int measuredHeight = maxHeight + getPaddingTop() + getPaddingBottom() + rowAdditionalHeight;
    // The width reported is the parent's size plus horizontal padding, and cellWidth is taken from
    // the size before padding is added.
    setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), measuredHeight);
    Logger.debug("Row.onMeasure %d ms", System.currentTimeMillis() - ms);
  }

  public void setCellBackground(int resId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect,
        false, 5900, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.setBackgroundResource(resId);
    }
  }

  public void setCellTextColor(int color) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect,
        false, 5901, new Class[]{Integer.TYPE}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      // Each child is a CalendarCellView, whose day-of-month text is coloured, or else must be a
      // TextView; any other child type would throw on the cast.
      TextView child =
          getChildAt(i) instanceof CalendarCellView ? ((CalendarCellView) getChildAt(i)).getDayOfMonthTextView()
              : (TextView) getChildAt(i);
      child.setTextColor(color);
    }
  }

  public void setCellTextColor(ColorStateList colors) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false,
        5902, new Class[]{ColorStateList.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      TextView child =
          getChildAt(i) instanceof CalendarCellView ? ((CalendarCellView) getChildAt(i)).getDayOfMonthTextView()
              : (TextView) getChildAt(i);
      child.setTextColor(colors);
    }
  }

  public void setDayViewAdapter(DayViewAdapter adapter) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false,
        5899, new Class[]{DayViewAdapter.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      // Only CalendarCellView children are rebuilt. Each one is emptied first, so the adapter
      // fills a blank cell instead of adding to old content.
      if (getChildAt(i) instanceof CalendarCellView) {
        CalendarCellView calendarCellView = (CalendarCellView) getChildAt(i);
        calendarCellView.removeAllViews();
        adapter.makeCellView(calendarCellView);
      }
    }
  }

  /**
   * Sets whether this row instance represents the header row.
   */
  public void setIsHeaderRow(boolean isHeaderRow) {
    // Set by the grid on its first child; nothing shown in this class reads it.
    headerRow = isHeaderRow;
  }

  public void setListener(PromotionMonthView.OnCellClickListener listener) {
    this.listener = listener;
  }

  public void setTypeface(Typeface typeface) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false,
        5903, new Class[]{Typeface.class}, Void.TYPE);
    if (patchProxyResult.isSupported) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      // Uses the same child rule as setCellTextColor: the day-of-month text of a CalendarCellView,
      // otherwise the child itself as a TextView.
      TextView child =
          getChildAt(i) instanceof CalendarCellView ? ((CalendarCellView) getChildAt(i)).getDayOfMonthTextView()
              : (TextView) getChildAt(i);
      child.setTypeface(typeface);
    }
  }

  public void setWeekPromotions(List<WeekPromotion> weekPromotion) {
    // Stores the caller's list itself. The next measure and layout only add the 60-pixel band if
    // the list is non-empty.
    this.weekPromotions = weekPromotion;
  }
}
