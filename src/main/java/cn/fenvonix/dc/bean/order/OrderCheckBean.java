/*
 * Holds the answer to a receipt check: a status code and name, the check time, and a MiniData with
 * the checked document's rows and token.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniData;

public class OrderCheckBean extends BaseBean {


    /**
     * status_code (string, optional): 校验小票结果代码 ,
     * status_name (string, optional): 是否被核销 ,
     * check_time (string, optional): 核销时间
     */

    public static final int    CODE_SCAN_FAIL = 10008;

    /**
     * Kept as a String, while CODE_SCAN_FAIL is an int. Matching the two needs a conversion such
     * as Integer.parseInt on this value, which throws NumberFormatException on null or non-numeric
     * text.
     */
    private String status_code;
    private String status_name;
    private String check_time;

    private MiniData data;

    public String getCheck_time() {
        return check_time;
    }

    public MiniData getData() {
        return data;
    }

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setData(MiniData data) {
        this.data = data;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

}
