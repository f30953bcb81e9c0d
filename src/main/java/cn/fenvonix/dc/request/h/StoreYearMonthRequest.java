/*
 * Reuses RealSaleRequest whole, inheriting its addParams overloads, endpoint and result class.
 */
package cn.fenvonix.dc.request.h;

public class StoreYearMonthRequest extends RealSaleRequest {

    private final static String yearParam = "year";
    private final static String monthParam = "month";
    private final static String storeCodeParam2 = "store_code";

}
