/*
 * Persists the chosen clue type as the enum constant's name in the default shared preferences.
 * When nothing is stored, CRYPTIC is returned.
 */
package com.velleren.crypcrosssolver;

import android.content.Context;
import android.preference.PreferenceManager;

public class UserPrefs {

	private static final String KEY_CLUE_TYPE = "KEY_CLUE_TYPE";

	public static ClueType getSelectedClueType(Context context) {
		String selectedClueType = PreferenceManager
				.getDefaultSharedPreferences(context).getString(KEY_CLUE_TYPE, UserPrefs.ClueType.CRYPTIC.name());
		// valueOf throws IllegalArgumentException if the stored string is not the exact name of a
		// constant.
		return ClueType.valueOf(selectedClueType);
	}

	public static void setSelectedClueType(Context context, ClueType clueType) {
		// commit writes the change synchronously, before this method returns.
		PreferenceManager
		.getDefaultSharedPreferences(context)
		.edit()
		.putString(KEY_CLUE_TYPE, clueType.name())
		.commit();
	}

	public static enum ClueType {
		CRYPTIC, NON_CRYPTIC;
	}
	
}
