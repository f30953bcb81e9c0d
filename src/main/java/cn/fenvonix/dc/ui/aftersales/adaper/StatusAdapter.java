/*
 * Shows order status filters as tappable rows and reports each tap to a listener. setData loads
 * the statuses, and setOnItemClickLitener registers a single callback. Each bind colours the row
 * text by the status's click flag and wires the row container to that callback. Tapping changes no
 * flag here, so a new highlight appears only after the data changes and the rows are rebound.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态
 */

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    private List<AftersaleOrderListBean.Status> statusList = new ArrayList<>();
    private Context context;
    /**
     * The only receiver of row taps; each call to setOnItemClickLitener replaces it.
     */
    private OnItemClickListener listener;

    public StatusAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder holder, int position) {
        final AftersaleOrderListBean.Status status = statusList.get(position);
        holder.statusText.setText(status.getStatus_name());
        // A true click flag colours the text with the highlight "#f0b400", and false gives
        // "#323232".
        holder.statusText.setTextColor(Color.parseColor(status.getClick() ? "#f0b400" : "#323232"));
        // A new click listener is set on every bind and captures this position's status, so a
        // recycled row reports the item it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row container as the view, not the text view.
                listener.onItemClick(holder.container, status);
            }
        });
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_screen, parent, false));
    }

    class StatusViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        RelativeLayout container;

        public StatusViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.dc_status_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.dc_item_rl);
        }
    }

    /**
     * Copies the given statuses into the adapter's list, replacing the old ones, then rebinds all
     * rows.
     */
    public void setData(List<AftersaleOrderListBean.Status> statuses) {
        if (statusList == null) {
            statusList = new ArrayList<>();
        }
        statusList.clear();
        statusList.addAll(statuses);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row taps, given the tapped container and its status.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AftersaleOrderListBean.Status status);
    }
}
