/*
 * Checks that the package's launcher intent targets Home. Home's menu starts Logs with the trimmed
 * number and the type, and starts the other three screens. Each child screen's Up goes to its
 * declared parent.
 */
package yourapp.sunultimate.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestBase {

	@Test
	public void launcherOpensHomeWhoseMenuOpensEachScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("yourapp.sunultimate.callrecorder");
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		Home home = start(Home.class, launch);

		home.filterEditText.setText("x");
		// The long press is consumed and empties the field.
		assertTrue(home.filterEditText.performLongClick());
		assertEquals("", home.filterEditText.getText().toString());

		home.filterEditText.setText(" 555 ");
		int[] types = { R.id.action_logs_all, R.id.action_logs_incoming, R.id.action_logs_outgoing,
				R.id.action_logs_missed };
		for (int type = 0; type < types.length; type++) {
			choose(home, types[type]);
			// getNextStartedActivity removes the intent it returns, so each pick is checked
			// against its own intent.
			Intent logs = shadowOf(home).getNextStartedActivity();
			assertEquals(Logs.class.getName(), logs.getComponent().getClassName());
			assertEquals("555", logs.getStringExtra("number"));
			// The loop index is the type sent: 0 for all, then Calls.INCOMING_TYPE 1,
			// OUTGOING_TYPE 2 and MISSED_TYPE 3. That is why the menu ids are listed in that
			// order.
			assertEquals(type, logs.getIntExtra("type", -1));
		}
		Class<?>[] screens = { Missed.class, SearchContacts.class, MailSettings.class };
		int[] items = { R.id.action_missed_call, R.id.action_contacts, R.id.action_mail_settings };
		for (int i = 0; i < items.length; i++) {
			choose(home, items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void upReturnsToTheParentScreen() {
		Class<?>[][] parents = { { Logs.class, Home.class }, { Missed.class, Home.class },
				{ SearchContacts.class, Home.class }, { MailSettings.class, Home.class },
				{ MissedSettings.class, Missed.class } };
		for (Class<?>[] screen : parents) {
			Activity activity = start(screen[0].asSubclass(Activity.class), new Intent());
			assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
			// getParentActivityIntent uses each screen's declared parent: Missed for
			// MissedSettings, Home for the rest.
			assertEquals(screen[1].getName(), activity.getParentActivityIntent().getComponent().getClassName());
		}
	}
}
