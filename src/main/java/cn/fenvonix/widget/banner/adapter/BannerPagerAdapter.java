package cn.fenvonix.widget.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.widget.banner.BannerLayout;
import cn.fenvonix.widget.banner.tools.IBanner;
import cn.fenvonix.widget.banner.tools.ImageLoader;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * Pager adapter that reuses removed item views through a FIFO queue. In loop mode it reports
 * Integer.MAX_VALUE pages and maps each page to a data index by modulo.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<IBanner> bannerData;          // 轮播的数据集 - IBanner 的实现类或 IBanner 的实现类的 List 的实现
    private List<String> stringData;
    private boolean useStringList = false;     // 是否使用 String 集合加载图片
    private ImageLoader imageLoader;

    private boolean loop = false;              // 是否可环绕滑动
    private boolean oneImage = false;          // 是否只一张图片

    private int viewId;                        // item 中加载图片的控件 id, 为 -1 时直接使用 item 本身
    private int itemLayoutId = -1;             // 轮播中的 item 布局, 如果未设置, 使用 imageView 加载图片

    private Context context;
    private Queue<View> recycledViews;         // 回收的 item view 队列 - 先进先出
    private BannerLayout.OnItemClickListener itemClickListener;
    private LayoutInflater inflater;           // 用于加载 item 布局

    /**
     * 使用 IBanner 数据的适配器
     * @param context       上下文
     * @param bannerData    轮播数据
     * @param loop          是否可以环绕滑动
     * @param itemLayoutId  设置广告轮播每一项的父布局 Layout
     * @param viewId        设置广告轮播每一项中显示图片的 ImageView
     */
    public BannerPagerAdapter(Context context, List<IBanner> bannerData, boolean loop, int itemLayoutId, int viewId) {
        // Delegates with useStringList false, so the list is treated as IBanner data.
        this(context, bannerData, loop, itemLayoutId, viewId, false);
    }

    /**
     * 可选择使用字符串 List 的适配器
     * @param context       上下文
     * @param bannerData    轮播数据
     * @param loop          是否可以环绕滑动
     * @param itemLayoutId  设置广告轮播每一项的父布局 Layout
     * @param viewId        设置广告轮播每一项中显示图片的 ImageView
     * @param useStringList 是否使用字符串 List 加载图片
     */
    public BannerPagerAdapter(Context context, List<?> bannerData, boolean loop, int itemLayoutId, int viewId, boolean useStringList) {

        inflater = LayoutInflater.from(context);
        recycledViews = new ArrayDeque<View>();

        this.itemLayoutId = itemLayoutId;
        this.viewId = viewId;
        this.context = context;

        // Unchecked cast. Only one of stringData and bannerData is set, and getData picks between
        // them by this flag.
        if (useStringList) {
            this.stringData = (List<String>) bannerData;
            this.useStringList = true;
        } else {
            this.bannerData = (List<IBanner>) bannerData;
        }

        this.loop = loop;
    }

    /**
     * 重置 Adapter
     * @desc 清空回收的 view
     */
    public void clear() {
        // Only drops the queued views; views still attached to the container stay.
        recycledViews.clear();
    }

    /**
     * 销毁一个 item
     * @desc 将 view 从容器移除并且放入回收队列中
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // Queued views are handed back by instantiateItem before anything new is inflated.
            recycledViews.add(view);
        }
    }

    /**
     * 设置 viewpager 一共有多少项
     * @desc 获取 item 数
     */
    @Override
    public int getCount() {

        int realCount = getRealCount();

        // This recomputes oneImage on every call. A null, empty or one-item list then forces a
        // count of 1, even in loop mode.
        isOneImg(getData());

        int itemCount = loop ? Integer.MAX_VALUE : realCount; // 如果 loop 是true, 则 itemCount 为最大的整型值
        if (oneImage) {
            itemCount = 1;
        }
        return itemCount;
    }

    // 获取数据
    public List<?> getData() {
        return useStringList ? stringData : bannerData;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so setLoop rebuilds all items.
        return POSITION_NONE;
    }

    public int getRealCount() {
        return getData() != null ? getData().size() : 0;
    }

    /**
     * 返回值是作为 view 的 key, 根据 isViewFromObject (该方法返回的参数为 true 的代码)
     * 来绘制, 即滑到这个位置, 就显示这个位置的 item
     * @desc 实例化一个 item
     * @return object
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object view = null;
        if (getRealCount() > 0) {

            // 根据广告轮播数, 算出每一次的真实位置
            final int realPosition = position % getRealCount();

            // 从队列中出队一个 item
            view = recycledViews.poll();

            // 若队列为空
            if (view == null) {
                // -1 means no item layout, so a full-size ImageView is used instead.
                if (itemLayoutId != -1) {
                    view = inflater.inflate(itemLayoutId, container, false);
                } else {
                    ImageView imageView = new ImageView(context);

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageView.setLayoutParams(layoutParams);
                    view = imageView;
                }
            }

            //  当前 item view 不为空
            if (view != null) {
                // 给 item view 设置监听器
                ((View) view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, realPosition);
                        }
                    }
                });
                // 根据 item view 标志获取控件
                if (viewId != -1) {
                    View imageView = ((View) view).findViewById(viewId);
                    if (imageLoader != null) {
                        // The loader receives the raw element, an IBanner or a String, as its url
                        // argument.
                        imageLoader.display(realPosition, imageView, getData().get(realPosition));
                    }
                } else {
                    if (imageLoader != null) {
                        imageLoader.display(realPosition, (View) view, getData().get(realPosition));
                    }
                }

                container.addView((View) view);
            }
        }

        // The returned view is the page key that isViewFromObject compares. It is null when there
        // is no data, and nothing is added in that case.
        return view;
    }

    /**
     * 是否只有一张图片显示
     */
    public boolean isOneImg(){
        return isOneImg(getData());
    }

    /**
     * 是否只有一张图片显示
     */
    public boolean isOneImg(List<?> imgList) {
        oneImage = false;
        // A null list or one with at most one element counts as a single image.
        if(imgList == null || (imgList !=null && imgList.size() <= 1)) {
            oneImage = true;

            return true;
        }
        return false;
    }

    /**
     * 返回的 true, 则 instantiateItem 函数内创建的 item 则显示
     * @desc 判断一个 item view 和 key 是否是相对应的
     * @param view 创建的 item view
     * @param object instantiateItem 创建出来的 key
     * @return 返回 true. 则 item 显示
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获得 imageLoader 来加载图片
     * @param imageLoader 图片加载的自定义接口
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 设置是否可以环绕滑动
     * @param loop 无限环绕滑动
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        // Notifies the pager so that getCount is read again with the new loop value.
        notifyDataSetChanged();
    }

    /**
     * 设置 item 点击的监听器, 回调 onItemClick 方法
     * @param l 自定义 item click 接口
     */
    public void setOnItemClickListener(BannerLayout.OnItemClickListener l) {
        this.itemClickListener = l;
    }

}
