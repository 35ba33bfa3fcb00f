/*
 * Drives the print screen under Robolectric, with a paired printer and two records passed as the
 * json extra. Tests open or close the port directly, tap buttons, and read back the tip text,
 * toasts, logged labels and the result the screen sets. Printing runs on worker threads, so
 * waitFor pumps the main looper until the screen finishes or the labels arrive.
 */
package com.galnotra.ui;

import static com.galnotra.PrinterLog.labels;
import static com.galnotra.PrinterLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talroria.com.R;

import HPRTAndroidSDK.HPRTPrinterHelper;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The print screen, driven as a user drives it, with a paired printer. */
@RunWith(RobolectricTestRunner.class)
public class Activity_WtTest {
	static final String PRINTER = "00:11:22:AA:BB:CC";
	/**
	 * There are two records, with boolStr 1 and 2. The first yields a label with the receipt
	 * number and the second one with the consignee; keys left out stay null.
	 */
	static final String RECORDS = "{\"send\":["
			+ "{\"boolStr\":\"1\",\"receiptno\":\"R20261217\",\"signinEwbNo\":\"W1001\",\"totalNum\":\"2\",\"tradeCharge\":\"30\"},"
			+ "{\"boolStr\":\"2\",\"signinEwbNo\":\"W1002\",\"consignee\":\"张三\",\"consignAddress\":\"上海市浦东新区\","
			+ "\"sendAddress\":\"杭州市西湖区\",\"destination\":\"上海\"}]}";

	private Activity_Wt screen;

	@Before
	public void setUp() throws Exception {
		// The screen's click filters are static and count real time: each test starts unfiltered.
		for (String name : new String[] { "lastClickTime", "lastClickTimePrint", "lastClickTimeOpenDevice",
				"lastClickTimeCloseDevice" }) {
			// getDeclaredField throws if one of these names stops matching a field of Activity_Wt,
			// so renaming a filter breaks every test here.
			java.lang.reflect.Field field = Activity_Wt.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setLong(null, 0);
		}
		// The port is closed and the adapter enabled with one bonded printer, so each test starts
		// disconnected, with a device list to pick from.
		HPRTPrinterHelper.PortClose();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
		shadowOf(printer).setName("Printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		screen = open(new Intent().putExtra("json", RECORDS));
	}

	private static Activity_Wt open(Intent intent) {
		return Robolectric.buildActivity(Activity_Wt.class, intent).setup().get();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private String tip() {
		return ((TextView) screen.findViewById(R.id.txtTips)).getText().toString();
	}

	@Test
	public void opensOnTheRecordsItIsGiven() {
		assertFalse(screen.isFinishing());
		assertEquals("< 返回", ((TextView) screen.findViewById(R.id.back)).getText().toString());
	}

	@Test
	public void closesWithoutRecords() {
		// Without a json extra, the screen shows a toast and finishes at once.
		Activity_Wt empty = open(new Intent());
		assertEquals("没有获取到数据", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}

	@Test
	public void connectOpensThePrinterPickedFromTheDeviceList() throws Exception {
		// The port is opened first to show that the connect button closes it before asking the
		// device list for a printer, with request code 3.
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		click(R.id.btnDevice);
		assertFalse(HPRTPrinterHelper.IsOpened());
		assertEquals("请连接打印机！", tip());

		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Activity_DeviceList.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(3, request.requestCode);
		final Activity_DeviceList list = Robolectric.buildActivity(Activity_DeviceList.class, request.intent).setup().get();
		shadowOf((ListView) list.findViewById(R.id.paired_devices)).performItemClick(0);
		waitFor(list::isFinishing);

		// The list's result is handed back by hand; with is_connected OK, the tip shows the padded
		// success text and the port is open.
		shadowOf(screen).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("   连接成功！      ", tip());
		assertTrue(HPRTPrinterHelper.IsOpened());
	}

	@Test
	public void aFailedOpenShowsScanFailed() {
		click(R.id.btnDevice);
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		// A result with code 3 and is_connected NO gives the scan-failed tip.
		shadowOf(screen).receiveResult(request.intent, 3, new Intent().putExtra("is_connected", "NO"));
		assertEquals("   扫描失败！      ", tip());
	}

	@Test
	public void closeClosesThePort() {
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		click(R.id.btnCloseDevice);
		assertFalse(HPRTPrinterHelper.IsOpened());
		assertEquals("请连接打印机！", tip());
	}

	@Test
	public void printSendsALabelPerRecordAndFinishesWithTrue() throws Exception {
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		// Two records give two labels in record order, and the screen then finishes with RESULT_OK
		// and result true.
		click(R.id.btnPrint);
		waitFor(screen::isFinishing);

		assertEquals(2, labels().size());
		assertTrue(labels().get(0).contains("回单号:R20261217"));
		assertTrue(labels().get(1).contains("收件人:张三"));
		assertEquals("正在打印...", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("true", shadowOf(screen).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void theWorkerThreadsEndOnceThePrintIsDone() throws Exception {
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		// Threads present before the click are set aside, so only those started by the print are
		// checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		click(R.id.btnPrint);
		waitFor(screen::isFinishing);
		Set<Thread> workers = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		workers.removeAll(before);
		assertFalse(workers.isEmpty());
		// Ten seconds of main-looper time run any delayed work; after that, each worker must end
		// within five seconds of joining.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		for (Thread worker : workers) {
			worker.join(5000);
			assertFalse(worker.getName(), worker.isAlive());
		}
	}

	@Test
	public void printWithNoRecordsFinishesWithFalse() throws Exception {
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		// An empty send array still finishes the screen after a print tap, with no label sent and
		// result false.
		Activity_Wt empty = open(new Intent().putExtra("json", "{\"send\":[]}"));
		empty.findViewById(R.id.btnPrint).performClick();
		waitFor(empty::isFinishing);
		assertTrue(labels().isEmpty());
		assertEquals("false", shadowOf(empty).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void printAsksForAPrinterWhileNoPortIsOpen() {
		// With no port open, the print tap only shows a toast; nothing is sent and the screen
		// stays open.
		click(R.id.btnPrint);
		assertEquals("请连接打印机！", ShadowToast.getTextOfLatestToast());
		assertTrue(labels().isEmpty());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void batchPrintPrintsTheRecordsTheGivenNumberOfTimes() throws Exception {
		EditText count = (EditText) screen.findViewById(R.id.Etext_num);
		EditText seconds = (EditText) screen.findViewById(R.id.Etext_time);
		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		click(R.id.btnPrintBatch);
		// With the count and seconds fields as the screen opened them, no batch runs; the pause
		// lets any worker that did start log its label before the check.
		Thread.sleep(200);
		assertTrue(labels().isEmpty());
		assertFalse(screen.isFinishing());

		count.setText("3");
		seconds.setText("0");
		HPRTPrinterHelper.PortClose();
		// Three rounds with no gap are requested, but the port is closed, so the screen only asks
		// for a printer.
		click(R.id.btnPrintBatch);
		assertEquals("请连接打印机！", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		assertTrue(labels().isEmpty());
		assertFalse(screen.isFinishing());

		HPRTPrinterHelper.PortOpen("Bluetooth," + PRINTER);
		click(R.id.btnPrintBatch);
		// Three rounds of two records make six labels; the extra pause shows that no further round
		// follows.
		waitFor(() -> labels().size() == 6);
		Thread.sleep(200);
		assertEquals(6, labels().size());
	}

	@Test
	public void backReportsWhetherAnythingWasPrinted() throws Exception {
		// Backing out before any print sets RESULT_OK with result false, while the on-screen back
		// button sets RESULT_CANCELED.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("false", shadowOf(screen).getResultIntent().getStringExtra("result"));

		Activity_Wt other = open(new Intent().putExtra("json", RECORDS));
		other.findViewById(R.id.back).performClick();
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}
}
