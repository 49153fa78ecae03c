/*
 * Searches contacts: a ContactsFragment receives each edit of the filter field through
 * afterTextChanged, and setContactCount writes the count into the action bar title. onCreate takes
 * its starting text from an ACTION_SEARCH query or, for the suggestion action without data, from
 * the USER_QUERY extra. A suggestion with a data URI instead looks up that contact's number, dials
 * it and finishes. The starting text is written into the field last, after the listener is
 * attached, so it passes through the same filter path.
 */
package yourapp.sunultimate.callrecorder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import yourapp.sunultimate.callrecorder.fragments.ContactsFragment;
import yourapp.sunultimate.callrecorder.filters.ContactCountListener;
import yourapp.sunultimate.callrecorder.filters.TextFilterListener;
import yourapp.sunultimate.callrecorder.tools.AppTools;

public class SearchContacts extends Activity implements TextWatcher,
ContactCountListener {
	EditText filterEditText;
	private TextFilterListener contactsFilter;
	private StringBuffer query;
	private ActionBar actionBar;

	/**
	 * Treats id as a numeric contact id, so a non-numeric string throws NumberFormatException. It
	 * returns the first phone number stored for that contact, or null when id is empty, not
	 * positive, or has no phone rows.
	 */
	private String lookupPhoneNumber(String id) {
		String lookupNumber = null;
		Cursor phones = null;
		if (!TextUtils.isEmpty(id) && (Integer.parseInt(id) > 0)) {
			// for getting Phone number
			phones = getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER }, Phone.CONTACT_ID + "=" + id,
					null, null);
			int phoneNumberID = phones.getColumnIndexOrThrow(Phone.NUMBER);
			try {
				if (phones != null) {
					if (phones.moveToFirst()) {
						lookupNumber = phones.getString(phoneNumberID);
					}
				}
			} finally {
				phones.close();
			}

		}
		return lookupNumber;
	}

	@Override
	public void setContactCount(int count) {

		if (actionBar != null) {
			// For example, a count of 12 gives the contacts label followed by (12).
			actionBar.setTitle(getResources().getString(R.string.contacts)
					+ "(" + count + ")");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppTools.getInstance().getThemeResId(this,
				PreferenceManager.getDefaultSharedPreferences(this)));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		query = new StringBuffer("");
		Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query.setLength(0);
			query.append(intent.getStringExtra(SearchManager.QUERY));
		} else if (getResources().getString(R.string.searchSuggestIntentAction).equals(
				intent.getAction())) {
			Uri intentUri = intent.getData();
			if (intentUri != null) {
				// The last path segment is taken as the contact id passed to lookupPhoneNumber.
				String lookupString = intentUri.getLastPathSegment();

				String number = lookupPhoneNumber(lookupString);
				AppTools.getInstance().dial(this, number);
				// finish does not return here, so the fragment and filter setup below still run.
				finish();
			} else {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					query.setLength(0);
					query.append(extras.get(SearchManager.USER_QUERY));
				}
			}
		}

		contactsFilter = new ContactsFragment();
		getFragmentManager().beginTransaction().replace(R.id.activity_contacts_frame_layout,
				(ContactsFragment) contactsFilter).commit();

		filterEditText = (EditText) findViewById(R.id.activity_contacts_filter_edittext);
		filterEditText.addTextChangedListener(this);
		final LinearLayout filterLinearLayout = (LinearLayout) this
				.findViewById(R.id.activity_contacts_filter_linearlayout);
		ImageButton filterImageButton = (ImageButton) findViewById(R.id.activity_contacts_filter_button);
		filterImageButton.setOnLongClickListener(new ContactsFilterLongClickListener(this,
				filterLinearLayout));
		filterEditText.setText(query);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Filtering in afterTextChanged sees the final text, and the fragment gets it trimmed.
		contactsFilter.filter(filterEditText.getText().toString().trim());
	}

	public void sysCallContacts(View view) {
		final String number = filterEditText.getText().toString().trim();
		final String preFixNumber = AppTools.getInstance().getPrefixedNumber(number);
		// The view argument is unused; the trimmed filter text, prefixed by getPrefixedNumber, is
		// dialed.
		AppTools.getInstance().dial(this, preFixNumber);

	}
}
