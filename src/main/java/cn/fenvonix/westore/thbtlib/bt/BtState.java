/*
 * Bluetooth lifecycle states reported by BtController, from unsupported through open to bound.
 */
package cn.fenvonix.westore.thbtlib.bt;

import com.meituan.robust.ChangeQuickRedirect;

public enum  BtState {
    BT_STATE_UNSUPPORT,//蓝牙不可用
    BT_STATE_UNOPEN,//蓝牙未打开
    BT_STATE_OPEN,//已打开
    BT_STATE_UNBIND,//蓝牙未绑定
    BT_STATE_BINDING,//绑定中
    BT_STATE_BINDED;//绑定成功
    public static ChangeQuickRedirect changeQuickRedirect;
}
