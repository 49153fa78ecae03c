/*
 * Shows missed calls in a MissedLogFragment and keeps the action bar title at the number of missed
 * calls plus unread SMS of type 1. onCreate sets the title before the fragment exists, reloadLogs
 * re-attaches the fragment and recounts, and onResume asks the fragment to refresh. The remove-all
 * item counts missed calls first, confirms through DeleteMissedLogsClickListener when there is at
 * least one, and shows a message otherwise.
 */
package yourapp.sunultimate.callrecorder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import yourapp.sunultimate.callrecorder.dialogs.MessageDialog;
import yourapp.sunultimate.callrecorder.fragments.MissedLogFragment;
import yourapp.sunultimate.callrecorder.filters.CursorProvider;
import yourapp.sunultimate.callrecorder.filters.LogHost;
import yourapp.sunultimate.callrecorder.tools.AppTools;

public class Missed extends Activity implements LogHost {
	MissedLogFragment missedFragment;
	CursorProvider cursorProvider;
	ActionBar actionBar;

	@Override
	public void reloadLogs() {
		// Re-attaching the same instance with commitAllowingStateLoss does not throw if state was
		// already saved; the title is recounted afterwards.
		getFragmentManager().beginTransaction()
				.replace(R.id.missed_file_list_layout, missedFragment).commitAllowingStateLoss();
		updateMissedCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppTools.getInstance().getThemeResId(this,
				PreferenceManager.getDefaultSharedPreferences(this)));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_missed);
		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			updateMissedCount();
		}

		missedFragment = new MissedLogFragment();
		cursorProvider = missedFragment;
		getFragmentManager().beginTransaction()
				.replace(R.id.missed_file_list_layout, missedFragment).commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.missed_logs_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sort:
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.sort_by))
					.setItems(R.array.call_log_sort,
							new MissedSortClickListener(this)).create().show();
			return true;
		case R.id.action_settings_missed_logs:
			startActivity(new Intent(this, MissedSettings.class));
			return true;
		case R.id.action_remove_all_missed_logs:

			// Counting first picks a singular or plural confirmation and skips the dialog when
			// there is nothing to remove.
			final Cursor cursor = Missed.this.getContentResolver().query(
					AppTools.getInstance().getCallLogUri(Missed.this), new String[] { Calls.NUMBER },
					Calls.TYPE + "=" + Calls.MISSED_TYPE, null,
					Calls.DEFAULT_SORT_ORDER);
			final int count = cursor.getCount();
			cursor.close();

			String confirmationMessage = "";
			// Each string receives only the count; when the count is 0 the empty message is never
			// shown.
			if (count == 1)
				confirmationMessage = String.format(
						getResources().getString(
								R.string.confirm_to_remove_all_missed_logs_one),
						count);
			else if (count > 1)
				confirmationMessage = String.format(
						getResources().getString(
								R.string.confirm_to_remove_all_missed_logs),
						count);

			if (count >= 1) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(confirmationMessage)
						.setPositiveButton(getResources().getString(android.R.string.ok),
								new DeleteMissedLogsClickListener(this))
						.setNegativeButton(getResources().getString(android.R.string.cancel),
										new CancelDeleteLogsClickListener(this))
						.create().show();

			} else {
				new MessageDialog(Missed.this)
						.showMessage(getResources().getString(R.string.no_item_to_remove),
								false, 0);
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including after MissedSettings closes.
		missedFragment.refreshLogs();
	}

	private void updateMissedCount() {

		Cursor cursorSMS = this.getContentResolver().query(
				Uri.parse("content://sms"), new String[] { "address" },
				"type = 1 and read = 0", null, null);
		// A null SMS cursor leaves this at 0.
		int missedSMS = 0;
		if (cursorSMS != null) {
			missedSMS = cursorSMS.getCount();
			cursorSMS.close();
		}
		if (actionBar != null) {
			Cursor cursor = Missed.this.getContentResolver().query(
					AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
					Calls.TYPE + "=" + Calls.MISSED_TYPE, null,
					Calls.DEFAULT_SORT_ORDER);
			int total = cursor.getCount();
			cursor.close();
			// For example, 5 missed calls and 2 unread SMS give the missed-call label followed by
			// (5,2).
			actionBar.setTitle(getResources().getString(R.string.action_missed_call)
					+ "(" + total + "," + missedSMS + ")");
		}

	}
}
