package yourapp.sunultimate.callrecorder.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import yourapp.sunultimate.callrecorder.R;

/**
 * The mail preference: the address that mail goes to ("MAIL_ADDRESS").
 */
public class MailSettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.mail_settings);
	}
}
