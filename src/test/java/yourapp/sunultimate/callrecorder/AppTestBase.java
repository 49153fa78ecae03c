/*
 * Base for the Robolectric screen tests. Before each test it registers PhoneProviders under the
 * call log, SMS and contacts authorities, so the app's queries and deletes reach those providers,
 * and it fixes the locale. Subclasses insert rows with call, sms and phone, start a screen with
 * start, and drive menus and dialogs with choose and remove. idle runs after each pick or click so
 * that work posted to the main looper has finished before the assertions read the screen.
 */
package yourapp.sunultimate.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Menu;
import android.view.Window;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import phone.PhoneProviders;

/** Registers the phone's providers stand-in and puts rows in; drives screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ContentResolver resolver;

	@Before
	public void registerProviders() {
		for (String authority : new String[] { "call_log", "sms", "com.android.contacts" })
			Robolectric.setupContentProvider(PhoneProviders.class, authority);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The US locale makes getPrefixedNumber add +1, as LogsTest expects for a ten-digit
		// number.
		Locale.setDefault(Locale.US);
	}

	void call(String number, int type, long date, int duration) {
		ContentValues values = new ContentValues();
		values.put(Calls.NUMBER, number);
		values.put(Calls.TYPE, type);
		values.put(Calls.DATE, date);
		values.put(Calls.DURATION, duration);
		// Rows go to Calls.CONTENT_URI, the URI that AppTools.getCallLogUri returns, so the
		// screens see them.
		resolver.insert(Calls.CONTENT_URI, values);
	}

	void sms(String address, int type, int read) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("type", type);
		values.put("read", read);
		resolver.insert(Uri.parse("content://sms"), values);
	}

	void phone(int contactId, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, contactId);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		resolver.insert(Phone.CONTENT_URI, values);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible, so menus
		// are inflated and lists are loaded before the test reads them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Picks an entry of the screen's inflated options menu. */
	static void choose(Activity activity, int itemId) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Going through onMenuItemSelected, as a tap does, runs the screen's own
		// onOptionsItemSelected.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		idle();
	}

	/** Picks a remove entry, checks the confirmation shown and presses one of its buttons. */
	static void remove(Activity screen, int itemId, String confirmation, int button) {
		choose(screen, itemId);
		assertEquals(confirmation, shadowOf(latestDialog()).getTitle());
		// The dialog whose title was just checked is the one whose button is pressed.
		latestDialog().getButton(button).performClick();
		idle();
	}

	int callCount() {
		// Counts every call log row, whatever its number or type, so it checks the store itself
		// and not a screen's filtered list.
		return resolver.query(Calls.CONTENT_URI, null, null, null, null).getCount();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String title(Activity activity) {
		return activity.getActionBar().getTitle().toString();
	}
}
