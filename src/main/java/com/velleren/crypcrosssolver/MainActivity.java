/*
 * Builds the whole main screen in code as one vertical layout, then applies the stored font size.
 * Submit sends the request to a cryptic or non-cryptic search depending on the radio button. Each
 * search copies WordNet data into the cache directory, opens word-list assets, runs a solver and
 * shows a result table in a scroll area that is added under the form on the first search. Font
 * size and clue type persist through FontSize and UserPrefs. setFontSize uses fields assigned by
 * the builders, so the view must be built before it runs.
 */
package com.velleren.crypcrosssolver;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velleren.crypcrosssolver.backend.AnswersAndExplanations;
import com.velleren.crypcrosssolver.backend.CrypticClueSolver;
import com.velleren.crypcrosssolver.backend.NonCrypticClueSolver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity {  

	private static final String APP_TITLE = "CrypCross Solver";
	private static final String PATTERN_HINT = "(e.g. cro??w?rd)";

	private LinearLayout mainView;
	private TextView enterClueLabel;
	private EditText clueTextField;
	private TextView patternLabel;
	private EditText patternEditText;
	private TextView patternLengthLabel;
	private TextView numMatchesTextView;
	private RadioButton crypticRadioButton;
	private RadioButton nonCrypticRadioButton;
	private ScrollView answersAndExplanationsScroll;

	private AnswersAndExplanationsTable answersAndExplanationsTable;
	private WordsMatchingPatternTable wordsMatchingPatternTable;
	private Menu menu;

	/**
	 * Menu item ids, compared only in onOptionsItemSelected and when setting checkmarks.
	 */
	private static final int MENU_REGULAR_FONT_SIZE = 100001;
	private static final int MENU_LARGE_FONT_SIZE = 100002;
	
	/**
	 * Set on the radio buttons so that the group's check() can select a button by id.
	 */
	private static final int CRYPTIC_RADIO_BUTTON_ID = 200001;
	private static final int NON_CRYPTIC_RADIO_BUTTON_ID = 200002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildMainView());
		// Must come after buildMainView, because setFontSize dereferences the label, field and
		// button fields that the builders assign.
		setFontSize(FontSize.getSelectedFontSize(this));
	}
	
	private LinearLayout buildMainView() {
		mainView = new LinearLayout(this);
		mainView.setOrientation(LinearLayout.VERTICAL);
		mainView.addView(buildClueInputLayout());
		mainView.addView(buildPatternLayout());
		mainView.addView(buildQuickOrCrypticLayout());
		mainView.addView(buildSubmitLayout());
		mainView.addView(buildNumMatchesLayout());
		// The results scroll area is appended to mainView later, so the results appear below this
		// banner.
		mainView.addView(buildAdView());
		return mainView;
	}

	private LinearLayout buildClueInputLayout() {
		LinearLayout clueInputLayout = new LinearLayout(this);
		enterClueLabel = buildLabel("Enter clue");
		clueInputLayout.addView(enterClueLabel);
		clueTextField = buildEditText();
		clueTextField.setHint("or leave blank to just search by pattern");
		clueInputLayout.addView(clueTextField);
		return clueInputLayout;
	}

	private LinearLayout buildPatternLayout() {
		LinearLayout patternLayout = new LinearLayout(this);
		
		patternLabel = buildLabel("Pattern");
		patternLayout.addView(patternLabel);
		
		patternLengthLabel = buildLabel("");
		patternEditText = new EditText(this);
		patternEditText.setHint(PATTERN_HINT);
		// Each edit shows the pattern's character count in brackets, for example "cro??w?rd" gives
		// "(9)". That same count is the answer length the searches use.
		patternEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (PATTERN_HINT.equals(s)) {
					patternLengthLabel.setText("");
				} else {
					patternLengthLabel.setText("(" + s.length() + ")");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Fixed width of 600 pixels, with height wrapping the content.
		patternEditText.setLayoutParams(new LinearLayout.LayoutParams(600, LayoutParams.WRAP_CONTENT));
		patternEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		patternLayout.addView(patternEditText);
		
		patternLayout.addView(patternLengthLabel);
		return patternLayout;
	}
	
	private LinearLayout buildQuickOrCrypticLayout() {
		LinearLayout clueTypeLayout = new LinearLayout(this);
		
		RadioGroup clueTypeRadioGroup = new RadioGroup(this);
		clueTypeRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		
		crypticRadioButton = new RadioButton(this);
		crypticRadioButton.setText("Cryptic");
		crypticRadioButton.setId(CRYPTIC_RADIO_BUTTON_ID);
		clueTypeRadioGroup.addView(crypticRadioButton);

		nonCrypticRadioButton = new RadioButton(this);
		nonCrypticRadioButton.setText("Non-cryptic");
		nonCrypticRadioButton.setId(NON_CRYPTIC_RADIO_BUTTON_ID);
		clueTypeRadioGroup.addView(nonCrypticRadioButton);
		
		// Saves the choice on every change. Because the listener is attached before the check()
		// below, restoring the saved selection also writes it back.
		clueTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (crypticRadioButton.isChecked()) {
					UserPrefs.setSelectedClueType(MainActivity.this, UserPrefs.ClueType.CRYPTIC);
				} else {
					UserPrefs.setSelectedClueType(MainActivity.this, UserPrefs.ClueType.NON_CRYPTIC);
				}
			}
		});
		
		// Any stored value other than NON_CRYPTIC selects the cryptic button, including the
		// CRYPTIC default.
		switch (UserPrefs.getSelectedClueType(this)) {
		case NON_CRYPTIC:
			clueTypeRadioGroup.check(NON_CRYPTIC_RADIO_BUTTON_ID);
			break;
		default:
			clueTypeRadioGroup.check(CRYPTIC_RADIO_BUTTON_ID);
			break;
		}

		clueTypeLayout.addView(clueTypeRadioGroup);
		
		return clueTypeLayout;
	}
	
	private LinearLayout buildSubmitLayout() {
		LinearLayout submitLayout = new LinearLayout(this);
		Button submitButton = new Button(this);
		submitButton.setText("Submit");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		submitLayout.addView(submitButton);
		return submitLayout;
	}
	
	private LinearLayout buildNumMatchesLayout() {
		LinearLayout numMatchesLayout = new LinearLayout(this);
		numMatchesTextView = new TextView(this);
		numMatchesTextView.setText("");
		numMatchesTextView.setTextSize(18);
		numMatchesTextView.setTypeface(null, Typeface.BOLD);
		numMatchesLayout.addView(numMatchesTextView);
		return numMatchesLayout;
	}

	private void displayNumMatches(int numMatches) {
		// For example, 12 gives "12 matches. Scroll down to see all."
		numMatchesTextView.setText(numMatches + " matches. Scroll down to see all.");
	}

	private TextView buildLabel(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		return tv;
	}
	
	private EditText buildEditText() {
		return new EditText(this);
	}

	/**
	 * Called when the user taps the Submit button.
	 */
	private void search() {
		// Cryptic is the branch taken whenever the non-cryptic button is not checked.
		if (nonCrypticRadioButton.isChecked()) {
			searchNonCryptic();
		} else {
			searchCryptic();
		}
	}
	
	private void searchNonCryptic() {
		String pattern = patternEditText.getText().toString().trim();
		// The pattern is trimmed, so whitespace alone counts as empty. In that case the dialog is
		// the only effect and earlier results stay on screen.
		if (pattern.isEmpty()) {
			String msg = "Please enter a search pattern. This is needed to determine the length of the word to search for.";
			new AlertDialog.Builder(this).setTitle(APP_TITLE).setMessage(msg).setPositiveButton(android.R.string.yes, null).show();
		} else {
			// The WordNet assets are copied again on every search. If the copy fails,
			// findWordNetDir throws.
			String wordNetDir = findWordNetDir();
			InputStream allWordsInputStream;
			try {
				allWordsInputStream = getAssets().open("allwords.txt");
			} catch (IOException e) {
				// If the word list cannot be opened, the method returns without a message and
				// leaves the previous results shown.
				return;
			}
			NonCrypticClueSolver solver = new NonCrypticClueSolver(allWordsInputStream, wordNetDir);
			String clue = clueTextField.getText().toString().trim();
			// The pattern length sets the answer length, so "cro??w?rd" searches for 9-letter
			// words.
			int answerLength = pattern.length();
			Set<String> answers = solver.generateAnswers(clue, answerLength, pattern);
			// The set is copied into a list and sorted, so the display order does not depend on
			// the set's iteration order.
			List<String> answersInAlphabeticalOrder = new ArrayList<String>(answers);
			Collections.sort(answersInAlphabeticalOrder);
			displayNumMatches(answers.size());
			wordsMatchingPatternTable = new WordsMatchingPatternTable(this, answersInAlphabeticalOrder);
			displayResultsView(wordsMatchingPatternTable);
		}
	}

	private void searchCryptic() {
		String pattern = patternEditText.getText().toString().trim();
		if (pattern.isEmpty()) {
			String msg = "Please enter a search pattern. This is needed to determine the length of the word to search for.";
			new AlertDialog.Builder(this).setTitle(APP_TITLE).setMessage(msg).setPositiveButton(android.R.string.yes, null).show();
		} else {
			String wordNetDir = findWordNetDir();
			InputStream allWordsInputStream, homophonesInputStream;
			try {
				allWordsInputStream = getAssets().open("allwords.txt");
				homophonesInputStream = getAssets().open("homophones.txt");
			} catch (IOException e) {
				// Returns silently if either asset fails to open, including the case where the
				// first stream has already opened.
				return;
			}
			CrypticClueSolver solver = new CrypticClueSolver(allWordsInputStream, wordNetDir, homophonesInputStream);
			String clue = clueTextField.getText().toString().trim();
			int answerLength = pattern.length();
			// With no clue, cryptic mode just lists the words matching the pattern, in the order
			// the solver returns them, without sorting.
			if (clue.isEmpty()) {
				List<String> wordsMatchingPattern = solver.listWordsMatchingPattern(pattern);
				displayNumMatches(wordsMatchingPattern.size());
				wordsMatchingPatternTable = new WordsMatchingPatternTable(this, wordsMatchingPattern); 
				displayResultsView(wordsMatchingPatternTable);
			} else {
				AnswersAndExplanations results = solver.generateAnswersAndExplanations(clue, answerLength, pattern);
				// The count is of answers. The table can have more rows than this, because it has
				// one row per explanation.
				displayNumMatches(results.getAnswers().size());
				answersAndExplanationsTable = new AnswersAndExplanationsTable(this, results);
				displayResultsView(answersAndExplanationsTable);
			}
		}
	}

	/**
	 * Copies the WordNet files from the assets into the cache directory.
	 * @return the absolute path of the cache directory
	 */
	private String findWordNetDir() {
		// Makes two flat copies into the same cache directory: first the files in wordnet/dict,
		// then the files in its dbfiles folder, so they end up side by side. copyDirectory handles
		// its own IOExceptions, so this catch sees only other exceptions; it shows the dialog and
		// then throws, which ends the search.
		try {
			File cacheDir = getCacheDir();
			AssetManagementUtils.copyDirectory(getAssets(), "wordnet/dict", cacheDir.getAbsolutePath());
			System.out.println("Done first copy");
			AssetManagementUtils.copyDirectory(getAssets(), "wordnet/dict/dbfiles", cacheDir.getAbsolutePath());
			System.out.println("Done second copy");
			return cacheDir.getAbsolutePath();
		} catch (Exception e) {
			String msg = "An exception occurred copying WordNet to a temp directory. Please ensure you have at least 40Mb free space.";
			new AlertDialog.Builder(this).setTitle(APP_TITLE).setMessage(msg).setPositiveButton(android.R.string.yes, null).show();
			throw new IllegalStateException("Unable to copy WordNet to temp directory.", e);
		}
	}

	private void displayResultsView(View view) {
		// The results area is created once: a vertical ScrollView inside a HorizontalScrollView,
		// appended to mainView. Later searches replace its single child, since a ScrollView holds
		// only one direct child.
		if (answersAndExplanationsScroll == null) {
			// This only needs to be done the first time
			answersAndExplanationsScroll = new ScrollView(this);
			answersAndExplanationsScroll.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			HorizontalScrollView horizontalScroll = new HorizontalScrollView(this);
			horizontalScroll.addView(answersAndExplanationsScroll);
			mainView.addView(horizontalScroll);
		} else {
			// This needs to be done each time a further search is done
			answersAndExplanationsScroll.removeAllViews();
		}
		answersAndExplanationsScroll.addView(view);
		// New table cells start at a fixed size of 18, so the user's chosen size is reapplied
		// here.
		updateFontSizes();
	}

	/**
	 * Reapplies the selected font size, so that a newly displayed results table picks it up.
	 */
	private void updateFontSizes() {
		setFontSize(FontSize.getSelectedFontSize(this));
	}
	
	private AdView buildAdView() {
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // TODO How do we centre align our ad?
		adView.setLayoutParams(params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored so that updateMenuFontSelection can move the checkmarks later. That method relies
		// on this callback having already run.
		this.menu = menu;

		menu.add(Menu.NONE, MENU_REGULAR_FONT_SIZE, Menu.NONE, "Regular font size");
		menu.findItem(MENU_REGULAR_FONT_SIZE).setCheckable(true);
		
		menu.add(Menu.NONE, MENU_LARGE_FONT_SIZE, Menu.NONE,"Large font size");
		menu.findItem(MENU_LARGE_FONT_SIZE).setCheckable(true);
		
		FontSize fontSize = FontSize.getSelectedFontSize(this);
		// The checkmarks follow the stored size. A stored size other than MEDIUM or LARGE leaves
		// both items unchecked.
		menu.findItem(MENU_REGULAR_FONT_SIZE).setChecked(fontSize == FontSize.MEDIUM);
		menu.findItem(MENU_LARGE_FONT_SIZE).setChecked(fontSize == FontSize.LARGE);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean handled;
		// Each font choice stores and applies the size, then moves the checkmark. Any other id is
		// passed to the superclass.
		if (id == MENU_REGULAR_FONT_SIZE) {
			setFontSize(FontSize.MEDIUM);
			updateMenuFontSelection(FontSize.MEDIUM);
			handled = true;
		} else if (id == MENU_LARGE_FONT_SIZE) {
			setFontSize(FontSize.LARGE);
			updateMenuFontSelection(FontSize.LARGE);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private void setFontSize(FontSize fontSize) {
		// The size is stored before the derived sizes are read, because those getters receive only
		// the context and not fontSize.
		FontSize.setSelectedFontSize(this, fontSize);
		int labelFontSize = FontSize.getLabelFontSize(this);
		int tableHeaderFontSize = FontSize.getTableHeaderFontSize(this);
		
		// Main view
		enterClueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		clueTextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		patternLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		patternEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		patternLengthLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		nonCrypticRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		crypticRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelFontSize);
		numMatchesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tableHeaderFontSize);
		// Both tables can be non-null after a switch between search modes, so the table that is no
		// longer shown is resized too.
		if (answersAndExplanationsTable != null) {
			answersAndExplanationsTable.setTextSize(tableHeaderFontSize, labelFontSize);
		}
		if (wordsMatchingPatternTable != null) {
			wordsMatchingPatternTable.setTextSize(tableHeaderFontSize, labelFontSize);
		}
	}

	private void updateMenuFontSelection(FontSize fontSize) {
		menu.findItem(MENU_REGULAR_FONT_SIZE).setChecked(fontSize == FontSize.MEDIUM);
		menu.findItem(MENU_LARGE_FONT_SIZE).setChecked(fontSize == FontSize.LARGE);
	}

}
