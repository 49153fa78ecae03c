package yourapp.sunultimate.callrecorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A long press clears the filter text while the filter row is shown. It returns false, leaving
 * the press unconsumed, when the row is hidden.
 */
class LogsFilterLongClickListener implements View.OnLongClickListener {

	LogsFilterLongClickListener(Logs logs, LinearLayout filterLinearLayout) {
		this(logs.filterEditText, filterLinearLayout);
	}

	LogsFilterLongClickListener(EditText filterEditText, LinearLayout filterLinearLayout) {
		this.filterEditText = filterEditText;
		this.filterLinearLayout = filterLinearLayout;
	}

	final EditText filterEditText;
	final LinearLayout filterLinearLayout;

	@Override
	public boolean onLongClick(View arg0) {
		if (filterLinearLayout.getVisibility() == View.VISIBLE) {
			filterEditText.setText("");
			return true;
		}
		return false;
	}
}
