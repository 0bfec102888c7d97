/*
 * A check-free run that shows what the home screen displays. It builds the activity through setup
 * and walks the content view depth first. For every TextView it prints the class name and text,
 * falling back to the hint when the text is empty.
 */
package com.autonavi.xmgd.phoneacompany;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its home screen shows:
 * mvn -q -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		print(home.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// TextView subclasses such as Button and EditText are printed here too, named by their own
		// class.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(view.getClass().getSimpleName() + ": "
					+ (text.length() > 0 ? text.getText() : text.getHint()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
