package yourapp.sunultimate.callrecorder.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message with an OK button.
 */
public class MessageDialog {
	private final Context context;

	public MessageDialog(Context context) {
		this.context = context;
	}

	/**
	 * With finishOnOk, OK closes the activity that opened the dialog. A non-zero iconId sets the
	 * icon.
	 */
	public void showMessage(String message, final boolean finishOnOk, int iconId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(context.getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (finishOnOk)
							((Activity) context).finish();
					}
				});
		if (iconId != 0)
			builder.setIcon(iconId);
		builder.create().show();
	}
}
