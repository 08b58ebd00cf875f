/*
 * Builds a fresh MatrixCursor on each query from PlotDensityData's static fields, so results
 * reflect whatever the last plot or histogram stored there. The URI path is not examined; only the
 * aspect parameter decides which table is returned. The provider is read-only: insert, update and
 * delete throw.
 */
package dk.beldara.android.sta.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import dk.beldara.android.sta.PlotDensityData;

/**
 * Serves what PlotDensityData holds to ChartDroid, which queries PROVIDER_URI
 * with the query parameter "aspect" set to "data", "axes" or "series".
 */
public class DataContentProvider extends ContentProvider {
	public static final String AUTHORITY = "dk.beldara.android.sta.provider.data";
	/**
	 * Used as the data of the chart intents and as the base URI that ChartDroid extends with the
	 * aspect parameter.
	 */
	public static final Uri PROVIDER_URI = Uri.parse("content://" + AUTHORITY + "/density");

	private static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.googlecode.chartdroid.graphable";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return CONTENT_TYPE;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String aspect = uri.getQueryParameter("aspect");
		MatrixCursor cursor;
		// Only axes and series are recognised; any other aspect, or none at all, falls through to
		// the data table.
		if ("axes".equals(aspect)) {
			cursor = new MatrixCursor(new String[] { BaseColumns._ID, "COLUMN_AXIS_LABEL" });
			for (int i = 0; i < PlotDensityData.AXES_LABELS.length; i++) {
				cursor.addRow(new Object[] { i, PlotDensityData.AXES_LABELS[i] });
			}
		} else if ("series".equals(aspect)) {
			cursor = new MatrixCursor(new String[] { BaseColumns._ID, "COLUMN_SERIES_LABEL" });
			for (int i = 0; i < PlotDensityData.TITLES.length; i++) {
				cursor.addRow(new Object[] { i, PlotDensityData.TITLES[i] });
			}
		} else {
			// The data: every series has the shared x values on axis 0 and its own y values on axis 1
			cursor = new MatrixCursor(new String[] { BaseColumns._ID, "COLUMN_AXIS_INDEX", "COLUMN_SERIES_INDEX", "COLUMN_DATUM_VALUE", "COLUMN_DATUM_LABEL" });
			// Row ids run on across both axes and every series. For example, one series of three
			// points gives ids 0 to 2 for the x rows on axis 0 and ids 3 to 5 for the y rows on
			// axis 1.
			int id = 0;
			for (int series = 0; series < PlotDensityData.SERIES_LIST.length; series++) {
				for (double x : PlotDensityData.X_AXIS_DATA) {
					cursor.addRow(new Object[] { id++, 0, series, x, null });
				}
				for (double y : PlotDensityData.SERIES_LIST[series]) {
					cursor.addRow(new Object[] { id++, 1, series, y, null });
				}
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
