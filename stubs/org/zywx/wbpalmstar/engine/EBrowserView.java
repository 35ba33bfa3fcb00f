// Stand-in for the hybrid-app engine's page view (the engine is the host that loads this plug-in):
// a plain WebView that the page's JavaScript runs in.
package org.zywx.wbpalmstar.engine;

import android.content.Context;
import android.webkit.WebView;

public class EBrowserView extends WebView {
	public EBrowserView(Context context) {
		super(context);
	}
}
