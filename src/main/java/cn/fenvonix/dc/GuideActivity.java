/*
 * Shows a full-screen intro of five images in a ViewPager, then leaves for the login screen or the
 * launcher. initViews builds one ImageView per image resource and the adapter that pages them, and
 * initPoints adds one indicator view per page. A touch listener on the pager tells taps from
 * swipes, so a tap on the last page ends the guide. The start button always goes to LoginActivity.
 * On creation, the current app version name is saved under "hasGuide" in shared preferences.
 */
package cn.fenvonix.dc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.ui.mine.LoginActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup pointContainer;
    private ImageView pointView;
    private ImageView[] pointViews;
    private int[] resIds;
    private ImageButton startButton;
    private List<View> views;
    private ViewPager vp;

    /**
     * Pages a fixed list of views that are already built. Each page's key object is the view
     * itself, which isViewFromObject compares by identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<View> views;

        public GuidePagerAdapter(List<View> views2) {
            this.views = views2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 605, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the same view that instantiateItem added, so the page can be added again
            // when the user scrolls back.
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (this.views != null) {
                return this.views.size();
            }
            // A null list gives zero pages.
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 604, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Reads views, so it must run after initViews.
     */
    private void initPoints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pointContainer = (ViewGroup) findViewById(R.id.guide_ll_point);
        // One indicator per page: five images give five 20x20 indicators.
        this.pointViews = new ImageView[this.views.size()];
        for (int i = 0; i < this.views.size(); i++) {
            this.pointView = new ImageView(this);
            this.pointView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            this.pointView.setPadding(30, 0, 30, 0);
            this.pointViews[i] = this.pointView;
            this.pointContainer.addView(this.pointViews[i]);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.vp = (ViewPager) findViewById(R.id.guide_vp);
        // This order is the page order. The last entry's index, length - 1, marks the last page
        // for the tap check.
        this.resIds = new int[]{R.mipmap.dc_guide_01, R.mipmap.dc_guide_02, R.mipmap.dc_guide_03, R.mipmap.dc_guide_04, R.mipmap.dc_guide_05};
        this.views = new ArrayList<>();
        // Each image fills the page.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int resId : this.resIds) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(resId);
            this.views.add(iv);
        }
        this.vp.setAdapter(new GuidePagerAdapter(this.views));
        this.vp.setOnPageChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 596, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, which Android requires for them to
        // take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dc_activity_guide);
        this.startButton = (ImageButton) findViewById(R.id.guide_ib_start);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 600, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GuideActivity.this.startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                GuideActivity.this.finish();
            }
        });
        // initViews must run before initPoints and before the touch listener is attached, since
        // both use vp and views created there.
        initViews();
        initPoints();
        // A touch that barely moves counts as a tap; a tap on the last page leaves the guide
        this.vp.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Last pointer position, updated on each move so the totals add up step by step.
            float downX = 0.0f;
            float downY = 0.0f;
            // Path length travelled since the last down event, summed separately per axis.
            float totalDx = 0.0f;
            float totalDy = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 601, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                switch (event.getAction()) {
                    // ACTION_DOWN resets the totals; returning false lets the pager still handle
                    // the gesture.
                    case 0:
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.totalDx = 0.0f;
                        this.totalDy = 0.0f;
                        return false;
                    case 1:
                        // On ACTION_UP, 20 pixels or more on either axis counts as a swipe and is
                        // left to the pager. For example, moves of 8 and 9 pixels in x give
                        // totalDx 17, so the release counts as a tap.
                        if (this.totalDx >= 20.0f || this.totalDy >= 20.0f) {
                            return false;
                        }
                        Intent intent;
                        if (GuideActivity.this.vp.getCurrentItem() == GuideActivity.this.resIds.length - 1) {
                            // A missing token or a missing login entity sends the user to log in;
                            // only when both are present does the user go straight to the
                            // launcher.
                            if (TextUtils.isEmpty(LoginManager.getInstance().getLoginToken()) || DCApplication.getInstance().getEntity() == null) {
                                intent = new Intent(GuideActivity.this, LoginActivity.class);
                            } else {
                                intent = new Intent(GuideActivity.this, LauncherActivity.class);
                            }
                            GuideActivity.this.startActivity(intent);
                            GuideActivity.this.finish();
                        }
                        // Every tap is consumed, on the last page or not, so the pager does not
                        // act on it.
                        return true;
                    case 2:
                        // Adds the absolute step since the previous event, so back-and-forth
                        // motion counts fully: 15 pixels right then 15 left gives 30, not 0.
                        this.totalDx += Math.abs(event.getX() - this.downX);
                        this.totalDy += Math.abs(event.getY() - this.downY);
                        this.downX = event.getX();
                        this.downY = event.getY();
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously before onCreate returns.
        SharedPreferences.Editor editor = getSharedPreferences("hasGuide", 0).edit();
        editor.putString("hasGuide", AppUtils.getAppVersionName(this));
        editor.commit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.resIds.length; i++) {
        }
        // Each page change replaces the pager's click listener with one that captures the new
        // position. A click opens the login screen only when that position is the last index.
        this.vp.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 602, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (position == GuideActivity.this.resIds.length - 1) {
                    GuideActivity.this.startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    GuideActivity.this.finish();
                }
            }
        });
    }
}
