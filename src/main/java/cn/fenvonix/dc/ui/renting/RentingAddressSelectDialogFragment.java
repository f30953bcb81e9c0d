/*
 * Dialog that lists sites and returns the one the user confirms. A caller obtains it from
 * newInstance and opens it through show, which stores the list, the pickup-or-return type and the
 * listener before handing off to the base show. initView looks up the views, and initData sets the
 * title, wires the buttons and builds AddressAdapter over the stored list. Tapping a row makes it
 * the one checked entity, redraws the list and records it as selectedEntity; confirming hands that
 * entity to the listener and closes the dialog.
 */
package cn.fenvonix.dc.ui.renting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseDialogFragment;
import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * class note：站点选择DialogFragment
 *
 * @ClassName: {@link RentingAddressSelectDialogFragment}
 * @PackageName: cn.fenvonix.dc.ui.renting
 */
public class RentingAddressSelectDialogFragment extends BaseDialogFragment<List<RentStockResponseEntity>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageButton closeButton;
    private TextView confirmButton;
    private TextView titleView;
    private RecyclerView listView;

    private AddressAdapter adapter;
    /**
     * Starts empty, but show replaces it with the caller's list and the adapter keeps the same
     * reference, so the checked flags the adapter writes land on the caller's own entities.
     */
    private List<RentStockResponseEntity> addressList = new ArrayList<>();
    private OnAddressSelectListener addressSelectListener;
    /**
     * Stays null until a row is tapped, so confirming without a tap passes null to the listener.
     */
    private RentStockResponseEntity selectedEntity;

    private int selectType;//3领取地点5归还地点

    public static RentingAddressSelectDialogFragment newInstance() {
        // For this static factory the proxy gets a null receiver; a supporting patch supplies the
        // instance that is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4664, new Class[0], RentingAddressSelectDialogFragment.class);
        if (result.isSupported) {
            return (RentingAddressSelectDialogFragment) result.result;
        }
        // The arguments bundle is empty: the list and type reach the dialog through show, not
        // through arguments.
        Bundle args = new Bundle();

        RentingAddressSelectDialogFragment fragment = new RentingAddressSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.dc_renting_dialog_address_select;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        closeButton = (ImageButton) view.findViewById(R.id.ib_close);
        listView = (RecyclerView) view.findViewById(R.id.rv_list);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 3 or 5 leaves the title text from the layout unchanged.
        if (selectType == 3) {
            titleView.setText("选择领取地点");
        } else if (selectType == 5) {
            titleView.setText("选择归还地点");
        }
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4669, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing dismisses without calling the listener, so no selection is reported.
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener the confirm button only closes the dialog.
                if (addressSelectListener != null) {
                    addressSelectListener.onSelectAddress(selectedEntity);
                }
                // dismissAllowingStateLoss, unlike dismiss on the close button, does not throw
                // when the fragment manager has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given addressList itself, not a copy; if show was passed null,
        // getItemCount reports 0 and the list is empty.
        adapter = new AddressAdapter(getContext(), addressList);
        adapter.setOnItemSelectListener(new AddressAdapter.ItemSelectListener() {
            @Override
            public void onItemSelect(RentStockResponseEntity entity, int position) {
                if (PatchProxy.proxy(new Object[]{entity, new Integer(position)}, this, changeQuickRedirect, false, 4671, new Class[]{RentStockResponseEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the entity is kept; the position argument is not used here.
                selectedEntity = entity;
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getDialogHeight() {
        // A supporting patch returns a boxed Integer that is unwrapped as the height.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4668, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getHeight(0.5f);
    }

    /**
     * 设置回调接口
     *
     * @param addressSelectListener
     */
    public void setOnAddressSelectListener(OnAddressSelectListener addressSelectListener) {
        // Replaces any listener passed to show; whichever of the two is called last receives the
        // selection.
        this.addressSelectListener = addressSelectListener;
    }

    /**
     * 地点选择回调接口
     */
    public interface OnAddressSelectListener {

        /**
         * 选中地点回调接口
         *
         * @param addressEntity
         */
        void onSelectAddress(RentStockResponseEntity addressEntity);
    }

    /**
     * Callers need this overload rather than a plain show so that initData finds the list and type
     * it reads; type 3 titles the dialog for pickup and 5 for return.
     */
    public void show(FragmentManager manager, int type, List<RentStockResponseEntity> data, OnAddressSelectListener addressSelectListener) {
        if (PatchProxy.proxy(new Object[]{manager, new Integer(type), data, addressSelectListener}, this, changeQuickRedirect, false, 4667, new Class[]{FragmentManager.class, Integer.TYPE, List.class, OnAddressSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        addressList = data;
        selectType = type;
        this.addressSelectListener = addressSelectListener;
        super.show(manager, addressList);
    }


    public static class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        /**
         * The constructor replaces this initial list with the caller's list reference, so setList
         * clears and refills that shared list in place.
         */
        private List<RentStockResponseEntity> items = new ArrayList<>();

        private ItemSelectListener itemSelectListener;

        public AddressAdapter(Context context, List<RentStockResponseEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4677, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list is reported as zero rows rather than throwing.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4676, new Class[]{AddressViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Binding passes the entity to the row view, which shows its location and its checked
            // icon.
            holder.setData(items.get(position));
            // A new listener is attached on every bind and captures this bind's position, which is
            // the row the tap then selects.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4678, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //单选状态迭代
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setChecked(false);
                    }
                    items.get(position).setChecked(true);
                    Log.e("TAG111", "onClick:位置 " + position);
                    for (int i = 0; i < items.size(); i++) {
                        Log.e("TAG", "onClick: " + items.get(i).isChecked());
                    }
                    // Rebinding every row is what moves the selected icon; without it the
                    // previously checked row would keep its icon, since a row draws its state only
                    // in setupData.
                    notifyDataSetChanged();

                    //通知选择信息
                    if (itemSelectListener != null) {
                        // The dialog is told after the flags change, so the entity it stores is
                        // already marked checked.
                        itemSelectListener.onItemSelect(items.get(position), position);
                    }

                }
            });
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4675, new Class[]{ViewGroup.class, Integer.TYPE}, AddressViewHolder.class);
            if (result.isSupported) {
                return (AddressViewHolder) result.result;
            }
            // Inflating with attachToRoot false lets RecyclerView add the row itself while still
            // applying the parent's layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.dc_renting_dialog_item_address_select, parent, false);
            AddressViewHolder holder = new AddressViewHolder(view);
            return holder;
        }

        public void setList(List<RentStockResponseEntity> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4674, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
            this.itemSelectListener = itemSelectListener;
        }


        public interface ItemSelectListener {
            void onItemSelect(RentStockResponseEntity entity, int position);
        }

    }


    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;


        private RentingAddressSelectItemView addressItemView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a RentingAddressSelectItemView with id rsv_item; both
            // the data and the click listener go to that view, not to itemView.
            addressItemView = (RentingAddressSelectItemView) itemView.findViewById(R.id.rsv_item);
        }

        public void setData(RentStockResponseEntity data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4672, new Class[]{RentStockResponseEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            addressItemView.setupData(data);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4673, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            addressItemView.setOnClickListener(listener);
        }

    }

}
