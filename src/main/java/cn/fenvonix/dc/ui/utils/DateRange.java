/*
 * Process-wide singleton holding a start and end date string for any caller of getInstance;
 * setDate replaces both together, and each reads null until first set.
 */
package cn.fenvonix.dc.ui.utils;

public class DateRange {
    private String startDate;
    private String endDate;
    private final static DateRange instance = new DateRange();

    private DateRange(){
    }
    public static DateRange getInstance(){
        return instance;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
