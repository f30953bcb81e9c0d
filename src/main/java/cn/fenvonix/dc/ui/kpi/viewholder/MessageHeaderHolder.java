/*
 * Drives the same scrolling message strip either as a view it is given or as a header it adds to a
 * ListView. When isHeader is false, the constructor wires the supplied view at once. When isHeader
 * is true, nothing happens until attach inflates a fresh view, adds it as a list header and only
 * then runs initView, initData and initListener. initView must come before the other two, because
 * it sets flipper, msgLayout and adapter, which the request and clear paths use. The presenter
 * reports through success, empty or error. Success fills msgList and shows the strip when the
 * "dc.mess" route exists; the other outcomes clear it. detach removes the header view from the
 * list again.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.app.ViewInitializer;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.msg.MsgBean;
import cn.fenvonix.dc.bean.mine.msg.MsgDataBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.message.MsgController;
import cn.fenvonix.dc.request.mine.message.MessageRequest;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;
import cn.fenvonix.widget.adFlipper.ViewBindingAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MessageHeaderHolder implements View.OnClickListener, AdapterView.OnItemClickListener, ViewInitializer, MsgController.MsgView {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; while no patch is registered,
     * every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否是头部
     */
    private boolean isHeader = false;
    /**
     * 头部视图
     */
    private View headerView;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 滚动消息
     */
    private AdapterViewFlipper flipper;
    /**
     * 更多
     */
    private TextView moreText;
    /**
     * 布局
     */
    private ViewGroup msgLayout;
    /**
     * 划分 线
     */
    private View dividerView;

    /**
     * 消息显示
     */
    private MsgController.MsgPresenter presenter = new MsgController.MsgPresenter();
    /**
     * 记录列表
     */
    private List<MsgDataBean> msgList = new ArrayList<>();

    /**
     * 适配器
     */
    private ViewBindingAdapter adapter;

    /**
     * 构造一个新的实例 MessageHeaderHolder
     */
    public MessageHeaderHolder(Context context, View headerView) {
        // Defaults to non-header mode, so the given view is wired and a request starts
        // immediately.
        this(context, headerView, false);
    }

    /**
     * 构造一个新的实例 MessageHeaderHolder
     */
    public MessageHeaderHolder(Context context, View headerView, boolean isHeader) {
        // Context and view are stored before the init calls because initView reads both through
        // getContext and getView.
        this.headerView = headerView;
        this.context = context;
        this.isHeader = isHeader;
        // In header mode setup waits for attach, which inflates its own view; the views passed in
        // here are not wired.
        if (!isHeader) {
            initView();
            initListener();
            initData();
        }
    }

    /**
     * 开始滚动
     */
    private void startFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping first resets any running cycle, so repeated calls never stack and a shrinking
        // list stops moving.
        if (flipper != null) {
            flipper.stopFlipping();
        }
        // Flipping only starts with two or more items: with 3 messages the strip rotates, with 1
        // it stays still.
        if (flipper != null && msgList.size() > 1) {
            flipper.startFlipping();
        }
    }

    /**
     * 清空消息
     */
    private void clearMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // List, layout and flipper are reset together so an empty strip neither shows nor cycles.
        // The adapter null check covers calls made before initView has built it.
        msgList.clear();
        msgLayout.setVisibility(View.GONE);
        flipper.stopFlipping();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 欲显示的消息
     */
    private void updateMessageVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There is no row-position test here: whenever the route is available, results show the
        // layout. If the route has gone, the just-filled list is cleared instead.
        if (DCApplication.getInstance().hasRoutes("dc.mess")) {
            if (msgLayout != null) {
                msgLayout.setVisibility(View.VISIBLE);
            }
            startFlipping();
        } else {
            clearMessages();
        }
    }

    /**
     * 功能描述: 获取布局
     */
    public static int getContentView() {
        return R.layout.dc_item_kpi_message;
    }

    /**
     * 功能描述: 如果是头部，需要添加
     */
    public void attach(ListView listView) {
        // When a patch is registered, it handles the attach instead of this body.
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3176, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only header-mode holders attach; a null list or a non-header holder leaves the list
        // untouched.
        if (listView != null && isHeader) {
            // Header dividers are turned off and selection is set after the header before any
            // header is added.
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // A view from an earlier attach is removed first, so calling attach again replaces the
            // header instead of adding a second one.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            // A new view is inflated on each attach and becomes headerView, so views found from an
            // earlier one are replaced by the init calls below.
            headerView = LayoutInflater.from(getContext()).inflate(getContent(), null, true);
            // From KitKat a header can be added after the adapter is set. Older versions require
            // the header before setAdapter, so the else branch removes the adapter, adds the
            // header and sets the adapter back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else {
                // The expandable list keeps its own adapter type, so it is detached and restored
                // through getExpandableListAdapter and setAdapter rather than the plain
                // ListAdapter.
                if (listView instanceof ExpandableListView) {
                    ExpandableListView tempList = (ExpandableListView) listView;
                    ExpandableListAdapter adapter = tempList.getExpandableListAdapter();
                    tempList.setAdapter((ExpandableListAdapter) null);
                    listView.addHeaderView(headerView);
                    listView.setHeaderDividersEnabled(false);
                    tempList.setAdapter(adapter);
                } else {
                    ListAdapter adapter = listView.getAdapter();
                    listView.setAdapter(null);
                    listView.addHeaderView(headerView);
                    listView.setHeaderDividersEnabled(false);
                    listView.setAdapter(adapter);
                }
            }
            // initView runs before initData because the request may call clearMessages at once,
            // which needs msgLayout and flipper.
            initView();
            initData();
            initListener();
        }
    }

    /**
     * 功能描述: 如果是头部，需要注销，避免对空的View进行操作
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3177, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a header-mode holder removes its view; this matches attach, so a non-header holder
        // is never taken out of a list it was not added to.
        if (listView != null && isHeader) {
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    /**
     * 空数据
     */
    @Override
    public void empty(MsgController.MsgPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3188, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty answer and an error are handled the same way: the strip is cleared and hidden.
        clearMessages();
    }

    /**
     * 错误数据
     */
    @Override
    public void error(MsgController.MsgPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3187, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearMessages();
    }

    /**
     * 获取布局
     */
    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Delegates to getContentView, so attach inflates dc_item_kpi_message unless a patch
        // returns another id.
        return getContentView();
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取视图
     */
    public View getView() {
        // In header mode this returns the view from the latest attach; before attach it is the
        // view passed to the constructor.
        return headerView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Data loading is just the message request; its result comes back asynchronously through
        // success, empty or error.
        sendRequest();
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are set on the flipper and "more" text found by initView, so this must run
        // after it.
        flipper.setOnItemClickListener(this);
        moreText.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up in getView, so in header mode they come from the view inflated by
        // attach.
        flipper = (AdapterViewFlipper) getView().findViewById(R.id.avf_ad);
        moreText = (TextView) getView().findViewById(R.id.tv_more);
        msgLayout = (ViewGroup) getView().findViewById(R.id.vg_msg_layout);
        // The layout stays hidden until a successful response shows it.
        msgLayout.setVisibility(View.GONE);
        dividerView = getView().findViewById(R.id.view_line);
        // Only the tv_text view of each dc_item_kpi_msg item is bound, and the source array is
        // passed as null, so binding is done entirely in setViewValue.
        int[] to = new int[]{R.id.tv_text};
        adapter = new ViewBindingAdapter<MsgDataBean>(getContext(), msgList, R.layout.dc_item_kpi_msg, null, to) {
            /**
             * 绑定视图数据
             */
            @Override
            public boolean setViewValue(View view, final MsgDataBean data, int position, int bindTo) {
                // When a patch is registered, its Boolean result replaces this whole binding.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, data, new Integer(position), new Integer(bindTo)}, this, changeQuickRedirect, false, 3195, new Class[]{View.class, MsgDataBean.class, int.class, int.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Binding work happens only in the tv_text case; any other value skips to the
                // final return false.
                switch (position) {
                    case R.id.tv_text: {
                        TextView textView = (TextView) view;
                        if (textView != null) {
                            // The message is kept as the view's tag so the click listener reads
                            // the item last bound to this view.
                            textView.setTag(data);
                            textView.setOnClickListener(new View.OnClickListener() {
                                /**
                                 * 当点击或触摸视图时调用此方法
                                 *
                                 * @param v 被点击的视图
                                 */
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3196, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MsgDataBean dataBean = (MsgDataBean) v.getTag();
                                    if (dataBean != null) {
                                        // Opens the detail screen with the tagged message's detail
                                        // text and id; an untagged view does nothing.
                                        MsgDetailActivity.start(MessageHeaderHolder.this.getContext(), dataBean.getDetail(), dataBean.getId());
                                    }
                                }
                            });
                            textView.setText(data.getName());
                        }
                    }
                    break;
                }
                return false;
            }
        };
        flipper.setAdapter(adapter);
    }

    /**
     * 加载
     */
    @Override
    public boolean loading(PresenterContract.Presenter bean, boolean isEmpty) {
        // Always false; nothing is shown while the presenter is loading.
        return false;
    }

    /**
     * 当点击或触摸视图时调用此方法
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3194, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == moreText) {
            MsgListActivity.start(getContext());
        }
    }

    /**
     * 列表项点击回调
     *
     * @param parent   父类
     * @param view     视图
     * @param position 位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3193, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an empty list is guarded; position comes from the flipper and indexes msgList
        // directly.
        if (msgList != null && msgList.size() > 0) {
            MsgDetailActivity.start(getContext(), msgList.get(position).getDetail(), msgList.get(position).getId());
        }
    }

    /**
     * 请求消息
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages are fetched only while the "dc.mess" route is available; otherwise the strip is
        // cleared at once.
        if (DCApplication.getInstance().hasRoutes("dc.mess")) {
            // View and a new MessageRequest model are set on each call, so a repeated sendRequest
            // runs on a fresh model.
            presenter.setView(MessageHeaderHolder.this);
            presenter.setModel(new MessageRequest());
            presenter.start();
        } else {
            clearMessages();
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackGroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 3181, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null) {
            // color is a color resource id, not a color value; it is resolved through the view's
            // resources before it is applied.
            headerView.setBackgroundColor(getView().getResources().getColor(color));
        }
    }

    /**
     * 设置底部
     */
    public void setBottom(int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottom)}, this, changeQuickRedirect, false, 3180, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before the views are found, for example in header mode before attach, msgLayout is null
        // and this does nothing.
        if (msgLayout != null) {
            // The cast expects margin-capable layout params from the strip's parent. bottom is
            // used as the bottom margin in pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) msgLayout.getLayoutParams();
            if (params != null) {
                params.bottomMargin = bottom;
            }
            // Params are set back so the new margin is applied to the layout.
            msgLayout.setLayoutParams(params);
        }
    }

    /**
     * 设置分割线是否可见
     */
    public void setDividerVisible(boolean isVisibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3183, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // True shows the divider and false removes it with GONE, so it takes no space. Before
        // initView finds it, both branches do nothing.
        if (isVisibility) {
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置背景资源
     */
    public void setMsgLayoutBackGroundResource(int background) {
        if (PatchProxy.proxy(new Object[]{new Integer(background)}, this, changeQuickRedirect, false, 3182, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgLayout != null) {
            // background is a drawable resource id; the call does nothing until msgLayout has been
            // found.
            msgLayout.setBackgroundResource(background);
        }
    }

    /**
     * 成功数据
     */
    @Override
    public void success(MsgController.MsgPresenter presenter, MsgBean object) {
        if (PatchProxy.proxy(new Object[]{presenter, object}, this, changeQuickRedirect, false, 3189, new Class[]{MsgController.MsgPresenter.class, MsgBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null response with at least one item replaces the list. A null body, null
        // data or zero items all go to clearMessages.
        if (object != null && object.getData() != null && object.getData().size() > 0) {
            msgList.clear();
            msgList.addAll(object.getData());
            // Visibility and flipping are updated before the adapter is notified, so startFlipping
            // already sees the new item count.
            updateMessageVisibility();
            adapter.notifyDataSetChanged();
        } else {
            clearMessages();
        }
    }
}
