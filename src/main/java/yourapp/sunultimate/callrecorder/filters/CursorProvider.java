package yourapp.sunultimate.callrecorder.filters;

import android.database.Cursor;

/**
 * A list's loaded cursor, and its sort order by the index chosen in the call_log_sort list.
 */
public interface CursorProvider {
	Cursor getCursor();

	void setSortOrder(int index);
}
