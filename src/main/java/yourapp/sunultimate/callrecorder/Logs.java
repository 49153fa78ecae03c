/*
 * Shows the call log, either for one number passed as the "number" extra or for all numbers,
 * optionally narrowed to one call type by the "type" extra. onCreate reads those extras, puts a
 * CallLogFragment in the frame and routes every filter-field edit to it, while updateCounts writes
 * call and SMS totals into the action bar title. The remove-all menu item builds a where-clause,
 * counts the matching rows to word a confirmation, and stores the clause in a package field that
 * DeleteLogsClickListener later deletes with. reloadLogs re-attaches the fragment, redraws the
 * title and bumps refreshCount, which decides how later all-number titles are counted.
 */
package yourapp.sunultimate.callrecorder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import yourapp.sunultimate.callrecorder.dialogs.MessageDialog;
import yourapp.sunultimate.callrecorder.fragments.CallLogFragment;
import yourapp.sunultimate.callrecorder.filters.CursorProvider;
import yourapp.sunultimate.callrecorder.filters.LogHost;
import yourapp.sunultimate.callrecorder.filters.SearchListener;
import yourapp.sunultimate.callrecorder.filters.TextFilterListener;
import yourapp.sunultimate.callrecorder.tools.AppTools;

public class Logs extends Activity implements TextWatcher, LogHost, SearchListener {
	private String phoneNumber;
	/**
	 * Read from the "type" extra with default 0; removal treats 0 or below as every type, while
	 * updateCounts only sets a title for 0 and the incoming, outgoing and missed constants.
	 */
	private int callType;
	/**
	 * Where-clause set by the remove-all item just before its confirmation dialog opens;
	 * DeleteLogsClickListener deletes with whatever it holds when OK is pressed, and null there
	 * matches every call-log row.
	 */
	String selection;
	/**
	 * Once onCreate has run, this and cursorProvider both point at callLogFragment, seen through
	 * two different interfaces.
	 */
	private TextFilterListener textFilterListener;
	EditText filterEditText;
	CursorProvider cursorProvider;
	CallLogFragment callLogFragment;
	private ActionBar actionBar;
	/**
	 * Counts reloadLogs calls; updateCounts reads it before the increment, so with no number set
	 * only the third and later reloads count rows from the fragment's cursor.
	 */
	private int refreshCount;

	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public int getCallType() {

		return callType;
	}

	@Override
	public void reloadLogs() {
		// Replacing the fragment with the same instance re-attaches it, and
		// commitAllowingStateLoss does not throw if this runs after the activity has saved its
		// state.
		getFragmentManager().beginTransaction()
				.replace(R.id.activity_log_frame_layout, callLogFragment).commitAllowingStateLoss();
		// The title is recounted before refreshCount grows: the first reload sees 0, the second
		// sees 1, and only the third sees 2 and switches to cursor counting.
		updateCounts();
		refreshCount++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate and setContentView so the inflated views
		// use it.
		setTheme(AppTools.getInstance().getThemeResId(this,
				PreferenceManager.getDefaultSharedPreferences(this)));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logs);

		phoneNumber = getIntent().getStringExtra("number");
		// A missing extra gives 0, which both removal and updateCounts treat as all types.
		callType = getIntent().getIntExtra("type", 0);

		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// callLogFragment is still null here, so with no number the title comes from provider
			// queries rather than from the fragment's cursor.
			updateCounts();
		}

		callLogFragment = new CallLogFragment();
		// One fragment instance serves as the list, the text filter and the cursor source.
		textFilterListener = callLogFragment;
		cursorProvider = callLogFragment;
		getFragmentManager().beginTransaction()
				.replace(R.id.activity_log_frame_layout, callLogFragment).commit();

		filterEditText = (EditText) findViewById(R.id.activity_logs_filter_edittext);
		filterEditText.addTextChangedListener(this);
		final LinearLayout filterLinearLayout = (LinearLayout) this
				.findViewById(R.id.activity_logs_filter_linearlayout);
		// A fixed number hides the filter bar; the all-numbers view shows it.
		if (!TextUtils.isEmpty(phoneNumber))
			filterLinearLayout.setVisibility(View.GONE);
		else
			filterLinearLayout.setVisibility(View.VISIBLE);
		ImageButton filterImageButton = (ImageButton) findViewById(R.id.activity_logs_filter_button);
		filterImageButton.setOnLongClickListener(new LogsFilterLongClickListener(this,
				filterLinearLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The per-number view and the all-numbers view inflate different menus.
		if (!TextUtils.isEmpty(phoneNumber)) {
			inflater.inflate(R.menu.logs_menu, menu);
		} else {
			inflater.inflate(R.menu.logs_menu_all, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_sort:
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.sort_by))
					.setItems(R.array.call_log_sort,
							new LogsSortClickListener(this)).create().show();
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, LogSettings.class));
			return true;
		case R.id.action_remove_all_call_logs:
			if (!TextUtils.isEmpty(phoneNumber)) {

				// sqlEscapeString wraps the number in single quotes and doubles any quote inside
				// it, so number 555 with type 2 yields number='555' and type="2", and type 0
				// yields only the number part.
				if (callType <= 0)
					selection = Calls.NUMBER + "="
							+ DatabaseUtils.sqlEscapeString(phoneNumber);
				else
					selection = Calls.NUMBER + "="
							+ DatabaseUtils.sqlEscapeString(phoneNumber) + " and "
							+ Calls.TYPE + "=\"" + callType + "\"";

				// Counting the matching rows first lets the dialog use a singular or plural
				// wording and skip the dialog entirely when nothing matches.
				final Cursor cursor = Logs.this.getContentResolver().query(
						AppTools.getInstance().getCallLogUri(Logs.this), new String[] { Calls.NUMBER }, selection, null,
						Calls.DEFAULT_SORT_ORDER);
				final int count = cursor.getCount();
				cursor.close();
				String confirmationMessage = "";
				// These format strings take the number and the count; for a count of 0 the message
				// stays empty but is never shown, because the else branch below handles that case.
				if (count == 1)
					confirmationMessage = String.format(
							getResources().getString(
									R.string.confirm_to_delete_log_all_one),
							phoneNumber, count);
				else if (count > 1)
					confirmationMessage = String.format(
							getResources()
									.getString(R.string.confirm_to_delete_log_all),
									phoneNumber, count);

				if (count >= 1) {
					// selection is already set, so the OK handler deletes exactly the rows just
					// counted and then refreshes the fragment; cancel goes to
					// CancelDeleteLogsClickListener.
					new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(confirmationMessage)
							.setPositiveButton(getResources().getString(android.R.string.ok),
									new DeleteLogsClickListener(this))
							.setNegativeButton(getResources().getString(android.R.string.cancel),
											new CancelDeleteLogsClickListener(this))
							.create().show();

				} else { 
					new MessageDialog(Logs.this)
							.showMessage(getResources().getString(R.string.no_item_to_remove),
									false, 0);
				}

			} else{
					// For all numbers a null selection matches every call-log row, and a positive
					// type limits the match, for example to type="3".
					if (callType <= 0)
						selection = null;
					else
						selection = Calls.TYPE + "=\"" + callType + "\"";
					final Cursor cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(Logs.this), new String[] { Calls.NUMBER }, selection, null,
							Calls.DEFAULT_SORT_ORDER);
					final int count = cursor.getCount(); 
					cursor.close();
					String confirmationMessage = "";
					// These strings take only the count, since no number is involved.
					if (count == 1)
						confirmationMessage = String.format(getResources()
								.getString(
										R.string.confirm_to_remove_all_call_logs_one),
								count);
					else if (count > 1)
						confirmationMessage = String.format(getResources()
								.getString(
										R.string.confirm_to_remove_all_call_logs),
								count);

					if (count >= 1) {
						new AlertDialog.Builder(this)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(confirmationMessage)
								.setPositiveButton(getResources().getString(android.R.string.ok),
										new DeleteLogsClickListener(this))
								.setNegativeButton(getResources().getString(android.R.string.cancel),
										new CancelDeleteLogsClickListener(this))
								.create().show();

					} else {
						new MessageDialog(Logs.this)
								.showMessage(getResources().getString(R.string.no_item_to_remove),
										false, 0);
					}
				}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks the fragment to refresh each time the activity returns to the foreground, including
		// after LogSettings closes.
		callLogFragment.refreshLogs();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every edit passes the trimmed field text to the fragment's filter; the other two
		// TextWatcher callbacks do nothing.
		textFilterListener.filter(filterEditText.getText().toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void sysCallLogs(View view) {
		// The view argument is unused; the trimmed filter text goes through getPrefixedNumber and
		// is then handed to dial.
		final String number = filterEditText.getText().toString().trim();
		final String preFixNumber = AppTools.getInstance().getPrefixedNumber(number);
		AppTools.getInstance().dial(this, preFixNumber);
	}

	// Shows the call and SMS counts for the current number and type in the action bar title.
	private void updateCounts() {
		if (actionBar != null) {
			// Per-number titles come straight from provider queries; the all-numbers title may
			// instead be counted from the fragment's cursor.
			if (!TextUtils.isEmpty(phoneNumber)) {

				// Counts rows for this number with exactly callType, with the number bound as a ?
				// argument; only the incoming, outgoing and missed branches put this count in the
				// title.
				Cursor cursor = Logs.this.getContentResolver().query(
						AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
						Calls.NUMBER + "=? and "
								+ Calls.TYPE + "=" + callType, new String[] { phoneNumber },
						Calls.DEFAULT_SORT_ORDER);
				int counts = cursor.getCount();
				cursor.close();

				switch (callType) {
				case Calls.INCOMING_TYPE:
					// Pairs incoming calls with SMS rows of type 1 from the same address; a null
					// SMS cursor leaves the SMS count at 0.
					cursor = this
							.getContentResolver()
							.query(Uri.parse("content://sms"),
									new String[] { "address" },
									"type = 1 and " + " address=?",
									new String[] { phoneNumber }, null);
					int sms_incoming = 0;
					if (cursor != null) {
						sms_incoming = cursor.getCount();
						cursor.close();
					}
					// For example, 4 matching calls and 9 such SMS give the incoming label
					// followed by (4,9).
					actionBar.setTitle(getResources().getString(
							R.string.incoming)
							+ "(" + counts + "," + sms_incoming + ")");
					break;
				case Calls.OUTGOING_TYPE:
					cursor = this
							.getContentResolver()
							.query(Uri.parse("content://sms"),
									new String[] { "address" },
									"type = 2 and " + " address=?",
									new String[] { phoneNumber }, null);
					int sms_outgoing = 0;
					if (cursor != null) {
						sms_outgoing = cursor.getCount();
						cursor.close();
					}
					actionBar.setTitle(getResources().getString(
							R.string.outgoing)
							+ "(" + counts + "," + sms_outgoing + ")");
					break;
				case Calls.MISSED_TYPE:
					// For missed calls the SMS side counts only unread rows of type 1.
					cursor = this
							.getContentResolver()
							.query(Uri.parse("content://sms"),
									new String[] { "address" },
									"type = 1 and " + "read = 0 and "
											+ " address=?",
									new String[] { phoneNumber }, null);
					int sms_missed = 0;
					if (cursor != null) {
						sms_missed = cursor.getCount();
						cursor.close();
					}
					actionBar.setTitle(getResources().getString(
							R.string.missed)
							+ "(" + counts + "," + sms_missed + ")");
					break;
				// Type 0 means all types: the title shows total calls, then incoming, outgoing and
				// missed calls, then the SMS count for this number, each from its own query.
				case 0:
					cursor = this.getContentResolver().query(
							Uri.parse("content://sms"),
							new String[] { "address" }, " address=?",
							new String[] { phoneNumber }, null);
					int sms_counts = 0;
					if (cursor != null) {
						sms_counts = cursor.getCount();
						cursor.close();
					}

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this),
							new String[] { Calls.NUMBER },
							Calls.NUMBER + "=? and "
									+ Calls.TYPE + "=" + Calls.INCOMING_TYPE, new String[] { phoneNumber },
							Calls.DEFAULT_SORT_ORDER);
					int incoming = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this),
							new String[] { Calls.NUMBER },
							Calls.NUMBER + "=? and "
									+ Calls.TYPE + "=" + Calls.OUTGOING_TYPE, new String[] { phoneNumber },
							Calls.DEFAULT_SORT_ORDER);
					int outgoing = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this),
							new String[] { Calls.NUMBER },
							Calls.NUMBER + "=? and "
									+ Calls.TYPE + "=" + Calls.MISSED_TYPE, new String[] { phoneNumber },
							Calls.DEFAULT_SORT_ORDER);
					int missed = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this),
							new String[] { Calls.NUMBER },
							Calls.NUMBER + "=?", new String[] { phoneNumber },
							Calls.DEFAULT_SORT_ORDER);
					int total = cursor.getCount();
					cursor.close();

					// For example, 10 calls split 4, 3 and 2 with 1 of another type, plus 6 SMS,
					// give (10,4,3,2,6); the total counts every type, so it can exceed the sum of
					// the three.
					actionBar.setTitle(getResources().getString(R.string.all) + "("
							+ total + "," + incoming + "," + outgoing + "," + missed
							+ "," + sms_counts + ")");
					break;
				// Any other callType leaves the title unchanged.
				default:
					break;

				}
			} else {

				// Cursor counting needs both the fragment and its cursor; without them the
				// provider branch at the end is used.
				if (callLogFragment != null
						&& callLogFragment.getCursor() != null) {
					// From the third reload on, the title reflects the rows in the fragment's
					// cursor and carries no SMS figure, so it shows four numbers instead of five.
					if (refreshCount >= 2) {
						Cursor cursor = callLogFragment.getCursor();
						int incoming = 0;
						int outgoing = 0;
						int missed = 0;
						int calls_total = cursor.getCount();
						int type = 0;
						// Each row is classified by its type column; rows of any other type add to
						// calls_total only.
						for (int i = 0; i < calls_total; i++) {
							if (cursor.moveToPosition(i)) {
								type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
								switch (type) {
								case Calls.INCOMING_TYPE:
									incoming++;
									break;
								case Calls.OUTGOING_TYPE:
									outgoing++;
									break;
								case Calls.MISSED_TYPE:
									missed++;
									break;
								default:
									break;
								}
							}
						}
						actionBar.setTitle(getResources().getString(
								R.string.all)
								+ "("
								+ calls_total
								+ ","
								+ incoming
								+ "," + outgoing + "," + missed + ")");
					} else {
						// Counts every SMS regardless of type.
						Cursor cursor = this.getContentResolver().query(
								Uri.parse("content://sms"),
								new String[] { "address" }, null, null, null);
						int total = 0;
						if (cursor != null) {
							total = cursor.getCount();
							cursor.close();
						}

						// These per-type counts cover the whole call log and are not limited to
						// any number.
						cursor = Logs.this.getContentResolver().query(
								AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
								Calls.TYPE + "=" + Calls.INCOMING_TYPE, null,
								Calls.DEFAULT_SORT_ORDER);
						int incoming = cursor.getCount();
						cursor.close();

						cursor = Logs.this.getContentResolver().query(
								AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
								Calls.TYPE + "=" + Calls.OUTGOING_TYPE, null,
								Calls.DEFAULT_SORT_ORDER);
						int outgoing = cursor.getCount();
						cursor.close();

						cursor = Logs.this.getContentResolver().query(
								AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
								Calls.TYPE + "=" + Calls.MISSED_TYPE, null,
								Calls.DEFAULT_SORT_ORDER);
						int missed = cursor.getCount();
						cursor.close();

						cursor = Logs.this.getContentResolver().query(
								AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
								null, null, Calls.DEFAULT_SORT_ORDER);
						int calls_total = cursor.getCount();
						cursor.close();
						// Five numbers: all calls, incoming, outgoing, missed, then every SMS.
						actionBar.setTitle(getResources().getString(
								R.string.all)
								+ "("
								+ calls_total
								+ ","
								+ incoming
								+ ","
								+ outgoing
								+ "," + missed + "," + total + ")");
					}
				} else {
					// These are the same provider-based counts, used when the fragment or its
					// cursor is not available yet, as on the call from onCreate.
					Cursor cursor = this.getContentResolver().query(
							Uri.parse("content://sms"),
							new String[] { "address" }, null, null, null);
					int total = 0;
					if (cursor != null) {
						total = cursor.getCount();
						cursor.close();
					}

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
							Calls.TYPE + "=" + Calls.INCOMING_TYPE, null,
							Calls.DEFAULT_SORT_ORDER);
					int incoming = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
							Calls.TYPE + "=" + Calls.OUTGOING_TYPE, null,
							Calls.DEFAULT_SORT_ORDER);
					int outgoing = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
							Calls.TYPE + "=" + Calls.MISSED_TYPE, null,
							Calls.DEFAULT_SORT_ORDER);
					int missed = cursor.getCount();
					cursor.close();

					cursor = Logs.this.getContentResolver().query(
							AppTools.getInstance().getCallLogUri(this), new String[] { Calls.NUMBER },
							null, null, Calls.DEFAULT_SORT_ORDER);
					int calls_total = cursor.getCount();
					cursor.close();
					actionBar.setTitle(getResources().getString(
							R.string.all)
							+ "("
							+ calls_total
							+ ","
							+ incoming
							+ ","
							+ outgoing
							+ "," + missed + "," + total + ")");
				}
			}

		}
	}
}
