/*
 * Helpers that drive the app's screens under Robolectric as a user would. A click on a list row or
 * a view starts an activity, and follow or followController then builds that started activity from
 * its intent; tool and entry chain these steps from the home screen down to a selection entry.
 * follow must come after a click that starts something, or its assertion fails. The other helpers
 * read, set and click views by id, select menu items through a fake menu, and register a
 * chart-drawing package with the package manager.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Drives the app's screens as a user does, from MainActivity on. */
final class Screens {
	private Screens() { }

	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The controller of the activity that the given one started last. */
	static ActivityController<? extends Activity> followController(Activity from) {
		// This takes the latest started intent off the shadow's queue, so each started activity is
		// followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		try {
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The activity is built from the same intent, so its extras reach the new screen.
			return Robolectric.buildActivity(c, next).setup();
		} catch (ClassNotFoundException e) {
			// Rethrown as an assertion failure so that callers need not declare the checked
			// exception.
			throw new AssertionError(e);
		}
	}

	static Activity follow(Activity from) {
		return followController(from).get();
	}

	/** Clicks the row of a list that shows the given text. */
	static void clickRow(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh row is built for each position because convertView is null; each row must
			// itself be a TextView, or the cast throws.
			View row = adapter.getView(i, null, list);
			if (((TextView) row).getText().toString().equals(text)) {
				// The position and id are passed through so the list's item-click listener runs
				// just as it would on a tap.
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Opens a tool from the home screen. */
	static Activity tool(String name) {
		MainActivity home = home();
		clickRow(home.getListView(), name);
		return follow(home);
	}

	/** Clicks the child row that shows the given title, in an expandable list. */
	static void clickChild(ExpandableListActivity activity, String title) {
		ExpandableListView list = activity.getExpandableListView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View row = adapter.getChildView(g, c, false, null, list);
				// Child rows are matched by their title view, not by the row's own text.
				if (((TextView) row.findViewById(R.id.complex_row_title)).getText().toString().equals(title)) {
					// performItemClick takes a position in the flattened list, so the group and
					// child indices are packed and converted first.
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(row, flat, adapter.getChildId(g, c));
					return;
				}
			}
		}
		throw new AssertionError("no child " + title);
	}

	/** Opens an entry of a selection screen, reached from the home screen. */
	static Activity entry(String toolName, String title) {
		ExpandableListActivity selection = (ExpandableListActivity) tool(toolName);
		clickChild(selection, title);
		return follow(selection);
	}

	/** Selects the options menu item with the given title. */
	static boolean menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		// The activity fills the fake menu, and the item found by title is handed back to it; the
		// result is the activity's own handled flag.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				return activity.onOptionsItemSelected(menu.getItem(i));
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Installs ChartDroid, the app that draws the charts, with its chart activities. */
	static void installChartDroid() {
		// A package with two exported chart activities is registered in the shadow package
		// manager, so lookups of those activities resolve under test.
		PackageInfo chartDroid = new PackageInfo();
		chartDroid.packageName = "com.googlecode.chartdroid";
		chartDroid.applicationInfo = new ApplicationInfo();
		chartDroid.applicationInfo.packageName = chartDroid.packageName;
		String[] charts = { "org.achartengine.activity.BarChartActivity", "org.achartengine.activity.LineChartActivity" };
		chartDroid.activities = new ActivityInfo[charts.length];
		for (int i = 0; i < charts.length; i++) {
			chartDroid.activities[i] = new ActivityInfo();
			chartDroid.activities[i].packageName = chartDroid.packageName;
			chartDroid.activities[i].name = charts[i];
			chartDroid.activities[i].applicationInfo = chartDroid.applicationInfo;
			chartDroid.activities[i].exported = true;
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chartDroid);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
