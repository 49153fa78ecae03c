package yourapp.sunultimate.callrecorder.filters;

/**
 * A screen that hosts a call log list and updates itself after the list has loaded.
 */
public interface LogHost {
	void reloadLogs();
}
