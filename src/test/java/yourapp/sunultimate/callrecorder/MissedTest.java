/*
 * Checks the missed-call screen and its settings. The rows are two missed calls (111 at 1000, 222
 * at 2000), one incoming call of 111 and two SMS rows. The tests cover the list and title,
 * sorting, and removing only missed calls. They also cover storing and clearing the number missed
 * calls are sent to and the reply text. When the recorder switch is off, the settings are disabled
 * and the tip closes them.
 */
package yourapp.sunultimate.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MissedTest extends AppTestBase {
	private static final int NUMBER = R.id.activity_mised_settings_edittext;
	private static final int REPLY = R.id.activity_mised_settings_edittext_reply;

	@Before
	public void putRows() {
		call("111", Calls.MISSED_TYPE, 1000, 0);
		call("222", Calls.MISSED_TYPE, 2000, 0);
		call("111", Calls.INCOMING_TYPE, 3000, 10);
		sms("111", 1, 0);
		sms("222", 1, 1);
	}

	private static String firstNumber(Missed missed) {
		Cursor list = missed.missedFragment.getCursor();
		list.moveToFirst();
		return list.getString(list.getColumnIndex(Calls.NUMBER));
	}

	@Test
	public void listsTheMissedCallsOfEveryNumberAndSortsThem() {
		Missed missed = start(Missed.class, new Intent());
		// The first figure is the two missed calls listed, and the incoming call is not among
		// them.
		assertEquals("Missed calls(2,1)", title(missed));
		assertEquals(2, missed.missedFragment.getCursor().getCount());
		// Newest first: 222 at 2000 comes before 111 at 1000.
		assertEquals("222", firstNumber(missed));
		choose(missed, R.id.action_sort);
		// Item 1 sorts by number, so 111 comes first.
		shadowOf(latestDialog()).clickOnItem(1);
		assertEquals("111", firstNumber(missed));
	}

	@Test
	public void removeAllDeletesOnlyTheMissedCalls() {
		Missed missed = start(Missed.class, new Intent());
		remove(missed, R.id.action_remove_all_missed_logs, "Remove 2 missed calls?", DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves both missed calls listed.
		assertEquals(2, missed.missedFragment.getCursor().getCount());
		remove(missed, R.id.action_remove_all_missed_logs, "Remove 2 missed calls?", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, missed.missedFragment.getCursor().getCount());
		assertEquals("Missed calls(0,1)", title(missed));
		// The delete matches by type alone, so only the incoming call of 111 survives.
		assertEquals(1, callCount());
		choose(missed, R.id.action_remove_all_missed_logs);
		assertEquals("There is no item to remove.", shadowOf(latestDialog()).getMessage());
		call("333", Calls.MISSED_TYPE, 4000, 0);
		// A missed call added later is counted again when the menu is picked, so the confirmation
		// reads 1 in the singular. Deleting it leaves the incoming call.
		remove(missed, R.id.action_remove_all_missed_logs, "Remove 1 missed call?", DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, callCount());
	}

	private static String press(MissedSettings settings, int fieldId, String text, int buttonId) {
		((EditText) settings.findViewById(fieldId)).setText(text);
		settings.findViewById(buttonId).performClick();
		// Returns the message of the dialog that the button opened.
		return shadowOf(latestDialog()).getMessage().toString();
	}

	@Test
	public void settingsStoreTheNumberAndTheReplyAndShowThemBack() {
		Missed missed = start(Missed.class, new Intent());
		choose(missed, R.id.action_settings_missed_logs);
		MissedSettings settings = start(MissedSettings.class, shadowOf(missed).getNextStartedActivity());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		String[][] numbers = { { "+1 202 555 0123", "Missed calls are sent to: +1 202 555 0123" },
				{ "abc", "That is not a valid SMS number." },
				{ " ", "Type the number that missed calls are sent to by SMS." } };
		for (String[] typed : numbers) {
			assertEquals(typed[1], press(settings, NUMBER, typed[0], R.id.activity_mised_settings_button));
			// The valid number is stored on the first pass. "abc" and a blank then only show a
			// message and keep that stored value.
			assertEquals("+1 202 555 0123", prefs.getString("CALL_MISSED_SMS_NUMBER", null));
		}
		assertEquals("Missed callers get: Hi", press(settings, REPLY, "Hi", R.id.activity_mised_settings_button_reply));
		// A new settings screen fills both fields from the stored values.
		settings = start(MissedSettings.class, new Intent());
		assertEquals("+1 202 555 0123", ((EditText) settings.findViewById(NUMBER)).getText().toString());
		assertEquals("Hi", ((EditText) settings.findViewById(REPLY)).getText().toString());
		settings.findViewById(R.id.activity_mised_settings_button_cancel_reply).performClick();
		// Cancelling the reply stores an empty string rather than dropping the key.
		assertEquals("", prefs.getString("CALL_MISSED_SMS_CONTENT", null));
		// The cancel button also closes the screen.
		assertTrue(settings.isFinishing());
		assertEquals("Type the text that missed callers get by SMS.",
				press(settings, REPLY, "", R.id.activity_mised_settings_button_reply));
		settings.findViewById(R.id.activity_mised_settings_button_cancel).performClick();
		// Cancelling the number likewise stores an empty string.
		assertEquals("", prefs.getString("CALL_MISSED_SMS_NUMBER", null));
	}

	@Test
	public void recorderSwitchedOffDisablesTheSettingsAndTheTipClosesThem() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("CALL_RECORDER_SWITCH", false).commit();
		MissedSettings settings = start(MissedSettings.class, new Intent());
		for (int id : new int[] { NUMBER, R.id.activity_mised_settings_button,
				R.id.activity_mised_settings_button_cancel, REPLY,
				R.id.activity_mised_settings_button_reply, R.id.activity_mised_settings_button_cancel_reply })
			assertFalse(settings.findViewById(id).isEnabled());
		assertEquals("The call recorder is off. Turn it on in the call log settings to change these.",
				shadowOf(latestDialog()).getMessage());
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// OK on the tip finishes MissedSettings.
		assertTrue(settings.isFinishing());
	}
}
