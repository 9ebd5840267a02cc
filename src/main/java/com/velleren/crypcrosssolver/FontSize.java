package com.velleren.crypcrosssolver;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The font sizes the options menu offers, in sp, with the chosen one stored like UserPrefs stores
 * the clue type.
 */
public enum FontSize {
	MEDIUM(18, 18), LARGE(24, 26);

	private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";

	private final int labelFontSize;
	private final int tableHeaderFontSize;

	FontSize(int labelFontSize, int tableHeaderFontSize) {
		this.labelFontSize = labelFontSize;
		this.tableHeaderFontSize = tableHeaderFontSize;
	}

	/**
	 * Defaults to MEDIUM when nothing is stored.
	 */
	public static FontSize getSelectedFontSize(Context context) {
		String selectedFontSize = PreferenceManager
				.getDefaultSharedPreferences(context).getString(KEY_FONT_SIZE, MEDIUM.name());
		return FontSize.valueOf(selectedFontSize);
	}

	public static void setSelectedFontSize(Context context, FontSize fontSize) {
		PreferenceManager
		.getDefaultSharedPreferences(context)
		.edit()
		.putString(KEY_FONT_SIZE, fontSize.name())
		.commit();
	}

	public static int getLabelFontSize(Context context) {
		return getSelectedFontSize(context).labelFontSize;
	}

	public static int getTableHeaderFontSize(Context context) {
		return getSelectedFontSize(context).tableHeaderFontSize;
	}
}
