/*
 * Drives the Bluetooth device list under Robolectric. Paired devices come from the shadow adapter,
 * found devices from ACTION_FOUND broadcasts, and the tests tap list items as a user would.
 * Opening a printer happens as background work, so tests pump the main looper with waitFor until
 * the screen finishes, then read the result it set.
 */
package com.galnotra.ui;

import static com.galnotra.PrinterLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.talroria.com.R;

import HPRTAndroidSDK.HPRTPrinterHelper;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The device list, driven as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class Activity_DeviceListTest {
	/**
	 * PRINTER is the paired device; FOUND is one that only turns up in a scan.
	 */
	static final String PRINTER = "00:11:22:AA:BB:CC";
	static final String FOUND = "66:77:88:99:AA:BB";

	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		// Closing the port first means the IsOpened checks see only what this test opened.
		HPRTPrinterHelper.PortClose();
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	private Activity_DeviceList openWithPrinter() {
		BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
		shadowOf(printer).setName("Printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		return Robolectric.buildActivity(Activity_DeviceList.class).setup().get();
	}

	private static ListView list(Activity_DeviceList screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	@Test
	public void listsThePairedDevices() {
		Activity_DeviceList screen = openWithPrinter();
		assertEquals(1, list(screen, R.id.paired_devices).getCount());
		// A paired item reads the name, a newline, then the address.
		assertEquals("Printer\n" + PRINTER, list(screen, R.id.paired_devices).getItemAtPosition(0));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.title_paired_devices).getVisibility());
	}

	@Test
	public void tappingAPrinterOpensItsPortAndReturnsTheResult() throws Exception {
		Activity_DeviceList screen = openWithPrinter();
		shadowOf(list(screen, R.id.paired_devices)).performItemClick(0);
		// The progress view shows while the port opens; the result follows only after the looper
		// has run the background work.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
		waitFor(screen::isFinishing);

		assertTrue(HPRTPrinterHelper.IsOpened());
		// Result code 3, with is_connected OK and the address, is what the print screen reads to
		// show a connection.
		assertEquals(3, shadowOf(screen).getResultCode());
		assertEquals("OK", shadowOf(screen).getResultIntent().getStringExtra("is_connected"));
		assertEquals(PRINTER, shadowOf(screen).getResultIntent().getStringExtra("BTAddress"));
	}

	@Test
	public void withoutPairedDevicesThePlaceholderOpensNothing() {
		shadowOf(adapter).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		Activity_DeviceList screen = Robolectric.buildActivity(Activity_DeviceList.class).setup().get();
		// With nothing paired, the list holds a text placeholder, and tapping it must not open a
		// port, finish the screen or show progress.
		assertEquals("无配对设备", list(screen, R.id.paired_devices).getItemAtPosition(0));
		assertEquals(View.GONE, screen.findViewById(R.id.title_paired_devices).getVisibility());

		shadowOf(list(screen, R.id.paired_devices)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HPRTPrinterHelper.IsOpened());
		assertFalse(screen.isFinishing());
		assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void aFoundPrinterIsListedOnceAndCanBeOpened() throws Exception {
		Activity_DeviceList screen = openWithPrinter();
		BluetoothDevice found = adapter.getRemoteDevice(FOUND);
		shadowOf(found).setName("Found");
		// BluetoothClass is built from a parcel holding the imaging major class, so the found
		// device reports a class.
		Parcel imaging = Parcel.obtain();
		imaging.writeInt(BluetoothClass.Device.Major.IMAGING);
		imaging.setDataPosition(0);
		shadowOf(found).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(imaging));
		Intent intent = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
				.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -79);
		// The same device is reported twice to check that it is listed only once.
		screen.sendBroadcast(intent);
		screen.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();

		ListView newDevices = list(screen, R.id.new_devices);
		assertEquals(1, newDevices.getCount());
		String item = (String) newDevices.getItemAtPosition(0);
		// The item starts with the name and two spaces, and ends with the address on its own line.
		assertTrue(item.startsWith("Found  10.0"));
		assertTrue(item.endsWith("\n" + FOUND));

		shadowOf(newDevices).performItemClick(0);
		waitFor(screen::isFinishing);
		assertEquals(FOUND, shadowOf(screen).getResultIntent().getStringExtra("BTAddress"));
	}

	@Test
	public void aClosedListStopsListeningForPrinters() {
		ActivityController<Activity_DeviceList> controller = Robolectric.buildActivity(Activity_DeviceList.class).setup();
		// mReceiver is read before destroy and must then be missing from the application's
		// registered receivers.
		BroadcastReceiver receiver = controller.get().mReceiver;
		controller.destroy();
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertNotSame(receiver, registered.broadcastReceiver);
		}
	}

	@Test
	public void scanAsksToPairFirstAndBackCloses() {
		Activity_DeviceList screen = openWithPrinter();
		screen.findViewById(R.id.button_scan).performClick();
		// Scan only shows this toast and keeps the list open; back finishes it.
		assertEquals("请先配对设备再连接打印机！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
