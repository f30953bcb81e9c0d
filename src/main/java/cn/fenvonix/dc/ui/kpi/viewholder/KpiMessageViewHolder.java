/*
 * Shows a scrolling strip of messages inside one KPI list row. The constructor finds the strip's
 * views, hides its layout, starts a message request and binds msgList to the flipper through a
 * ViewBindingAdapter. The message presenter answers through success, empty or error. Success
 * refills msgList and shows the strip, while empty, error, an empty result or a missing "dc.mess"
 * route clear it. The hosting fragment calls callback, which stores the fragment and requests
 * again, and updateView stores the row item whose position decides whether the layout may be
 * shown. Most methods first hand their call to PatchProxy, which runs a registered patch instead
 * of the body.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.mine.msg.MsgBean;
import cn.fenvonix.dc.bean.mine.msg.MsgDataBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.message.MsgController;
import cn.fenvonix.dc.request.mine.message.MessageRequest;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;
import cn.fenvonix.widget.adFlipper.ViewBindingAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class KpiMessageViewHolder extends KpiBaseViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener, MsgController.MsgView {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; while no patch is registered
     * here, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * fragment
     */
    private KpiBaseFragment fragment;
    /**
     * 适配器数据项
     */
    private KpiAdapterBean.KpiItem adapterItem;

    /**
     * 消息显示
     */
    private MsgController.MsgPresenter presenter = new MsgController.MsgPresenter();
    /**
     * 记录列表
     */
    private List<MsgDataBean> msgList = new ArrayList<>();
    /**
     * 回调时间
     */
    private long lastCallbackTime = 0;
    /**
     * 刷新时间
     */
    private long refreshInterval = 5 * 60 * 1000;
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
     * 适配器
     */
    private ViewBindingAdapter adapter;

    /**
     * 构造一个新的实例 KpiMessageViewHolder
     */
    public KpiMessageViewHolder(Context context, View baseView) {
        super(context, baseView);
        // baseView must be inflated from the layout named by getContentView, since these ids are
        // looked up in it and msgLayout is used without a null check right after.
        flipper = (AdapterViewFlipper) baseView.findViewById(R.id.avf_ad);
        moreText = (TextView) baseView.findViewById(R.id.tv_more);
        msgLayout = (ViewGroup) baseView.findViewById(R.id.vg_msg_layout);
        // The layout stays hidden until a successful response shows it, so a failed or empty
        // request never leaves a blank strip on screen.
        msgLayout.setVisibility(View.GONE);
        // The request starts before adapter is built, which is why clearMessages checks adapter
        // for null: without the route it runs at once while adapter is still unset.
        requestMessages();
        // Only the tv_text view of each dc_item_kpi_msg item is bound, and the source array is
        // passed as null, so binding is done entirely in setViewValue.
        int[] to = new int[]{R.id.tv_text};
        adapter = new ViewBindingAdapter<MsgDataBean>(context, msgList, R.layout.dc_item_kpi_msg, null, to) {
            /**
             * 绑定视图数据
             */
            @Override
            public boolean setViewValue(View view, final MsgDataBean data, int position, int bindTo) {
                // When a patch is registered, its Boolean result replaces this whole binding.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, data, new Integer(position), new Integer(bindTo)}, this, changeQuickRedirect, false, 3209, new Class[]{View.class, MsgDataBean.class, int.class, int.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // Binding work happens only in the tv_text case; any other value skips straight to
                // the final return false.
                switch (position) {
                    case R.id.tv_text: {
                        TextView textView = (TextView) view;
                        if (textView != null) {
                            // The message is kept as the view's tag so the click listener below
                            // reads the item last bound to this view rather than a captured index.
                            textView.setTag(data);
                            textView.setOnClickListener(new View.OnClickListener() {
                                /**
                                 * 当点击或触摸视图时调用此方法
                                 *
                                 * @param v 被点击的视图
                                 */
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3210, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MsgDataBean dataBean = (MsgDataBean) v.getTag();
                                    if (dataBean != null) {
                                        // Opens the detail screen with the message's detail text
                                        // and id taken from the tag; a view with no tag does
                                        // nothing.
                                        MsgDetailActivity.start(KpiMessageViewHolder.this.getContext(), dataBean.getDetail(), dataBean.getId());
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
        // The adapter is attached only after it exists; until this line the flipper has no adapter
        // to flip.
        flipper.setAdapter(adapter);
    }

    /**
     * 请求消息
     */
    private void requestMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages are fetched only while the "dc.mess" route is available; otherwise the strip is
        // emptied and hidden at once.
        if (DCApplication.getInstance().hasRoutes("dc.mess")) {
            // View and a new MessageRequest model are set on each call, so every request,
            // including each one from callback, runs on a fresh model.
            presenter.setView(this);
            presenter.setModel(new MessageRequest());
            presenter.start();
        } else {
            clearMessages();
        }
    }

    /**
     * 开始滚动
     */
    private void startFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flipper != null) {
            // Stopping first resets any running cycle, so repeated calls never stack and a
            // shrinking list stops moving.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // List, layout and flipper are reset together so an empty strip neither stays visible nor
        // cycles over nothing.
        msgList.clear();
        msgLayout.setVisibility(View.GONE);
        flipper.stopFlipping();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示消息
     */
    private void showMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The route is checked again when results arrive; if it is absent, msgList stays filled
        // but nothing is shown or started.
        if (DCApplication.getInstance().hasRoutes("dc.mess")) {
            // The layout is made visible only for a row item at position 1; updateView hides it
            // for position 2. adapterItem must already be set by updateView before results arrive.
            if (adapterItem.getPosition() == 1 && msgLayout != null) {
                msgLayout.setVisibility(View.VISIBLE);
            }
            if (fragment != null) {
                // The hosting fragment is asked to refresh after the visibility change; this is
                // skipped until callback has stored a fragment.
                fragment.notifyDataSetChanged();
            }
            startFlipping();
        }
    }

    /**
     * 功能描述: 获取布局
     */
    public static int getContentView() {
        return R.layout.dc_item_kpi_message;
    }

    /**
     * 功能描述:调回
     */
    @Override
    public void callback(KpiBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3199, new Class[]{KpiBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.callback(fragment);
        long start = lastCallbackTime;
        Logger.debug("**janedoe**", "StartTime:" + lastCallbackTime);
        // The previous time is read into start and logged before being replaced with the current
        // time in milliseconds.
        lastCallbackTime = System.currentTimeMillis();
        this.fragment = fragment;
        // Each fragment callback starts a fresh request, so the messages are reloaded every time
        // the fragment calls back.
        requestMessages();
    }

    /**
     * 空数据
     */
    @Override
    public void empty(MsgController.MsgPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3202, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3201, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearMessages();
    }

    /**
     * 功能描述:获取类型
     */
    @Override
    public int getType() {
        return 20;
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are set again on every updateView call; each set replaces the listener set
        // before.
        flipper.setOnItemClickListener(this);
        moreText.setOnClickListener(this);
    }

    /**
     * 加载
     */
    @Override
    public boolean loading(PresenterContract.Presenter bean, boolean isEmpty) {
        // Always false; this holder does nothing while the presenter is loading.
        return false;
    }

    /**
     * 当点击或触摸视图时调用此方法
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3208, new Class[]{View.class}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3207, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an empty list is guarded; position comes from the flipper and indexes msgList
        // directly.
        if (msgList != null && msgList.size() > 0) {
            MsgDetailActivity.start(getContext(), msgList.get(position).getDetail(), msgList.get(position).getId());
        }
    }

    /**
     * 成功数据
     */
    @Override
    public void success(MsgController.MsgPresenter presenter, MsgBean object) {
        if (PatchProxy.proxy(new Object[]{presenter, object}, this, changeQuickRedirect, false, 3203, new Class[]{MsgController.MsgPresenter.class, MsgBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null response with at least one item replaces the list. A null body, null
        // data or zero items all fall to clearMessages, the same as empty.
        if (object != null && object.getData() != null && object.getData().size() > 0) {
            msgList.clear();
            msgList.addAll(object.getData());
            // showMessages runs before the adapter is notified, so startFlipping already sees the
            // new size, for example 3 items start the flipper.
            showMessages();
            adapter.notifyDataSetChanged();
        } else {
            clearMessages();
        }
    }

    /**
     * 功能描述:更新视图
     */
    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3200, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item is stored first because showMessages later reads its position to decide
        // visibility.
        adapterItem = item;
        initListener();
        if (item.getPosition() == 1) {

        } else if (item.getPosition() == 2) {
            // Position 2 forces the layout hidden, and showMessages never reveals it for that
            // position, so such a row keeps no strip.
            if (msgLayout != null) {
                msgLayout.setVisibility(View.GONE);
            }
        }
    }
}
