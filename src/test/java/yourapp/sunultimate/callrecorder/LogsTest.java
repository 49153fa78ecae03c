/*
 * Checks the Logs screen: which calls are listed for a number and type, the title counts, sorting,
 * removal with its confirmation, the filter button's dialing, and the settings. The rows give 111
 * one incoming, one outgoing and one missed call and three SMS rows. 222 gets one incoming call
 * and one SMS row.
 */
package yourapp.sunultimate.callrecorder;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

public class LogsTest extends AppTestBase {

	@Before
	public void putRows() {
		call("111", Calls.INCOMING_TYPE, 1000, 10);
		call("111", Calls.OUTGOING_TYPE, 2000, 30);
		call("111", Calls.MISSED_TYPE, 3000, 0);
		call("222", Calls.INCOMING_TYPE, 4000, 20);
		sms("111", 1, 0);
		sms("111", 1, 1);
		sms("111", 2, 1);
		sms("222", 1, 0);
	}

	private static Logs open(String number, int type) {
		return start(Logs.class, new Intent().putExtra("number", number).putExtra("type", type));
	}

	private static Cursor list(Logs logs) {
		return logs.callLogFragment.getCursor();
	}

	@Test
	public void oneNumberListsItsCallsWithTitleCountsByType() {
		// For 111 the All title holds the call total, the incoming, outgoing and missed counts,
		// and the SMS total of 3. Incoming pairs its call count with the two type 1 SMS rows, and
		// Outgoing with the single type 2 row.
		String[] titles = { "All(3,1,1,1,3)", "Incoming(1,2)", "Outgoing(1,1)", "Missed(1,1)" };
		for (int type = 0; type < titles.length; type++) {
			Logs logs = open("111", type);
			assertEquals(titles[type], title(logs));
			// Type 0 lists all three of 111's calls, and each other type lists one.
			assertEquals(type == 0 ? 3 : 1, list(logs).getCount());
			// The filter row is hidden, so a long press on its button is not taken.
			assertFalse(logs.findViewById(R.id.activity_logs_filter_button).performLongClick());
		}
	}

	@Test
	public void allNumbersListTheTypeAndTheFilterNarrowsIt() {
		assertEquals(2, list(open("", Calls.INCOMING_TYPE)).getCount());
		Logs logs = open("", 0);
		// With all numbers the SMS total counts the four rows of both numbers.
		assertEquals("All(4,2,1,1,4)", title(logs));
		assertEquals(4, list(logs).getCount());
		logs.filterEditText.setText("22");
		// "22" matches only 222's number through the LIKE clause.
		assertEquals(1, list(logs).getCount());
		// From the second reload on, the title counts the list's own rows, without SMS.
		logs.filterEditText.setText("1");
		// "1" matches the three calls of 111 and none of 222.
		assertEquals(3, list(logs).getCount());
		assertEquals("All(3,1,1,1)", title(logs));
	}

	@Test
	public void sortChoiceReordersTheList() {
		Logs logs = open("", 0);
		list(logs).moveToFirst();
		// The default sort puts the newest call first, so 222 at date 4000 leads.
		assertEquals("222", list(logs).getString(list(logs).getColumnIndex(Calls.NUMBER)));
		choose(logs, R.id.action_sort);
		assertEquals(3, latestDialog().getListView().getCount());
		// Item 2 is the third sort order, duration descending, so the 30-second outgoing call
		// comes first.
		shadowOf(latestDialog()).clickOnItem(2);
		list(logs).moveToFirst();
		assertEquals(30, list(logs).getInt(list(logs).getColumnIndex(Calls.DURATION)));
	}

	@Test
	public void removeConfirmsTheCountAndDeletesExactlyThoseRows() {
		Logs logs = open("111", Calls.OUTGOING_TYPE);
		remove(logs, R.id.action_remove_all_call_logs, "Remove 1 call log of 111?", BUTTON_NEGATIVE);
		// Cancel deletes nothing, and all four calls remain.
		assertEquals(4, callCount());
		remove(logs, R.id.action_remove_all_call_logs, "Remove 1 call log of 111?", BUTTON_POSITIVE);
		assertEquals(3, callCount());
		assertEquals(0, list(logs).getCount());
		// Only 111's outgoing call went. The refreshed list is empty, and the title shows 0 beside
		// the SMS count.
		assertEquals("Outgoing(0,1)", title(logs));

		// 111 now has two calls, incoming and missed, and removing all its types leaves only 222's
		// call.
		remove(open("111", 0), R.id.action_remove_all_call_logs, "Remove 2 call logs of 111?", BUTTON_POSITIVE);
		assertEquals(1, callCount());
		call("333", Calls.OUTGOING_TYPE, 5000, 5);
		logs = open("", Calls.INCOMING_TYPE);
		// With no number only the type applies. 222's incoming call is removed and 333's outgoing
		// call stays.
		remove(logs, R.id.action_remove_all_call_logs, "Remove 1 call log?", BUTTON_POSITIVE);
		assertEquals(1, callCount());
		assertEquals(0, list(logs).getCount());
		call("444", Calls.MISSED_TYPE, 6000, 0);
		// All numbers and all types remove both remaining calls, 333's and 444's.
		remove(open("", 0), R.id.action_remove_all_call_logs, "Remove 2 call logs?", BUTTON_POSITIVE);
		assertEquals(0, callCount());

		choose(open("", Calls.MISSED_TYPE), R.id.action_remove_all_call_logs);
		// With nothing to remove, a message is shown instead of a confirmation.
		assertEquals("There is no item to remove.", shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void filterButtonDialsTheTypedNumberAndALongPressClearsIt() {
		Logs logs = open("", 0);
		logs.filterEditText.setText("2025550123");
		logs.findViewById(R.id.activity_logs_filter_button).performClick();
		Intent dial = shadowOf(logs).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The ten typed digits get the +1 prefix of the US locale before dialing.
		assertEquals("tel:+12025550123", dial.getDataString());
		assertTrue(logs.findViewById(R.id.activity_logs_filter_button).performLongClick());
		assertEquals("", logs.filterEditText.getText().toString());
		logs.findViewById(R.id.activity_logs_filter_button).performClick();
		// An empty filter starts no dialer.
		assertNull(shadowOf(logs).getNextStartedActivity());
	}

	@Test
	public void settingsHoldTheRecorderSwitchAndTheThemeOfTheNextScreen() {
		Logs logs = open("", 0);
		choose(logs, R.id.action_settings);
		LogSettings settings = start(LogSettings.class, shadowOf(logs).getNextStartedActivity());
		ListView preferences = (ListView) settings.findViewById(android.R.id.list);
		preferences.performItemClick(null, 0, 0);
		// Tapping the first two preferences turns the recorder switch off and the dark theme on.
		// The next Logs screen reads the theme when it starts, so it is not light.
		preferences.performItemClick(null, 1, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
				.getBoolean("CALL_RECORDER_SWITCH", true));
		assertFalse(isLightTheme(open("", 0)));
	}

	static boolean isLightTheme(Activity screen) {
		// Reads the theme's isLightTheme attribute, taking false when it is absent.
		return screen.obtainStyledAttributes(new int[] { android.R.attr.isLightTheme }).getBoolean(0, false);
	}
}
