// The engine's part, and no more, as a short example run under Robolectric (README: the start
// command): a page in a host activity calls uexWTDemo.WTActivity with the records of
// example/records.json, the host launches the print screen the plug-in asked for, the user leaves it
// with the back key, and the screen's result goes back to the plug-in and on to the page.
package com.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.zywx.wbpalmstar.engine.EBrowserView;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	@Test
	public void run() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("example/records.json")), StandardCharsets.UTF_8);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EBrowserView page = new EBrowserView(host);
		EUExTestObject plugin = new EUExTestObject(host, page);
		System.out.println("page calls uexWTDemo.WTActivity with example/records.json");
		plugin.WTActivity(new String[] { json });

		IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		Class<? extends Activity> screenClass = Class.forName(request.intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, request.intent).setup().get();
		System.out.println("opened " + screenClass.getName() + ":");
		printTexts(screen.getWindow().getDecorView());

		System.out.println("back key");
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		plugin.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		System.out.println("page receives " + shadowOf(page).getLastLoadedUrl());
	}

	private static void printTexts(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  [" + text.getText() + "]" + (text.getHint() == null ? "" : " " + text.getHint()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
