/*
 * Shows a dialog listing repurchase products, lets the user pick one that is not yet verified, and
 * posts that pick for verification. Callers set the product list, the order number and the success
 * listener, then show the fragment. onCreateDialog sizes the window, onCreateView inflates the
 * content, and initViews wires the buttons and the list. GoodsAdapter holds the same item objects
 * as the dialog's list, so the checked flag set by a row tap is what the confirm handler later
 * finds. On a successful reply the dialog closes and hands the picked item to
 * OnVerifySuccessListener.
 */
package cn.fenvonix.dc.ui.presale;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.presale.MaotaiRepurchaseProductItem;
import cn.fenvonix.dc.request.presale.MaotaiRepurchaseProductVerifyRequest;
import cn.fenvonix.widget.ToastHelper;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RepurchaseDialog extends DialogFragment {
    /**
     * verifyStatus value that marks an item as already verified; such rows are dimmed and refuse
     * selection.
     */
    public static final int HAS_VERIFY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refilled only through setList, while the adapter built in initViews keeps its own copy, so
     * setList has to run before the view is created.
     */
    private final List<MaotaiRepurchaseProductItem> items = new ArrayList<>();
    private String orderNo;
    private OnVerifySuccessListener verifySuccessListener;
    private RecyclerView productList;
    private GoodsAdapter adapter;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Set by the confirm handler to the first checked item and read in the success callback, so
     * the listener receives the item that was sent.
     */
    private MaotaiRepurchaseProductItem checkedItem = null;

    /**
     * Wires both buttons and sets up the list from the contents of items at this moment.
     */
    private void initViews(View view) {
        // If a patch is installed for this method, PatchProxy runs it and the original body is
        // skipped; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4640, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        productList = view.findViewById(R.id.rv_list);

        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4641, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4642, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // -1 stands for no selection; the loop takes the first checked item, and the row
                // click handler keeps at most one checked.
                int originalItemDetailId = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked()) {
                        checkedItem = items.get(i);
                        originalItemDetailId = items.get(i).getOriginalItemDetailId();
                        break;
                    }
                }
                // With nothing checked, confirm acts like cancel: the dialog closes and no request
                // is made.
                if (originalItemDetailId == -1) {
                    dismiss();
                    return;
                }

                // orderNo is read at click time, so setOrderNo must be called before the user
                // confirms.
                MaotaiRepurchaseProductVerifyRequest request = new MaotaiRepurchaseProductVerifyRequest(orderNo,originalItemDetailId);
                request.setCallback(new HttpHandler<MaotaiRepurchaseProductVerifyRequest, BaseBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(MaotaiRepurchaseProductVerifyRequest request, ErrorException e) {
                        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4643, new Class[]{MaotaiRepurchaseProductVerifyRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String msg = "请求失败~";
                        // Falls back to a fixed text when the exception or its message is missing.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        }
                        ToastHelper.showToast(confirmView.getContext(), msg,
                            ToastHelper.WRONG);
                    }

                    @Override
                    public void onResponse(MaotaiRepurchaseProductVerifyRequest request, HttpResponse<BaseBean> response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4644, new Class[]{MaotaiRepurchaseProductVerifyRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success needs a response, a parsed entity and an entity code equal to
                        // BaseBean.REQ_SUCCESS; every other case goes to the error toast.
                        if (response != null && response.getEntity() != null && response.getEntity().getCode() == BaseBean.REQ_SUCCESS) {
                            // The dialog is dismissed before the listener runs, so the listener is
                            // called while the dialog is already closing.
                            dismiss();
                            if (verifySuccessListener != null) {
                                verifySuccessListener.onVerifySuccess(checkedItem);
                            }
                        } else {
                            String msg = "请求失败~";
                            // The server's message is preferred; the fixed text covers a null
                            // response, a null entity or an empty message.
                            if (response != null && response.getEntity() != null && !TextUtils.isEmpty(response.getEntity().getMessage())) {
                                msg = response.getEntity().getMessage();
                            }
                            ToastHelper.
                                showToast(confirmView.getContext(), msg,
                                    ToastHelper.WRONG);
                        }
                    }
                });
                // The reply arrives later through the callback above, so after a failure the
                // dialog stays open and the user can retry.
                request.start();
            }
        });
        // An empty list hides the RecyclerView and creates no adapter, so adapter stays null in
        // that case.
        if (items.size() == 0) {
            productList.setVisibility(View.GONE);
        } else {
            productList.setVisibility(View.VISIBLE);
            productList.setLayoutManager(new LinearLayoutManager(productList.getContext()));
            // The adapter copies the list into its own ArrayList, but the elements are the same
            // objects, so checked flags set from the rows are visible in items.
            adapter = new GoodsAdapter(productList.getContext(), items);
            productList.setAdapter(adapter);
        }

    }

    /**
     * Without a host activity the default dialog is returned; otherwise a titleless dialog is
     * sized to 85% of the screen width, so a screen 1080 px wide gives (int)(1080 * 0.85) = 918
     * px.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4638, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // DialogFragment afterwards installs the view returned by onCreateView as the dialog's
        // content.
        dialog.setContentView(R.layout.dc_confirm_info_dialog);
        final Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams lp = window.getAttributes();
            final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            lp.width = width;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Inflates the repurchase layout without attaching it to group, since the fragment adds it
     * itself, then wires it through initViews.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, group, savedInstanceState}, this, changeQuickRedirect, false, 4639, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.dc_repurchase_dialog,
            group, false);

        initViews(view);
        return view;
    }

    /**
     * 设置复购商品列表
     */
    public void setList(List<MaotaiRepurchaseProductItem> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4637, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears first, so null or an empty list leaves the dialog with no products.
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
    }

    /**
     * 核销成功后回调
     */
    public void setOnVerifySuccess(OnVerifySuccessListener verifySuccessListener) {
        // Only stored here; it is invoked from the success branch of the confirm request, with the
        // picked item.
        this.verifySuccessListener = verifySuccessListener;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 商品核销
     */
    public interface OnVerifySuccessListener {
        /**
         * 核销成功回调函数
         */
        void onVerifySuccess(MaotaiRepurchaseProductItem productItem);

    }

    /**
     * Binds one product row: it looks up its views once in the constructor and fills them in
     * update, which runs on every bind. As a static nested class it holds no reference to the
     * dialog.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView bottleCodeValue;
        private final TextView logisticsCodeValue;
        private final TextView productionDateValue;
        private final TextView productionBatchValue;
        private final TextView bottleCodeKey;
        private final TextView logisticsCodeKey;
        private final TextView productionDateKey;
        private final TextView productionBatchKey;
        private final TextView statusView;
        private final RadioButton checkRadio;
        private final ImageView goodsImage;
        private final FrameLayout checkFrame;
        private MaotaiRepurchaseProductItem item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bottleCodeValue = itemView.findViewById(R.id.tv_bottle_code_value);
            logisticsCodeValue = itemView.findViewById(R.id.tv_logistics_code_value);
            productionDateValue = itemView.findViewById(R.id.tv_production_date_value);
            productionBatchValue = itemView.findViewById(R.id.tv_production_batch_value);
            bottleCodeKey = itemView.findViewById(R.id.tv_bottle_code_key);
            logisticsCodeKey = itemView.findViewById(R.id.tv_logistics_code_key);
            productionDateKey = itemView.findViewById(R.id.tv_production_date_key);
            productionBatchKey = itemView.findViewById(R.id.tv_production_batch_key);
            statusView = itemView.findViewById(R.id.tv_status);
            checkRadio = itemView.findViewById(R.id.rb_check);
            goodsImage = itemView.findViewById(R.id.iv_goods);
            checkFrame = itemView.findViewById(R.id.fr_check);
        }

        public void update(MaotaiRepurchaseProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4645, new Class[]{MaotaiRepurchaseProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            this.item = item;
            // Verified items show the status view and get alpha 0.4 on every label, value and the
            // image; other items are drawn at full opacity, so a reused holder is reset either
            // way.
            final float alpha;
            if (item.getVerifyStatus() == HAS_VERIFY) {
                statusView.setVisibility(View.VISIBLE);
                alpha = (float) 0.4;
                checkRadio.setChecked(false);
            } else {
                statusView.setVisibility(View.GONE);
                alpha = (float) 1;
            }
            bottleCodeValue.setAlpha(alpha);
            logisticsCodeValue.setAlpha(alpha);
            productionDateValue.setAlpha(alpha);
            productionBatchValue.setAlpha(alpha);
            bottleCodeKey.setAlpha(alpha);
            logisticsCodeKey.setAlpha(alpha);
            productionDateKey.setAlpha(alpha);
            productionBatchKey.setAlpha(alpha);
            goodsImage.setAlpha(alpha);

            // The radio mirrors the item's checked flag, which the row click handler keeps to a
            // single item.
            checkRadio.setChecked(item.isChecked());
            bottleCodeValue.setText(item.getBottleCode());
            // Fills an empty bottleItemIdentity from itemIdentity in the item itself, so later
            // binds and every other reader of the item see the copied value.
            if (TextUtils.isEmpty(item.getBottleItemIdentity()))
                item.setBottleItemIdentity(item.getItemIdentity());
            logisticsCodeValue.setText(item.getBottleItemIdentity());
            productionDateValue.setText(item.getProdDate());
            productionBatchValue.setText(item.getProdBatch());
            // Glide loads the product image into goodsImage and shows the fallback drawable if
            // loading fails.
            Glide.with(itemView.getContext()).load(item.getProductImageUrl()).error(R.mipmap.dc_ptr_sku_xiaotian).into(goodsImage);
        }

    }

    /**
     * Inner, non-static adapter, so its click handler can reach confirmView for toasts. Through
     * the shared item objects it drives the single selection that the dialog confirms.
     */
    private class GoodsAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<MaotaiRepurchaseProductItem> items = new ArrayList<MaotaiRepurchaseProductItem>();
        private Context context;

        public GoodsAdapter(Context context, List<MaotaiRepurchaseProductItem> items) {
            this.context = context;
            this.items.clear();
            // Null or empty input yields an adapter with zero rows.
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4649, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4648, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A new listener is set on each bind and captures this position; it stays valid
            // because every selection change calls notifyDataSetChanged and rebinds all rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4650, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tapping a verified item only shows a toast and leaves the selection as it
                    // was.
                    if (items.get(position).getVerifyStatus() == HAS_VERIFY) {
                        ToastHelper.showToast(confirmView.getContext(), "该商品已参与复购", -1);
                        return;
                    }
                    // Clears every flag and then sets the tapped one, so at most one item is
                    // checked; for example, tapping row 1 of three gives false, true, false.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setChecked(false);
                    }
                    items.get(position).setChecked(true);
                    // Rebinds all rows so that each radio reflects the new flags.
                    GoodsAdapter.this.notifyDataSetChanged();
                }
            });
            holder.update(items.get(position));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4647, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
            if (proxyResult.isSupported) {
                return (ItemViewHolder) proxyResult.result;
            }
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.dc_repurchase_item_goods, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void setData(List<MaotaiRepurchaseProductItem> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4646, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces only the adapter's own copy before refreshing all rows; the dialog's items
            // list is left as it is, though the item objects stay shared.
            items.clear();
            if (data != null && data.size() > 0) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

}
