/*
 * Lets the user pick a bonded Bluetooth device and opens a printer port to it. onCreate fills the
 * paired list from getPairedData and registers mReceiver, which adds unbonded imaging-class
 * devices found by discovery to a second list. Tapping an entry takes its last 17 characters as
 * the MAC, stored in static toothAddress, and runs HPRTPrinterHelper.PortOpen on a worker thread.
 * The worker reports the return code to handler, which returns result code 3 with is_connected and
 * BTAddress extras and finishes. onStop and onDestroy interrupt that worker, and onDestroy also
 * unregisters the receiver and cancels discovery.
 */
package com.galnotra.ui;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.zywx.wbpalmstar.engine.universalex.EUExUtil;

public class Activity_DeviceList extends Activity {
	private Button back = null;

	public static final boolean D = true;
	public static final String TAG = "DeviceListActivity";
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	/**
	 * Static, so it is shared by the click listener that writes it, the worker thread that
	 * connects with it and the handler that returns it. It also keeps its value across activity
	 * instances.
	 */
	public static String toothAddress = null;
	public static String toothName = null;
	public BluetoothAdapter mBtAdapter;
	public ArrayAdapter<String> mPairedDevicesArrayAdapter;
	public ArrayAdapter<String> mNewDevicesArrayAdapter;
	public List<String> pairedDeviceList = null;
	public List<String> newDeviceList = null;
	private Context thisCon = null;
	/**
	 * Comma-joined addresses already added to the new-devices list, checked with contains to skip
	 * repeats of the same device.
	 */
	private String strAddressList = "";
	private ProgressBar progress;
	private Message message;
	private Thread thread;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progress.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.putExtra("is_connected", msg.what == 0 ? "OK" : "NO");
			intent.putExtra("BTAddress", toothAddress);
			// Result code 3 replaces the RESULT_CANCELED set in onCreate once a connection attempt
			// has finished.
			setResult(3, intent);
			finish();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

				setTitle("蓝牙设备");
				setContentView(EUExUtil.getResLayoutID("activity_devicelist"));
				// RESULT_CANCELED is what the caller sees if the user leaves before a connection
				// attempt completes.
				setResult(RESULT_CANCELED);

		progress = (ProgressBar) findViewById(EUExUtil.getResIdID("progress"));

		Button scanButton = (Button) findViewById(EUExUtil.getResIdID("button_scan"));
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// thisCon is only assigned further down, but it is set by the time any click
					// can arrive.
					Toast.makeText(thisCon,"请先配对设备再连接打印机！" , Toast.LENGTH_LONG).show();
			}
		});

			back = (Button) findViewById(EUExUtil.getResIdID("back"));
			back.setText("< 返回");
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		thisCon = getApplicationContext();

		// getPairedData also assigns mBtAdapter, which the click listener relies on later.
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getPairedData());
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);

		ListView pairedListView = (ListView) findViewById(EUExUtil
				.getResIdID("paired_devices"));
		ListView newDevicesListView = (ListView) findViewById(EUExUtil
				.getResIdID("new_devices"));
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		// The pairing-request action is given as a literal string rather than a constant.
		String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

		// The receiver registered with this filter is unregistered in onDestroy, and the two calls
		// must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		// Register the BroadcastReceiver
		registerReceiver(mReceiver, filter);

		try {
			pairedListView.setOnItemClickListener(mDeviceClickListener);
			newDevicesListView.setOnItemClickListener(mDeviceClickListener);
		} catch (Exception excpt) {
			Toast.makeText(this, "Get Device Error:" + excpt,
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Each entry is "name\naddress" with the address last, which the click listener's
	 * last-17-characters rule depends on. With no bonded devices, the list holds a single
	 * placeholder that is too short for that substring.
	 */
	@SuppressLint("NewApi") public List<String> getPairedData() {
		List<String> paired = new ArrayList<String>();
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {

			findViewById(EUExUtil.getResIdID("title_paired_devices"))
					.setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				paired.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			String noDevices = "无配对设备";
			paired.add(noDevices);
		}
		return paired;
	}

	public AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SuppressLint("NewApi")
		public void onItemClick(AdapterView<?> av, View v, int position,
				long id) {

			progress.setVisibility(View.VISIBLE);
			try {
				// Any running discovery is stopped first so it does not compete with the
				// connection.
				if (mBtAdapter.isDiscovering()) {
					mBtAdapter.cancelDiscovery();
				}
				String strMacValue = ((TextView) v).getText().toString();

				// 列表项的最后17个字符为MAC地址
				toothAddress = strMacValue.substring(strMacValue.length() - 17);
				// Entries without a colon start no connection thread.
				if (toothAddress.contains(":")) {
					// PortOpen blocks, so it runs off the main thread and reports back through
					// handler. If it throws, the handler reports NO.
					thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The port string is "Bluetooth,<MAC>", and its int return value
								// becomes message.what for handler.
								int portOpen = HPRTPrinterHelper.PortOpen("Bluetooth" + ","
										+ toothAddress);
								message = new Message();
								message.what = portOpen;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(-1);
							}
						}
					});
					thread.start();
				}
				return;
			} catch (Exception ex) {
				progress.setVisibility(View.GONE);
				ex.printStackTrace();
			}
		}
	};

	// The BroadcastReceiver that listens for discovered devices and
	// changes the title when discovery is finished
	public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 搜索到藍牙後觸發
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Only devices that are not yet bonded and whose major class is imaging, the class
				// printers report, are listed.
				if (device.getBondState() == BluetoothDevice.BOND_NONE
						&& device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
					if (!strAddressList.contains(device.getAddress())) {
						
						String rssiText = String.valueOf(intent.getExtras().get(
								BluetoothDevice.EXTRA_RSSI));
						
						int rssi = Integer.valueOf(rssiText);
						// distance = 10^((|rssi|-59)/20). For example, an RSSI of -79 gives 10^1 = 10.0.
						float distance = (float) Math.pow(10, (float) ((Math.abs(rssi) - 59) / (10 * 2.0)));

						strAddressList += device.getAddress() + ",";

						// The address goes last after the newline, so the click listener can
						// extract it from these entries as well.
						mNewDevicesArrayAdapter.add(device.getName()+"  "+distance+"\ufffd\ufffd"+"\n"+ device.getAddress());

					}
				}

			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {// 配對狀態改變時

				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) {
				default:
					break;
				}

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {// 當搜索完成時候觸發
				// Clears the busy indicator and title that doDiscovery set once discovery ends.
				setProgressBarIndeterminateVisibility(false);
				setTitle("Devices list");

			}
		}
	};

	@Override
	@SuppressLint("NewApi") protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		if (thread != null) {
			// The field is cleared before interrupting, so a later onStop or onDestroy does not
			// interrupt the same thread again.
			Thread dummy = thread;
			thread = null;
			dummy.interrupt();
		}
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	@SuppressLint("NewApi") public void doDiscovery() {
		setProgressBarIndeterminateVisibility(true);
		setTitle("扫描中...");
		findViewById(EUExUtil.getResIdID("title_new_devices"))
				.setVisibility(View.VISIBLE);
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// startDiscovery is attempted at counts 0 through 5, which is six tries with up to five
		// 100 ms sleeps. That blocks the calling thread for about half a second at worst.
		int intStartCount = 0;
		while (true) {
			if (mBtAdapter.startDiscovery()) {
				break;
			}
			if (intStartCount >= 5) {
				break;
			}
			intStartCount++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}// 隔一百毫秒再試一次
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen abandons a pending connection attempt in the same way onDestroy does.
		if (thread != null) {
			Thread dummy = thread;
			thread = null;
			dummy.interrupt();
		}
	}

}
