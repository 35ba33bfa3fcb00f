package com.galnotra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import HPRTAndroidSDK.HPRTPrinterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/** Reads what reached the printer stand-in, and waits for the screens' background work. */
public class PrinterLog {
	public static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HPRTPrinterHelper.TAG)) {
			labels.add(item.msg);
		}
		return labels;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
