package yourapp.sunultimate.callrecorder;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * The call log settings: the call recorder switch ("CALL_RECORDER_SWITCH") and the theme
 * ("THEME_DARK").
 */
public class LogSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppTools.getInstance().getThemeResId(this,
				PreferenceManager.getDefaultSharedPreferences(this)));
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.log_settings);
	}
}
