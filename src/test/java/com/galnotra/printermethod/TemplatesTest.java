/*
 * Runs each label template with fixed strings and checks the one label that reaches the printer
 * log, command by command. Positions, fonts and magnifications are asserted as exact text, so
 * moving anything on a template means changing its expected lines here. The print time comes from
 * the clock, so it is matched with a pattern.
 */
package com.galnotra.printermethod;

import static com.galnotra.PrinterLog.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galnotra.hy.hyHelp;

import HPRTAndroidSDK.HPRTPrinterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each template as Activity_Wt calls it, read from the label that reached the printer. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
	static final String WAYBILL = "W12345678901";
	/**
	 * Twenty-two Chinese characters, long enough to wrap on the waybill's address line.
	 */
	static final String ADDRESS_22 = "浙江省杭州市西湖区文三路一百号科技大厦十二层";
	/**
	 * Matches hyHelp.getTime's yyyy-MM-dd HH:mm:ss output, for the lines where a template prints
	 * the current time.
	 */
	static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		HPRTPrinterHelper.PortOpen("Bluetooth,00:11:22:AA:BB:CC");
	}

	/** The one label sent, one command a line. */
	private static String label() {
		// Exactly one label must have been sent, so a template that writes two labels or none
		// fails here rather than in a line check.
		assertEquals(1, labels().size());
		String label = labels().get(0);
		assertTrue(label.endsWith("FORM\r\nPRINT\r\n"));
		return label;
	}

	private static void assertLine(String label, String line) {
		// Padding the line with CRLF on both sides makes it match a whole command rather than a
		// prefix, and a two-line argument checks that the two commands are adjacent. The first
		// command has no CRLF before it, which is why headers are checked with startsWith.
		assertTrue(line + " in\n" + label, label.contains("\r\n" + line + "\r\n"));
	}

	@Test
	public void receiptSlip() {
		// The arguments are the receipt number, main number, origin, destination, sending company,
		// receiving company, piece count and collected charge; the count 3 is printed with 件
		// added.
		WTReceiptPrintUtilsNEW.doPrint(context, "R123", "W9", "杭州", "上海", "甲公司", "乙公司", "3", "30");
		String label = label();
		assertTrue(label.startsWith("! 0 200 200 762 1\r\nBOX 0 20 590 760 2\r\n"));
		assertLine(label, "TEXT 6 0 320 35 代收货款:￥30");
		assertLine(label, "TEXT 4 0 200 80 回单专用");
		assertLine(label, "BARCODE-TEXT 7 0 6\r\nBARCODE 128 1 2 90 30 190 R123\r\nBARCODE-TEXT OFF");
		assertLine(label, "TEXT 4 0 15 135 回单号:R123");
		assertLine(label, "TEXT 4 0 15 340 主单号:W9");
		assertLine(label, "TEXT 4 0 15 390 始发地:杭州");
		assertLine(label, "TEXT 4 0 15 440 目的地:上海");
		assertLine(label, "TEXT 4 0 15 490 寄件公司:甲公司");
		assertLine(label, "TEXT 4 0 15 540 收件公司:乙公司");
		assertLine(label, "TEXT 4 0 15 590 总件数:3件");
		assertTrue(label.matches("(?s).*\r\nTEXT 6 0 15 640 打印时间:" + TIME + "\r\n.*"));
	}

	@Test
	public void receiptSlipMovesALongNumberLeftAndKeepsAGivenCount() {
		// A 20-character receipt number draws its barcode at x 20 instead of 30, and a count that
		// already ends in 件 does not get a second one.
		WTReceiptPrintUtilsNEW.doPrint(context, "R1234567890123456789", "W9", "杭州", "上海", "甲", "乙", "3件", "30");
		String label = label();
		assertLine(label, "BARCODE 128 1 2 90 20 190 R1234567890123456789");
		assertLine(label, "TEXT 4 0 15 590 总件数:3件");
	}

	@Test
	public void waybillLabel() {
		// The time argument is undefined, so the current time is printed instead. The last
		// argument, 宁波, makes the large site read 宁波转上海 at x 205; the child test passes an empty
		// one and gets 上海 alone at x 250.
		WTPrintUtilsNEW.doPrint(context, "上海", "张三", "13800000000", ADDRESS_22, "李四", "13900000000", "杭州市西湖区", "0",
				"30", "0", "10", WAYBILL, "2", "1.5", "文件", "乙公司", "R123", "杭州", "undefined", "1", "D1", "宁波");
		String label = label();
		assertTrue(label.startsWith("! 0 200 200 769 1\r\nBOX 0 20 590 766 2\r\nLINE 0 100 592 100 2\r\n"));
		assertLine(label, "TEXT 6 0 320 30 代收货款:￥30");
		assertLine(label, "TEXT 6 0 320 60 到付货款:￥0");
		assertLine(label, "BARCODE-TEXT 7 2 6\r\nBARCODE 128 2 1 80 96 115 " + WAYBILL);
		assertLine(label, "SETMAG 3 3\r\nTEXT 4 0 205 260 宁波转上海");
		assertLine(label, "TEXT 6 0 15 310 始发:杭州");
		assertTrue(label.matches("(?s).*\r\nTEXT 20 0 15 335 " + TIME + "\r\n.*"));
		assertLine(label, "TEXT 4 1 300 313 件数:1/2");
		assertLine(label, "TEXT 6 0 64 365 收件人:张三");
		assertLine(label, "TEXT 6 0 300 365 手机/电话:13800000000");
		// 地址: plus 18 characters fill the first row, the rest goes on rows 28 dots apart, and the
		// company line follows at 456.
		assertLine(label, "TEXT 6 0 64 400 地址:浙江省杭州市西湖区文三路一百号科技大");
		assertLine(label, "TEXT 6 0 64 428 厦十二层");
		assertLine(label, "TEXT 6 0 64 456 收件公司:乙公司");
		assertLine(label, "TEXT 20 0 64 525 寄件人:李四");
		assertLine(label, "TEXT 20 0 300 525 手机/电话:13900000000");
		assertLine(label, "TEXT 20 0 64 555 地址:杭州市西湖区");
		assertLine(label, "TEXT 6 0 64 620 内容品名:文件");
		assertLine(label, "TEXT 6 0 64 650 计费重量:1.5");
		assertLine(label, "TEXT 6 0 6 699 订单号:D1");
		assertLine(label, "TEXT 6 0 6 735 回单号:R123");
	}

	@Test
	public void waybillReceiverAndSenderBlocks() {
		// The block helpers are called between WriteData and Form_Print, the order hyHelp needs.
		// They are passed 400 as their starting y and a fixed time, so every command can be
		// matched exactly.
		hyHelp.WriteData();
		WTPrintUtilsNEW.drawReceiverLine(400);
		WTPrintUtilsNEW.drawReceiver("2026-12-17 10:00:00", 400, WAYBILL, "D1", "文件", "1.5", "2", "30", "0", "张三", "138",
				ADDRESS_22, "李四", "139", "杭州市西湖区");
		WTPrintUtilsNEW.drawSendLine(400);
		WTPrintUtilsNEW.drawSend("2026-12-17 10:00:00", 400, WAYBILL, "D1", "文件", "1.5", "2", "30", "0", "张三", "138",
				ADDRESS_22, "李四", "139", "杭州市西湖区", "R123");
		hyHelp.Form_Print();
		String label = label();
		assertLine(label, "LINE 0 435 592 435 2");
		assertLine(label, "LINE 290 400 290 570 1");
		assertLine(label, "LINE 472 570 472 640 1");
		assertLine(label, "TEXT 6 0 8 405 运单号:" + WAYBILL);
		assertLine(label, "TEXT 6 0 298 405 订单号:D1");
		// In these blocks the address wraps after 11 characters, on rows 25 dots apart.
		assertLine(label, "TEXT 6 0 8 498 浙江省杭州市西湖区文三");
		assertLine(label, "TEXT 6 0 8 523 路一百号科技大厦十二层");
		assertLine(label, "TEXT 20 0 298 498 杭州市西湖区");
		assertLine(label, "TEXT 6 0 244 610 2");
		assertLine(label, "LINE 290 400 592 400 2");
		assertLine(label, "LINE 290 295 290 570 1");
		assertLine(label, "LINE 290 640 290 1590 1");
		assertLine(label, "TEXT 6 0 298 373 订单号:D1");
		assertLine(label, "BARCODE 128 1 2 70 15 335 " + WAYBILL);
		assertLine(label, "TEXT 6 0 298 408 回单号:R123");
		assertLine(label, "TEXT 6 0 8 673 2026-12-17 10:00:00");
		assertLine(label, "SETMAG 1 1\r\nTEXT 6 0 300 645 快递员签名/签名时间");
	}

	@Test
	public void childLabel() {
		// A doubled address runs to three rows, the undefined company leaves the company line off,
		// and the given time is printed as passed.
		WTPrintUtilsChild.doPrint(context, "上海", "张三", "13800000000", ADDRESS_22 + ADDRESS_22, "李四", "13900000000",
				"杭州市西湖区", "0", "30", "0", "10", WAYBILL, "2", "1.5", "文件", "undefined", "R123", "杭州",
				"2026-12-01 08:00:00", "1", "D1", "");
		String label = label();
		assertTrue(label.startsWith("! 0 200 200 769 1\r\nBOX 0 20 590 766 2\r\nLINE 0 100 592 100 2\r\n"));
		assertLine(label, "BARCODE-TEXT 7 2 6\r\nBARCODE 128 2 1 80 96 115 " + WAYBILL);
		assertLine(label, "SETMAG 3 3\r\nTEXT 4 0 250 260 上海");
		assertLine(label, "TEXT 6 0 15 310 始发:杭州");
		assertLine(label, "TEXT 20 0 15 335 2026-12-01 08:00:00");
		assertLine(label, "TEXT 4 1 300 313 件数:1/2");
		assertLine(label, "TEXT 6 0 64 365 收件人:张三");
		assertLine(label, "TEXT 6 0 64 400 地址:浙江省杭州市西湖区文三路一百号科技大");
		assertLine(label, "TEXT 6 0 64 428 厦十二层浙江省杭州市西湖区文三路一百号科技");
		assertLine(label, "TEXT 6 0 64 456 大厦十二层");
		assertFalse(label.contains("收件公司"));
		assertLine(label, "TEXT 20 0 64 525 寄件人:李四");
		assertLine(label, "TEXT 20 0 64 555 地址:杭州市西湖区");
		assertLine(label, "TEXT 6 0 64 620 内容品名:文件");
		assertLine(label, "TEXT 6 0 6 735 回单号:R123");
	}

	@Test
	public void transferLabel() {
		// First argument 4 prints 转件 with the destination shown large. The barcode carries no
		// number text; instead the waybill number is printed on its own at triple size, and the
		// address stays on one row.
		WTPrintUtilsZTJ.doPrint(context, "4", "上海", "2026-12-01", "张三", "13800000000", ADDRESS_22, "李四", "139",
				"杭州市西湖区", "0", "30", "0", "10", WAYBILL, "2", "1.5", "文件", "乙公司", "R123", "杭州", "", "1", "D1", "");
		String label = label();
		assertTrue(label.startsWith("! 0 200 200 762 1\r\nLINE 0 235 592 235 2\r\n"));
		assertLine(label, "LINE 80 235 80 395 1");
		assertLine(label, "BARCODE 128 0 0 80 132 100 " + WAYBILL);
		assertFalse(label.contains("BARCODE-TEXT"));
		assertLine(label, "SETMAG 3 3\r\nTEXT 24 0 212 198 " + WAYBILL);
		assertLine(label, "TEXT 24 0 15 261 转件");
		assertLine(label, "SETMAG 2 2\r\nTEXT 24 0 310 261 上海");
		assertLine(label, "TEXT 24 0 15 341 始发");
		assertLine(label, "TEXT 24 0 191 341 杭州");
		assertLine(label, "TEXT 24 0 410 341 件数:2");
		assertLine(label, "TEXT 6 0 64 405 收件人:张三");
		assertLine(label, "TEXT 6 0 64 480 地址:");
		assertLine(label, "TEXT 24 0 125 480 " + ADDRESS_22);
		assertLine(label, "TEXT 24 0 64 594 收件公司:乙公司");
		assertLine(label, "TEXT 6 0 10 640 寄件日期:2026-12-01");
	}

	@Test
	public void returnLabelShowsTheSendingSite() {
		// With 5 the label reads 退件 and shows the sending site 杭州 instead; an undefined company
		// still prints its caption, with nothing after it.
		WTPrintUtilsZTJ.doPrint(context, "5", "上海", "2026-12-01", "张三", "138", "上海市", "李四", "139", "杭州市", "0",
				"30", "0", "10", WAYBILL, "2", "1.5", "文件", "undefined", "R123", "杭州", "", "1", "D1", "");
		String label = label();
		assertLine(label, "TEXT 24 0 15 261 退件");
		assertLine(label, "SETMAG 2 2\r\nTEXT 24 0 310 261 杭州");
		assertLine(label, "TEXT 24 0 64 594 收件公司:");
	}
}
