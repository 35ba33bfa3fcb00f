/*
 * Lays out and prints one shipping label through static calls to hyHelp. doPrint starts the job
 * with WriteData and draws the frame and rules. It then fills the text blocks in a fixed order,
 * from waybill barcode and site down to order and receipt numbers, and ends with Form_Print. No
 * state is kept between calls; every value arrives as a string parameter, and the send time falls
 * back to hyHelp.getTime() when empty.
 */
package com.galnotra.printermethod;

import android.content.Context;

import com.galnotra.hy.hyHelp;

public class WTPrintUtilsChild {


    /**
     * 标签打印
     *
     * @param context         上下文
     * @param destination     到达站点
     * @param consignee       收件人
     * @param consignPhone    收件人电话
     * @param consignAddress  收件人地址
     * @param sender          发件人
     * @param sendPhone       发件人电话
     * @param sendAddress     发件人地址
     * @param payment         付款方式
     * @param tradeCharge     到付金额
     * @param insuredAmount   保价金额
     * @param freight         支付运费
     * @param signinEwbNo     运单号
     * @param totalNum        总件数
     * @param weight          重量
     * @param goodsName       物品名称
     * @param ReceiverCompany 收件人公司
     * @param sendSiteTime    发件日期
     */
    public static void doPrint(final Context context, String destination, String consignee, String consignPhone, String consignAddress, String sender, String sendPhone, String sendAddress, String payment, String tradeCharge, String insuredAmount,
                               String freight, String signinEwbNo, String totalNum, String weight, String goodsName, String ReceiverCompany, String receiptno, String sendSite,String sendSiteTime, String singleNum,String orderno,String endSite) {
        // All steps between WriteData and Form_Print share one try. An exception in any helper
        // skips Form_Print, and printStackTrace is the only trace of it, so the caller gets no
        // signal that nothing printed.
        try {
            // WriteData must come before any drawing call and Form_Print must be the last one.
            // Helpers added to this label belong between them.
            hyHelp.WriteData();
            drawAreaSize();
            drawBox();
            drawLine();
            String printBluetoothTime = hyHelp.getTime();
            // When hyHelp.isEmpty reports true for the send time, the label shows the time from
            // hyHelp.getTime() instead.
            if (hyHelp.isEmpty(sendSiteTime)) {
                sendSiteTime = printBluetoothTime;
            }
            // The helpers are called in order of the second-to-last position value their text or
            // barcode calls use, from 115 up to 735. This matches the bands between the rules
            // drawn by drawLine.
            drawHeader1(signinEwbNo);
            drawHeader2(endSite,destination);
            drawHeader3(sendSite, sendSiteTime, singleNum, totalNum);
            drawHeader4_5(consignee, consignPhone, consignAddress, sender, sendPhone, sendAddress, ReceiverCompany);
            drawHeader6(goodsName, weight, payment,receiptno,orderno);
            hyHelp.Form_Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void drawAreaSize() {
        hyHelp.AreaSize(0, 200, 200, 769, 1);
    }

    public static void drawBox() {
        hyHelp.Box(0, 20, 590, 766, 2);
    }


    /**
     * The horizontal rules run from 0 to 592, except the last two, which stop at 300. That is
     * where the vertical rule at 300 begins, at 615, leaving the lower right area open for the
     * signature caption.
     */
    public static void drawLine() {
        hyHelp.line(0, 100, 592, 100, 2);
        hyHelp.line(0, 245, 592, 245, 2);
        hyHelp.line(0, 305, 592, 305, 2);
        hyHelp.line(0, 355, 592, 355, 2);
        hyHelp.line(0, 515, 592, 515, 2);
        hyHelp.line(0, 615, 592, 615, 2);
        hyHelp.line(0, 690, 300, 690, 2);
        hyHelp.line(0, 727, 300, 727, 2);

//		竖线
        hyHelp.line(290, 305, 290, 355, 1);		
        // This vertical at 54 separates the stacked one-character captions, placed at 15, from the
        // content text placed at 64.
        hyHelp.line(54, 355, 54, 690, 1);
        hyHelp.line(300, 615, 300, 766, 1);
    }

    /**
     * Every rule is offset from ReceiverY: horizontals at +0, +35, +170, +205 and +240. The
     * verticals at 118, 236, 354 and 472 split the +170 to +240 strip into five equal columns, and
     * 290 splits the top block.
     */
    public static void drawReceiverLine(int ReceiverY) {
//    横线
        hyHelp.line(0, ReceiverY + 0, 592, ReceiverY + 0, 2);
        hyHelp.line(0, ReceiverY + 35, 592, ReceiverY + 35, 2);
        hyHelp.line(0, ReceiverY + 170, 592, ReceiverY + 170, 2);
        hyHelp.line(0, ReceiverY + 205, 592, ReceiverY + 205, 2);
        hyHelp.line(0, ReceiverY + 240, 592, ReceiverY + 240, 2);
//    竖线
        hyHelp.line(290, ReceiverY + 0, 290, ReceiverY + 170, 1);
        hyHelp.line(118, ReceiverY + 170, 118, ReceiverY + 240, 1);
        hyHelp.line(236, ReceiverY + 170, 236, ReceiverY + 240, 1);
        hyHelp.line(354, ReceiverY + 170, 354, ReceiverY + 240, 1);
        hyHelp.line(472, ReceiverY + 170, 472, ReceiverY + 240, 1);
    }

    /**
     * Same grid as drawReceiverLine, but the top rule starts at 290 rather than 0. An extra
     * vertical at 290 runs from ReceiverY + 240 down to 1600.
     */
    public static void drawSendLine(int ReceiverY) {
        // 横线
        hyHelp.line(290, ReceiverY + 0, 592, ReceiverY + 0, 2);
        hyHelp.line(0, ReceiverY + 35, 592, ReceiverY + 35, 2);
        hyHelp.line(0, ReceiverY + 170, 592, ReceiverY + 170, 2);
        hyHelp.line(0, ReceiverY + 205, 592, ReceiverY + 205, 2);
        hyHelp.line(0, ReceiverY + 240, 592, ReceiverY + 240, 2);
        // 竖线
        hyHelp.line(290, ReceiverY + 0 - 345 + 240, 290, ReceiverY + 170, 1);
        hyHelp.line(118, ReceiverY + 170, 118, ReceiverY + 240, 1);
        hyHelp.line(236, ReceiverY + 170, 236, ReceiverY + 240, 1);
        hyHelp.line(354, ReceiverY + 170, 354, ReceiverY + 240, 1);
        hyHelp.line(472, ReceiverY + 170, 472, ReceiverY + 240, 1);
        hyHelp.line(290, ReceiverY + 240, 290, 1600, 1);
    }

    /*
     * 头1
     * 
     */
    public static void drawHeader1(String codeStr) {
        // No barcode is printed when the waybill number is null, empty or the literal string
        // "undefined".
        if (codeStr != null && !codeStr.equals("") && !codeStr.equals("undefined") && codeStr.length() >= 1) {
            int x = 300;
            // The position shrinks by 17 per character. For example, 12 characters give 300 - 204
            // = 96, while 20 characters give -40, which is clamped to 5.
            x = (x - (codeStr.length() * 17));
            if (x < 0) {
                x = 5;
            }
            hyHelp.barcode(0, 0, 2, 1, 80, x, 115, true, 7, 2, 6, codeStr);
        }


    }

    public static void drawHeader2(String endSite,String destination) {
        String siteText = destination;
        // When isEmpty is false for endSite, the text reads endSite + "转" + destination.
        if (!hyHelp.isEmpty(endSite)) {
            siteText=endSite+"转"+destination;
        }
        int endsiteX = 15;
        if (siteText.length() > 0) {
            // For example, "北京转上海" has 5 characters, giving 280 - 75 = 205. At 19 or more
            // characters the result goes negative and is clamped to 5. An empty siteText keeps the
            // default 15.
            endsiteX = 280 - (siteText.length() * 15);
            if (endsiteX < 0) {
                endsiteX = 5;
            }
        }
        // Font 3 applies only to the site text; resetting to 0 keeps later text calls on the
        // default font.
        hyHelp.setfont(3);
        hyHelp.text(0, 4, 0, endsiteX, 260, siteText);
        hyHelp.setfont(0);
    }

    public static void drawHeader3(String sendSite, String sendSiteTime, String singleNum, String totalNum) {
        hyHelp.text(0, 6, 0, 15, 310, "始发:" + sendSite);
        hyHelp.text(0, 20, 0, 15, 335, sendSiteTime);
        // The piece count prints exactly as passed, for example "件数:2/5" for singleNum 2 and
        // totalNum 5.
        hyHelp.text(0, 4, 1, 300, 313, "件数:" + singleNum + "/" + totalNum);
    }

    public static void drawHeader4_5(String consignee, String consignPhone, String consignAddress, String sender, String sendPhone, String sendAddress, String ReceiverCompany) {

        // 收件
//    从上到下 收件信息
        hyHelp.text(0, 6, 0, 15, 369, "收");
        hyHelp.text(0, 6, 0, 15, 403, "件");
        hyHelp.text(0, 6, 0, 15, 437, "信");
        hyHelp.text(0, 6, 0, 15, 471, "息");
        //写名字
        hyHelp.setfont(1);
        hyHelp.text(0, 6, 0, 64, 365, "收件人:" + consignee);
        hyHelp.text(0, 6, 0, 300, 365, "手机/电话:" + consignPhone);
        // The receiver company counts as absent when null, empty or "undefined". Only the address
        // lines are then drawn. Otherwise a company line goes below the last address line.
        if (ReceiverCompany == null || ReceiverCompany.equals("") || ReceiverCompany.equals("undefined") || ReceiverCompany.length() < 1) {
            if (consignAddress.length() <= 18) {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress);
            } else if (consignAddress.length() <= 39) {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress.substring(0, 18));
                hyHelp.text(0, 6, 0, 64, 428, consignAddress.substring(18));
            } else {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress.substring(0, 18));
                hyHelp.text(0, 6, 0, 64, 428, consignAddress.substring(18, 39));
                hyHelp.text(0, 6, 0, 64, 456, consignAddress.substring(39));
            }
        } else {
            if (consignAddress.length() <= 18) {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress);
                // With a one-line address the company still sits at 456, leaving the 428 line
                // empty. Only a three-line address pushes it down to 484.
                hyHelp.text(0, 6, 0, 64, 456, "收件公司:" + ReceiverCompany);
            } else if (consignAddress.length() <= 39) {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress.substring(0, 18));
                hyHelp.text(0, 6, 0, 64, 428, consignAddress.substring(18));
                hyHelp.text(0, 6, 0, 64, 456, "收件公司:" + ReceiverCompany);
            } else {
                hyHelp.text(0, 6, 0, 64, 400, "地址:" + consignAddress.substring(0, 18));
                hyHelp.text(0, 6, 0, 64, 428, consignAddress.substring(18, 39));
                hyHelp.text(0, 6, 0, 64, 456, consignAddress.substring(39));
                hyHelp.text(0, 6, 0, 64, 484, "收件公司:" + ReceiverCompany);
            }
        }
        hyHelp.setfont(0);

//    从上到下 寄件信息
        hyHelp.text(0, 20, 0, 15, 525, "寄");
        hyHelp.text(0, 20, 0, 15, 548, "件");
        hyHelp.text(0, 20, 0, 15, 571, "信");
        hyHelp.text(0, 20, 0, 15, 594, "息");
//        寄件人
        hyHelp.text(0, 20, 0, 64, 525, "寄件人:" + sender);
        hyHelp.text(0, 20, 0, 300, 525, "手机/电话:" + sendPhone);
//        寄件人地址
        if (sendAddress.length() <= 29) {
            hyHelp.text(0, 20, 0, 64, 555, "地址:" + sendAddress);
        } else if (sendAddress.length() <= 60) {
            hyHelp.text(0, 20, 0, 64, 555, "地址:" + sendAddress.substring(0, 29));
            hyHelp.text(0, 20, 0, 64, 573, sendAddress.substring(29));
        } else {
            hyHelp.text(0, 20, 0, 64, 555, "地址:" + sendAddress.substring(0, 29));
            hyHelp.text(0, 20, 0, 64, 573, sendAddress.substring(29, 60));
            hyHelp.text(0, 20, 0, 64, 591, sendAddress.substring(60));
        }
    }

    public static void drawHeader6(String goodsName, String weight, String payment, String receiptno, String orderno) {
//    从上到下 服务
        hyHelp.text(0, 6, 0, 15, 622, "服");
        hyHelp.text(0, 6, 0, 15, 655, "务");

//        内容品名 计费重量
        hyHelp.text(0, 6, 0, 64, 620, "内容品名:" + goodsName);
        hyHelp.text(0, 6, 0, 64, 650, "计费重量:" + weight);

//   签收人/签收时间
        hyHelp.setfont(2);
        hyHelp.text(0, 6, 0, 315, 635, "签收人/签收时间");
        hyHelp.setfont(0);
        hyHelp.text(0, 6, 0, 6, 699, "订单号:" + orderno);

//    回单号
        hyHelp.text(0, 6, 0, 6, 735, "回单号:" + receiptno);


    }
}
