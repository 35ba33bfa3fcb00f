/*
 * Checks drawText's wrapping and placement, and isEmpty, against the exact label text read back
 * from the printer log; every draw uses a box from x 10 to 110 with rows 20 dots high.
 */
package com.galnotra.hy;

import static com.galnotra.PrinterLog.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HPRTAndroidSDK.HPRTPrinterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The layout rules the templates rest on. */
@RunWith(RobolectricTestRunner.class)
public class hyHelpTest {
	/**
	 * Returns the newest logged label, since labels from earlier calls in the same test stay in
	 * the log.
	 */
	private static String draw(int y1, hyHelp.PAlign horizontal, hyHelp.PAlign vertical, String text) {
		HPRTPrinterHelper.PortOpen("Bluetooth,00:11:22:AA:BB:CC");
		hyHelp.WriteData();
		hyHelp.drawText(10, 100, 110, y1, horizontal, vertical, 0, 0, text, 20, 0, 0, 0, 0, hyHelp.PRotate.Rotate_0);
		hyHelp.Form_Print();
		return labels().get(labels().size() - 1);
	}

	@Test
	public void drawTextWrapsToTheBoxWidthAndCentres() {
		// 100 dots hold five Chinese characters of 20, or ten others.
		assertEquals("TEXT 24 0 10 105 一二三四五\r\nTEXT 24 0 40 125 六七\r\nFORM\r\nPRINT\r\n",
				draw(150, hyHelp.PAlign.CENTER, hyHelp.PAlign.CENTER, "一二三四五六七"));
		// A and B take 10 dots each and the four Chinese characters take 80, exactly 100; C would
		// make 110, so it wraps to y 120.
		assertEquals("TEXT 24 0 10 100 AB一二三四\r\nTEXT 24 0 10 120 C\r\nFORM\r\nPRINT\r\n",
				draw(150, hyHelp.PAlign.START, hyHelp.PAlign.START, "AB一二三四C"));
	}

	@Test
	public void drawTextLeavesOffRowsBelowTheBox() {
		// A height of 30 fits one 20-dot row, centred 5 dots down; a height of 15 fits none, so
		// only FORM and PRINT are sent.
		assertEquals("TEXT 24 0 10 105 一二三四五\r\nFORM\r\nPRINT\r\n",
				draw(130, hyHelp.PAlign.START, hyHelp.PAlign.CENTER, "一二三四五六七"));
		assertEquals("FORM\r\nPRINT\r\n", draw(115, hyHelp.PAlign.START, hyHelp.PAlign.START, "一"));
	}

	@Test
	public void isEmptyTellsUnusableValues() {
		assertTrue(hyHelp.isEmpty(null));
		assertTrue(hyHelp.isEmpty(""));
		assertTrue(hyHelp.isEmpty("undefined"));
		assertFalse(hyHelp.isEmpty("杭州"));
	}
}
