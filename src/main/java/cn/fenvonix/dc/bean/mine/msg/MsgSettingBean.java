/*
 * Adds no fields or methods, so it carries only what BaseBean declares.
 */
package cn.fenvonix.dc.bean.mine.msg;

import cn.fenvonix.dc.bean.base.BaseBean;

public class MsgSettingBean extends BaseBean {
}
