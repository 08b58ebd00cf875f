/*
 * Mutable static chart settings shared across the app: axis labels, titles, x values, series
 * titles and series data, each starting with a single default entry.
 */
package dk.beldara.android.sta;

public class PlotDensityData {
	public static String[] AXES_LABELS_DISCRETE = { "x", "P(x)" };
	public static String[] AXES_LABELS_CONTINUOUS = { "x", "f(x)" };
	/**
	 * These start as the discrete variants; being non-final, they can be reassigned to the
	 * continuous ones.
	 */
	public static String[] AXES_LABELS = PlotDensityData.AXES_LABELS_DISCRETE;
	public static String CHART_TITLE_DISCRETE = "Probability mass function";
	public static String CHART_TITLE_CONTINUOUS = "Probability density function";
	public static String CHART_TITLE = PlotDensityData.CHART_TITLE_DISCRETE;
	public static double[] X_AXIS_DATA = { 0 };
	public static String[] TITLES = { "NaN" };
	public static double[][] SERIES_LIST = { { 0 } };
}
