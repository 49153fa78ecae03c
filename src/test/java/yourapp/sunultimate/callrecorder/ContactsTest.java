/*
 * Checks the contacts screen against three phone rows of two contacts. The title shows the loaded
 * row count, and the filter narrows by name or by number. The filter button dials the typed text,
 * and a long press clears it. Search and suggestion intents open the list already filtered, and a
 * suggestion that names a contact dials that contact's first number. The mail settings screen
 * stores the typed address under MAIL_ADDRESS.
 */
package yourapp.sunultimate.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

public class ContactsTest extends AppTestBase {
	private static final String SUGGEST = "yourapp.sunultimate.callrecorder.SUGGEST";

	@Before
	public void putRows() {
		phone(1, "Ann Lee", "2025550101");
		phone(1, "Ann Lee", "2025550102");
		phone(2, "Bob Ray", "2025550199");
	}

	@Test
	public void listsEveryPhoneAndTheFilterNarrowsByNameOrNumber() {
		SearchContacts contacts = start(SearchContacts.class, new Intent());
		assertEquals("Contacts(3)", title(contacts));
		// "bob" finds "Bob Ray" only, and "0102" finds only 2025550102, so each leaves one row.
		contacts.filterEditText.setText("bob");
		assertEquals("Contacts(1)", title(contacts));
		contacts.filterEditText.setText("0102");
		assertEquals("Contacts(1)", title(contacts));
		contacts.findViewById(R.id.activity_contacts_filter_button).performClick();
		// The button dials the filter text as typed, with no country prefix.
		assertEquals("tel:0102", shadowOf(contacts).getNextStartedActivity().getDataString());
		assertTrue(contacts.findViewById(R.id.activity_contacts_filter_button).performLongClick());
		// The long press emptied the filter, so all three rows return.
		assertEquals("Contacts(3)", title(contacts));
	}

	@Test
	public void searchAndSuggestionOpenTheListNarrowedByTheText() {
		SearchContacts contacts = start(SearchContacts.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "ann"));
		assertEquals("ann", contacts.filterEditText.getText().toString());
		// Both of Ann Lee's numbers match "ann".
		assertEquals("Contacts(2)", title(contacts));
		contacts = start(SearchContacts.class,
				new Intent(SUGGEST).putExtra(SearchManager.USER_QUERY, "ray"));
		assertEquals("Contacts(1)", title(contacts));
	}

	@Test
	public void suggestionOfAContactDialsItsFirstNumberAndCloses() {
		SearchContacts contacts = start(SearchContacts.class,
				new Intent(SUGGEST, Uri.parse("content://com.android.contacts/contacts/1")));
		Intent dial = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Contact 1 has two numbers, and the one inserted first is dialed.
		assertEquals("tel:2025550101", dial.getDataString());
		assertTrue(contacts.isFinishing());
		contacts = start(SearchContacts.class,
				new Intent(SUGGEST, Uri.parse("content://com.android.contacts/contacts/3")));
		// Contact 3 has no phone rows, so nothing is dialed.
		assertNull(shadowOf(contacts).getNextStartedActivity());
	}

	@Test
	public void mailSettingsStoreTheTypedAddress() {
		MailSettings mail = start(MailSettings.class, new Intent());
		((ListView) mail.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		((EditText) latestDialog().findViewById(android.R.id.edit)).setText("me@example.com");
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("me@example.com",
				PreferenceManager.getDefaultSharedPreferences(mail).getString("MAIL_ADDRESS", null));
	}
}
