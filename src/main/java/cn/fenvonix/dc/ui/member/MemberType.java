package cn.fenvonix.dc.ui.member;

/**
 * 周期类型
 */
public class MemberType {

    /*年*/
    public static final String TYPE_YEAR = "1";
    /*季度*/
    public static final String TYPE_QUARTER = "2";
    /*月*/
    public static final String TYPE_MOOTH = "3";
    /*日*/
    public static final String TYPE_DAY = "4";

}
