/*
 * Long-press handler that empties Home's filter field; it consumes the press only when that field
 * exists and returns false otherwise.
 */
package yourapp.sunultimate.callrecorder;

import android.view.View;

class ClearFilterLongClickListener implements View.OnLongClickListener {

	ClearFilterLongClickListener(Home home) {
		
		this.home=home;
	}

	final Home home;

	@Override
	public boolean onLongClick(View view) {
		if (home.filterEditText != null) {
			home.filterEditText.setText("");
			return true;
		}
		return false;
	}

}
