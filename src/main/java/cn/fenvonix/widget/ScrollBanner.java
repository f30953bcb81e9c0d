/*
 * Shows a rotating one-line banner whose two stacked layers slide vertically in opposite
 * directions every five seconds. After each slide, the next item's text and image are loaded into
 * one of two text/image view pairs. The caller sets the list and callback, may call startShow to
 * put the first item in both text views, then calls startScroll to begin the cycle and stopScroll
 * to end it. Timing runs through a Handler posting scrollRunnable, which reposts itself, and the
 * text click handlers report the index kept in lastPosition.
 */
package cn.fenvonix.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ScrollBanner extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before the more link or either banner text is tapped, since the click handlers
     * call it without a null check.
     */
    private BannerCallback callback;
    private TextView moreText;
    private Handler handler;
    /**
     * Flips on every tick and decides both each layer's slide direction and which text/image pair
     * receives the next item.
     */
    private boolean toggled;
    private int backEndY;
    private int backStartY;
    private int frontEndY;
    private int frontStartY;
    private List<BannerItem> items;
    /**
     * Index of the item on display, read by the banner text click handlers.
     */
    private int lastPosition;
    private Runnable scrollRunnable;
    private TextView primaryText;
    private TextView secondaryText;
    private ImageView image1;
    private ImageView image2;
    private RelativeLayout layer1;
    private RelativeLayout layer2;
    /**
     * Index of the item to load after the current slide; it wraps to 0 at the start of a tick.
     */
    private int nextIndex = 0;
    /**
     * Pixels each layer moves per slide.
     */
    private int slideDistance = 100;
    private ImageView titleImage;

    /**
     * The image is applied only when non-null, so an item without one leaves the previous image in
     * place.
     */
    public class BannerItem {
        public Drawable bannerImg;
        public String bannerText;
    }

    public interface BannerCallback {
        void onMore();

        void onPosition(int i);
    }

    public BannerCallback getCallback() {
        return this.callback;
    }

    public ImageView getIv_title() {
        return this.titleImage;
    }

    public List<BannerItem> getList() {
        return this.items;
    }

    public TextView getTv_more() {
        return this.moreText;
    }

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the banner layout into this view, looks up its child views and wires the click
     * handlers and the tick runnable; scrolling does not begin until startScroll.
     */
    public ScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View rootView = LayoutInflater.from(context).inflate(WidgetResources.LayoutResources.view_scroll_banner, this);
        this.primaryText = (TextView) rootView.findViewById(WidgetResources.IdResources.tv_banner1);
        this.secondaryText = (TextView) rootView.findViewById(WidgetResources.IdResources.tv_banner2);
        this.titleImage = (ImageView) rootView.findViewById(WidgetResources.IdResources.iv_title);
        this.image1 = (ImageView) rootView.findViewById(WidgetResources.IdResources.iv_banner1);
        this.image2 = (ImageView) rootView.findViewById(WidgetResources.IdResources.iv_banner2);
        this.layer1 = (RelativeLayout) rootView.findViewById(WidgetResources.IdResources.ll_bannerl1);
        this.layer2 = (RelativeLayout) rootView.findViewById(WidgetResources.IdResources.ll_bannerl2);
        this.moreText = (TextView) rootView.findViewById(WidgetResources.IdResources.tv_more);
        // Bound to the looper of the thread that builds the view, so ticks run on that thread.
        this.handler = new Handler();
        this.moreText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6412, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScrollBanner.this.callback.onMore();
            }
        });
        // Both banner texts report the same index, whichever of the two is tapped.
        this.primaryText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScrollBanner.this.callback.onPosition(ScrollBanner.this.lastPosition);
            }
        });
        this.secondaryText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScrollBanner.this.callback.onPosition(ScrollBanner.this.lastPosition);
            }
        });
        // One tick flips toggled, animates both layers for 300 ms and schedules the next tick 5000
        // ms later.
        this.scrollRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6415, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ScrollBanner.this.toggled = !ScrollBanner.this.toggled;
                // Wraps after the last item; with three items, nextIndex 3 becomes 0.
                if (ScrollBanner.this.nextIndex > ScrollBanner.this.items.size() - 1) {
                    ScrollBanner.this.nextIndex = 0;
                }
                // With toggled true, layer1 moves from 0 up to -slideDistance while layer2 rises
                // from slideDistance to 0; with toggled false, layer1 comes back in from below and
                // layer2 moves up and out.
                ScrollBanner.this.frontStartY = ScrollBanner.this.toggled ? 0 : ScrollBanner.this.slideDistance;
                ScrollBanner.this.frontEndY = ScrollBanner.this.toggled ? -ScrollBanner.this.slideDistance : 0;
                ObjectAnimator frontAnimator = ObjectAnimator.ofFloat(ScrollBanner.this.layer1, "translationY", new float[]{(float) ScrollBanner.this.frontStartY, (float) ScrollBanner.this.frontEndY});
                frontAnimator.addListener(new Animator.AnimatorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6416, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Points at the item loaded on the previous tick: nextIndex - 1, or the
                        // last index when nextIndex is 0, so with three items and nextIndex 0 it
                        // is 2.
                        ScrollBanner.this.lastPosition = (ScrollBanner.this.nextIndex - 1 >= 0 ? ScrollBanner.this.nextIndex : ScrollBanner.this.items.size()) - 1;
                    }

                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6417, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Loads the next item only once the slide has finished, into the pair
                        // chosen by toggled; from startScroll, the first tick loads item 0 into
                        // primaryText and the second loads item 1 into secondaryText.
                        if (ScrollBanner.this.nextIndex < ScrollBanner.this.items.size()) {
                            String bannerText = ((BannerItem) ScrollBanner.this.items.get(ScrollBanner.this.nextIndex)).bannerText;
                            Drawable bannerImg = ((BannerItem) ScrollBanner.this.items.get(ScrollBanner.this.nextIndex)).bannerImg;
                            ScrollBanner.this.nextIndex = ScrollBanner.this.nextIndex + 1;
                            if (ScrollBanner.this.toggled) {
                                ScrollBanner.this.primaryText.setText(bannerText);
                                if (bannerImg != null) {
                                    ScrollBanner.this.image1.setImageDrawable(bannerImg);
                                }
                            } else {
                                ScrollBanner.this.secondaryText.setText(bannerText);
                                if (bannerImg != null) {
                                    ScrollBanner.this.image2.setImageDrawable(bannerImg);
                                }
                            }
                        }
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Only this animator has a listener, so item loading and lastPosition follow
                // layer1's animation.
                frontAnimator.setDuration(300).start();
                ScrollBanner.this.backStartY = ScrollBanner.this.toggled ? ScrollBanner.this.slideDistance : 0;
                ScrollBanner.this.backEndY = ScrollBanner.this.toggled ? 0 : -ScrollBanner.this.slideDistance;
                ObjectAnimator backAnimator = ObjectAnimator.ofFloat(ScrollBanner.this.layer2, "translationY", new float[]{(float) ScrollBanner.this.backStartY, (float) ScrollBanner.this.backEndY});
                backAnimator.setDuration(300).start();
                // Reposted from inside the tick itself, so the cycle continues until
                // removeCallbacks in startScroll or stopScroll.
                ScrollBanner.this.handler.postDelayed(ScrollBanner.this.scrollRunnable, 5000);
            }
        };
    }

    public void setCallback(BannerCallback callback) {
        this.callback = callback;
    }

    /**
     * Stored by reference and read on every tick; call startScroll again to restart from item 0.
     */
    public void setList(List<BannerItem> list) {
        this.items = list;
    }

    /**
     * Restarts from the first item: drops any pending tick, recreates the handler if stopScroll
     * cleared it, resets nextIndex and posts a tick at once; a null or empty list posts nothing.
     */
    public void startScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.scrollRunnable);
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.items != null && this.items.size() > 0) {
            this.nextIndex = 0;
            this.handler.post(this.scrollRunnable);
        }
    }

    /**
     * Puts the first item's text in both text views, so whichever layer is visible shows it before
     * scrolling starts; images are not set here.
     */
    public void startShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6410, new Class[0], Void.TYPE).isSupported && this.items != null && this.items.size() > 0) {
            this.primaryText.setText(this.items.get(0).bannerText);
            this.secondaryText.setText(this.items.get(0).bannerText);
        }
    }

    /**
     * Removes the pending tick and clears the handler, so startScroll has to create a new one.
     */
    public void stopScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6411, new Class[0], Void.TYPE).isSupported && this.handler != null) {
            this.handler.removeCallbacks(this.scrollRunnable);
            this.handler = null;
        }
    }
}
