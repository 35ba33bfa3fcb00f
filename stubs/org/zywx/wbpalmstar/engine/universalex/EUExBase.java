// Stand-in for the hybrid-app engine's plug-in base class (the engine is the host that loads this
// plug-in): it keeps the page's context and view, starts activities for the plug-in and hands
// callbacks to the page's JavaScript.
package org.zywx.wbpalmstar.engine.universalex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.zywx.wbpalmstar.engine.EBrowserView;

public abstract class EUExBase {
	protected Context mContext;
	protected EBrowserView mBrwView;

	public EUExBase(Context context, EBrowserView eBrowserView) {
		mContext = context;
		mBrwView = eBrowserView;
	}

	/** Like the system, it hands the new activity a copy of the intent as it is now. */
	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(new Intent(intent), requestCode);
	}

	public void removeViewFromCurrentWindow(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/** Calls inCallbackName(inOpCode, inDataType, 'inData') in the page. */
	public void jsCallback(String inCallbackName, int inOpCode, int inDataType, String inData) {
		mBrwView.loadUrl("javascript:" + inCallbackName + "(" + inOpCode + "," + inDataType + ",'" + inData + "')");
	}

	protected abstract boolean clean();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
