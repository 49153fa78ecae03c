/*
 * Reads the typed number and turns menu choices into screen starts. The four log entries start
 * Logs with the trimmed number and a call type, 0 meaning every type. The other entries start
 * Missed, SearchContacts or MailSettings with no extras. filterEditText is looked up once in
 * onCreate and read again at each log pick, so the intent carries the text as it is at that
 * moment.
 */
package yourapp.sunultimate.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * The launcher: a number field, and a menu that opens the call log of that number (or of all
 * numbers when it is empty) by type, the missed calls, the contacts and the mail settings.
 */
public class Home extends Activity {
	EditText filterEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme comes from the THEME_DARK preference and is set before super.onCreate and
		// setContentView, so the views inflate with it.
		setTheme(AppTools.getInstance().getThemeResId(this,
				PreferenceManager.getDefaultSharedPreferences(this)));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		filterEditText = (EditText) findViewById(R.id.filterEditText);
		filterEditText.setOnLongClickListener(new ClearFilterLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_logs_all:
			// Type 0 asks Logs for every call type.
			return showLogs(0);
		case R.id.action_logs_incoming:
			return showLogs(Calls.INCOMING_TYPE);
		case R.id.action_logs_outgoing:
			return showLogs(Calls.OUTGOING_TYPE);
		case R.id.action_logs_missed:
			return showLogs(Calls.MISSED_TYPE);
		case R.id.action_missed_call:
			startActivity(new Intent(this, Missed.class));
			return true;
		case R.id.action_contacts:
			startActivity(new Intent(this, SearchContacts.class));
			return true;
		case R.id.action_mail_settings:
			startActivity(new Intent(this, MailSettings.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private boolean showLogs(int type) {
		// Trimming turns " 555 " into "555". An empty field sends an empty string, which the log
		// list takes as all numbers.
		startActivity(new Intent(this, Logs.class).putExtra("number",
				filterEditText.getText().toString().trim()).putExtra("type", type));
		return true;
	}
}
