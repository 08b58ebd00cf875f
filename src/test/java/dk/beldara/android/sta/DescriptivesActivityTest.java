/*
 * Tests Descriptives output for typed data and the two paths its histogram takes, depending on
 * whether ChartDroid is installed. It also checks DataContentProvider's answers to the three
 * queries ChartDroid makes after a histogram starts. The provider is read through the activity's
 * ContentResolver, so the queries see the bins the histogram has just stored.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import dk.beldara.android.sta.provider.DataContentProvider;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Descriptives and its histogram, and the chart data that ChartDroid reads. */
@RunWith(RobolectricTestRunner.class)
public class DescriptivesActivityTest {

	private static Activity descriptivesOf(String input) {
		Activity descriptives = Screens.tool("Descriptives");
		Screens.type(descriptives, R.id.SimpleInputOutputEditTextInput, input);
		return descriptives;
	}

	/**
	 * Clicks by child position, so the test breaks if a child is added or reordered before the
	 * histogram button.
	 */
	private static void createHistogram(Activity descriptives) {
		// The histogram button stands right below the Go button
		((LinearLayout) descriptives.findViewById(R.id.SimpleInputOutputLayout)).getChildAt(3).performClick();
	}

	@Test
	public void descriptivesOfTheDataTypedIn() {
		Activity descriptives = descriptivesOf("1,2,3,4,5");
		Screens.click(descriptives, R.id.SimpleInputOutputButtonGo);
		// For 1 to 5: the mean is 3, the squared deviations sum to 10, so the variance is 10/4 =
		// 2.5 and the standard deviation is about 1.5811. The data are symmetric, so the skewness
		// is 0.
		assertEquals("N = 5\nMin = 1.0000\nMax = 5.0000\nMean = 3.0000\nStandard deviation = 1.5811\nVariance = 2.5000\n"
				+ "Median = 3.0000\nSkewness = 0\nKurtosis = -1.2000", Screens.text(descriptives, R.id.SimpleInputOutputTextViewOutput));

		// A blank input is reported in the output view rather than computed.
		Screens.type(descriptives, R.id.SimpleInputOutputEditTextInput, " ");
		Screens.click(descriptives, R.id.SimpleInputOutputButtonGo);
		assertEquals("Please enter some data points.", Screens.text(descriptives, R.id.SimpleInputOutputTextViewOutput));
		// A non-numeric entry makes the histogram report the parse error in the output view
		// instead of starting a chart.
		Screens.type(descriptives, R.id.SimpleInputOutputEditTextInput, "1,x");
		createHistogram(descriptives);
		assertEquals("An error occured: Could not parse \"x\" as a double", Screens.text(descriptives, R.id.SimpleInputOutputTextViewOutput));
	}

	@Test
	public void histogramWithoutChartDroidOffersTheDownload() {
		// Ten data points, reused by the provider test below so that its bin counts can be
		// checked.
		Activity descriptives = descriptivesOf("1,2,2,3,3,3,4,4,5,9");
		createHistogram(descriptives);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Download ChartDroid", shadowOf(dialog).getTitle());
		// The positive button opens the Market page of the ChartDroid package, and the neutral
		// button opens the web download page.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.googlecode.chartdroid"), shadowOf(descriptives).getNextStartedActivity().getData());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Market.APK_DOWNLOAD_URI_CHARTDROID, shadowOf(descriptives).getNextStartedActivity().getData());
	}

	/**
	 * Joins the named columns of each row with single spaces, then closes the cursor, so each
	 * cursor can be read only once through this helper.
	 */
	private static ArrayList<String> rows(Cursor cursor, String... columns) {
		ArrayList<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (String column : columns) {
				row.append(row.length() == 0 ? "" : " ").append(cursor.getString(cursor.getColumnIndexOrThrow(column)));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	@Test
	public void histogramStartsChartDroidWhichReadsTheBinsFromTheProvider() {
		// ChartDroid must be installed before the click, otherwise the download dialog is shown
		// instead.
		Screens.installChartDroid();
		Activity descriptives = descriptivesOf("1,2,2,3,3,3,4,4,5,9");
		createHistogram(descriptives);
		Intent chart = shadowOf(descriptives).getNextStartedActivity();
		assertEquals("org.achartengine.activity.BarChartActivity", chart.getComponent().getClassName());
		assertEquals(DataContentProvider.PROVIDER_URI, chart.getData());
		assertTrue(chart.hasCategory("com.googlecode.chartdroid.intent.category.XY_CHART"));
		assertEquals("Histogram", chart.getStringExtra(Intent.EXTRA_TITLE));

		// ChartDroid's queries
		ContentResolver resolver = descriptives.getContentResolver();
		Uri uri = chart.getData();
		assertEquals("vnd.android.cursor.dir/vnd.com.googlecode.chartdroid.graphable", resolver.getType(uri));
		ArrayList<String> data = rows(resolver.query(uri.buildUpon().appendQueryParameter("aspect", "data").build(), null, null, null, null),
				"COLUMN_AXIS_INDEX", "COLUMN_SERIES_INDEX", "COLUMN_DATUM_VALUE");
		// Five bins give five x rows on axis 0, followed by five count rows on axis 1, all in
		// series 0.
		assertEquals(10, data.size());
		// Rows 0 and 4 are the first and last x values of the axis.
		assertEquals("0 0 1.6666666666666667", data.get(0));
		assertEquals("0 0 9.0", data.get(4));
		ArrayList<String> counts = new ArrayList<String>();
		// The counts are compared as ints, dropping the fraction of the double datum. For example,
		// "1 0 3.0" becomes "1 0 3". The five counts add up to the ten data points.
		for (String row : data.subList(5, 10)) {
			counts.add(row.substring(0, 4) + (int) Double.parseDouble(row.substring(4)));
		}
		assertEquals("[1 0 3, 1 0 5, 1 0 1, 1 0 0, 1 0 1]", counts.toString());
		// The axes query gives one row per axis label, with ids 0 and 1.
		assertArrayEquals(new Object[] { "0 x", "1 Count" }, rows(resolver.query(uri.buildUpon().appendQueryParameter("aspect", "axes").build(),
				null, null, null, null), "_id", "COLUMN_AXIS_LABEL").toArray());
		assertArrayEquals(new Object[] { "0 Data" }, rows(resolver.query(uri.buildUpon().appendQueryParameter("aspect", "series").build(),
				null, null, null, null), "_id", "COLUMN_SERIES_LABEL").toArray());
	}
}
