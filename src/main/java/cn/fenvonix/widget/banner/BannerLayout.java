/*
 * Shows a paged banner that can advance itself on a timer, built as a FrameLayout that holds one
 * BannerViewPager filling it and a BannerPagerAdapter fed from one of two lists, chosen once by
 * the data type attribute. Callers fill that list through setData or addData, which then notify
 * the adapter; setData with auto play on also registers this layout as the pager's
 * AutoPlayDelegate and restarts the timer. The timer is an AutoPlayTask posted on this view's
 * message queue. It is cancelled on touch down, hiding or detaching, and reposted on touch
 * release, showing or attaching. On release the pager hands its fling velocity to
 * handleAutoPlayActionUpOrCancel, which picks the page to settle on from the scroll position
 * recorded in onPageScrolled.
 */
package cn.fenvonix.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.widget.WidgetResources;
import cn.fenvonix.widget.banner.adapter.BannerPagerAdapter;
import cn.fenvonix.widget.banner.tools.IBanner;
import cn.fenvonix.widget.banner.tools.ImageLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义pagerview
 */
public class BannerLayout extends FrameLayout implements ViewPager.OnPageChangeListener, BannerViewPager.AutoPlayDelegate
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fling threshold in pixels per second, the unit getXVelocity produces by computing over 1000
   * ms; a release faster than this in either direction decides the target page however far the
   * page was dragged.
   */
  private static final int MIN_FLING_VELOCITY = 400;

  /**
   * Values of the type_data attribute: 2 backs the adapter with IBanner items and 1 with strings;
   * init tests only for 2, so any other value takes the string path.
   */
  public static final int DATA_TYPE_IBANNER = 2;

  public static final int DATA_TYPE_STRING = 1;
  private BannerViewPager viewPager;
  private boolean autoPlay = true;//是否自动滚动
  /**
   * Delay in milliseconds before each automatic advance, counted again from every restart of the
   * timer.
   */
  private long autoPlayTime = 3000;
  private AutoPlayTask autoPlayTask;
  /**
   * Leftmost visible page and its scroll fraction as last reported by onPageScrolled;
   * handleAutoPlayActionUpOrCancel and resetLoopPosition read them to tell which way and how far
   * the user dragged.
   */
  private int currentPosition;
  private float positionOffset;
  /**
   * Makes the first resetLoopPosition call only stop the timer without snapping; that call clears
   * it.
   */
  private boolean isFirstLoad = true;

  private BannerPagerAdapter adapter;
  /**
   * Backing list for IBanner data, while stringList backs string data; only the one matching
   * dataType is ever filled.
   */
  private List<IBanner> bannerList = new ArrayList<>();
  private List<String> stringList = new ArrayList<>();//可为图片资源id，url等
  /**
   * Item layout and image view resource ids from XML, -1 when unset, passed to the adapter as they
   * are.
   */
  private int itemLayoutId = -1;
  private int imageId = -1;
  private OnItemClickListener onItemClickListener;
  private int dataType = DATA_TYPE_IBANNER;

  public BannerLayout(Context context)
  {
    super(context);
    init(context, null);
  }

  public BannerLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * dataType must be settled before the adapter is built, as it picks both the list and the
   * adapter constructor; nothing later can switch it.
   */
  private void init(Context context, AttributeSet attrs)
  {
    // When a PatchProxy patch reports this call as handled the body is skipped; the same guard
    // opens most methods here, and those with a result return the patched value.
    if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6562,
        new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // Without XML attributes the defaults stay: no item layout, no image id, IBanner data.
    if (null != attrs)
    {
      TypedArray attrsArray = context
          .obtainStyledAttributes(attrs, WidgetResources.ChartViewStyleable.BannerLayout, 0, 0);
      itemLayoutId = attrsArray
          .getResourceId(WidgetResources.ChartViewStyleable.BannerLayout_layout_item, -1);
      imageId = attrsArray
          .getResourceId(WidgetResources.ChartViewStyleable.BannerLayout_image_id, -1);
      dataType = attrsArray
          .getInteger(WidgetResources.ChartViewStyleable.BannerLayout_type_data, DATA_TYPE_IBANNER);
      attrsArray.recycle();
    }
    autoPlayTask = new AutoPlayTask(this);
    if (dataType == DATA_TYPE_IBANNER)
    {
      adapter = new BannerPagerAdapter(context, bannerList, true, itemLayoutId, imageId);
    } else
    {
      adapter = new BannerPagerAdapter(context, stringList, true, itemLayoutId, imageId, true);
    }
    // The pager gets the same AttributeSet as this layout, and this layout listens to its page
    // changes to keep currentPosition and positionOffset current.
    viewPager = new BannerViewPager(context, attrs);
    viewPager.addOnPageChangeListener(this);
    viewPager.setAdapter(adapter);
    addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  }

  public ViewPager getViewPager()
  {
    return viewPager;
  }

  /**
   * 自定义数据时调用，扩展性比较强
   * (可为图片资源id，url等资源)
   */
  public void setData(List<?> stringList)
  {
    if (PatchProxy.proxy(new Object[]{stringList}, this, changeQuickRedirect, false, 6550,
        new Class[]{List.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // Replaces the content: the active list and the adapter are emptied before the copy, so a null
    // argument leaves the banner empty.
    getData().clear();
    if (adapter != null)
    {
      adapter.clear();
    }
    if (stringList != null)
    {
      // Unchecked cast: the caller must pass IBanner items for DATA_TYPE_IBANNER and strings
      // otherwise, or a ClassCastException appears later when an element is read as the wrong
      // type.
      if (dataType == DATA_TYPE_IBANNER)
      {
        bannerList.addAll((List<IBanner>) stringList);
      } else
      {
        this.stringList.addAll((List<String>) stringList);
      }
    }
    // The auto-play delegate is registered only here and only with auto play on, so until then a
    // touch release goes through ViewPager's own settling; the jump to page 0 is unanimated and
    // the timer starts a full interval.
    if (autoPlay)
    {
      viewPager.setAutoPlayDelegate(this);
      viewPager.setCurrentItem(0, false);
      startAutoPlay();
    }
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 添加数据时调用，扩展性比较强
   * (可为图片资源id，url等资源)
   */
  public void addData(List<?> stringList)
  {
    if (PatchProxy.proxy(new Object[]{stringList}, this, changeQuickRedirect, false, 6551,
        new Class[]{List.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // Appends to the active list without touching the position or the timer; a null list only
    // triggers the refresh.
    if (stringList != null)
    {
      if (dataType == DATA_TYPE_IBANNER)
      {
        bannerList.addAll((List<IBanner>) stringList);
      } else
      {
        this.stringList.addAll((List<String>) stringList);
      }
    }
    isOneImage(getData());
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  public void setSlideScrollMode(int overScrollMode)
  {
    if (PatchProxy.proxy(new Object[]{overScrollMode}, this, changeQuickRedirect, false, 6552,
        new Class[]{int.class}, Void.TYPE).isSupported)
    {
      return;
    }
    viewPager.setOverScrollMode(overScrollMode);
  }

  public void setIsAllowUserScroll(boolean isAllowUserScroll)
  {
    if (PatchProxy.proxy(new Object[]{isAllowUserScroll}, this, changeQuickRedirect, false, 6553,
        new Class[]{boolean.class}, Void.TYPE).isSupported)
    {
      return;
    }
    if (viewPager != null)
    {
      viewPager.setIsAllowUserScroll(isAllowUserScroll);
    }
  }

  public void setImageLoader(ImageLoader imageLoader)
  {
    if (PatchProxy.proxy(new Object[]{imageLoader}, this, changeQuickRedirect, false, 6554,
        new Class[]{ImageLoader.class}, Void.TYPE).isSupported)
    {
      return;
    }
    if (adapter != null)
    {
      adapter.setImageLoader(imageLoader);
    }
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  public void setAutoPlay(boolean autoPlay)
  {
    if (PatchProxy.proxy(new Object[]{new Byte((byte) (autoPlay ? 1 : 0))}, this,
        changeQuickRedirect, false, 6555, new Class[]{boolean.class}, Void.TYPE).isSupported)
    {
      return;
    }
    this.autoPlay = autoPlay;
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  public void setAutoPlayTime(long autoPlayTime)
  {
    if (PatchProxy.proxy(new Object[]{new Long(autoPlayTime)}, this, changeQuickRedirect, false,
        6556, new Class[]{long.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // A task already queued keeps its old delay; the new interval applies from the next
    // startAutoPlay call.
    this.autoPlayTime = autoPlayTime;
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  public void setPageChangeDuration(int duration)
  {
    if (PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 6557,
        new Class[]{int.class}, Void.TYPE).isSupported)
    {
      return;
    }
    if (viewPager != null)
    {
      viewPager.setScrollDuration(duration);
    }
  }

  @Override
  public void onVisibilityChanged(@NonNull View changedView, int visibility)
  {
    if (PatchProxy.proxy(new Object[]{changedView, visibility}, this, changeQuickRedirect, false,
        6558, new Class[]{View.class, int.class}, Void.TYPE).isSupported)
    {
      return;
    }
    super.onVisibilityChanged(changedView, visibility);
    // Showing restarts the timer; hiding stops it and snaps a half-scrolled page back to a whole
    // one.
    if (visibility == VISIBLE)
    {
      startAutoPlay();
    } else if (View.GONE == visibility || View.INVISIBLE == visibility)
    {
      resetLoopPosition();
    }
  }


  @Override
  public void onDetachedFromWindow()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6559, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    super.onDetachedFromWindow();
    // Stops the timer and snaps the page, then empties the adapter; onAttachedToWindow only
    // restarts the timer and does not refill it.
    resetLoopPosition();
    if (adapter != null)
    {
      adapter.clear();
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAttachedToWindow()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6560, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    super.onAttachedToWindow();
    startAutoPlay();
  }

  private void startAutoPlay()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6563, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    // Removing any queued task first keeps at most one advance pending, so starts from touch,
    // visibility, attach and the task itself never stack up.
    stopAutoPlay();
    if (autoPlay)
    {
      postDelayed(autoPlayTask, autoPlayTime);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,
        6561, new Class[]{MotionEvent.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    // Touch pauses the timer only with auto play on and when the adapter's isOneImg() is false;
    // the event is always passed on to the children.
    if (autoPlay)
    {
      if (adapter != null && !adapter.isOneImg())
      {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
          stopAutoPlay();
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
          startAutoPlay();
          break;

        default:
          break;
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Advances the pager one page and reposts itself; the layout is held weakly, so a queued task
   * does not keep a discarded layout reachable, and a cleared reference ends the cycle.
   */
  private static class AutoPlayTask implements Runnable
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakReference<BannerLayout> layoutReference;

    private AutoPlayTask(BannerLayout layout)
    {
      layoutReference = new WeakReference<>(layout);
    }

    @Override
    public void run()
    {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6571, new Class[0],
          Void.TYPE).isSupported)
      {
        return;
      }
      BannerLayout layout = layoutReference.get();
      if (layout != null)
      {
        if (layout.viewPager != null)
        {
          // ViewPager clamps an index past its last page, so with 5 pages item 4 requests 5 and
          // stays on 4.
          int next = layout.viewPager.getCurrentItem() + 1;
          layout.viewPager.setCurrentItem(next);
        }
        // Reschedules even when the pager is missing, as long as the layout is still alive.
        layout.startAutoPlay();
      }
    }
  }

  private void stopAutoPlay()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6564, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    if (autoPlay)
    {
      removeCallbacks(autoPlayTask);
    }
  }

  /**
   * Stops the timer and, when a page was left part-way scrolled, jumps one page back and one
   * forward without animation, ending on the same item with no offset; item 5 at offset 0.4 goes
   * to 4, then to 5.
   */
  private void resetLoopPosition()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6565, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    stopAutoPlay();
    // The first call only stops the timer; later calls snap only with auto play on and at least
    // one real item.
    if (!isFirstLoad && autoPlay && viewPager != null)
    {
      if (adapter.getRealCount() > 0 && positionOffset != 0)
      {
        int next = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(next, false);
        next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next, false);
      }
    }
    isFirstLoad = false;
  }

  /**
   * ViewPager passes the leftmost visible page and the fraction of it scrolled off, from 0 up to
   * but not including 1.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    this.positionOffset = positionOffset;
    this.currentPosition = position;
  }

  @Override
  public void onPageSelected(int position)
  {

  }

  @Override
  public void onPageScrollStateChanged(int state)
  {

  }

  /**
   * Answers for the inner pager, so a parent asking whether the banner can scroll sees the pager's
   * own edge state.
   */
  @Override
  public boolean canScrollHorizontally(int direction)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect,
        false, 6569, new Class[]{int.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    return ViewCompat.canScrollHorizontally(viewPager, direction);
  }

  @Override
  public boolean canScrollVertically(int direction)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect,
        false, 6570, new Class[]{int.class}, Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    return ViewCompat.canScrollVertically(viewPager, direction);
  }

  /**
   * Called by the pager on touch up or cancel in place of ViewPager's release handling; it settles
   * with a smooth scroll either on currentPosition or on the page after it.
   */
  @Override
  public void handleAutoPlayActionUpOrCancel(float xVelocity)
  {
    if (PatchProxy.proxy(new Object[]{new Float(xVelocity)}, this, changeQuickRedirect, false, 6568,
        new Class[]{float.class}, Void.TYPE).isSupported)
    {
      return;
    }
    if (viewPager != null)
    {
      int currentItem;
      // Positive velocity means the finger moved right, toward earlier pages.
      boolean calculateVelocity = xVelocity > MIN_FLING_VELOCITY;
      boolean calculateVelocity2 = xVelocity < -MIN_FLING_VELOCITY;
      // A recorded position left of the current item means a drag toward the previous page:
      // current 5, position 4, offset 0.6, velocity 0 gives 4, while offset 0.8 gives 5. Dragging
      // forward from 5, offset 0.4 with velocity 100 gives 6, and offset 0.2 gives 5.
      if (currentPosition < viewPager.getCurrentItem())
      {
        if (calculateVelocity || positionOffset < 0.7f && xVelocity > -MIN_FLING_VELOCITY)
        {
          currentItem = currentPosition;
        } else
        {
          currentItem = currentPosition + 1;
        }
      } else
      {
        if (calculateVelocity2 || positionOffset > .3f && xVelocity < MIN_FLING_VELOCITY)
        {
          currentItem = currentPosition + 1;
        } else
        {
          currentItem = currentPosition;
        }
      }
      viewPager.setBannerCurrentItemInternal(currentItem, true);
    }
  }

  public void notifyDataSetChanged()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6567, new Class[0],
        Void.TYPE).isSupported)
    {
      return;
    }
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Passed straight to the adapter; the lists and the current page are left as they are.
   */
  public void setLoop(boolean loop)
  {
    if (PatchProxy.proxy(new Object[]{new Byte((byte) (loop ? 1 : 0))}, this, changeQuickRedirect,
        false, 6549, new Class[]{boolean.class}, Void.TYPE).isSupported)
    {
      return;
    }
    if (adapter != null)
    {
      adapter.setLoop(loop);
    }

  }

  /**
   * Kept on the layout as well as handed to the adapter.
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener)
  {
    if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 6548,
        new Class[]{OnItemClickListener.class}, Void.TYPE).isSupported)
    {
      return;
    }
    this.onItemClickListener = onItemClickListener;
    if (adapter != null)
    {
      adapter.setOnItemClickListener(onItemClickListener);
    }
  }

  public interface OnItemClickListener
  {
    void onItemClick(View view, int position);
  }

  /**
   * Returns the list chosen by dataType, the same one init handed to the adapter.
   */
  private List<?> getData()
  {
    if (dataType == DATA_TYPE_IBANNER)
    {
      return bannerList;
    } else
    {
      return stringList;
    }
  }

  /**
   * False when there is no adapter; otherwise the adapter's answer for the given list.
   */
  private boolean isOneImage(List<?> list)
  {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{list}, this, changeQuickRedirect, false, 6566, new Class[]{List.class},
            Boolean.TYPE);
    if (result.isSupported)
    {
      return (Boolean) result.result;
    }
    return adapter != null && adapter.isOneImg(list);
  }
}
