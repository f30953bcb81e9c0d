package cn.fenvonix.base.adapter;

import android.view.View;

/**
 * 用于自定义列表视图的创建
 */

public interface ExpandableViewCreator<P,V,C,H> {
    /**
     * 返回组列表项布局资源ID
     */
    int getContentView(int groupType);

    /**
     * 返回子列表项布局资源ID
     */
    int getContentView(int groupPosition,int childPosition);

    /**
     * 创建ViewHolder对象
     */
    V getViewHolder(View view,int groupPosition);

    /**
     * 创建ViewHolder对象
     */
    H getViewHolder(int groupPosition,View view,int childPosition);
    /**
     * 更新数据和视图
     */
    void updateViewAndData(int groupPosition, P group, V viewHolder,boolean isExcpanded);

    /**
     * 更新子列表项的数据和视图
     */
    void updateViewAndData(int groupPosition, int childPosition, C child, H viewHolder);
}
