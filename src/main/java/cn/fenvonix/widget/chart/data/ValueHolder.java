package cn.fenvonix.widget.chart.data;

import java.util.List;

/**
 * 持有一组值的数据
 */
public interface ValueHolder<T> {

    /**
     * 获取值
     *
     * @return 值列表
     */
    List<T> getValue();

    /**
     * 设置值
     *
     * @param values value
     */
    void setValue(List<T> values);
}
