/*
 * Dialog fragment that lists scan-result strings, marks one row as selected and reports taps to a
 * listener. The options travel in the arguments bundle built by generateInstance and are read back
 * in initView. The listener is handed to the adapter in initView and then to each view holder as
 * it is created, so setOnSelectListener must be called before the view is built or rows ignore
 * taps. A tap stores the row in the shared selectIndex, redraws every row and then notifies the
 * listener; close and confirm both only dismiss.
 */
package cn.fenvonix.dc.ui.presale;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseDialogFragment;
import cn.fenvonix.dc.R;

import java.util.ArrayList;

public class SelectScanResultDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private ArrayList<String> options;
    /**
     * -1 matches no position, so no row shows as selected. Changing it after display does not
     * refresh rows; the new value appears only when rows are next bound.
     */
    private int selectIndex = -1;
    private ImageView closeButton;
    private TextView confirmButton;
    private OnOptionSelectListener selectListener;
    private OptionAdapter adapter;

    public static SelectScanResultDialog generateInstance(ArrayList<String> options){
        SelectScanResultDialog instance = new SelectScanResultDialog();
        Bundle bundle = new Bundle();
        // initView reads the list back under this same key.
        bundle.putSerializable("EXTRA_PARAM_1", options);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentView() {
        return R.layout.dc_select_scan_result_dialog;
    }

    @Override
    public int getDialogHeight() {
        return getHeight(0.4f);
    }

    @Override
    public void initView(View rootView) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments, options stays null and getItemCount reports 0 rows.
            options = bundle.getStringArrayList("EXTRA_PARAM_1");
        }
        closeButton = (ImageView)rootView.findViewById(R.id.iv_close);
        confirmButton = (TextView)rootView.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new OptionAdapter();
        // The listener is copied at this point, so a later setOnSelectListener call never reaches
        // the adapter or its holders.
        adapter.setOnSelectListener(selectListener);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    public void setOnSelectListener(OnOptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    interface OnOptionSelectListener{

        void onSelected(String selectItem, int adapterPosition);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Inner class that reads the dialog's options and selectIndex directly rather than holding its
     * own copies.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder>{

        private OnOptionSelectListener listener;

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            OptionViewHolder viewHolder = new OptionViewHolder(getLayoutInflater().inflate(R.layout.dc_item_option, parent, false));
            // Each holder keeps the listener for its whole life, because holders are recycled
            // rather than rebuilt per row.
            viewHolder.setOnSelectListener(listener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            // A row gets the selected icon only when its position equals selectIndex; with
            // selectIndex 2, only the third row is marked.
            holder.initData(options.get(position), position == selectIndex);
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        public void setOnSelectListener(OnOptionSelectListener listener) {
            this.listener = listener;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView statusView;

        private OnOptionSelectListener listener;

        public OptionViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_option_name);
            statusView = (ImageView)itemView.findViewById(R.id.tv_option_status);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Selection only changes when a listener is attached
                    if (listener != null) {
                        // selectIndex is the dialog's field, so the selection persists across
                        // rebinds.
                        selectIndex = getAdapterPosition();
                        // Rebinding every row clears the icon on the previously selected row as
                        // well as setting the new one.
                        adapter.notifyDataSetChanged();
                        // The listener gets the row's displayed text and its layout position.
                        listener.onSelected(nameView.getText().toString(), getLayoutPosition());
                    }
                }
            });
        }

        /**
         * Sets the row text and switches between the selected and unselected icons.
         */
        public void initData(String data, boolean isSelected) {
            nameView.setText(data);
            statusView.setImageResource(isSelected ?
                    R.mipmap.dc_bth_seleted_s
                    : R.mipmap.dc_bth_seleted_n);
        }

        public void setOnSelectListener(OnOptionSelectListener listener) {
            this.listener = listener;
        }
    }
}
