// Stand-in for the obfuscated support library's alert-dialog builder: it hands on to the
// framework's AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class t {
	private final AlertDialog.Builder builder;

	public t(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/** setTitle */
	public t a(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	/** setMessage */
	public t b(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** setIcon */
	public t a(int iconId) {
		builder.setIcon(iconId);
		return this;
	}

	/** setPositiveButton */
	public t a(CharSequence text, OnClickListener listener) {
		builder.setPositiveButton(text, listener);
		return this;
	}

	/** setNegativeButton */
	public t b(CharSequence text, OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	/** setItems */
	public t c(int itemsId, OnClickListener listener) {
		builder.setItems(itemsId, listener);
		return this;
	}

	/** create */
	public AlertDialog b() {
		return builder.create();
	}
}
