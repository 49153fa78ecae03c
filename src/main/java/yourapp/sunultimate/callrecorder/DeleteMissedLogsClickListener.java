package yourapp.sunultimate.callrecorder;

import android.content.DialogInterface;
import android.provider.CallLog.Calls;

import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * OK handler for removing all missed calls: it deletes the rows that Missed counted and then
 * refreshes the list.
 */
class DeleteMissedLogsClickListener implements DialogInterface.OnClickListener {

	DeleteMissedLogsClickListener(Missed missed) {
		this.missed = missed;
	}

	final Missed missed;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		missed.getContentResolver().delete(AppTools.getInstance().getCallLogUri(missed),
				Calls.TYPE + "=?", new String[] { String.valueOf(Calls.MISSED_TYPE) });
		missed.missedFragment.refreshLogs();
	}
}
