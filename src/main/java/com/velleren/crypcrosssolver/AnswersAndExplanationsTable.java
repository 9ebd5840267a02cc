/*
 * Builds a table of solver results: one bold header row, then one row per answer-and-explanation
 * pair, taking answers in the order the results object gives by score. Header cells carry a tag,
 * so setTextSize can later give header cells and body cells different sizes. The activity calls it
 * after display and again whenever the font size changes.
 */
package com.velleren.crypcrosssolver;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velleren.crypcrosssolver.backend.AnswersAndExplanations;
import com.velleren.crypcrosssolver.backend.ClueType;
import com.velleren.crypcrosssolver.backend.Explanation;

import java.util.List;

public class AnswersAndExplanationsTable extends TableLayout {
    
    /**
     * Stored only on header cells. setTextSize compares it with equals, so it is the boxed value
     * that marks a header, not the object's identity.
     */
    private static final Integer COLUMN_HEADER_TAG = 20001;
    
	public AnswersAndExplanationsTable(Context context, AnswersAndExplanations answersAndExplanations) {
		super(context);
		createColumnHeaders(answersAndExplanations);
		// An answer with several explanations gets one row per explanation, each repeating the
		// answer and score. An answer with no explanations gets no row at all.
		for (String answer : answersAndExplanations.getAnswersOrderedByScore()) {
			for (Explanation explanation : answersAndExplanations.getExplanationsForAnswer(answer)) {
				TableRow suggestionRow = new TableRow(getContext());
				suggestionRow.addView(buildTextView(answer.toUpperCase()));
				// The int score goes through the buildTextView(int) overload, which turns it into
				// a decimal string.
				suggestionRow.addView(buildTextView(answersAndExplanations.getScore(answer)));
				suggestionRow.addView(buildTextView(explanation.getExplanation()));
				addView(suggestionRow);
			}
		}
	}

	private String clueTypeDesc(ClueType clueType) {
		String desc;
		switch (clueType) {
		case ANAGRAM:
			desc = "Anagram";
			break;
		case ACRONYM:
			desc = "Arconym";
			break;
		case CONTAINER:
			desc = "Container";
			break;
		case DELETION:
			desc = "Deletion";
			break;
		case DOUBLE_DEFINITION:
			desc = "Double definition";
			break;
		case HIDDEN:
			desc = "Hidden";
			break;			
		case HOMOPHONE:
			desc = "Homophone";
			break;
		case REVERSAL:
			desc = "Reversal";
			break;				
		default:
			desc = "Other";
		}
		return desc;
	}

	private void createColumnHeaders(AnswersAndExplanations answersAndExplanations) {
		TableRow heading = new TableRow(getContext());
		heading.addView(buildColumnHeaderTextView("Suggestion "));
		heading.addView(buildColumnHeaderTextView("Score "));
		heading.addView(buildColumnHeaderTextView("Explanation "));
		addView(heading);
	}

	private TextView buildColumnHeaderTextView(String text) {
		TextView tv = new TextView(getContext());
		// The fixed size of 18 is a starting value that setTextSize later replaces with sp sizes
		// taken from the chosen font setting.
		tv.setTextSize(18);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(text);
		tv.setTag(COLUMN_HEADER_TAG);
		return tv;
	}
	
	private TextView buildTextView(int value) {
		return buildTextView(String.valueOf(value));
	}
	
	private TextView buildTextView(String text) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(18);
		tv.setText(text);
		return tv;
	}
	
	private TextView buildTextView(List<String> strings) {
		String text = "";
		for (String string : strings) {
			if (!text.isEmpty()) {
				text += "\n";
			}
			text += string;
		}
		TextView tv = new TextView(getContext());
		tv.setText(text);
		return tv;
	}

	/**
	 * Visits every row and every cell. Cells tagged as headers get the first size and all other
	 * cells get the second, both in sp. Children that are not TableRows, and cells that are not
	 * TextViews, are left alone.
	 */
	public void setTextSize(int columnHeaderTextSize, int answerTextSize) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof TableRow) {
				TableRow row = (TableRow) view;
				for (int j = 0; j < row.getChildCount(); j++) {
					View rowChild = row.getChildAt(j);
					if (rowChild instanceof TextView) {
						if (COLUMN_HEADER_TAG.equals(rowChild.getTag())) {
							((TextView) rowChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, columnHeaderTextSize);
						} else {
							((TextView) rowChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, answerTextSize);
						}
					}
				}
			}
		}
	}

}
