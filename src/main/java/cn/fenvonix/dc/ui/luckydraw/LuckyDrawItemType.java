/*
 * View type codes that the activity's layout and holder switches match on.
 */
package cn.fenvonix.dc.ui.luckydraw;

public interface LuckyDrawItemType {
    int TYPE_HEADER = 0;
    int TYPE_GOODS = 1;
}
