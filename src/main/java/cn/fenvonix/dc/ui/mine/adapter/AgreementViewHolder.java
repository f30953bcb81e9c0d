/*
 * Binds one agreement entry into a RecyclerView row: the constructor caches the title and content
 * views, and init fills them, joining the entry's content pieces in list order.
 */
package cn.fenvonix.dc.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.mine.AgreementActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgreementViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private TextView contentText;

    public AgreementViewHolder(View itemView) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void init(AgreementActivity.AgreementItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3997, new Class[]{AgreementActivity.AgreementItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentStr = "";
        titleText.setText(item.getTitle());
        // Pieces are joined with no spaces or line breaks, so ["a", "b"] shows as "ab"; an empty
        // list leaves the content blank.
        for (int i = 0; i < item.getContent().size(); i++) {
            contentStr = contentStr + item.getContent().get(i);
        }
        contentText.setText(contentStr);
    }
}
