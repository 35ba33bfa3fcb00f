// Stand-in for the hybrid-app engine's resource lookup: ids by name in the app's own resources,
// set up by the engine's application when the app starts.
package org.zywx.wbpalmstar.engine.universalex;

import android.content.Context;

public class EUExUtil {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static int getResLayoutID(String name) {
		return getResID(name, "layout");
	}

	public static int getResIdID(String name) {
		return getResID(name, "id");
	}

	private static int getResID(String name, String type) {
		return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
	}
}
