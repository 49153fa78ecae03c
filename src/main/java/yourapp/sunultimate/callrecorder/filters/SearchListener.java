package yourapp.sunultimate.callrecorder.filters;

/**
 * Gives the number (empty for all numbers) and the call type (0 for every type) that a call log
 * list shows.
 */
public interface SearchListener {
	String getPhoneNumber();

	int getCallType();
}
