package yourapp.sunultimate.callrecorder.tools;

import java.util.Locale;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import yourapp.sunultimate.callrecorder.R;

/**
 * Helpers shared by the screens.
 */
public class AppTools {
	private static AppTools instance;

	public static AppTools getInstance() {
		if (instance == null)
			instance = new AppTools();
		return instance;
	}

	public Uri getCallLogUri(Context context) {
		return Calls.CONTENT_URI;
	}

	/**
	 * The dark theme when "THEME_DARK" (set in LogSettings) is on, else the light one.
	 */
	public int getThemeResId(Context context, SharedPreferences prefs) {
		return prefs.getBoolean("THEME_DARK", false) ? R.style.AppThemeDark : R.style.AppTheme;
	}

	/**
	 * The number with its international prefix by the phone's country, or as typed when the
	 * country rules give none.
	 */
	public String getPrefixedNumber(String number) {
		String prefixed = PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().getCountry());
		return prefixed == null ? number : prefixed;
	}

	/**
	 * Opens the dialler with the number. An empty or null number starts nothing.
	 */
	public void dial(Context context, String number) {
		if (!TextUtils.isEmpty(number))
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
