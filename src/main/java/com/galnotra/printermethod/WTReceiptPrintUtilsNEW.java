/*
 * Prints a receipt form through hyHelp in a fixed order. It opens the form and captures the print
 * time once, then sets the area, draws the border, draws the charge and heading row, draws the
 * barcode and field block, and sends the form. Each helper that changes the font resets it to 0
 * afterwards. Exceptions from any step are printed and swallowed, so a failure ends the print
 * silently.
 */
package com.galnotra.printermethod;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.galnotra.hy.hyHelp;

public class WTReceiptPrintUtilsNEW {
	public static void doPrint(Context cntxt, String receiptno,
			String signinEwbNo, String sendSite, String destination,
			String sendCompany, String ReceiverCompany, String totalNum, 
			String tradeCharge) {

		try {
			hyHelp.WriteData();
			// The time is captured before drawing and printed at the bottom of the second block.
			String printBluetoothTime = hyHelp.getTime();
			drawSize();
			drawBox();
			ApplicationInfo appInfo = cntxt.getApplicationInfo();
			drawRow1Content(appInfo,cntxt,tradeCharge);
			drawRow2Content(receiptno, signinEwbNo, sendSite, destination, sendCompany,ReceiverCompany,totalNum, printBluetoothTime);
			hyHelp.Form_Print();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void drawSize() {
		hyHelp.AreaSize(0, 200, 200, 762, 1);
	}

	public static void drawBox() {
		 // The border spans x 0 to 590 and y 20 to 760, inside the area set by drawSize.
		 hyHelp.Box(0, 20, 590, 760, 2);
		}


	
	public static void drawRow1Content(ApplicationInfo appInfo, Context context, String tradeCharge) throws Exception {

		// 打印代收货款
		hyHelp.setfont(2);  
         // The amount is concatenated as given, so the caller supplies it already formatted.
         hyHelp.text(0, 6, 0, 320, 35,"代收货款:￥"+tradeCharge);
         hyHelp.setfont(0);

		hyHelp.setfont(3);
       hyHelp.text(0, 4, 0, 200, 80, "回单专用");
          hyHelp.setfont(0); 
	}

	public static void drawRow2Content(String receiptno, String signinEwbNo,
			String sendSite, String destination, String sendCompany, String ReceiverCompany,
			String totalNum, String printBluetoothTime) throws Exception {

		// 打印回单号条形码
		if (receiptno.length() >= 20) {
			// Receipt numbers of 20 or more characters start the barcode at x 20 instead of 30,
			// leaving more width for the longer code. A null receiptno throws, and doPrint catches
			// it.
			hyHelp.barcode(0, 0, 1, 2, 90, 20, 190, true, 7, 0, 6, receiptno);// 回单号
		} else {
			hyHelp.barcode(0, 0, 1, 2, 90, 30, 190, true, 7, 0, 6, receiptno);// 回单号
		}

		// 打印回单号数据
		hyHelp.setfont(2);
		hyHelp.text(0, 4, 0, 15, 135, "回单号:" + receiptno);
		// 打印主单号数据
		hyHelp.text(0, 4, 0, 15, 340, "主单号:" + signinEwbNo);
		// 打印始发站数据
		hyHelp.text(0, 4, 0, 15, 390, "始发地:" + sendSite);
		// 打印到达站数据
		hyHelp.text(0, 4, 0, 15, 440, "目的地:" + destination);
		// 打印寄件公司数据
		hyHelp.text(0, 4, 0, 15, 490, "寄件公司:" + sendCompany);
		// 打印收件公司数据
		hyHelp.text(0, 4, 0, 15, 540, "收件公司:"+ReceiverCompany);
		
		// 打印件数数据
		if(totalNum.indexOf("件")==-1)
		{
			// The unit character is appended only if absent. "3" becomes "3件", while "3件" is left
			// unchanged.
			totalNum=totalNum+"件";
		}
		hyHelp.text(0, 4, 0, 15, 590, "总件数:" + totalNum);
		hyHelp.setfont(0);

		// 打印时间
		hyHelp.text(0, 6, 0, 15, 640, "打印时间:" + printBluetoothTime);

	}

}
