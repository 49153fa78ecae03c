package yourapp.sunultimate.callrecorder;

import android.content.DialogInterface;

/**
 * OK on the "recorder disabled" tip closes the missed-call settings.
 */
class RecorderDisabledClickListener implements DialogInterface.OnClickListener {

	RecorderDisabledClickListener(MissedSettings missedSettings) {
		this.missedSettings = missedSettings;
	}

	final MissedSettings missedSettings;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		missedSettings.finish();
	}
}
