/*
 * Prints shipping waybills and receipts on an HPRT Bluetooth printer from the JSON that starts
 * this activity. onCreate parses the "send" array and wires the buttons. A print click sends
 * PrintSampleReceipt's records through Gson into MainBean objects and hands them to a PrintThread
 * on a one-task executor. PrintThread prints each record with the template picked by boolStr,
 * stores the outcome in booleanStr and finishes the activity. The back key reports booleanStr to
 * the caller, and the static click timestamps are shared by every instance of the class.
 */
package com.galnotra.ui;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnotra.bean.MainBean;
import com.galnotra.printermethod.WTPrintUtilsChild;
import com.galnotra.printermethod.WTPrintUtilsNEW;
import com.galnotra.printermethod.WTPrintUtilsZTJ;
import com.galnotra.printermethod.WTReceiptPrintUtilsNEW;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.zywx.wbpalmstar.engine.universalex.EUExUtil;

public class Activity_Wt extends Activity {
	private Button btnOpenDevice; // 连接
	private Button btnCloseDevice; // 关闭
	private Button btnPrint; // 打印

	private Context thisCon = null;
	private TextView txtTips = null;
	private String ConnectType = "";
	/**
	 * The printer calls in this class all go through static HPRTPrinterHelper methods, so
	 * connection state lives in the library rather than in this instance, which is only checked
	 * for null.
	 */
	private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Each button has its own timestamp, so a quick tap on one button never blocks another; being
	 * static, they survive the activity being recreated.
	 */
	private static long lastClickTime = 0;
	private static long lastClickTimePrint = 0;
	private static long lastClickTimeOpenDevice = 0;
	private static long lastClickTimeCloseDevice = 0;
	public static final long INTERVAL = 3000;
	private EditText etext_num, etext_time;
	private int num, time;

	/**
	 * Returns true, meaning drop the click, when the previous call on the same timer was at most
	 * INTERVAL ms ago. The timestamp moves on every call, even a dropped one, so taps at 0, 2000,
	 * 4500 and 8000 ms give accepted, dropped, dropped, accepted. Only the back button uses this
	 * timer.
	 */
	public static boolean filterTime() {
		boolean flag = false;
		long curTime = System.currentTimeMillis();
		if ((curTime - lastClickTime) > INTERVAL || lastClickTime == 0) {
			lastClickTime = curTime;
		} else {
			lastClickTime = curTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * Same rule as filterTime, kept separately for the print button.
	 */
	public static boolean filterTimePrint() {
		boolean flag = false;
		long curTime = System.currentTimeMillis();
		if ((curTime - lastClickTimePrint) > INTERVAL || lastClickTimePrint == 0) {
			lastClickTimePrint = curTime;
		} else {
			lastClickTimePrint = curTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * Same rule, kept separately for the connect button.
	 */
	public static boolean filterTimeOpenDevice() {
		boolean flag = false;
		long curTime = System.currentTimeMillis();
		if ((curTime - lastClickTimeOpenDevice) > INTERVAL || lastClickTimeOpenDevice == 0) {
			lastClickTimeOpenDevice = curTime;
		} else {
			lastClickTimeOpenDevice = curTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * Same rule, kept separately for the disconnect button.
	 */
	public static boolean filterTimeCloseDevice() {
		boolean flag = false;
		long curTime = System.currentTimeMillis();
		if ((curTime - lastClickTimeCloseDevice) > INTERVAL || lastClickTimeCloseDevice == 0) {
			lastClickTimeCloseDevice = curTime;
		} else {
			lastClickTimeCloseDevice = curTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * Value of the "result" extra sent back to the caller; written by the print worker thread and
	 * read by the key handlers.
	 */
	private String booleanStr = "false";
	private String stringExtra;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(EUExUtil.getResLayoutID("activity_main"));
		stringExtra = getIntent().getStringExtra("json");
		// Without the "json" extra there is nothing to print, so the activity closes at once.
		if (stringExtra == null) {
			Toast.makeText(this, "没有获取到数据", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The "send" array is kept and converted again into MainBean objects on every print, so
		// each element must map onto MainBean.
		jsonObject = new JsonParser().parse(stringExtra).getAsJsonObject();
		jsonArray = jsonObject.getAsJsonArray("send");
		Button back = (Button) findViewById(EUExUtil.getResIdID("back"));
		back.setText("< 返回");
		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (filterTime()) {
					return;
				}
				finish();
			}
		});
		btnOpenDevice = (Button) findViewById(EUExUtil.getResIdID("btnDevice"));
		btnCloseDevice = (Button) findViewById(EUExUtil.getResIdID("btnCloseDevice"));
		btnPrint = (Button) findViewById(EUExUtil.getResIdID("btnPrint"));
		// Any exception in this block is only logged; the button listeners below are still
		// attached.
		try {
			thisCon = getApplicationContext();

			etext_num = (EditText) findViewById(EUExUtil.getResIdID("Etext_num"));
			etext_time = (EditText) findViewById(EUExUtil.getResIdID("Etext_time"));

			txtTips = (TextView) findViewById(EUExUtil.getResIdID("txtTips"));

			// The status text comes from the library's connection state, so reopening the activity
			// after connecting shows the printer as connected.
			if (HPRTPrinterHelper.IsOpened())
				txtTips.setText("   连接成功！      ");
			else
				txtTips.setText("请连接打印机！");

			// The returned flag is ignored; the status text depends only on the printer port.
			EnableBluetooth();

		} catch (Exception e) {
			Log.e("HPRTSDKSample", "Activity_Main --> onCreate " + e.getMessage());
		}

		btnOpenDevice.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				try {
					if (filterTimeOpenDevice()) {
						return;
					}
					// HPRTPrinter is assigned once and never cleared here, so any open port is
					// closed before every new device selection.
					if (HPRTPrinter != null) {
						HPRTPrinterHelper.PortClose();
						txtTips.setText("请连接打印机！");
					}
					ConnectType = "Bluetooth";
					Intent serverIntent = new Intent(thisCon, Activity_DeviceList.class);
					// The connection result comes back through onActivityResult.
					startActivityForResult(serverIntent, 3);
				} catch (Exception e) {
					Log.e("HPRTSDKSample", "Activity_Main --> onClickConnect " + ConnectType + e.getMessage());
				}
			}
		});

		btnCloseDevice.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				try {
					if (filterTimeCloseDevice()) {
						return;
					}
					if (HPRTPrinter != null)
						HPRTPrinterHelper.PortClose();
					txtTips.setText("请连接打印机！");
				} catch (Exception e) {
					Log.e("HPRTSDKSample", "Activity_Main --> onClickClose " + e.getMessage());
				}
			}
		});

		btnPrint.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (filterTimePrint()) {
					return;
				}
				// The id check always matches because this listener is attached only to btnPrint.
				if (!HPRTPrinterHelper.IsOpened())
					Toast.makeText(thisCon, "请连接打印机！", Toast.LENGTH_SHORT).show();
				else if (v.getId() == EUExUtil.getResIdID("btnPrint"))
					PrintSampleReceipt();
			}
		});

	}

	/**
	 * Returns true when the adapter is already on, or when it reports on 500 ms after enable() is
	 * requested. Returns false when the device has no adapter or it is still off after the wait.
	 * Called from onCreate, the wait blocks the UI thread.
	 */
	private boolean EnableBluetooth() {
		boolean bRet = false;

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				bRet = true;
			} else {
				// 打开蓝牙设备
				mBluetoothAdapter.enable();

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (mBluetoothAdapter.isEnabled()) {
					bRet = true;
					Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
				}
			}
		}

		return bRet;

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so the device list must finish with result code
		// 3 to be handled here.
		switch (resultCode) {
		case 3:
			try {
				// An "is_connected" value of "NO" shows scan failure, and any other value shows
				// success. Missing data or a missing extra throws, is logged, and falls through to
				// super.
				if (data.getExtras().getString("is_connected").equals("NO")) {
					txtTips.setText("   扫描失败！      ");
				} else {
					txtTips.setText("   连接成功！      ");
				}
				// Returning skips super for a handled result.
				return;
			} catch (Exception e) {
				Log.e("HPRTSDKSample", "Activity_Main --> onActivityResult " + e.getMessage());
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Prints the whole batch num times, waiting time seconds after each start. Each
	 * PrintSampleReceipt call starts its own executor thread, so the sleep spaces out the starts,
	 * not the ends. Example: num 3 and time 2 start batches at 0, 2 and 4 s.
	 */
	public void print(View view) {
		if (!HPRTPrinterHelper.IsOpened()) {
			Toast.makeText(thisCon, "请连接打印机！", Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty or non-numeric count or delay prints nothing. A count of 0 prints nothing.
		try {
			num = Integer.valueOf(etext_num.getText().toString());
			time = Integer.valueOf(etext_time.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				for (int i = 0; i < num; i++) {
					PrintSampleReceipt();
					try {
						sleep(time * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * Set once in onCreate and read by every PrintSampleReceipt call.
	 */
	JsonObject jsonObject = null;
	JsonArray jsonArray = null;

	/**
	 * Builds a fresh list of MainBean objects from jsonArray on each call, so repeated prints
	 * never share bean objects.
	 */
	private void PrintSampleReceipt() {
		Gson gson = new Gson();
		int jsonLength = 0;
		List<MainBean> datas = new ArrayList<MainBean>();
		for (JsonElement record : jsonArray) {
			MainBean tempBean = gson.fromJson(record, MainBean.class);
			++jsonLength;
			datas.add(tempBean);
		}
		// The pool is sized by record count, at least 1, but only one task is submitted, so records
		// print one after another on a single thread. The pool ends its thread once the task is done.
		ExecutorService executor = Executors.newFixedThreadPool(Math.max(jsonLength, 1));
		executor.execute(new PrintThread(datas));
		executor.shutdown();
	}

	/**
	 * finish() from the on-screen back button sets no result, so the caller then gets the default
	 * cancelled result; only the hardware back key sends "result".
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDeal = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// "result" is "true" only once a print job has run without an error.
			Intent in = new Intent(getIntent().getAction());
			in.putExtra("result", booleanStr);
			setResult(RESULT_OK, in);
			finish();
			isDeal = true;
		} else {
			isDeal = super.onKeyDown(keyCode, event);
		}
		return isDeal;
	}

	/**
	 * Same result as onKeyDown; whichever of the two sees the back key first finishes the
	 * activity.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isDeal = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(getIntent().getAction());
			in.putExtra("result", booleanStr);
			setResult(RESULT_OK, in);
			finish();
			isDeal = true;
		} else {
			isDeal = super.onKeyUp(keyCode, event);
		}
		return isDeal;
	}

	/**
	 * Holds one batch of records. The named fields are scratch copies that each bean overwrites,
	 * ending with the last bean's values; run reads only listMap and beans.
	 */
	private class PrintThread implements Runnable {

		private List<Map<String, String>> listMap = null;
		private List<MainBean> beans = null;
		private String sendSite;
		private String sendCompany;
		private String boolStr;
		String sendTime;
		private String destination;
		private String consignee;
		private String consignPhone;
		private String consignAddress;
		private String sender;
		private String sendPhone;
		private String sendAddress;
		private String payment;
		private String tradeCharge;
		private String insuredAmount;
		private String freight;
		private String signinEwbNo;
		private String totalNum;
		private String weight;
		private String goodsName;
		private String ReceiverCompany;
		private String receiptno; // 揽件码
		String sendSiteTime;
		String singleNum;
		String orderno;
		String endSite;
		private boolean flag_exit = false;

		/**
		 * Builds one map per bean in the same order as the beans, so listMap.get(i) matches
		 * beans.get(i) in run. PrintSampleReceipt always passes a non-null list.
		 */
		public PrintThread(List<MainBean> datas) {
			listMap = new ArrayList<Map<String, String>>();
			if (datas != null) {
				for (MainBean bean : datas) {
					sendSite = bean.getSendSite();
					sendCompany = bean.getSendCompany();
					boolStr = bean.getBoolStr();
					sendTime = bean.getSendTime();
					destination = bean.getDestination();
					consignee = bean.getConsignee();
					consignPhone = bean.getConsignPhone();
					consignAddress = bean.getConsignAddress();
					sender = bean.getSender();
					sendPhone = bean.getSendPhone();
					sendAddress = bean.getSendAddress();
					payment = bean.getPayment();
					tradeCharge = bean.getTradeCharge();
					insuredAmount = bean.getInsuredAmount();
					freight = bean.getFreight();
					signinEwbNo = bean.getSigninEwbNo();
					totalNum = bean.getTotalNum();
					weight = bean.getWeight();
					goodsName = bean.getGoodsName();
					ReceiverCompany = bean.getReceiverCompany();
					receiptno = bean.getReceiptno();
					sendSiteTime = bean.getSendSiteTime();
					singleNum = bean.getSingleNum();
					orderno = bean.getOrderno();
					endSite = bean.getEndSite();

					// The map keys are the ones run reads back when it calls printing.
					Map<String, String> map = new HashMap<String, String>();
					map.put("sendSite", sendSite);
					map.put("sendCompany", sendCompany);
					map.put("boolStr", boolStr);
					map.put("destination", destination);
					map.put("sendTime", sendTime);
					map.put("consignee", consignee);
					map.put("consignPhone", consignPhone);
					map.put("consignAddress", consignAddress);
					map.put("sender", sender);
					map.put("sendPhone", sendPhone);
					map.put("sendAddress", sendAddress);
					map.put("payment", payment);
					map.put("tradeCharge", tradeCharge);
					map.put("insuredAmount", insuredAmount);
					map.put("freight", freight);
					map.put("signinEwbNo", signinEwbNo);
					map.put("totalNum", totalNum);
					map.put("weight", weight);
					map.put("goodsName", goodsName);
					map.put("ReceiverCompany", ReceiverCompany);
					map.put("receiptno", receiptno);
					map.put("sendSiteTime", sendSiteTime);
					map.put("singleNum", singleNum);
					map.put("orderno", orderno);
					map.put("endSite", endSite);
					listMap.add(map);
				}
			}
			beans = datas;
		}

		@Override
		public void run() {
			// A Looper lets this worker thread create the Toast that printing shows.
			Looper.prepare();
			try {
				Map<String, String> m = null;
				// The first record that throws stops the remaining records, even if earlier ones
				// printed.
				for (int i = 0; i < beans.size(); i++) {
					m = listMap.get(i);
					printing(thisCon, m.get("sendSite"), m.get("sendCompany"), m.get("boolStr"), m.get("destination"), m.get("sendTime"),
							m.get("consignee"), m.get("consignPhone"), m.get("consignAddress"), m.get("sender"), m.get("sendPhone"),
							m.get("sendAddress"), m.get("payment"), m.get("tradeCharge"), m.get("insuredAmount"), m.get("freight"),
							m.get("signinEwbNo"), m.get("totalNum"), m.get("weight"), m.get("goodsName"), m.get("ReceiverCompany"),
							m.get("receiptno"), m.get("sendSiteTime"), m.get("singleNum"), m.get("orderno"), m.get("endSite"), beans.get(i));

				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure on any record overrides a "true" set by an earlier record.
				booleanStr = "false";
			} finally {
				// Runs on success and failure alike, so the activity always closes with the latest
				// booleanStr once the batch ends.
				Intent in = new Intent(getIntent().getAction());
				in.putExtra("result", booleanStr);
				setResult(RESULT_OK, in);
				finish();
			}
			// This processes the queue the toasts were posted to, one toast after another and each for
			// at most 3.5 s, then quits the looper so that this thread ends.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Looper.myLooper().quit();
				}
			}, 3500L * beans.size());
			Looper.loop();
		}

		// boolStr 决定使用哪种打印模板
		synchronized public void printing(Context context, String sendSite, String sendCompany, String boolStr, String destination,
				String sendTime, String consignee, String consignPhone, String consignAddress, String sender, String sendPhone,
				String sendAddress, String payment, String tradeCharge, String insuredAmount, String freight, String signinEwbNo,
				String totalNum, String weight, String goodsName, String ReceiverCompany, String receiptno, String sendSiteTime,
				String singleNum, String orderno, String endSite, MainBean bean) throws Exception {
			if (flag_exit) {
				return;
			}
			// Only the fields passed to the receipt template are turned from null into "", for
			// example a null receiptno becomes ""; the others reach the templates unchanged.
			if (receiptno == null) {
				receiptno = "";
			}
			if (signinEwbNo == null) {
				signinEwbNo = "";
			}
			if (sendSite == null) {
				sendSite = "";
			}
			if (destination == null) {
				destination = "";
			}
			if (sendTime == null) {
				sendTime = "";
			}
			if (sendCompany == null) {
				sendCompany = "";
			}
			if (ReceiverCompany == null) {
				ReceiverCompany = "";
			}

			// boolStr picks the template: "1" is a receipt, "2" and "3" are waybill layouts, "4"
			// and "5" share one layout that also receives the code. A null boolStr throws here and
			// ends the batch with the result "false"; other values print nothing but still toast and
			// mark the result "true".
			if (boolStr.equals("1")) {
				WTReceiptPrintUtilsNEW.doPrint(context, receiptno, signinEwbNo, sendSite, destination, sendCompany, ReceiverCompany,
						totalNum, tradeCharge);
			} else if (boolStr.equals("2")) {
				WTPrintUtilsNEW.doPrint(context, destination, consignee, consignPhone, consignAddress, sender, sendPhone, sendAddress,
						payment, tradeCharge, insuredAmount, freight, signinEwbNo, totalNum, weight, goodsName, ReceiverCompany, receiptno,
						sendSite, sendSiteTime, singleNum, orderno, endSite);
			} else if (boolStr.equals("3")) {
				WTPrintUtilsChild.doPrint(context, destination, consignee, consignPhone, consignAddress, sender, sendPhone, sendAddress,
						payment, tradeCharge, insuredAmount, freight, signinEwbNo, totalNum, weight, goodsName, ReceiverCompany, receiptno,
						sendSite, sendSiteTime, singleNum, orderno, endSite);
			} else if (boolStr.equals("4") || boolStr.equals("5")) {
				WTPrintUtilsZTJ.doPrint(context, boolStr, destination, sendTime, consignee, consignPhone, consignAddress, sender,
						sendPhone, sendAddress, payment, tradeCharge, insuredAmount, freight, signinEwbNo, totalNum, weight, goodsName,
						ReceiverCompany, receiptno, sendSite, sendSiteTime, singleNum, orderno, endSite);
			}
			// The toast is queued on this thread's looper and appears only after Looper.loop()
			// starts at the end of run.
			Toast.makeText(Activity_Wt.this, "正在打印...", Toast.LENGTH_SHORT).show();
			// Set after each record, so a batch that finishes without an exception reports "true".
			booleanStr = "true";
		}
	}
}
