package yourapp.sunultimate.callrecorder.fragments;

import android.provider.CallLog.Calls;

import yourapp.sunultimate.callrecorder.filters.SearchListener;

/**
 * The call log list for the missed calls of every number.
 */
public class MissedLogFragment extends CallLogFragment implements SearchListener {

	@Override
	protected SearchListener getSearchListener() {
		return this;
	}

	@Override
	public String getPhoneNumber() {
		return null;
	}

	@Override
	public int getCallType() {
		return Calls.MISSED_TYPE;
	}
}
