/*
 * Manages the header of the profile list: it finds the name, shop, counter, avatar and QR icon
 * views, fills them from the user held by the DCApplication entity or from a MyInfo, and opens the
 * personal page on avatar taps. The two-argument constructor binds a given header at once; the
 * one-argument one binds nothing until attach inflates a new header into a ListView. The QR icon
 * is shown only when MyInfo has QR text, and tapping it opens a QrCodeDialog for that info. Each
 * method first lets PatchProxy take over the call.
 */
package cn.fenvonix.dc.ui.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.my.MyBean;
import cn.fenvonix.dc.ui.mine.PersonalAcitvity;
import cn.fenvonix.dc.ui.mine.QrCodeDialog;
import cn.fenvonix.dc.ui.utils.format.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineHeaderView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to inflate, load images and open the personal screen and QR dialog; QrCodeDialog casts
     * it to Activity.
     */
    protected Context mContext;
    /**
     * Null after the one-argument constructor until attach runs; the view fields stay null until
     * bindViews.
     */
    private View headerView;
    private TextView nameText;
    private TextView shopText;
    private ImageView headImage;
    private ImageView qrCodeImage;
    private TextView shoppeText;
    private View divider;

    public MineHeaderView(Context context) {
        this.mContext = context;
    }

    public MineHeaderView(Context context, View headerView) {
        this.mContext = context;
        this.headerView = headerView;
        // bindViews also calls updateView, which reads the application entity's user without null
        // checks, so that user must already be set.
        bindViews(headerView);
        setHeadClickListener();
    }

    private void setHeadClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4006, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalAcitvity.start(mContext);
            }
        });
    }

    private void bindViews(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 4003, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        nameText = (TextView) headerView.findViewById(R.id.dc_my_name_tv);
        shopText = (TextView) headerView.findViewById(R.id.dc_my_shop_tv);
        headImage = (ImageView) headerView.findViewById(R.id.dc_my_head_iv);
        qrCodeImage = (ImageView) headerView.findViewById(R.id.dc_my_qrcode_iv);
        shoppeText = (TextView) headerView.findViewById(R.id.dc_my_shoppe_tv);
        divider = headerView.findViewById(R.id.dc_line);
        // Filling happens at bind time, so every attach refreshes the header from the
        // application's user.
        updateView();
    }

    public static int getContentView() {
        return R.layout.dc_my_head_item;
    }

    public void attach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 3998, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lv != null) {
            lv.setHeaderDividersEnabled(false);
            lv.setSelectionAfterHeaderView();

            if (headerView != null) {
                // Removes the earlier header first, so re-attaching to the same list replaces it
                // rather than stacking copies.
                if (lv.getHeaderViewsCount() > 0) {
                    lv.removeHeaderView(headerView);
                }
            }
            // Always a fresh inflation, replacing any view passed to the constructor.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // Before API 19 a header had to be added before the adapter was set, so there the
            // adapter is detached, the header added and the adapter restored.
            if (Build.VERSION.SDK_INT >= 19) {
                lv.addHeaderView(headerView);
                lv.setHeaderDividersEnabled(false);
            } else {
                // An ExpandableListView's adapter is detached and restored through the expandable
                // API, since it is not a ListAdapter.
                if (lv instanceof ExpandableListView) {
                    ExpandableListView elv = (ExpandableListView) lv;
                    ExpandableListAdapter adapter = elv.getExpandableListAdapter();
                    elv.setAdapter((ExpandableListAdapter) null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    elv.setAdapter(adapter);
                } else {
                    ListAdapter adapter = lv.getAdapter();
                    lv.setAdapter(null);
                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);
                    lv.setAdapter(adapter);
                }
            }
            // Required because the old view references point into the removed header.
            bindViews(headerView);
            setHeadClickListener();
        }
    }

    public void detach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 3999, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens if no header was created or the list holds no headers.
        if (headerView != null && lv != null) {
            if (lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(headerView);
            }
        }
    }

    public void updateAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike updateView, this returns quietly when the entity or its user is missing.
        if (DCApplication.getInstance().getEntity() == null || DCApplication.getInstance().getEntity().getUser() == null) {
            return;
        }
        Glide.with(mContext)
                .load(DCApplication.getInstance().getEntity().getUser().getAvatar())
                .transform(new CircleCropTransformation(mContext))
                .error(R.mipmap.dc_image_user_head_login)
                .into(headImage);
    }

    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nameText.setText(DCApplication.getInstance().getEntity().getUser().getRealname());
        shopText.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
        // Divider and counter line are shown only for user type "2" and never hidden here, so once
        // shown they stay visible on later calls.
        if (DCApplication.getInstance().getEntity().getUser().getUser_type().equals("2")) {
            divider.setVisibility(View.VISIBLE);
            shoppeText.setVisibility(View.VISIBLE);
            shoppeText.setText(DCApplication.getInstance().getEntity().getUser().getShoppe_name());
        }
        Glide.with(mContext)
                .load(DCApplication.getInstance().getEntity().getUser().getAvatar())
                .transform(new CircleCropTransformation(mContext))
                .error(R.mipmap.dc_image_user_head_login)
                .into(headImage);
    }

    public void updateView(MyBean.MyInfo myInfo) {
        if (PatchProxy.proxy(new Object[]{myInfo}, this, changeQuickRedirect, false, 4000, new Class[]{MyBean.MyInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // myInfo must be non-null; it is dereferenced at once.
        nameText.setText(myInfo.getRealname());
        shopText.setText(myInfo.getStore_name());
        // Empty or null QR text hides the icon but leaves the divider and counter line as they
        // were.
        if (!TextUtils.isEmpty(myInfo.getShopped_qrcode())) {
            divider.setVisibility(View.VISIBLE);
            shoppeText.setVisibility(View.VISIBLE);
            shoppeText.setText(myInfo.getShoppe_name());

            qrCodeImage.setVisibility(View.VISIBLE);
            qrCodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4005, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each tap builds a new dialog with the transparent style; its show guard only
                    // stops re-showing that same instance.
                    QrCodeDialog dialog = new QrCodeDialog(mContext, R.style.DCStyle_Transparent_Dialog, myInfo);
                    dialog.show();
                }
            });
        } else {
            qrCodeImage.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(myInfo.getAvatar())
                .transform(new CircleCropTransformation(mContext))
                .error(R.mipmap.dc_image_user_head_login)
                .into(headImage);
    }
}
