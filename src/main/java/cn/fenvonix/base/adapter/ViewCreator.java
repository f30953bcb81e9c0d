package cn.fenvonix.base.adapter;

import android.view.View;

/**
 * 用于自定义列表视图的创建
 */

public interface ViewCreator<T,K> {
    /**
     * 返回列表项布局资源ID
     */
    int getContentView(int itemViewType);

    /**
     * 创建ViewHolder对象
     */
    K getViewHolder(View view,int itemViewType);

    /**
     * 更新数据和视图
     */
    void updateViewAndData(int position, T item, K viewHolder);
}
