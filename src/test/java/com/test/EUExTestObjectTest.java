/*
 * Drives the plug-in the way the engine would, from a Robolectric activity that hosts a page view,
 * and checks what it starts and what it tells the page. WTActivity should start Activity_Wt for
 * result once per JSON argument, with request code 10000 and that JSON under the "json" extra.
 * Results for that code reach the page as uexWTDemo.callback calls, read back from the view's last
 * loaded URL.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnotra.ui.Activity_Wt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.zywx.wbpalmstar.engine.EBrowserView;

/** The plug-in as the engine calls it, from a page in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class EUExTestObjectTest {
	private Activity host;
	private EBrowserView page;
	private EUExTestObject plugin;

	@Before
	public void setUp() {
		// The host must be a real Activity, since the base class casts its context to Activity to
		// start screens for result.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		page = new EBrowserView(host);
		plugin = new EUExTestObject(host, page);
	}

	@Test
	public void WTActivityStartsAPrintScreenForEachRecordSet() {
		plugin.WTActivity(new String[] { "{\"send\":[{\"boolStr\":\"1\"}]}", "{\"send\":[{\"boolStr\":\"2\"}]}" });

		// Robolectric hands the most recent start first.
		IntentForResult second = shadowOf(host).getNextStartedActivityForResult();
		IntentForResult first = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Activity_Wt.class.getName(), first.intent.getComponent().getClassName());
		assertEquals(10000, first.requestCode);
		assertEquals("{\"send\":[{\"boolStr\":\"1\"}]}", first.intent.getStringExtra("json"));
		assertEquals(Activity_Wt.class.getName(), second.intent.getComponent().getClassName());
		assertEquals("{\"send\":[{\"boolStr\":\"2\"}]}", second.intent.getStringExtra("json"));
		// Null here shows exactly two starts, one per argument.
		assertNull(shadowOf(host).getNextStartedActivityForResult());
	}

	@Test
	public void thePrintScreensResultReachesThePage() {
		plugin.onActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("result", "打印完毕"));
		assertEquals("javascript:uexWTDemo.callback(0,0,'true')", shadowOf(page).getLastLoadedUrl());
		plugin.onActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("result", "缺纸"));
		assertEquals("javascript:uexWTDemo.callback(0,0,'缺纸')", shadowOf(page).getLastLoadedUrl());
		plugin.onActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("result", "true"));
		assertEquals("javascript:uexWTDemo.callback(0,0,'true')", shadowOf(page).getLastLoadedUrl());
		// A cancelled screen with no intent still reports 'false' to the page rather than failing.
		plugin.onActivityResult(10000, Activity.RESULT_CANCELED, null);
		assertEquals("javascript:uexWTDemo.callback(0,0,'false')", shadowOf(page).getLastLoadedUrl());

		// Another request code leaves the page's last URL at the earlier 'false' callback.
		plugin.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("result", "true"));
		assertEquals("javascript:uexWTDemo.callback(0,0,'false')", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void cleanSucceedsWhenTheEngineCloses() {
		assertTrue(plugin.clean());
	}
}
