/*
 * Holds the lines of one chart as a list; setValue keeps the caller's list itself, with no copy,
 * size limit or null check, so getValue returns that same list.
 */
package cn.fenvonix.widget.chart.data.line;

import com.meituan.robust.ChangeQuickRedirect;

import cn.fenvonix.widget.chart.data.ValueHolder;

import java.util.List;

/**
 * 折线列表工具类
 * <p>
 */
public class LineValueList implements ValueHolder<LineValue>{

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<LineValue> values;

    public LineValueList() {

    }

    @Override
    public List<LineValue> getValue() {
        return values;
    }

    @Override
    public void setValue(List<LineValue> values) {
        this.values = values;
    }
}
