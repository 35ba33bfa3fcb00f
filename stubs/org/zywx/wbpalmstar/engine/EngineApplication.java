// Stand-in for the hybrid-app engine's application: when the app starts it sets up EUExUtil, so that
// plug-ins can look their resources up by name.
package org.zywx.wbpalmstar.engine;

import android.app.Application;

import org.zywx.wbpalmstar.engine.universalex.EUExUtil;

public class EngineApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		EUExUtil.init(this);
	}
}
