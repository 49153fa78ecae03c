package yourapp.sunultimate.callrecorder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.a.a;
import android.support.v7.a.u;

import yourapp.sunultimate.callrecorder.fragments.MailSettingsFragment;
import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * Hosts MailSettingsFragment. The theme is applied before super.onCreate so the fragment's views
 * pick it up.
 */
public class MailSettings extends u {
	private SharedPreferences preferences;
	private MailSettingsFragment mailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setTheme(AppTools.getInstance().getThemeResId(this, preferences));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_settings);
		a actionBar = g();
		if (actionBar != null)
			actionBar.c(true);
		mailFragment = new MailSettingsFragment();
		f().a().a(R.id.mail_settings_layout, mailFragment).b();

	}
}
