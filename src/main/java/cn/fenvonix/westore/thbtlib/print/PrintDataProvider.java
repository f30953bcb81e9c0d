/*
 * Yields one receipt's ordered command chunks for BtPrintManager.add to write.
 */
package cn.fenvonix.westore.thbtlib.print;

import android.content.Context;

import java.util.List;

/**
 * 打印数据：一张小票的 ESC/POS 指令序列
 */
public interface PrintDataProvider {
    List<byte[]> getData(Context context);
}
