/*
 * Holds up to four axis descriptions for one chart and keeps its own copy of the list it is given.
 */
package cn.fenvonix.widget.chart.data.axis;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import cn.fenvonix.widget.chart.data.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴内容
 * <p>
 */
@SuppressWarnings("unused")
public class AxisLineValueList implements ValueHolder<AxisLineValue> {
    public static ChangeQuickRedirect changeQuickRedirect;
    //属性列表
    private List<AxisLineValue> items;

    //最大数目
    private final int maxSize = 4;

    public AxisLineValueList() {
    }

    @Override
    public List<AxisLineValue> getValue() {
        return items;
    }

    @Override
    public void setValue(List<AxisLineValue> values) {
        // When the PatchProxy result reports isSupported, nothing here runs. Otherwise a null list
        // is ignored and the previous items stay, and a list of five or more throws
        // IllegalArgumentException before anything changes.
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 6626, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (values != null) {
                if (values.size() > 4) {
                    throw new IllegalArgumentException("AxisLineValue max size is 4");
                }

                List<AxisLineValue> copy = new ArrayList<>(values);
                if (this.items != null) {
                    // The old list is the internal copy, so clearing it also empties any list that
                    // getValue returned earlier.
                    this.items.clear();
                }

                this.items = copy;
            }
        }
    }
}
