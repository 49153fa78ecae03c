package yourapp.sunultimate.callrecorder.fragments;

import java.util.ArrayList;
import java.util.List;

import android.app.ListFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import yourapp.sunultimate.callrecorder.filters.CursorProvider;
import yourapp.sunultimate.callrecorder.filters.LogHost;
import yourapp.sunultimate.callrecorder.filters.SearchListener;
import yourapp.sunultimate.callrecorder.filters.TextFilterListener;
import yourapp.sunultimate.callrecorder.tools.AppTools;

/**
 * Lists the calls of the host's number and type (an empty number means all numbers, type 0 every
 * type), narrowed by the filter text, in the sort order chosen from call_log_sort.
 */
public class CallLogFragment extends ListFragment implements TextFilterListener,
		CursorProvider, SimpleCursorAdapter.ViewBinder {
	private static final String[] PROJECTION = { Calls._ID, Calls.NUMBER, Calls.DATE,
			Calls.DURATION, Calls.TYPE };
	/** The sort orders in the order of the call_log_sort items. */
	private static final String[] SORT_ORDERS = { Calls.DEFAULT_SORT_ORDER, Calls.NUMBER,
			Calls.DURATION + " DESC" };
	private String filterText = "";
	private String sortOrder = Calls.DEFAULT_SORT_ORDER;
	private SimpleCursorAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
				new String[] { Calls.NUMBER, Calls.DATE },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		adapter.setViewBinder(this);
		setListAdapter(adapter);
	}

	/** The number and type of the rows listed. */
	protected SearchListener getSearchListener() {
		return (SearchListener) getActivity();
	}

	/**
	 * Queries the call log again, shows the rows and lets the host update itself.
	 */
	public void refreshLogs() {
		SearchListener search = getSearchListener();
		List<String> clauses = new ArrayList<String>();
		List<String> args = new ArrayList<String>();
		if (!TextUtils.isEmpty(search.getPhoneNumber())) {
			clauses.add(Calls.NUMBER + "=?");
			args.add(search.getPhoneNumber());
		}
		if (search.getCallType() > 0) {
			clauses.add(Calls.TYPE + "=?");
			args.add(String.valueOf(search.getCallType()));
		}
		if (!TextUtils.isEmpty(filterText)) {
			clauses.add(Calls.NUMBER + " LIKE ?");
			args.add("%" + filterText + "%");
		}
		adapter.changeCursor(getActivity().getContentResolver().query(
				AppTools.getInstance().getCallLogUri(getActivity()), PROJECTION,
				clauses.isEmpty() ? null : TextUtils.join(" and ", clauses),
				args.toArray(new String[args.size()]), sortOrder));
		((LogHost) getActivity()).reloadLogs();
	}

	@Override
	public void filter(String text) {
		filterText = text;
		if (adapter != null)
			refreshLogs();
	}

	@Override
	public Cursor getCursor() {
		return adapter == null ? null : adapter.getCursor();
	}

	@Override
	public void setSortOrder(int index) {
		sortOrder = SORT_ORDERS[index];
		refreshLogs();
	}

	/** Shows the date as the phone formats dates. */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (columnIndex != cursor.getColumnIndex(Calls.DATE))
			return false;
		((TextView) view).setText(DateUtils.formatDateTime(getActivity(), cursor.getLong(columnIndex),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
		return true;
	}
}
