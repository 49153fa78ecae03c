/*
 * Queries the contacts provider's phone rows, sorted by display name, and binds name and number to
 * a two-line list. loadContacts runs once when the activity is created and again at each filter
 * change. Each run hands the row count to the host activity, which must implement
 * ContactCountListener.
 */
package yourapp.sunultimate.callrecorder.fragments;

import android.app.ListFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.widget.SimpleCursorAdapter;

import yourapp.sunultimate.callrecorder.filters.ContactCountListener;
import yourapp.sunultimate.callrecorder.filters.TextFilterListener;

/**
 * Lists the contacts' phones (name and number), narrowed by the filter text, and hands the row
 * count to the host.
 */
public class ContactsFragment extends ListFragment implements TextFilterListener {
	private String filterText = "";
	private SimpleCursorAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		setListAdapter(adapter);
		loadContacts();
	}

	@Override
	public void filter(String text) {
		filterText = text;
		// Before onActivityCreated there is no adapter, so the text is only stored and the first
		// load applies it.
		if (adapter != null)
			loadContacts();
	}

	private void loadContacts() {
		String selection = null;
		String[] args = null;
		if (!TextUtils.isEmpty(filterText)) {
			// The same text is matched anywhere in the name or the number, e.g. "0102" matches
			// "2025550102". With no filter text, selection and args stay null and every phone row
			// is returned.
			selection = Phone.DISPLAY_NAME + " LIKE ? or " + Phone.NUMBER + " LIKE ?";
			args = new String[] { "%" + filterText + "%", "%" + filterText + "%" };
		}
		Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, selection, args,
				Phone.DISPLAY_NAME);
		// changeCursor closes the previous cursor. A null cursor is reported as 0 rows.
		adapter.changeCursor(cursor);
		((ContactCountListener) getActivity()).setContactCount(cursor == null ? 0 : cursor.getCount());
	}
}
