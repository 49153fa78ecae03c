package yourapp.sunultimate.callrecorder;

/**
 * The index chosen in the call_log_sort list re-sorts the missed-call list.
 */
class MissedSortClickListener extends LogsSortClickListener {

	MissedSortClickListener(Missed missed) {
		super(missed.cursorProvider);
	}
}
