package com.taltevio.canesten;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: Robolectric, the app's host here, creates MyApplication and starts
 * MainActivity as the launcher would, and this prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== " + main.getSupportActionBar().getTitle() + " ==");
		System.out.print(shown(main.findViewById(android.R.id.content)));
		Dialog popup = ShadowDialog.getLatestDialog();
		if (popup != null && popup.isShowing()) {
			System.out.println("-- popup --");
			System.out.print(shown(popup.getWindow().getDecorView()));
		}
	}

	/** The texts of the visible text views and buttons under a view, a line each. */
	static String shown(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]\n";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(shown(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
