/*
 * Holds the order-detail reply that OrderDetailRequest names as its response class; the payload
 * sits in one DataEntity carrying order times, status codes and contact fields plus nested goods,
 * payment, refund and stock records. Most members are plain getters and setters. The few derived
 * getters turn numeric unit or payment-type codes into Chinese display text, or replace an empty
 * amount with "0" so display code can skip null checks. Every nested type shown implements
 * Serializable, as Java serialization of a DataEntity needs its non-transient field objects to be
 * serializable too.
 */
package cn.fenvonix.dc.ui.renting;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RentingOrderDetailBean extends BaseBean {

	/**
	 * The whole payload; it stays null until setData is called, so callers must check it before
	 * reading nested fields.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Order detail payload; every time value is kept as a string and never parsed here, so any
	 * date formatting is left to callers.
	 */
	public static class DataEntity implements Serializable {

		private String endTime;
		private String finishTime;
		private String getTime;
		private int id;
		/**
		 * Typed Object, so whatever value is set is kept as is with no conversion to a fixed type.
		 */
		private Object level;
		private String nickName;
		private String orderNum;
		/**
		 * orderStatus and status are separate int codes; an int left unset reads 0, which cannot
		 * be told apart from a real code of 0.
		 */
		private int orderStatus;
		private String paymentTime;
		private String phone;
		private RentGoodsResponseEntity rentGoodsResponse;
		private RentPaymentResponseEntity rentPaymentResponse;
		private RentRefundResponseEntity rentRefundResponse;
		private String rentRemark;
		/**
		 * The only list-valued record; it is null until set, and its element type is declared
		 * elsewhere.
		 */
		private List<RentStockResponseEntity> rentStockResponse;
		private String returnTime;
		private String shopCode;
		private String shopName;
		private int status;
		private String submitTime;

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getFinishTime() {
			return finishTime;
		}

		public void setFinishTime(String finishTime) {
			this.finishTime = finishTime;
		}

		public String getGetTime() {
			return getTime;
		}

		public void setGetTime(String getTime) {
			this.getTime = getTime;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Object getLevel() {
			return level;
		}

		public void setLevel(Object level) {
			this.level = level;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getPaymentTime() {
			return paymentTime;
		}

		public void setPaymentTime(String paymentTime) {
			this.paymentTime = paymentTime;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public RentGoodsResponseEntity getRentGoodsResponse() {
			return rentGoodsResponse;
		}

		public void setRentGoodsResponse(
				RentGoodsResponseEntity rentGoodsResponse) {
			this.rentGoodsResponse = rentGoodsResponse;
		}

		public RentPaymentResponseEntity getRentPaymentResponse() {
			return rentPaymentResponse;
		}

		public void setRentPaymentResponse(
				RentPaymentResponseEntity rentPaymentResponse) {
			this.rentPaymentResponse = rentPaymentResponse;
		}

		public String getRentRemark() {
			return rentRemark;
		}

		public void setRentRemark(String rentRemark) {
			this.rentRemark = rentRemark;
		}

		/**
		 * Returns the stored list itself, not a copy, so a caller that adds or removes items
		 * changes this bean's list.
		 */
		public List<RentStockResponseEntity> getRentStockResponse() {
			return rentStockResponse;
		}

		public void setRentStockResponse(
				List<RentStockResponseEntity> rentStockResponse) {
			this.rentStockResponse = rentStockResponse;
		}

		public String getReturnTime() {
			return returnTime;
		}

		public void setReturnTime(String returnTime) {
			this.returnTime = returnTime;
		}

		public String getShopCode() {
			return shopCode;
		}

		public void setShopCode(String shopCode) {
			this.shopCode = shopCode;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getSubmitTime() {
			return submitTime;
		}

		public void setSubmitTime(String submitTime) {
			this.submitTime = submitTime;
		}

		/**
		 * These three fields belong to the same payload although declared after the accessors;
		 * depreciationAmountDescList is a list of strings returned by reference, like
		 * rentStockResponse.
		 */
		private List<String> depreciationAmountDescList;
		private String unableReturnTime;
		private String unableReturnDesc;

		public List<String> getDepreciationAmountDescList() {
			return depreciationAmountDescList;
		}

		public void setDepreciationAmountDescList(
				List<String> depreciationAmountDescList) {
			this.depreciationAmountDescList = depreciationAmountDescList;
		}

		public String getUnableReturnTime() {
			return unableReturnTime;
		}

		public void setUnableReturnTime(String unableReturnTime) {
			this.unableReturnTime = unableReturnTime;
		}

		public String getUnableReturnDesc() {
			return unableReturnDesc;
		}

		public void setUnableReturnDesc(String unableReturnDesc) {
			this.unableReturnDesc = unableReturnDesc;
		}

		/**
		 * Accessors for rentRefundResponse, which is declared with the other fields above; the
		 * getter may return null when no refund record was set.
		 */
		public RentRefundResponseEntity getRentRefundResponse() {
			return rentRefundResponse;
		}

		public void setRentRefundResponse(
				RentRefundResponseEntity rentRefundResponse) {
			this.rentRefundResponse = rentRefundResponse;
		}

		/**
		 * Goods terms of the rental. deposit and rentAmount are strings and are joined to unit
		 * text exactly as stored, so no rounding or number formatting happens here; freeTimeUnit
		 * and rentAmountUnit are codes 0 to 6 read by the formatters below.
		 */
		public static class RentGoodsResponseEntity implements Serializable {
			private String backLocation;
			private String backLocationCode;
			private int buyNumber;
			private String deposit;
			/**
			 * freeTime is a count of freeTimeUnit units, as getFreeTimeString joins the two.
			 */
			private int freeTime;
			private int freeTimeUnit;
			private String getLocation;
			private String getLocationCode;
			private String goodsName;
			private int id;
			/**
			 * rentAmount is a price per rentAmountUnit, as getRentAmountString shows.
			 */
			private String rentAmount;
			private int rentAmountUnit;
			private String imageUrl;

			/**
			 * Appends the yuan character to deposit, e.g. "200" gives "200元"; a null deposit
			 * yields "null元" through Java string concatenation.
			 */
			public String getDepositString() {
				return deposit + "元";
			}

			/**
			 * Picks a suffix by freeTimeUnit: 0 year, 1 month, 2 week, 3 day, 4 hour, 5 minute, 6
			 * second; e.g. freeTime 2 with unit 3 gives "2天". An unknown unit returns the bare
			 * number, so the count still shows without a unit.
			 */
			public String getFreeTimeString() {
				switch (freeTimeUnit) {
				case 0:
					return freeTime + "年";
				case 1:
					return freeTime + "月";
				case 2:
					return freeTime + "星期";
				case 3:
					return freeTime + "天";
				case 4:
					return freeTime + "时";
				case 5:
					return freeTime + "分";
				case 6:
					return freeTime + "秒";
				default:
					return "" + freeTime;
				}
			}

			/**
			 * Uses the same 0 to 6 unit codes as getFreeTimeString but formats a per-unit price:
			 * rentAmount "15" with unit 1 gives "15元/月". Unlike the free-time formatter, an
			 * unknown unit returns an empty string, so the amount is hidden altogether.
			 */
			public String getRentAmountString() {
				switch (rentAmountUnit) {
				case 0:
					return rentAmount + "元/年";
				case 1:
					return rentAmount + "元/月";
				case 2:
					return rentAmount + "元/星期";
				case 3:
					return rentAmount + "元/天";
				case 4:
					return rentAmount + "元/时";
				case 5:
					return rentAmount + "元/分";
				case 6:
					return rentAmount + "元/秒";
				default:
					return "";
				}
			}

			public String getImageUrl() {
				return imageUrl;
			}

			public void setImageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
			}

			public String getBackLocation() {
				return backLocation;
			}

			public void setBackLocation(String backLocation) {
				this.backLocation = backLocation;
			}

			public String getBackLocationCode() {
				return backLocationCode;
			}

			public void setBackLocationCode(String backLocationCode) {
				this.backLocationCode = backLocationCode;
			}

			public int getBuyNumber() {
				return buyNumber;
			}

			public void setBuyNumber(int buyNumber) {
				this.buyNumber = buyNumber;
			}

			public String getDeposit() {
				return deposit;
			}

			public void setDeposit(String deposit) {
				this.deposit = deposit;
			}

			public int getFreeTime() {
				return freeTime;
			}

			public void setFreeTime(int freeTime) {
				this.freeTime = freeTime;
			}

			public int getFreeTimeUnit() {
				return freeTimeUnit;
			}

			public void setFreeTimeUnit(int freeTimeUnit) {
				this.freeTimeUnit = freeTimeUnit;
			}

			public String getGetLocation() {
				return getLocation;
			}

			public void setGetLocation(String getLocation) {
				this.getLocation = getLocation;
			}

			public String getGetLocationCode() {
				return getLocationCode;
			}

			public void setGetLocationCode(String getLocationCode) {
				this.getLocationCode = getLocationCode;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getRentAmount() {
				return rentAmount;
			}

			public void setRentAmount(String rentAmount) {
				this.rentAmount = rentAmount;
			}

			public int getRentAmountUnit() {
				return rentAmountUnit;
			}

			public void setRentAmountUnit(int rentAmountUnit) {
				this.rentAmountUnit = rentAmountUnit;
			}
		}

		/**
		 * Payment record of the order; only paymentAmount has a defaulting getter, and the other
		 * getters return fields as stored.
		 */
		public static class RentPaymentResponseEntity implements Serializable {
			private int id;
			private String paymentAmount;
			private String paymentNo;
			private int paymentStatus;
			private int paymentType;
			private String paymentTypeDesc;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * Null or empty becomes "0" so the amount always shows as a number; the setter still
			 * stores the raw value, so the field itself can stay empty.
			 */
			public String getPaymentAmount() {
				if (TextUtils.isEmpty(paymentAmount)) {
					return "0";
				}
				return paymentAmount;
			}

			public void setPaymentAmount(String paymentAmount) {
				this.paymentAmount = paymentAmount;
			}

			public String getPaymentNo() {
				return paymentNo;
			}

			public void setPaymentNo(String paymentNo) {
				this.paymentNo = paymentNo;
			}

			public int getPaymentStatus() {
				return paymentStatus;
			}

			public void setPaymentStatus(int paymentStatus) {
				this.paymentStatus = paymentStatus;
			}

			public int getPaymentType() {
				return paymentType;
			}

			public void setPaymentType(int paymentType) {
				this.paymentType = paymentType;
			}

			public String getPaymentTypeDesc() {
				return paymentTypeDesc;
			}

			public void setPaymentTypeDesc(String paymentTypeDesc) {
				this.paymentTypeDesc = paymentTypeDesc;
			}

			/**
			 * Maps paymentType codes 0 to 3 to four fixed payment-method labels and any other code
			 * to "". paymentTypeDesc is not consulted here, and since an unset int reads 0, a
			 * record without a type still shows the first label.
			 */
			public String getPaymentTypeString() {
				switch (paymentType) {
				case 0:
					return "现金支付";
				case 1:
					return "微信支付";
				case 2:
					return "支付宝支付";
				case 3:
					return "银行卡支付";
				default:
					return "";
				}
			}
		}

		/**
		 * Refund details of a returned order; its amount fields and realName share the key names
		 * OrderReturnRequest sends. Depreciation, payment and refund amounts default to "0" when
		 * empty, while rentAmount is returned as stored.
		 */
		public static class RentRefundResponseEntity implements Serializable {
			private int id;
			private String jobNum;
			private String realName;
			private String depreciationAmount;
			private String rentAmount;
			private String refundAmount;
			private String paymentAmount;
			private int refundType;
			private int refundStatus;
			private int usedTime;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getJobNum() {
				return jobNum;
			}

			public void setJobNum(String jobNum) {
				this.jobNum = jobNum;
			}

			public String getRealName() {
				return realName;
			}

			public void setRealName(String realName) {
				this.realName = realName;
			}

			/**
			 * Null or empty gives "0", e.g. a reply with no depreciation shows "0" instead of a
			 * blank; the raw field is left untouched.
			 */
			public String getDepreciationAmount() {
				if (TextUtils.isEmpty(depreciationAmount)) {
					return "0";
				}
				return depreciationAmount;
			}

			public void setDepreciationAmount(String depreciationAmount) {
				this.depreciationAmount = depreciationAmount;
			}

			/**
			 * Same "0" default as the other amount getters in this class.
			 */
			public String getPaymentAmount() {
				if (TextUtils.isEmpty(paymentAmount)) {
					return "0";
				}
				return paymentAmount;
			}

			public void setPaymentAmount(String paymentAmount) {
				this.paymentAmount = paymentAmount;
			}

			/**
			 * No default here, unlike the neighbouring amount getters: callers get null or an
			 * empty string when nothing was stored.
			 */
			public String getRentAmount() {
				return rentAmount;
			}

			public void setRentAmount(String rentAmount) {
				this.rentAmount = rentAmount;
			}

			/**
			 * Null or empty gives "0", matching getDepreciationAmount and getPaymentAmount.
			 */
			public String getRefundAmount() {
				if (TextUtils.isEmpty(refundAmount)) {
					return "0";
				}
				return refundAmount;
			}

			public void setRefundAmount(String refundAmount) {
				this.refundAmount = refundAmount;
			}

			public int getRefundType() {
				return refundType;
			}

			public void setRefundType(int refundType) {
				this.refundType = refundType;
			}

			public int getRefundStatus() {
				return refundStatus;
			}

			public void setRefundStatus(int refundStatus) {
				this.refundStatus = refundStatus;
			}

			public int getUsedTime() {
				return usedTime;
			}

			public void setUsedTime(int usedTime) {
				this.usedTime = usedTime;
			}
		}

	}
}
