package com.velleren.crypcrosssolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric through the manifest's launcher activity and prints its screen.
 * Given -Dclue, -Dpattern and -Dtype (Cryptic or Non-cryptic), it types them in, checks that radio
 * button, presses Submit and prints the screen again. Not a test: the README's start command runs
 * it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println(screen(activity));
		String pattern = System.getProperty("pattern");
		if (pattern != null) {
			search(activity, System.getProperty("type", "Cryptic"), System.getProperty("clue", ""), pattern);
			System.out.println(screen(activity));
		}
	}

	/** Types the clue and the pattern, checks the clue type's radio button and presses Submit. */
	static void search(Activity activity, String clueType, String clue, String pattern) {
		find(activity, EditText.class, "or leave blank to just search by pattern").setText(clue);
		find(activity, EditText.class, "(e.g. cro??w?rd)").setText(pattern);
		find(activity, CompoundButton.class, clueType).setChecked(true);
		find(activity, View.class, "Submit").performClick();
	}

	/** Starts the activity that the manifest names as the launcher. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Every view under root, depth first. */
	static List<View> views(View root) {
		List<View> views = new ArrayList<>();
		views.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return views;
	}

	/** The first view of the type whose text or hint is the given one. */
	static <T extends View> T find(Activity activity, Class<T> type, String textOrHint) {
		for (View view : views(activity.getWindow().getDecorView())) {
			if (type.isInstance(view) && view instanceof TextView && (textOrHint.equals(((TextView) view).getText().toString())
					|| textOrHint.equals(String.valueOf(((TextView) view).getHint())))) {
				return type.cast(view);
			}
		}
		throw new AssertionError("Not on the screen: " + textOrHint);
	}

	/** The screen as text: a line per label, field or button, and a line per table row. */
	static String screen(Activity activity) {
		StringBuilder screen = new StringBuilder();
		for (View view : views(activity.findViewById(android.R.id.content))) {
			if (view instanceof TableRow) {
				List<String> cells = new ArrayList<>();
				for (int i = 0; i < ((TableRow) view).getChildCount(); i++) {
					cells.add(((TextView) ((TableRow) view).getChildAt(i)).getText().toString().trim());
				}
				screen.append(String.join(" | ", cells)).append('\n');
			} else if (view instanceof TextView && !(view.getParent() instanceof TableRow)) {
				TextView textView = (TextView) view;
				String text = textView.getText().length() > 0 || textView.getHint() == null ? textView.getText().toString() : textView.getHint() + " (empty)";
				if (view instanceof CompoundButton) {
					text = (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + text;
				}
				screen.append(text).append('\n');
			} else if (view instanceof AdView) {
				screen.append("[ad banner]\n");
			}
		}
		return screen.toString();
	}
}
