package yourapp.sunultimate.callrecorder.filters;

/**
 * Narrows a list to the rows that match the typed text.
 */
public interface TextFilterListener {
	void filter(String text);
}
