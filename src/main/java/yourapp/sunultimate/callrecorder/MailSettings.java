/*
 * Hosts the mail settings screen: it applies the theme chosen in the default shared preferences
 * before super.onCreate so the layout inflates with it, enables the up affordance when an action
 * bar exists, and commits a new MailSettingsFragment into mail_settings_layout, allowing state
 * loss.
 */
package yourapp.sunultimate.callrecorder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import yourapp.sunultimate.callrecorder.fragments.MailSettingsFragment;
import yourapp.sunultimate.callrecorder.tools.AppTools;

public class MailSettings extends Activity {
	private SharedPreferences preferences;
	private MailSettingsFragment mailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setTheme(AppTools.getInstance().getThemeResId(this, preferences));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_settings);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
		mailFragment = new MailSettingsFragment();
		getFragmentManager().beginTransaction()
				.replace(R.id.mail_settings_layout, mailFragment).commitAllowingStateLoss();

	}
}
