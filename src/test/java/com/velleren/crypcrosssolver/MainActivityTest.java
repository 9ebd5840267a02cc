/*
 * Drives the launcher activity under Robolectric through StartApp's helpers, which find views by
 * exact text or hint and render the screen as lines of text. Each test calls launch() for a fresh
 * activity. Preferences written during one launch are read by the next within the same test, which
 * the clue-type and font-size tests rely on.
 */
package com.velleren.crypcrosssolver;

import static com.velleren.crypcrosssolver.StartApp.find;
import static com.velleren.crypcrosssolver.StartApp.launch;
import static com.velleren.crypcrosssolver.StartApp.screen;
import static com.velleren.crypcrosssolver.StartApp.search;
import static com.velleren.crypcrosssolver.StartApp.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Gives each test an empty directory that JUnit deletes afterwards; it is the copy target for
	 * the asset folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startShowsTheInputsAndTheAdBanner() throws Exception {
		Activity activity = launch();
		find(activity, EditText.class, "or leave blank to just search by pattern");
		find(activity, EditText.class, "(e.g. cro??w?rd)");
		assertTrue(find(activity, CompoundButton.class, "Cryptic").isChecked());
		assertFalse(find(activity, CompoundButton.class, "Non-cryptic").isChecked());
		find(activity, View.class, "Submit");
		// The blank line between Submit and the banner is a text view with neither text nor hint,
		// which screen() prints as an empty line, so this also fixes that view's place.
		assertTrue(screen(activity).contains("Submit\n\n[ad banner]\n"));
	}

	@Test
	public void patternLengthIsShownWhileTyping() throws Exception {
		Activity activity = launch();
		// The count includes every character of the pattern, '?' too: cro??w?rd gives 9.
		find(activity, EditText.class, "(e.g. cro??w?rd)").setText("cro??w?rd");
		find(activity, TextView.class, "(9)");
	}

	@Test
	public void clueTypeIsRememberedForTheNextStart() throws Exception {
		find(launch(), CompoundButton.class, "Non-cryptic").setChecked(true);
		// The second launch reads the stored choice, so Non-cryptic stays checked instead of the
		// Cryptic default.
		Activity activity = launch();
		assertTrue(find(activity, CompoundButton.class, "Non-cryptic").isChecked());
		assertFalse(find(activity, CompoundButton.class, "Cryptic").isChecked());
	}

	@Test
	public void crypticSolveShowsAnswersByScoreWithExplanations() throws Exception {
		Activity activity = launch();
		search(activity, "Cryptic", "Try air - possibly unique", "??????");
		String screen = screen(activity);
		assertTrue(screen, screen.contains("2 matches. Scroll down to see all.\n"));
		// Rows run by score: STRAIN with 3 comes first and RARITY with 1 ends the screen.
		assertTrue(screen, screen.contains("Suggestion | Score | Explanation\nSTRAIN | 3 |"));
		assertTrue(screen, screen.endsWith("RARITY | 1 | TRY AIR is an anagram of RARITY\n"));
	}

	@Test
	public void blankCrypticClueListsTheWordsMatchingThePattern() throws Exception {
		Activity activity = launch();
		search(activity, "Cryptic", "", "c?t");
		String screen = screen(activity);
		// With a blank clue the table has only the Suggestion column and lists CAT, COT and CUT in
		// that order.
		assertTrue(screen, screen.contains("Suggestion\nCAT\nCOT\nCUT\n"));
		assertTrue(screen, screen.contains("3 matches. Scroll down to see all.\n"));
	}

	@Test
	public void nonCrypticSolveListsSynonymsFittingThePattern() throws Exception {
		Activity activity = launch();
		search(activity, "Non-cryptic", "Buccaneer", "?ir??e");
		String screen = screen(activity);
		assertTrue(screen, screen.contains("1 matches. Scroll down to see all.\n"));
		assertTrue(screen, screen.endsWith("Suggestion\nPIRATE\n"));
	}

	@Test
	public void missingPatternAsksForOneInBothModes() throws Exception {
		for (String clueType : new String[] {"Cryptic", "Non-cryptic"}) {
			Activity activity = launch();
			search(activity, clueType, "Buccaneer", "");
			// The dialog has its own window, so its texts are gathered from its decor view; find
			// and screen walk only the activity's window.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			List<String> texts = new ArrayList<>();
			for (View view : views(dialog.getWindow().getDecorView())) {
				if (view instanceof TextView) {
					texts.add(((TextView) view).getText().toString());
				}
			}
			assertTrue(texts.toString(), texts.contains("CrypCross Solver"));
			assertTrue(texts.toString(), texts.contains("Please enter a search pattern. This is needed to determine the length of the word to search for."));
			dialog.dismiss();
		}
	}

	@Test
	public void largeFontSizeResizesTheScreenAndIsRemembered() throws Exception {
		Activity activity = launch();
		search(activity, "Cryptic", "", "c?t");
		// Item 100001 is checked at start, and performing 100002 moves the check to it.
		Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		assertTrue(menu.findItem(100001).isChecked());
		menu.performIdentifierAction(100002, 0);
		assertTrue(menu.findItem(100002).isChecked());
		assertFalse(menu.findItem(100001).isChecked());
		// Labels, fields, radio buttons and result rows are expected at 24, and the match count
		// and table header at 26, the two sizes of FontSize.LARGE.
		assertEquals(24f, find(activity, TextView.class, "Enter clue").getTextSize(), 0f);
		assertEquals(24f, find(activity, EditText.class, "(e.g. cro??w?rd)").getTextSize(), 0f);
		assertEquals(24f, find(activity, CompoundButton.class, "Cryptic").getTextSize(), 0f);
		assertEquals(26f, find(activity, TextView.class, "3 matches. Scroll down to see all.").getTextSize(), 0f);
		// The header cell's text ends in a space, which find must match exactly even though
		// screen() trims it.
		assertEquals(26f, find(activity, TextView.class, "Suggestion ").getTextSize(), 0f);
		assertEquals(24f, find(activity, TextView.class, "CAT").getTextSize(), 0f);

		// A fresh launch starts with the stored large size and its menu item already checked.
		activity = launch();
		assertEquals(24f, find(activity, TextView.class, "Enter clue").getTextSize(), 0f);
		menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		assertTrue(menu.findItem(100002).isChecked());
		assertFalse(menu.findItem(100001).isChecked());
	}

	@Test
	public void copyAssetFolderCopiesANestedFolder() throws Exception {
		Activity activity = launch();
		File to = new File(folder.getRoot(), "wordnet");
		assertTrue(AssetManagementUtils.copyAssetFolder(activity.getAssets(), "wordnet", to.getPath()));
		// Equal lengths for a file inside dict show that the nested subfolder was copied too.
		assertEquals(new File("assets/wordnet/dict/index.noun").length(), new File(to, "dict/index.noun").length());
	}
}
