package yourapp.sunultimate.callrecorder;

import android.widget.LinearLayout;

/**
 * A long press clears the contacts filter text while the filter row is shown.
 */
class ContactsFilterLongClickListener extends LogsFilterLongClickListener {

	ContactsFilterLongClickListener(SearchContacts searchContacts, LinearLayout filterLinearLayout) {
		super(searchContacts.filterEditText, filterLinearLayout);
	}
}
