/*
 * Drives the app as a scripted walk: it seeds call, message and contact rows, opens the launch
 * activity, then runs each step from the "steps" system property against the top screen or its
 * latest dialog. After each step it calls idle(), then checks the result. An explicit started
 * intent builds and pushes a new activity, and an implicit one is only logged. A finishing screen
 * is popped and the one below is resumed; otherwise the current screen is reprinted. print,
 * printTexts and printRow render the title, theme, fields, list rows, menu titles and the showing
 * dialog as text.
 */
package yourapp.sunultimate.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.CallLog.Calls;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * README's start command: Robolectric launches the manifest's launcher entry over the phone's
 * providers stand-in with a few rows in, takes the steps of -Dsteps (README) and prints each screen.
 */
public class StartApp extends AppTestBase {
	/**
	 * Back stack of built activities with the top at the head: open pushes, a finishing screen is
	 * popped, and every step acts on peek().
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	@Test
	public void start() throws Exception {
		// Call times are offsets back from now: one hour, half an hour, ten minutes and one
		// minute, so the last missed call is the newest.
		long now = System.currentTimeMillis();
		call("5550100", Calls.INCOMING_TYPE, now - 3600000, 65);
		call("5550100", Calls.MISSED_TYPE, now - 1800000, 0);
		call("5550199", Calls.OUTGOING_TYPE, now - 600000, 300);
		call("5550123", Calls.MISSED_TYPE, now - 60000, 0);
		sms("5550100", 1, 0);
		sms("5550199", 2, 1);
		phone(1, "Ann Lee", "5550100");
		phone(2, "Bob Ray", "5550199");
		open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("yourapp.sunultimate.callrecorder"));
		// Steps are split on ";" and then on the first ":", so "set:name=Ann" targets field id
		// "name" with text "Ann". Blank steps, such as one after a trailing ";", are skipped, and
		// with no property set only the start screen prints.
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty())
				continue;
			System.out.println("> " + step);
			String[] parts = step.trim().split(":", 2);
			Activity screen = screens.peek().get();
			// Taken before the switch, so item, ok and cancel act on the dialog that was showing
			// before this step.
			AlertDialog dialog = latestDialog();
			switch (parts[0]) {
			case "set":
				// A "set" step with no "=" empties the field.
				String[] field = parts[1].split("=", 2);
				((EditText) view(screen, field[0])).setText(field.length > 1 ? field[1] : "");
				break;
			case "menu":
				// Titles must match exactly, and every matching item is chosen, not just the
				// first.
				for (int i = 0; i < shadowOf(screen).getOptionsMenu().size(); i++) {
					MenuItem item = shadowOf(screen).getOptionsMenu().getItem(i);
					if (item.getTitle().toString().equals(parts[1]))
						choose(screen, item.getItemId());
				}
				break;
			case "item":
				shadowOf(dialog).clickOnItem(Integer.parseInt(parts[1]));
				break;
			case "ok":
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				break;
			case "cancel":
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				break;
			case "click":
				view(screen, parts[1]).performClick();
				break;
			case "row":
				ListView list = (ListView) screen.findViewById(android.R.id.list);
				list.performItemClick(null, Integer.parseInt(parts[1]), 0);
				break;
			case "longclick":
				view(screen, parts[1]).performLongClick();
				break;
			case "up": // Android brings the manifest's parent back and closes this screen.
				// clickMenuItem reports whether home was handled, and only then is the screen
				// finished.
				if (shadowOf(screen).clickMenuItem(android.R.id.home))
					screen.finish();
				break;
			default:
				throw new IllegalArgumentException(step);
			}
			idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// An intent without a component, such as a plain action with data, has no class to
			// build, so it is only printed.
			if (next != null && next.getComponent() == null)
				System.out.println("started: " + next.getAction() + " " + next.getData());
			else if (next != null)
				open(next);
			else if (screen.isFinishing()) {
				System.out.println("closed " + screen.getClass().getSimpleName());
				screens.pop();
				// Pause and resume run the lower screen's callbacks as returning to it would,
				// before it is printed.
				print(screens.peek().pause().resume().get());
			} else
				print(screen);
		}
	}

	private void open(Intent intent) throws Exception {
		// The component must name an Activity subclass on the classpath, or asSubclass throws
		// ClassCastException.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		screens.push(Robolectric.buildActivity(screen, intent).setup());
		print(screens.peek().get());
	}

	/** A view of the screen, or of the open dialog (the framework's ids too). */
	private static View view(Activity screen, String idName) {
		// getIdentifier gives 0 for an unknown name, and then the dialog is searched with the
		// framework id of that name. An app id that is not on the screen is looked up in the
		// dialog as it is.
		int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
		View view = screen.findViewById(id);
		return view != null ? view : latestDialog().findViewById(id != 0 ? id
				: screen.getResources().getIdentifier(idName, "id", "android"));
	}

	private static void print(Activity screen) {
		// When the theme lacks isLightTheme, getBoolean falls back to false and the screen prints
		// as dark.
		TypedArray theme = screen.obtainStyledAttributes(new int[] { android.R.attr.isLightTheme });
		System.out.println("[" + screen.getClass().getSimpleName() + (theme.getBoolean(0, false) ? ", light] " : ", dark] ")
				+ (screen.getActionBar() == null ? screen.getTitle() : screen.getActionBar().getTitle()));
		theme.recycle();
		printTexts(screen.getWindow().getDecorView(), "  ");
		if (shadowOf(screen).getOptionsMenu() != null)
			for (int i = 0; i < shadowOf(screen).getOptionsMenu().size(); i++)
				System.out.println("  menu: " + shadowOf(screen).getOptionsMenu().getItem(i).getTitle());
		AlertDialog dialog = latestDialog();
		// Only a dialog built on this screen is printed, so one left over from an earlier screen
		// does not appear under the next.
		if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
			System.out.println("  dialog: " + Objects.toString(shadowOf(dialog).getTitle(), "")
					+ Objects.toString(shadowOf(dialog).getMessage(), ""));
			printTexts(dialog.getWindow().getDecorView(), "    ");
		}
	}

	/** The fields' texts, and the rows of a list. */
	private static void printTexts(View view, String indent) {
		// Both INVISIBLE and GONE subtrees are skipped whole.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof EditText)
			System.out.println(indent + "field " + view.getResources().getResourceEntryName(view.getId())
					+ (view.isEnabled() ? "" : " (disabled)") + ": " + ((EditText) view).getText());
		else if (view instanceof ListView) {
			ListView list = (ListView) view;
			// Rows are built fresh from the adapter with no convert view, so every item prints,
			// not only the rows laid out.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.print(indent + "row:");
				printRow(list.getAdapter().getView(i, null, list));
				System.out.println();
			}
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i), indent);
	}

	private static void printRow(View view) {
		// Checkable is tested before TextView because a checkable widget may also be a TextView,
		// and it should print as [on] or [off] rather than as its text.
		if (view instanceof Checkable)
			System.out.print(((Checkable) view).isChecked() ? " [on]" : " [off]");
		else if (view instanceof TextView)
			System.out.print(" " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printRow(((ViewGroup) view).getChildAt(i));
	}
}
