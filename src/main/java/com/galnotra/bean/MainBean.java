/*
 * Holds one shipment record for the print screen as text: every field is a String, even counts,
 * weights and money. The class has only getters, so nothing in it changes a value once the JSON
 * reader has filled the fields. A key the JSON leaves out leaves its field null, which
 * hyHelp.isEmpty counts as unusable.
 */
package com.galnotra.bean;

/**
 * One record of the print screen's "send" array; Gson fills the fields from the JSON keys of the
 * same names.
 */
public class MainBean {
	/**
	 * The fields are private and have no setters, so the JSON reader writes them directly, and
	 * renaming a field changes the JSON key it is read from.
	 */
	private String sendSite;
	private String sendCompany;
	private String boolStr;
	private String sendTime;
	private String destination;
	private String consignee;
	private String consignPhone;
	private String consignAddress;
	private String sender;
	private String sendPhone;
	private String sendAddress;
	private String payment;
	private String tradeCharge;
	private String insuredAmount;
	private String freight;
	private String signinEwbNo;
	private String totalNum;
	private String weight;
	private String goodsName;
	/**
	 * Unlike its neighbours, this name starts with a capital letter, so its JSON key must as well.
	 */
	private String ReceiverCompany;
	private String receiptno;
	private String sendSiteTime;
	private String singleNum;
	private String orderno;
	private String endSite;

	public String getSendSite() {
		return sendSite;
	}

	public String getSendCompany() {
		return sendCompany;
	}

	public String getBoolStr() {
		return boolStr;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getDestination() {
		return destination;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getConsignPhone() {
		return consignPhone;
	}

	public String getConsignAddress() {
		return consignAddress;
	}

	public String getSender() {
		return sender;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public String getPayment() {
		return payment;
	}

	public String getTradeCharge() {
		return tradeCharge;
	}

	public String getInsuredAmount() {
		return insuredAmount;
	}

	public String getFreight() {
		return freight;
	}

	public String getSigninEwbNo() {
		return signinEwbNo;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public String getWeight() {
		return weight;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getReceiverCompany() {
		return ReceiverCompany;
	}

	public String getReceiptno() {
		return receiptno;
	}

	public String getSendSiteTime() {
		return sendSiteTime;
	}

	public String getSingleNum() {
		return singleNum;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getEndSite() {
		return endSite;
	}
}
