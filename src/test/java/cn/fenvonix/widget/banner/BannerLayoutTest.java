/*
 * Feeds BannerLayout a list of IBanner pages and records each display request to its ImageLoader
 * as a "position:url" string, so paging can be checked without loading images. Advancing the main
 * looper's clock drives auto play. The current pager item, together with the recorded positions,
 * shows how pager items map back to pictures.
 */
package cn.fenvonix.widget.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.fenvonix.widget.banner.tools.IBanner;
import cn.fenvonix.widget.banner.tools.ImageLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Banner paging as the goods gallery uses it: IBanner pages, auto play every few seconds, looping
 * past the last page back to the first picture, and a single picture that does not page.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerLayoutTest {

    private static IBanner page(final String url) {
        return new IBanner() {
            @Override
            public String getCover_url() {
                return url;
            }
        };
    }

    /**
     * The banner is placed in a real activity at 300 px high so it gets laid out; the loader only
     * records the request and sets no image.
     */
    private BannerLayout banner(final List<String> shown) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerLayout banner = new BannerLayout(activity);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void display(int position, View view, Object data) {
                shown.add(position + ":" + ((IBanner) data).getCover_url());
            }
        });
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        return banner;
    }

    @Test
    public void autoPlayTurnsThePagesAndLoopsBackToTheFirstPicture() {
        List<String> shown = new ArrayList<>();
        BannerLayout banner = banner(shown);
        banner.setAutoPlayTime(2000);
        banner.setData(Arrays.asList(page("a.png"), page("b.png"), page("c.png")));
        ShadowLooper.idleMainLooper();
        // With more than one page, the adapter reports Integer.MAX_VALUE items so the pager can
        // keep moving forward; start is wherever the banner put the first picture.
        assertEquals(Integer.MAX_VALUE, banner.getViewPager().getAdapter().getCount());
        int start = banner.getViewPager().getCurrentItem();
        assertTrue(shown.contains("0:a.png"));

        // 2100 ms passes one 2000 ms interval, so the pager moves on by one item.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(start + 1, banner.getViewPager().getCurrentItem());
        shown.clear();
        // 4100 ms more covers two further intervals, reaching start + 3. With three pictures, that
        // item maps back to position 0, which the loader records as "0:a.png".
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        assertEquals(start + 3, banner.getViewPager().getCurrentItem());
        // the fourth page shows the first picture again
        assertTrue(shown.toString(), shown.contains("0:a.png"));
    }

    @Test
    public void oneCoverIsOnePageWithoutLooping() {
        List<String> shown = new ArrayList<>();
        BannerLayout banner = banner(shown);
        banner.setAutoPlay(false);
        banner.setData(Arrays.asList(page("only.png")));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A single page is a single adapter item, so nothing loops: 10 seconds of idling leave it
        // at item 0 with one display call.
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        assertEquals(0, banner.getViewPager().getCurrentItem());
        assertEquals("[0:only.png]", shown.toString());
    }
}
