/*
 * Contract for serializable data that can hand its contents over as a list of ISection items.
 */
package cn.fenvonix.dc.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * 可转换为列表的数据
 *
 * @param <T> 列表item的类型
 */
public interface ISectionToList<T extends ISection> extends Serializable {
    List<T> getList();
}
