// Stand-in for the printer maker's SDK and the Bluetooth label printer behind it (a device, not
// rebuilt here): a port opens for a well-formed Bluetooth address, and what is written to the open
// port is logged under the tag "HPRTPrinter" as GBK text, without blocking.
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.nio.charset.Charset;

public class HPRTPrinterHelper {
	public static final String TAG = "HPRTPrinter";
	private static volatile boolean opened = false;

	public HPRTPrinterHelper() {
	}

	/** Opens "Bluetooth,&lt;address&gt;"; 0 when the port is open, -1 otherwise. */
	public static int PortOpen(String portSetting) {
		String[] parts = portSetting.split(",", 2);
		opened = parts.length == 2 && parts[0].equals("Bluetooth") && BluetoothAdapter.checkBluetoothAddress(parts[1]);
		return opened ? 0 : -1;
	}

	public static void PortClose() {
		opened = false;
	}

	public static boolean IsOpened() {
		return opened;
	}

	/** Sends bytes to the open port; returns how many were sent, -1 while the port is closed. */
	public static int WriteData(byte[] data) {
		if (!opened) {
			return -1;
		}
		Log.i(TAG, new String(data, Charset.forName("GBK")));
		return data.length;
	}
}
