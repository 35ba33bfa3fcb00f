/*
 * Lays out and prints one waybill form through static calls on hyHelp. doPrint drives a full
 * print: it calls hyHelp.WriteData, sizes the area, draws the frame and rules, then fills each
 * band from top to bottom with the drawHeader methods, and ends with hyHelp.Form_Print. Positions
 * are fixed coordinates, and the text y values in each header method fall between the rules drawn
 * by drawLine. drawReceiverLine, drawSendLine, drawReceiver and drawSend instead place their
 * content at offsets from a receiverY passed in by the caller.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.galnotra.hy.hyHelp;

public class WTPrintUtilsNEW {

	/**
	 * Any exception from a draw step is caught and printed here, for example a null consignAddress
	 * or sendAddress reaching length(). Form_Print is then skipped, so nothing prints and the
	 * caller gets no signal.
	 */
	public static void doPrint(Context context, String destination,
			String consignee, String consignPhone, String consignAddress,
			String sender, String sendPhone, String sendAddress,
			String payment, String tradeCharge, String insuredAmount,
			String freight, String signinEwbNo, String totalNum, String weight,
			String goodsName, String ReceiverCompany, String receiptno,
			String sendSite, String sendSiteTime, String singleNum,
			String orderno, String endSite) {
		try {
			hyHelp.WriteData();
			drawSize();
			drawBox();
			drawLine();

			String printBluetoothTime = hyHelp.getTime();// 获取打印时间
			// When hyHelp.isEmpty(sendSiteTime) is true, the print time is printed in its place.
			if (hyHelp.isEmpty(sendSiteTime)) {
				sendSiteTime = printBluetoothTime;
			}

			// The bands are filled top to bottom. Each method that changes the font sets it back
			// to 0 before returning, so every later method starts from the default font.
			drawHeader(tradeCharge, payment);
			drawHeader1(signinEwbNo);
			drawHeader2(endSite, destination);
			drawHeader3(sendSite, sendSiteTime, singleNum, totalNum);
			drawHeader4_5(consignee, consignPhone, consignAddress, sender,
					sendPhone, sendAddress, ReceiverCompany);
			drawHeader6(goodsName, weight, payment, receiptno, orderno);
			// Form_Print is called only after every band has been drawn.
			hyHelp.Form_Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void drawSize() {
		hyHelp.AreaSize(0, 200, 200, 769, 1);
	}

	public static void drawBox() {
		hyHelp.Box(0, 20, 590, 766, 2);/* 框 */
	}

	/**
	 * The full-width rules at y=100, 245, 305, 355, 515 and 615 mark off these bands: amounts,
	 * barcode, end site, origin and pieces, consignee, sender, and service. The text y values in
	 * drawHeader through drawHeader6 land inside these bands.
	 */
	public static void drawLine() {
		hyHelp.line(0, 100, 592, 100, 2);
		hyHelp.line(0, 245, 592, 245, 2);
		hyHelp.line(0, 305, 592, 305, 2);
		hyHelp.line(0, 355, 592, 355, 2);
		hyHelp.line(0, 515, 592, 515, 2);
		hyHelp.line(0, 615, 592, 615, 2);
		// These two rules stop at x=300, where the vertical from 615 to 766 separates the order
		// and receipt rows from the signature cell on the right.
		hyHelp.line(0, 690, 300, 690, 2);
		hyHelp.line(0, 727, 300, 727, 2);
		// This short vertical splits the 305–355 band into the origin and time cell and the
		// piece-count cell, whose text starts at x=300.
		hyHelp.line(290, 305, 290, 355, 1);

		hyHelp.line(54, 355, 54, 690, 1);// 寄件和收件左边竖线
		hyHelp.line(300, 615, 300, 766, 1);
	}

	/**
	 * Draws a 240-tall grid offset from receiverY. It has a header row from 0 to 35 and a
	 * two-column area from 35 to 170, split at x=290. Below that is a table row from 170 to 240
	 * with dividers every 118 dots (118, 236, 354, 472), which hold the table columns that
	 * drawReceiver writes at x=8, 126, 264 and so on.
	 */
	public static void drawReceiverLine(int receiverY) {
		hyHelp.line(0, receiverY + 0, 592, receiverY + 0, 2);
		hyHelp.line(0, receiverY + 35, 592, receiverY + 35, 2);
		hyHelp.line(0, receiverY + 170, 592, receiverY + 170, 2);
		hyHelp.line(0, receiverY + 205, 592, receiverY + 205, 2);
		hyHelp.line(0, receiverY + 240, 592, receiverY + 240, 2);

		hyHelp.line(290, receiverY + 0, 290, receiverY + 170, 1);

		hyHelp.line(118, receiverY + 170, 118, receiverY + 240, 1);
		hyHelp.line(236, receiverY + 170, 236, receiverY + 240, 1);
		hyHelp.line(354, receiverY + 170, 354, receiverY + 240, 1);
		hyHelp.line(472, receiverY + 170, 472, receiverY + 240, 1);
	}

	/**
	 * Uses the same grid as drawReceiverLine, except that the top rule starts at x=290. The x=290
	 * divider also begins 105 above receiverY: with receiverY=400 it runs from 295 to 570, next to
	 * the barcode that drawSend draws at receiverY - 65.
	 */
	public static void drawSendLine(int receiverY) {
		hyHelp.line(290, receiverY + 0, 592, receiverY + 0, 2);
		hyHelp.line(0, receiverY + 35, 592, receiverY + 35, 2);
		hyHelp.line(0, receiverY + 170, 592, receiverY + 170, 2);
		hyHelp.line(0, receiverY + 205, 592, receiverY + 205, 2);
		hyHelp.line(0, receiverY + 240, 592, receiverY + 240, 2);

		hyHelp.line(290, receiverY + 0 - 345 + 240, 290, receiverY + 170, 1);

		hyHelp.line(118, receiverY + 170, 118, receiverY + 240, 1);
		hyHelp.line(236, receiverY + 170, 236, receiverY + 240, 1);
		hyHelp.line(354, receiverY + 170, 354, receiverY + 240, 1);
		hyHelp.line(472, receiverY + 170, 472, receiverY + 240, 1);

		// The end y of 1590 is fixed and does not follow receiverY. This divider splits the
		// print-time cell from the courier signature caption that drawSend writes at x=300.
		hyHelp.line(290, receiverY + 240, 290, 1590, 1);
	}

	/**
	 * The amounts are joined to their labels exactly as given, with no formatting, so a null value
	 * prints as the text "null".
	 */
	public static void drawHeader(String tradeCharge, String payment) {
		hyHelp.setfont(2);
		hyHelp.text(0, 6, 0, 320, 30, "代收货款:￥" + tradeCharge);
		hyHelp.text(0, 6, 0, 320, 60, "到付货款:￥" + payment);
		hyHelp.setfont(0);
	}

	/**
	 * The barcode is drawn only for a non-empty, non-null value that is not the literal
	 * "undefined". Otherwise the band stays blank and the form still prints.
	 */
	public static void drawHeader1(String codeStr) {
		// 一维码
		if (!"".equals(codeStr) && codeStr != null
				&& !"undefined".equals(codeStr) && codeStr.length() >= 1) {
			// Longer codes start further left, by 17 dots per character. For example, 12
			// characters give x=300-204=96, and 18 characters give -6, which is clamped to 5.
			int x = 300 - 17 * codeStr.length();
			if (x < 0) {
				x = 5;
			}
			hyHelp.barcode(0, 0, 2, 1, 80, x, 115, true, 7, 2, 6, codeStr);
		}
	}

	/**
	 * When endSite is empty, destination is used alone. In that case destination must not be null,
	 * or length() throws.
	 */
	public static void drawHeader2(String endSite, String destination) {
		int endsiteX = 15;
		if (!hyHelp.isEmpty(endSite)) {
			endSite = endSite + "转" + destination;
		} else {
			endSite = destination;
		}
		if (endSite.length() > 0) {
			// The start moves left by 15 per character: "北京转上海" (5 chars) starts at 205, and 19 or
			// more characters clamp to 5. An empty string keeps the default x of 15.
			endsiteX = 280 - endSite.length() * 15;
			if (endsiteX < 0) {
				endsiteX = 5;
			}
		}
		hyHelp.setfont(3);
		hyHelp.text(0, 4, 0, endsiteX, 260, endSite);
		hyHelp.setfont(0);
	}

	public static void drawHeader3(String sendSite, String sendSiteTime,
			String singleNum, String totalNum) {
		hyHelp.text(0, 6, 0, 15, 310, "始发:" + sendSite);
		hyHelp.text(0, 20, 0, 15, 335, sendSiteTime);
		hyHelp.text(0, 4, 1, 300, 313, "件数:" + singleNum + "/" + totalNum);
	}

	/**
	 * Writes the consignee band (355–515) and the sender band (515–615). The four single
	 * characters stacked at x=15 in each band sit left of the x=54 vertical drawn by drawLine.
	 */
	public static void drawHeader4_5(String consignee, String consignPhone,
			String consignAddress, String sender, String sendPhone,
			String sendAddress, String ReceiverCompany) {
		hyHelp.text(0, 6, 0, 15, 369, "收");
		hyHelp.text(0, 6, 0, 15, 403, "件");
		hyHelp.text(0, 6, 0, 15, 437, "信");
		hyHelp.text(0, 6, 0, 15, 471, "息");

		hyHelp.setfont(1);
		hyHelp.text(0, 6, 0, 64, 365, "收件人:" + consignee);
		hyHelp.text(0, 6, 0, 300, 365, "手机/电话:" + consignPhone);

		// The company line uses the same presence test as the barcode. Its y follows the last
		// address line: 456 when the address uses one or two lines, and 484 when it uses three.
		if (!"".equals(ReceiverCompany) && ReceiverCompany != null
				&& !"undefined".equals(ReceiverCompany) && ReceiverCompany.length() >= 1) {
			// The consignee address wraps at 18 characters on the first line and 21 on the second,
			// and the third line takes the rest. For example, a 30-char address prints characters
			// 0–17 at y=400 and 18–29 at y=428.
			if (consignAddress.length() <= 18) {
				hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress);
				hyHelp.text(0, 6, 0, 64, 456, "收件公司:" + ReceiverCompany);
			} else {
				if (consignAddress.length() <= 39) {
					hyHelp.text(0, 6, 0, 64, 400, "地址:"
							+ consignAddress.substring(0, 18));
					hyHelp.text(0, 6, 0, 64, 428,
							consignAddress.substring(18));
					hyHelp.text(0, 6, 0, 64, 456, "收件公司:" + ReceiverCompany);
				} else {
					hyHelp.text(0, 6, 0, 64, 400, "地址:"
							+ consignAddress.substring(0, 18));
					hyHelp.text(0, 6, 0, 64, 428,
							consignAddress.substring(18, 39));
					hyHelp.text(0, 6, 0, 64, 456,
							consignAddress.substring(39));
					hyHelp.text(0, 6, 0, 64, 484, "收件公司:" + ReceiverCompany);
				}
			}
		} else {
			if (consignAddress.length() <= 18) {
				hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress);
			} else {
				if (consignAddress.length() <= 39) {
					hyHelp.text(0, 6, 0, 64, 400, "地址:"
							+ consignAddress.substring(0, 18));
					hyHelp.text(0, 6, 0, 64, 428,
							consignAddress.substring(18));
				} else {
					hyHelp.text(0, 6, 0, 64, 400, "地址:"
							+ consignAddress.substring(0, 18));
					hyHelp.text(0, 6, 0, 64, 428,
							consignAddress.substring(18, 39));
					hyHelp.text(0, 6, 0, 64, 456,
							consignAddress.substring(39));
				}
			}
		}
		hyHelp.setfont(0);
		// 寄件人信息
		hyHelp.text(0, 20, 0, 15, 525, "寄");
		hyHelp.text(0, 20, 0, 15, 548, "件");
		hyHelp.text(0, 20, 0, 15, 571, "信");
		hyHelp.text(0, 20, 0, 15, 594, "息");

		hyHelp.text(0, 20, 0, 64, 525, "寄件人:" + sender);
		hyHelp.text(0, 20, 0, 300, 525, "手机/电话:" + sendPhone);

		// The sender address is set in font 0, so it wraps wider: 29 characters, then 31, then the
		// rest, at y=555, 573 and 591. A 70-char address splits 0–28, 29–59, 60–69.
		if (sendAddress.length() <= 29) {
			hyHelp.text(0, 20, 0, 64, 555, "地址:" + sendAddress);
		} else {
			if (sendAddress.length() <= 60) {
				hyHelp.text(0, 20, 0, 64, 555,
						"地址:" + sendAddress.substring(0, 29));
				hyHelp.text(0, 20, 0, 64, 573, sendAddress.substring(29));
			} else {
				hyHelp.text(0, 20, 0, 64, 555,
						"地址:" + sendAddress.substring(0, 29));
				hyHelp.text(0, 20, 0, 64, 573, sendAddress.substring(29, 60));
				hyHelp.text(0, 20, 0, 64, 591, sendAddress.substring(60));
			}
		}
	}

	/**
	 * 
	 * @param goodsName
	 *            物品名称
	 * @param weight
	 *            重量
	 * @param payment
	 *            到付
	 */
	public static void drawHeader6(String goodsName, String weight,
			String payment, String receiptno, String orderno) {
		// Fills the service band (615–690) to the left of x=300 and puts only a signer caption in
		// the right cell. The order and receipt numbers go in the half-width rows 690–727 and
		// 727–766.
		hyHelp.text(0, 6, 0, 15, 622, "服");
		hyHelp.text(0, 6, 0, 15, 655, "务");

		hyHelp.text(0, 6, 0, 64, 620, "内容品名:" + goodsName);
		hyHelp.text(0, 6, 0, 64, 650, "计费重量:" + weight);

		hyHelp.setfont(2);
		hyHelp.text(0, 6, 0, 315, 635, "签收人/签收时间");

		hyHelp.setfont(0);
		hyHelp.text(0, 6, 0, 6, 699, "订单号:" + orderno);
		hyHelp.text(0, 6, 0, 6, 735, "回单号:" + receiptno);
	}

	/**
	 * Fills one block laid out by drawReceiverLine. The waybill and order numbers go in the top
	 * row, the consignee at x=8 and the sender at x=298, and the table below gets captions at
	 * receiverY+180 and values at receiverY+210. The consignee address wraps every 11 characters
	 * and the sender address every 17, and the third line takes the rest. For example, a 25-char
	 * consignee address prints 0–10, 11–21 and 22–24 at receiverY+98, +123 and +148, which stays
	 * above the table rule at +170.
	 */
	public static void drawReceiver(String printBluetoothTime, int receiverY,

	String signinEwbNo, String orderno,

	String goodsName, String weight, String totalNum, String tradeCharge,

	String payment, String consignee, String consignPhone,

	String consignAddress, String sender, String sendPhone,

	String sendAddress) {

		// 收
		hyHelp.text(0, 6, 0, 8, receiverY + 5, "运单号:" + signinEwbNo);
		hyHelp.text(0, 6, 0, 298, receiverY + 5, "订单号:" + orderno);
		hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35, "收件方信息");
		hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30, consignee + " "
				+ consignPhone);

		if (consignAddress.length() <= 11) {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress);

		} else if (consignAddress.length() <= 22) {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress.substring(0, 11));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25,

			consignAddress.substring(11));

		} else {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress.substring(0, 11));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25,

			consignAddress.substring(11, 22));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25 + 25,

			consignAddress.substring(22));

		}

		// 寄
		hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35, "寄件方信息");
		hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30, sender + " "
				+ sendPhone);

		if (sendAddress.length() <= 17) {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress);

		} else if (sendAddress.length() <= 34) {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress.substring(0, 17));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25,

			sendAddress.substring(17));

		} else {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress.substring(0, 17));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25,

			sendAddress.substring(17, 34));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25 + 25,

			sendAddress.substring(34));

		}

		hyHelp.text(0, 20, 0, 8, receiverY + 170 + 5 + 5, "内容品名");

		hyHelp.text(0, 20, 0, 126, receiverY + 170 + 5 + 5, "计费重量(kg)");

		hyHelp.text(0, 20, 0, 264, receiverY + 170 + 5 + 5, "件   数");

		hyHelp.text(0, 20, 0, 362, receiverY + 170 + 5 + 5, "代收货款(￥)");

		hyHelp.text(0, 20, 0, 480, receiverY + 170 + 5 + 5, "到付货款(￥)");

		hyHelp.text(0, 6, 0, 8, receiverY + 170 + 5 + 35, goodsName);

		hyHelp.text(0, 6, 0, 126, receiverY + 170 + 5 + 35, weight);

		hyHelp.text(0, 6, 0, 244, receiverY + 170 + 5 + 35, totalNum);

		hyHelp.text(0, 6, 0, 362, receiverY + 170 + 5 + 35, tradeCharge);

		hyHelp.text(0, 6, 0, 480, receiverY + 170 + 5 + 35, payment);

	}

	/**
	 * Fills the block drawn by drawSendLine. In place of a waybill text line, signinEwbNo becomes
	 * a barcode at receiverY - 65, the order number sits at receiverY - 27, and the receipt number
	 * takes the top row. The body repeats drawReceiver's wrapping and table. A footer at receiverY
	 * + 240 adds the print time and the courier signature caption.
	 */
	public static void drawSend(String printBluetoothTime, int receiverY,

	String signinEwbNo, String orderno,

	String goodsName, String weight, String totalNum, String tradeCharge,

	String payment, String consignee, String consignPhone,

	String consignAddress, String sender, String sendPhone,

	String sendAddress, String receiptno) {

		// 寄
		hyHelp.text(0, 6, 0, 298, receiverY + 8 - 35, "订单号:" + orderno);

		// Unlike drawHeader1, this draws the barcode without checking for an empty, null or
		// "undefined" value, at a fixed x of 15.
		hyHelp.barcode(0, 0, 1, 2, 70, 15, receiverY - 65, true, 7, 0, 6,

		signinEwbNo);

		hyHelp.text(0, 6, 0, 298, receiverY + 8, "回单号:" + receiptno);

		// 收
		hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35, "收件方信息");

		hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30, consignee + " "
				+ consignPhone);

		if (consignAddress.length() <= 11) {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress);

		} else if (consignAddress.length() <= 22) {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress.substring(0, 11));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25,

			consignAddress.substring(11));

		} else {

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28,

			consignAddress.substring(0, 11));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25,

			consignAddress.substring(11, 22));

			hyHelp.text(0, 6, 0, 8, receiverY + 5 + 35 + 30 + 28 + 25 + 25,

			consignAddress.substring(22));

		}

		// 寄
		hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35, "寄件方信息");
		hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30, sender + " "
				+ sendPhone);

		if (sendAddress.length() <= 17) {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress);

		} else if (sendAddress.length() <= 34) {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress.substring(0, 17));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25,

			sendAddress.substring(17));

		} else {

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28,

			sendAddress.substring(0, 17));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25,

			sendAddress.substring(17, 34));

			hyHelp.text(0, 20, 0, 298, receiverY + 5 + 35 + 30 + 28 + 25 + 25,

			sendAddress.substring(34));

		}

		hyHelp.text(0, 20, 0, 8, receiverY + 170 + 5 + 5, "内容品名");

		hyHelp.text(0, 20, 0, 126, receiverY + 170 + 5 + 5, "计费重量(kg)");

		hyHelp.text(0, 20, 0, 264, receiverY + 170 + 5 + 5, "件  数");

		hyHelp.text(0, 20, 0, 362, receiverY + 170 + 5 + 5, "代收货款(￥)");

		hyHelp.text(0, 20, 0, 480, receiverY + 170 + 5 + 5, "到付货款(￥)");

		hyHelp.text(0, 6, 0, 8, receiverY + 170 + 5 + 35, goodsName);

		hyHelp.text(0, 6, 0, 126, receiverY + 170 + 5 + 35, weight);

		hyHelp.text(0, 6, 0, 244, receiverY + 170 + 5 + 35, totalNum);

		hyHelp.text(0, 6, 0, 362, receiverY + 170 + 5 + 35, tradeCharge);

		hyHelp.text(0, 6, 0, 480, receiverY + 170 + 5 + 35, payment);

		hyHelp.text(0, 6, 0, 8, receiverY + 240 + 5, "打印时间");

		// The time passed in is printed here, on the second footer line at receiverY+273.
		hyHelp.text(0, 6, 0, 8, receiverY + 240 + 5 + 28, printBluetoothTime);

		// Font 1 applies only to the signature caption and is set back to 0 before the date
		// placeholder.
		hyHelp.setfont(1);

		hyHelp.text(0, 6, 0, 300, receiverY + 240 + 5, "快递员签名/签名时间");

		hyHelp.setfont(0);

		hyHelp.text(0, 6, 0, 440, receiverY + 240 + 5 + 28, "年  月  日");

	}

}
