package yourapp.sunultimate.callrecorder;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel handler of every removal confirmation: it closes the dialog and deletes nothing.
 */
class CancelDeleteLogsClickListener implements DialogInterface.OnClickListener {

	CancelDeleteLogsClickListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
