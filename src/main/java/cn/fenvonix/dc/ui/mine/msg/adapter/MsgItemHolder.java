/*
 * Binds one message row. The constructor looks up the row's child views once, and updateView then
 * fills them from a MsgDataBean: the unread dot, title, content, a relative date label and a photo
 * sized to the row width. The owner sets the all-read flag and the delete listener before each
 * updateView call. A tap on the delete text goes to that listener, and updateView stores the model
 * as that view's tag. Each method first asks PatchProxy whether a patch takes the call, and
 * returns early if it does.
 */
package cn.fenvonix.dc.ui.mine.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.msg.MsgDataBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class MsgItemHolder implements View.OnClickListener {
    private Context context;
    private View itemView;
    private ImageView roundImage;
    private TextView titleView;
    private TextView dateView;
    private TextView contentView;
    private ImageView image;
    private TextView deleteView;
    private LinearLayout layerLayout;


    /**
     * Set by the owner before each bind. When true, rows with status 0 are drawn without the
     * unread dot.
     */
    private boolean allReaded = false;
    private boolean deleted = false;

    /**
     * Receives taps on the delete text. The tapped view carries the bound MsgDataBean as its tag.
     */
    private View.OnClickListener deleteListener;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bindViews must run before bindListeners, because bindListeners uses deleteView, which is
     * found in bindViews.
     */
    public MsgItemHolder(Context context, View v) {
        this.context = context;
        this.itemView = v;
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        // If a loaded patch takes this call, the view lookup below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        roundImage = itemView.findViewById(R.id.iv_round);
        titleView = itemView.findViewById(R.id.tv_title);
        image = itemView.findViewById(R.id.iv_image);
        dateView = itemView.findViewById(R.id.tv_date);
        contentView = itemView.findViewById(R.id.tv_content);

        deleteView = itemView.findViewById(R.id.tv_del);

        layerLayout = itemView.findViewById(R.id.ll_layer);

    }


    // Sizes the view to the given width while keeping the source aspect ratio.
    private void fitImageSize(int imageAllWidth, int imageSourceWidth, int imageSourceHeight, View targetView) {
        if (PatchProxy.proxy(new Object[]{imageAllWidth, imageSourceWidth, imageSourceHeight, targetView}, this, changeQuickRedirect, false, 3876, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scale factor from source width to target width. Example: target 960, source 480x320
        // gives 2.0, so realHeight is 640.
        float sourceWidthPercent = 1.0f * imageAllWidth / imageSourceWidth;

        int realHeight = (int) (sourceWidthPercent * imageSourceHeight);

        ViewGroup.LayoutParams params = targetView.getLayoutParams();

        // A view without layout params gets new LinearLayout params. Width and height are set
        // again below in both cases.
        if (null == params) {
            params = new LinearLayout.LayoutParams(imageAllWidth, realHeight);
        }

        params.width = imageAllWidth;
        params.height = realHeight;

        targetView.setLayoutParams(params);
    }


    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the delete text gets this holder as its click listener, which is why onClick checks
        // the view id.
        deleteView.setOnClickListener(this);
    }

    public static int getContentView() {
        return R.layout.dc_msg_item_data;
    }

    @Override
    public void onClick(View arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 3877, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps are passed on only when the view is the delete text and a listener has been set.
        // Otherwise they are ignored.
        if (arg0.getId() == R.id.tv_del) {
            if (deleteListener != null) {
                deleteListener.onClick(arg0);
            }
        }
    }

    public void setAllReaded(boolean allReaded) {
        this.allReaded = allReaded;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setOnDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void updateView(int position, final MsgDataBean model) {
        if (PatchProxy.proxy(new Object[]{position, model}, this, changeQuickRedirect, false, 3875, new Class[]{Integer.TYPE, MsgDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag lets the delete listener read which message this row shows.
        deleteView.setTag(model);
        // Visibilities return to their defaults first, so every call sets each view from this
        // model alone.
        roundImage.setVisibility(View.GONE);
        itemView.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        // status: 0 unread, 1 read, 2 deleted
        if ((model.getStatus() == 0 && !allReaded)) {
            // Unread and not covered by the all-read flag, so the dot is shown. Status 2 hides the
            // whole row, whatever the flag says.
            roundImage.setVisibility(View.VISIBLE);
        } else if (model.getStatus() == 2) {
            itemView.setVisibility(View.GONE);
        } else if ((model.getStatus() == 1 || allReaded)) {
            roundImage.setVisibility(View.GONE);
        }
        // Type 1 hides the image and type 2 shows it. The photo check further down sets the image
        // visibility again, so that check decides the final state.
        if (model.getType() == 1) {
            image.setVisibility(View.GONE);
        } else if (model.getType() == 2) {
            image.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(model.getName())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(model.getName());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(model.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The datetime must match "yyyy-MM-dd HH:mm:ss". A time from today or yesterday shows as a
        // day label plus HH:mm. Anything older shows the full year, month, day and time.
        Date date = DateUtil.parse(model.getDatetime(), "yyyy-MM-dd HH:mm:ss");
        if (DateUtil.isToday(date.getTime())) {
            dateView.setText(DateUtil.changeDateFormat(model.getDatetime(), "yyyy-MM-dd HH:mm:ss", "今天 HH:mm"));
        } else if (DateUtil.isYesterday(date.getTime())) {
            dateView.setText(DateUtil.changeDateFormat(model.getDatetime(), "yyyy-MM-dd HH:mm:ss", "昨天 HH:mm"));
        } else {
            dateView.setText(DateUtil.changeDateFormat(model.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));
        }
        DrawableTypeRequest<String> request = Glide.with(context).load(model.getPhoto());
        // Screen width minus four times the spacing dimension, which is cast to int before
        // multiplying. Example: 1080px wide with a 30.5px dimension gives 1080 - 30*4 = 960.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.dimen_3x_30) * 4;
        int orignalWidth = model.getWidth();
        int orignalHeight = model.getHeight();
        // With no photo URL the image is hidden. With one, the image is sized to displayWidth
        // using the photo's stated width and height.
        if (TextUtils.isEmpty(model.getPhoto())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            fitImageSize(displayWidth, orignalWidth, orignalHeight,
                    image);
        }
        // The request is always loaded into the image view, whichever visibility was set above.
        request.into(image);
    }
}
