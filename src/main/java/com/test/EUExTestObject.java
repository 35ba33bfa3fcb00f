/*
 * Lets page script open Activity_Wt with a JSON string and get its outcome back through the
 * uexWTDemo.callback function; on engine shutdown it stops the vibrator and removes the added
 * view.
 */
package com.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.galnotra.ui.Activity_Wt;

import org.zywx.wbpalmstar.engine.EBrowserView;
import org.zywx.wbpalmstar.engine.universalex.EUExBase;

public class EUExTestObject extends EUExBase {
	/**
	 * Matched in onActivityResult so only results of activities started by WTActivity are
	 * reported.
	 */
	static final int mMyActivityRequestCode = 10000;//启动打印Activity的请求码，返回打印信息时使用

	private View m_myView;
	private Vibrator m_v;
    static final String callback = "uexWTDemo.callback";

	public EUExTestObject(Context context, EBrowserView eBrowserView) {
		super(context, eBrowserView);
	}

    public void WTActivity(String[] params){
        Intent intent = new Intent();
        if (params.length>0) {
            // Each parameter starts a separate activity carrying it as the json extra; an empty
            // array starts none.
            for (String json:
                    params) {

                intent.putExtra("json", json);
                intent.setClass(mContext, Activity_Wt.class);
                try {
                    startActivityForResult(intent, mMyActivityRequestCode);
                } catch (Exception e) {
                    Toast.makeText(mContext, "找不到此Activity_MainNew!!", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
	/**
	 *
	 * 当引擎关闭时，插件需要一次清除工作，如果有窗口被打开，请在这里关闭窗口。
	 */
	@Override
	protected boolean clean() {
		if(m_v != null) {
			try {
				// A SecurityException from cancel is ignored so the view is still removed.
				m_v.cancel();
			} catch (SecurityException e) {}
		}
		m_v = null;
		if(m_myView != null) {
			removeViewFromCurrentWindow(m_myView);
			m_myView = null;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == mMyActivityRequestCode) {//确认是本插件启动的Activity
			if (resultCode == Activity.RESULT_OK) {//返回值为OK
				//从返回的Intent中取出打印结果要返回给调用者
				String mStrResult = data.getStringExtra("result");
				// Either success text becomes "true"; any other result string is passed through
				// unchanged.
				if (mStrResult.equals("打印完毕")||mStrResult.equals("true")){
					mStrResult = "true";
				}
				jsCallback(callback, 0, 0, mStrResult);
			} else {
				// Any result code other than RESULT_OK, such as a cancel, reports "false".
				jsCallback(callback, 0, 0, "false");
			}
		}
	}

}
