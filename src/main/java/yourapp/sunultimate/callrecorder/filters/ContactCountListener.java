package yourapp.sunultimate.callrecorder.filters;

/**
 * Takes the number of contact rows a list has loaded.
 */
public interface ContactCountListener {
	void setContactCount(int count);
}
