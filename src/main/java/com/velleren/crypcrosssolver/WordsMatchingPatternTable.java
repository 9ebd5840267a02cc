package com.velleren.crypcrosssolver;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

/**
 * Handles the layout and logic for the table that displays the words that match a specified letter
 * pattern.
 */
public class WordsMatchingPatternTable extends TableLayout {

    /**
     * Boxed Integer so equals() compares by value against the Object returned by getTag(). Only
     * header cells carry this tag.
     */
    private final static Integer COLUMN_HEADER_TAG = 20001;

    /**
     * The header row is always added first, so an empty word list still gives a table with one
     * row.
     */
    public WordsMatchingPatternTable(Context context, List<String> wordsMatchingPattern) {
        super(context);
        createColumnHeaders();
        for (String word : wordsMatchingPattern) {
            TableRow wordTableRow = new TableRow(getContext());
            wordTableRow.addView(buildTextView(word.toUpperCase()));
            addView(wordTableRow);
        }
    }

    private void createColumnHeaders() {
        TableRow tableRow = new TableRow (getContext());
        tableRow.addView(buildColumnHeaderTextView("Suggestion "));
        addView(tableRow);
    }

    /**
     * Set the text size of both column header and answer text views.
     *
     * @param columnHeaderTextSize Value in SP to set the text size of column headers.
     * @param answerTextSize Value in SP to set the text size of answers.
     */
    public void setTextSize(int columnHeaderTextSize, int answerTextSize) {
        // Any TextView without the header tag gets the answer size, including cells added after
        // construction.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = (TableRow) view;
                for (int j = 0; j < row.getChildCount(); ++j) {
                    View rowChild = row.getChildAt(j);
                    if (rowChild instanceof TextView) {
                        if (COLUMN_HEADER_TAG.equals(rowChild.getTag())) {
                            ((TextView)rowChild).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    columnHeaderTextSize);
                        } else {
                            ((TextView)rowChild).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    answerTextSize);
                        }
                    }
                }
            }
        }
    }

    private TextView buildColumnHeaderTextView(String text) {
        TextView tv = new TextView(getContext());
        // setTextSize(float) uses SP, so both builders start at 18 sp until setTextSize(int, int)
        // replaces it.
        tv.setTextSize(18);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText(text);
        tv.setTag(COLUMN_HEADER_TAG);
        return(tv);
    }

    private TextView buildTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(18);
        tv.setText(text);
        return(tv);
    }

}
