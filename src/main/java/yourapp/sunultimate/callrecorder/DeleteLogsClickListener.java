package yourapp.sunultimate.callrecorder;

import android.content.DialogInterface;

import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * OK handler for removing logs in both views. It deletes with Logs.selection (one number's rows,
 * of every type or one; for all numbers, null for every row, or one call type) and then refreshes
 * the list.
 */
class DeleteLogsClickListener implements DialogInterface.OnClickListener {

	DeleteLogsClickListener(Logs logs) {
		this.logs = logs;
	}

	final Logs logs;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		logs.getContentResolver().delete(AppTools.getInstance().getCallLogUri(logs), logs.selection, null);
		logs.callLogFragment.refreshLogs();
	}
}
