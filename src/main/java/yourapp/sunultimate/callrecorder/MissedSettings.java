/*
 * Edits two missed-call preferences: the SMS number stored under CALL_MISSED_SMS_NUMBER and the
 * reply text stored under CALL_MISSED_SMS_CONTENT. onCreate fills both fields from the default
 * shared preferences. When CALL_RECORDER_SWITCH is false, it also disables every field and button
 * and shows a tip dialog. Each set method writes with commit and then reads the value back for its
 * message, and each cancel method writes an empty string and closes the screen.
 */
package yourapp.sunultimate.callrecorder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import yourapp.sunultimate.callrecorder.dialogs.MessageDialog;
import yourapp.sunultimate.callrecorder.tools.AppTools;

public class MissedSettings extends Activity {
	private EditText numberEditText;
	private SharedPreferences prefs;
	private EditText contentEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme must be set before super.onCreate so the layout inflates with it.
		setTheme(AppTools.getInstance().getThemeResId(this, prefs));
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_missed_settings);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);

		numberEditText = (EditText) this
				.findViewById(R.id.activity_mised_settings_edittext);
		numberEditText.setText(prefs.getString("CALL_MISSED_SMS_NUMBER",
				""));

		contentEditText = (EditText) this
				.findViewById(R.id.activity_mised_settings_edittext_reply);
		contentEditText.setText(prefs.getString("CALL_MISSED_SMS_CONTENT",
				""));

		// A missing switch counts as on, so the controls stay enabled unless false was explicitly
		// stored.
		if (!prefs.getBoolean("CALL_RECORDER_SWITCH", true)) {
			Button cancelNumberButton = (Button) findViewById(R.id.activity_mised_settings_button_cancel);
			Button setNumberButton = (Button) findViewById(R.id.activity_mised_settings_button);
			cancelNumberButton.setEnabled(false);
			setNumberButton.setEnabled(false);
			numberEditText.setEnabled(false);

			Button cancelContentButton = (Button) findViewById(R.id.activity_mised_settings_button_cancel_reply);
			Button setContentButton = (Button) findViewById(R.id.activity_mised_settings_button_reply);
			cancelContentButton.setEnabled(false);
			setContentButton.setEnabled(false);
			contentEditText.setEnabled(false);

			new AlertDialog.Builder(this)
					.setMessage(getResources().getString(R.string.recorder_disabled_tip))
					.setPositiveButton(getResources().getString(android.R.string.ok),
							new RecorderDisabledClickListener(this)).create().show();
		}
	}

	public void setSMSnumber(View view) {
		// The number is stored trimmed, and only when it is non-empty and accepted by
		// isWellFormedSmsAddress; otherwise nothing is written and a hint or an invalid-number
		// message appears.
		String number = numberEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(number)) {

			if (PhoneNumberUtils.isWellFormedSmsAddress(number)) {
				// commit writes synchronously, so the read-back below shows the value just stored.
				prefs.edit().putString("CALL_MISSED_SMS_NUMBER", number)
						.commit();
				new MessageDialog(
						MissedSettings.this)
						.showMessage(getResources().getString(
								R.string.current_receiving_number)
								+ prefs.getString(
										"CALL_MISSED_SMS_NUMBER", ""),
								false, 0);

			} else {
				new MessageDialog(
						MissedSettings.this)
						.showMessage(getResources().getString(
								R.string.current_receiving_number_invalid),
								false, 0);
			}

		} else {
			new MessageDialog(
					MissedSettings.this)
					.showMessage(getResources().getString(
							R.string.send_missed_calls_hint), false,
							0);
		}
	}

	public void setSMSnumberCancel(View view) {
		// Clearing stores an empty string rather than removing the key, and finish closes the
		// screen without a message.
		prefs.edit().putString("CALL_MISSED_SMS_NUMBER", "")
				.commit();
		finish();
	}

	public void setSMSContent(View view) {
		String content = contentEditText.getText().toString().trim();

		// Unlike the number, the content is saved even when empty, so saving a blank field clears
		// it before the hint appears.
		prefs.edit().putString("CALL_MISSED_SMS_CONTENT", content)
				.commit();
		if (!TextUtils.isEmpty(content)) {
			new MessageDialog(MissedSettings.this).showMessage(
					getResources().getString(R.string.current_receiving_content)
							+ prefs.getString("CALL_MISSED_SMS_CONTENT", ""),
					false, 0);
		} else {
			new MessageDialog(MissedSettings.this).showMessage(
					getResources().getString(R.string.reply_missed_calls_hint),
					false, 0);
		}
	}

	public void setSMScontentCancel(View view) {
		prefs.edit().putString("CALL_MISSED_SMS_CONTENT", "").commit();
		finish();
	}
}
