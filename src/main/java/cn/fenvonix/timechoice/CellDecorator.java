/*
 * Callback contract for customizing how each date cell is displayed.
 */
package cn.fenvonix.timechoice;

import java.util.Date;

/**
 * 用于每一个日期格子的自定义显示
 */
public abstract interface CellDecorator {
    public abstract void decorate(CalendarCellView cell, Date date);
}
