/*
 * Extends ViewPager with three touch rules: it can refuse user drags, it keeps ancestors from
 * taking mostly horizontal drags, and it can hand the release of a drag to an AutoPlayDelegate. On
 * release with a delegate set, it reads the fling velocity from ViewPager's private tracker by
 * reflection and passes it on, leaving the choice of page to the delegate, which scrolls through
 * setBannerCurrentItemInternal. Most methods first let PatchProxy take over the call.
 */
package cn.fenvonix.widget.banner;

import android.content.Context;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private AutoPlayDelegate autoPlayDelegate;
  /**
   * When false the pager neither intercepts nor handles touches, so drags cannot change the page
   * while setCurrentItem calls still do.
   */
  private boolean isAllowUserScroll = true;
  /**
   * Turns on the ancestor-interception handling in dispatchTouchEvent.
   */
  private boolean isDetectVertical = true;
  private int lastTouchX;
  private int lastTouchY;
  private int touchSlop;

  public BannerViewPager(Context context)
  {
    super(context);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  public BannerViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
        6575, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    // A down event blocks ancestor interception at once; a move keeps blocking only while
    // horizontal travel from the down point exceeds vertical, so dx 30 with dy 10 keeps it and dx
    // 10 with dy 30 releases it.
    if (isDetectVertical)
    {
      int x = (int) ev.getX();
      int y = (int) ev.getY();
      switch (ev.getAction())
      {

      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        lastTouchY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        int deltaX = Math.abs(x - lastTouchX);
        int deltaY = Math.abs(y - lastTouchY);
        if (Math.abs(deltaX) > Math.abs(deltaY))
        {
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        }
        // a mostly vertical move lets the parent intercept again
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
      default:
        break;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
        6576, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    // With user scroll off touches are never intercepted, so children get them all.
    return isAllowUserScroll && super.onInterceptTouchEvent(ev);
  }

  public interface AutoPlayDelegate
  {
    void handleAutoPlayActionUpOrCancel(float xVelocity);
  }


  /**
   * Horizontal velocity of the active pointer in pixels per second, capped at ViewPager's maximum
   * fling velocity; any reflection failure or missing tracker yields 0, which counts as no fling
   * for the delegate.
   */
  private float getXVelocity()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        6578, new Class[0], Float.TYPE);
    if (result.isSupported)
    {
      return (Float) result.result;
    }
    float XVelocity = 0;
    try
    {
      // 获取用于跟踪对 VelocityTracker 的对象
      Field trackerField = ViewPager.class.getDeclaredField("mVelocityTracker");
      trackerField.setAccessible(true);
      VelocityTracker mVelocityTracker = (VelocityTracker) trackerField.get(this);
      Field activePointerSField = ViewPager.class.getDeclaredField("mActivePointerId");
      activePointerSField.setAccessible(true);
      Field maxVelocitySField = ViewPager.class.getDeclaredField("mMaximumVelocity");
      maxVelocitySField.setAccessible(true);
      int mActivePointerId = activePointerSField.getInt(this);
      // 设置用于检索初始触点 x 速度的时间单位
      mVelocityTracker.computeCurrentVelocity(1000, maxVelocitySField.getInt(this));
      // 检索上次通过 computeCurrentVelocity(int) 计算的 x 速度
      XVelocity = VelocityTrackerCompat
          .getXVelocity(mVelocityTracker, mActivePointerId);

    } catch (Exception ignore)
    {
    }

    return XVelocity;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
        6577, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    if (isAllowUserScroll)
    {
      // Up and cancel skip ViewPager's own release handling and go to the delegate, and the event
      // is reported as unhandled.
      if (autoPlayDelegate != null && (ev.getAction() == MotionEvent.ACTION_CANCEL
          || ev.getAction() == MotionEvent.ACTION_UP))
      {
        autoPlayDelegate.handleAutoPlayActionUpOrCancel(getXVelocity());
        return false;
      } else
      {
        return super.onTouchEvent(ev);
      }
    }
    // With user scroll off every touch is reported as unhandled.
    return false;
  }

  public void setIsAllowUserScroll(boolean isAllowUserScroll)
  {
    this.isAllowUserScroll = isAllowUserScroll;
  }

  public void setScrollDuration(final int duration)
  {
    // the scroll duration is not applied
  }


  public void setAutoPlayDelegate(AutoPlayDelegate autoPlayDelegate)
  {
    this.autoPlayDelegate = autoPlayDelegate;
  }

  public void setBannerCurrentItemInternal(int currentItem, boolean smoothScroll)
  {
    if (PatchProxy.proxy(new Object[]{new Integer(currentItem), new Byte(
            (byte) (smoothScroll ? 1 : 0))}, this, changeQuickRedirect, false, 6574,
        new Class[]{int.class, boolean.class}, Void.TYPE).isSupported)
    {
      return;
    }
    setCurrentItem(currentItem, smoothScroll);
  }

  public void setIsDetectVertical(boolean detectVertical)
  {
    isDetectVertical = detectVertical;
  }


}
