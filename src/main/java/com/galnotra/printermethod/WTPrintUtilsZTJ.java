/*
 * Lays out and prints one shipping label through static calls on hyHelp, running its helpers top
 * to bottom between WriteData and Form_Print. The helpers draw the area, the ruled frame, the
 * waybill barcode and number, and a label-plus-site row chosen by boolStr. They then draw the
 * origin and piece-count row, the consignee block and the send date. The font is shared printer
 * state, so each helper that changes it sets it back to 0 before returning. Any exception is
 * printed and swallowed, so the caller gets no sign that a print failed.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.galnotra.hy.hyHelp;

public class WTPrintUtilsZTJ {
	public static void doPrint(Context cntxt, String boolStr,String destination,
			String sendTime, String consignee,
			String consignPhone, String consignAddress, String sender,
			String sendPhone, String sendAddress, String payment,
			String tradeCharge, String insuredAmount, String freight,
			String signinEwbNo, String totalNum,String weight, String goodsName,
			String ReceiverCompany, String receiptno, String sendSite,
			String sendSiteTime, String singleNum, String orderno, String endSite) {
		try {
			// Every drawing call below must sit between this call and Form_Print at the end of the
			// try block.
			hyHelp.WriteData();
			drawAreaSize();
			drawLine();
			// header1
			drawHeader1(signinEwbNo);
			drawHeader2(cntxt,destination, sendSite, boolStr);
			drawHeader3(sendSite, totalNum);
			drawHeader4_5(consignee, consignPhone, consignAddress, sender,
					sendPhone, sendAddress,ReceiverCompany);
			drawHeader6(sendTime);
			hyHelp.Form_Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 描述范围
	public static void drawAreaSize() {
		// These area values are the same ones the receipt form in WTReceiptPrintUtilsNEW passes.
		hyHelp.AreaSize(0, 200, 200, 762, 1);
	}

	// 绘制线框
	public static void drawLine() {
		// Horizontal rules at y 235, 315, 395 and 630 bound the rows that the helpers fill, for
		// example drawHeader2 uses 235 to 315 and drawHeader3 uses 315 to 395.
		hyHelp.line(0, 235, 592, 235, 2);
		hyHelp.line(0, 315, 592, 315, 2);
		hyHelp.line(0, 395, 592, 395, 2);
		hyHelp.line(0, 630, 592, 630, 2);
		// The vertical rules split off a left label column: x 80 for the two header rows, x 54 for
		// the consignee block, and x 400 before the piece count.
		hyHelp.line(400, 315, 400, 395, 1);
		hyHelp.line(54, 395, 54, 630, 1);
		hyHelp.line(80, 235, 80, 395, 1);
	}

	// 绘制第Header1
	public static void drawHeader1(String codeStr) {
		int xStart = 300;
		if (codeStr != null && !codeStr.equals("")
				&& !codeStr.equals("undefined") && codeStr.length() >= 1) {
			// The barcode shifts left by 14 per character. A 12-character number starts at 300 -
			// 168 = 132, while a 22-character number gives 300 - 308 = -8, which is clamped to 5.
			xStart = xStart - codeStr.length() * 14;// 根据运单号长度设置偏移量
			if (xStart < 0) {
				xStart = 5;
			}	

			hyHelp.barcode(0, 0, 0, 0, 80, xStart, 100,
					false, 7, 2, 6, codeStr);
		}
		hyHelp.setfont(3);
		// The number text is drawn even when the check above skipped the barcode, centred in the
		// band from y 190 to 235.
		hyHelp.drawText(0, 190, 592, 235, hyHelp.PAlign.CENTER,
				hyHelp.PAlign.CENTER, 0, 0, codeStr, 28, 0, 0, 0, 0,
				hyHelp.PRotate.Rotate_0);
		hyHelp.setfont(0);
	}

	// 绘制第header2
	public static void drawHeader2(Context cntxt, String destination, String sendSite,
			String boolStr) {
		// A value of "4" prints the first fixed label with destination. Any other value prints the
		// second label with sendSite. A null boolStr throws here, and doPrint catches it before
		// Form_Print runs.
		if (boolStr.equals("4")) {
			hyHelp.drawText(6, 235, 80, 315, hyHelp.PAlign.CENTER,
					hyHelp.PAlign.CENTER, 0, 0, "转件", 28, 0, 0, 0, 0,
					hyHelp.PRotate.Rotate_0);
			hyHelp.setfont(2);
			hyHelp.drawText(84, 235, 592, 315, hyHelp.PAlign.CENTER,
					hyHelp.PAlign.CENTER, 0, 0, destination, 28, 0, 0, 0,
					0, hyHelp.PRotate.Rotate_0);
			hyHelp.setfont(0);
		} else {
			hyHelp.drawText(6, 235, 80, 315, hyHelp.PAlign.CENTER,
					hyHelp.PAlign.CENTER, 0, 0, "退件", 28, 0, 0, 0, 0,
					hyHelp.PRotate.Rotate_0);
			hyHelp.setfont(2);
			hyHelp.drawText(84, 235, 592, 315, hyHelp.PAlign.CENTER,
					hyHelp.PAlign.CENTER, 0, 0, sendSite, 28, 0, 0, 0, 0,
					hyHelp.PRotate.Rotate_0);
			hyHelp.setfont(0);
		}
	}

	// 绘制header3
	public static void drawHeader3(String sendSite, String totalNum) {
		hyHelp.drawText(6, 315, 80, 395, hyHelp.PAlign.CENTER,
				hyHelp.PAlign.CENTER, 0, 0, "始发", 28, 0, 0, 0, 0,
				hyHelp.PRotate.Rotate_0);
		hyHelp.setfont(2);
		hyHelp.drawText(84, 315, 355, 395, hyHelp.PAlign.CENTER,
				hyHelp.PAlign.CENTER, 0, 0, sendSite, 28, 0, 0, 0, 0,
				hyHelp.PRotate.Rotate_0);
		hyHelp.setfont(0);
		// The count starts at x 410, just right of the vertical rule at x 400.
		hyHelp.drawText(410, 315, 592, 395, hyHelp.PAlign.START,
				hyHelp.PAlign.CENTER, 0, 0, "件数:" + totalNum, 28, 0, 0, 0,
				0, hyHelp.PRotate.Rotate_0);
	}

	// 绘制header4-5
	public static void drawHeader4_5(String consignee,
			String consignPhone, String consignAddress, String sender,
			String sendPhone, String sendAddress, String ReceiverCompany) {
		// Four single characters 34 units apart (409 to 511) form a vertical caption in the narrow
		// column left of the rule at x 54.
		hyHelp.text(0, 6, 0, 15, 409, "收");
		hyHelp.text(0, 6, 0, 15, 443, "件");
		hyHelp.text(0, 6, 0, 15, 477, "信");
		hyHelp.text(0, 6, 0, 15, 511, "息");
		// 设置字体大小
		hyHelp.setfont(1);
		hyHelp.text(0, 6, 0, 64, 405, "收件人:" + consignee);
		hyHelp.text(0, 6, 0, 64, 440, "联系方式:" + consignPhone);
		String reCompany = ReceiverCompany;
		
		 // A null, empty or "undefined" company becomes empty, so the company label still prints
		 // but with no value.
		 if(reCompany == null || reCompany.equals("") || "undefined".equals(reCompany) || reCompany.length()<1)
		 {
			 reCompany = "";
		 }
		
			 hyHelp.text(0, 6, 0, 64, 480, "地址:");
			 // The address is placed in a box from x 125 to 592 and y 480 to 580 rather than at
			 // one point, so it gets a bounded area below the phone line.
			 hyHelp.drawText(125, 480, 592, 580, hyHelp.PAlign.START,
					 hyHelp.PAlign.START, 0,0, consignAddress, 20,0, 0, 0, 0,
					 hyHelp.PRotate.Rotate_0);
			 hyHelp.drawText(64, 594, 592, 630,hyHelp.PAlign.START, hyHelp.PAlign.START, 0,
			 0, "收件公司:"+reCompany, 20, 0, 0, 0, 0, hyHelp.PRotate.Rotate_0);
		 hyHelp.setfont(0);
	}

	// 绘制header6
	public static void drawHeader6(String sendTime) {
		// The date sits at y 640, just under the bottom rule at 630.
		hyHelp.text(0, 6, 0, 10, 640, "寄件日期:" + sendTime);
	}
}
