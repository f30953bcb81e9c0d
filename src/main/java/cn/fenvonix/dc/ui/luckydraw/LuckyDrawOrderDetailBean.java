/*
 * Response body for the order detail request: BaseBean's code and message, which the activity
 * checks, plus a data object holding the detail fields. DetailItem is a Serializable holder of six
 * strings that bindDetail reads into the header and goods rows.
 */
package cn.fenvonix.dc.ui.luckydraw;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;

public class LuckyDrawOrderDetailBean extends BaseBean {
  /**
   * May be null; bindDetail then builds no rows.
   */
  private DetailItem data;

  public DetailItem getData() {
    return data;
  }

  public void setData(DetailItem data) {
    this.data = data;
  }

  /**
   * imageUrl and drawName fill the goods row; the other four fields fill the header row.
   */
  public static class DetailItem implements Serializable {
    private String appliedCode;
    private String customerId;
    private String drawName;
    private String extractTime;
    private String giveTime;
    private String imageUrl;

    public String getAppliedCode() {
      return appliedCode;
    }

    public String getCustomerId() {
      return customerId;
    }

    public String getDrawName() {
      return drawName;
    }

    public String getExtractTime() {
      return extractTime;
    }

    public String getGiveTime() {
      return giveTime;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setAppliedCode(String appliedCode) {
      this.appliedCode = appliedCode;
    }

    public void setCustomerId(String customerId) {
      this.customerId = customerId;
    }

    public void setDrawName(String drawName) {
      this.drawName = drawName;
    }

    public void setExtractTime(String extractTime) {
      this.extractTime = extractTime;
    }

    public void setGiveTime(String giveTime) {
      this.giveTime = giveTime;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }
  }
}
