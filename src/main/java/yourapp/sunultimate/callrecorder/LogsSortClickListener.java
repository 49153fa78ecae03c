package yourapp.sunultimate.callrecorder;

import android.content.DialogInterface;

import yourapp.sunultimate.callrecorder.filters.CursorProvider;

/**
 * The index chosen in the call_log_sort list re-sorts the list and refreshes it.
 */
class LogsSortClickListener implements DialogInterface.OnClickListener {

	LogsSortClickListener(Logs logs) {
		this(logs.cursorProvider);
	}

	LogsSortClickListener(CursorProvider cursorProvider) {
		this.cursorProvider = cursorProvider;
	}

	final CursorProvider cursorProvider;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cursorProvider.setSortOrder(which);
	}
}
