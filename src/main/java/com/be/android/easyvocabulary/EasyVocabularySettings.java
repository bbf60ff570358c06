/*
 * Builds its whole screen from the easyvocabularysettings XML resource, so the keys, entries and
 * values of its list preferences are defined there.
 */
package com.be.android.easyvocabulary;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the preferences that every GetPreferences() reads, stored as strings.
 */
public class EasyVocabularySettings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.easyvocabularysettings);
	}
}
