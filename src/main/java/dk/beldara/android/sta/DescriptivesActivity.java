/*
 * Takes comma-separated numbers from the input screen and either writes a text summary of
 * descriptive statistics into the result label or bins them into a histogram for an external chart
 * app. Each button parses the input field again on its own, so nothing is kept between clicks. The
 * histogram path hands its data to the chart app through static fields of PlotDensityData and an
 * intent aimed at DataContentProvider. When no activity answers that intent, it shows a download
 * dialog instead.
 */
package dk.beldara.android.sta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import dk.beldara.android.sta.provider.DataContentProvider;

import java.util.List;

import org.apache.commons.math3.random.EmpiricalDistribution;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

public class DescriptivesActivity extends SimpleInputOutputActivity {

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog; any other id yields no dialog.
	 */
	final int DIALOG_CHARTDROID_DOWNLOAD = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabelDescription("Please enter data points separated by comma:");
		setLabelInput("");
		setLabelButton("Calculate descriptives");
		setLabelResult("");
		setButtonClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateResultTextView();
			}
		});

		// The histogram button is built in code and handed to addExtraView at position 3, filling
		// the width and wrapping its height.
		Button hist = new Button(this);
		hist.setText("Create histogram");
		hist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				plotHistogram();
			}
		});
		addExtraView(hist, 3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void plotHistogram() {
		try {
			double[] x = StatisticalTest.parseInputToSingleDoubleArray(getEditTextInputContent());
			if(x.length == 0) {
				setLabelResult("Please enter some data points.");
				return;
			}
			
			// Aims for about one bin per ten points, clamped to 5–20: 37 points gives 37 / 10 = 3,
			// raised to 5; 250 points gives 25, lowered to 20.
			int numberOfBins = Math.min(20, Math.max(5, Math.round(x.length / 10)));
			// Small samples would otherwise get more bins than points; 3 points first gets 5 bins
			// and is cut to 3 here.
			if (numberOfBins > x.length) {
				numberOfBins = x.length;
			}
			
			EmpiricalDistribution e = new EmpiricalDistribution(numberOfBins);
			e.load(x);
			List<SummaryStatistics> bins = e.getBinStats();
			int binCount = bins.size();
			double[] x_values = new double[binCount];
			double[] y_values = new double[binCount];
			for(int i = 0; i < binCount; i++) {
				SummaryStatistics ss = bins.get(i);
				// Each bar sits at the mean of the values that fell into its bin, not at the bin's
				// midpoint, and its height is the bin's count.
				x_values[i] = ss.getMean();
				y_values[i] = ss.getN();
			}
			
			Intent chartdroidIntent = new Intent(Intent.ACTION_VIEW, DataContentProvider.PROVIDER_URI);
            chartdroidIntent.setClassName("com.googlecode.chartdroid", "org.achartengine.activity.BarChartActivity");
            // The intent carries only the title, so the axis labels, title, x values and count
            // series go into PlotDensityData's static fields before the activity starts.
            PlotDensityData.AXES_LABELS = new String[] {"x", "Count"};
        	PlotDensityData.CHART_TITLE = "Histogram";
        	PlotDensityData.TITLES = new String[] {"Data"};
        	PlotDensityData.X_AXIS_DATA = x_values;
        	PlotDensityData.SERIES_LIST = new double[][] {y_values};
            chartdroidIntent.putExtra(Intent.EXTRA_TITLE, PlotDensityData.CHART_TITLE);
            chartdroidIntent.addCategory("com.googlecode.chartdroid.intent.category.XY_CHART");
            // Starting an intent that no activity resolves would throw, so availability is checked
            // first and the ChartDroid download is offered otherwise.
            if(Market.isIntentAvailable(this, chartdroidIntent)) {
            	startActivity(chartdroidIntent);
            } else {
            	showDialog(DIALOG_CHARTDROID_DOWNLOAD);
            }
		} catch(Exception e) {
			setLabelResult("An error occured: " + e.getMessage());
		}
	}
	
	private void updateResultTextView() {
		try {
			double[] x = StatisticalTest.parseInputToSingleDoubleArray(getEditTextInputContent());
			if(x.length == 0) {
				setLabelResult("Please enter some data points.");
			} else {
				setLabelResult(getDescriptives(x));
			}
		} catch(Exception e) {
			setLabelResult("An error occured: " + e.getMessage());
		}
	}

	/**
	 * The standard deviation is the library's sample (n − 1) one, and variance is its square. The
	 * median is the 50th percentile. Skewness needs at least 3 values and kurtosis at least 4,
	 * otherwise the library gives NaN. Empty input makes the other statistics NaN as well;
	 * updateResultTextView rejects empty input before calling.
	 */
	public static String getDescriptives(double[] data) {
		DescriptiveStatistics ds = new DescriptiveStatistics();
		for (double d : data) {
			ds.addValue(d);
		}

		double sd = ds.getStandardDeviation();
		StringBuffer outBuffer = new StringBuffer();
		outBuffer.append("N = ").append(ds.getN()).append("\n");
		outBuffer.append("Min = ").append(formatNumber(ds.getMin())).append("\n");
		outBuffer.append("Max = ").append(formatNumber(ds.getMax())).append("\n");
		outBuffer.append("Mean = ").append(formatNumber(ds.getMean())).append("\n");
		outBuffer.append("Standard deviation = ").append(formatNumber(sd)).append("\n");
		outBuffer.append("Variance = ").append(formatNumber(sd * sd)).append("\n");
		outBuffer.append("Median = ").append(formatNumber(ds.getPercentile(50))).append("\n");
		outBuffer.append("Skewness = ").append(formatNumber(ds.getSkewness())).append("\n");
		outBuffer.append("Kurtosis = ").append(formatNumber(ds.getKurtosis()));
		return outBuffer.toString();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case DIALOG_CHARTDROID_DOWNLOAD:
	    	// The dialog builder is static and shared, so it is given this activity to launch the
	    	// download intents from.
	    	dialog = createChartDroidDownloadDialog(DescriptivesActivity.this);
	    	break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}

	// Offers to download ChartDroid, which draws the charts
	static Dialog createChartDroidDownloadDialog(final Activity activity) {
		// Has no negative button; the two buttons start either the market download intent or a
		// view of Market.APK_DOWNLOAD_URI_CHARTDROID.
		return new AlertDialog.Builder(activity)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Download ChartDroid")
		.setMessage("You need to download ChartDroid to display this data.")
		.setPositiveButton("Market download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.startActivity(Market.getMarketDownloadIntent("com.googlecode.chartdroid"));
			}
		})
		.setNeutralButton("Web download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Market.APK_DOWNLOAD_URI_CHARTDROID));
			}
		})
		.create();
	}
}
