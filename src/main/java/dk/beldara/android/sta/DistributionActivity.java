/*
 * Shows one distribution in four tabs. It looks the distribution up by the title passed in the
 * intent and builds one input per parameter. Once the user applies the parameters, it fills the
 * Properties tab and unlocks the cumulative probability, density, quantile and sample tools.
 * setCalculation binds each tool, a Calculation, to an input, a Go button and a result view, and
 * each tool refuses to run until mParametersApplied is true. Plotting from the options menu writes
 * the curve into PlotDensityData's static fields, which DataContentProvider serves, then starts
 * ChartDroid on the provider's URI or offers its download.
 */
package dk.beldara.android.sta;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import dk.beldara.android.sta.provider.DataContentProvider;

import java.util.ArrayList;

public class DistributionActivity extends TabActivity {
	/**
	 * Shown by all four tools and by the plot menu item while no parameter set has been applied
	 * successfully.
	 */
	private static final String PARAMETERS_NEEDED = "Please apply the parameters of the distribution first.";
	// The number of points at which a continuous density is plotted
	private static final int PLOT_POINTS = 100;
	/**
	 * Item ids of the options menu, matched in onOptionsItemSelected; they only need to differ
	 * from one another.
	 */
	private static final int MENU_ABOUT = 0;
	private static final int MENU_MAIN = 1;
	private static final int MENU_PLOT = 2;
	/**
	 * Passed to showDialog and recognised by onCreateDialog; every other id yields no dialog.
	 */
	final int DIALOG_CHARTDROID_DOWNLOAD = 1;

	/**
	 * Looked up in onCreate and configured by applyParameters. If the lookup fails it stays null,
	 * and onCreate returns before any input or listener is made.
	 */
	private Distribution mDistribution;
	/**
	 * Filled in the same order as getParameterLabels(), so index i here pairs with label i in
	 * applyParameters.
	 */
	private final ArrayList<EditText> mParameterEditTexts = new ArrayList<EditText>();
	/**
	 * Cleared before each apply and set only after initialiseDistribution returns, so a failed
	 * apply locks the tools and the plot again even if earlier values had worked.
	 */
	private boolean mParametersApplied = false;

	// A calculation of one of the tools, from the text typed in to the text shown
	private abstract class Calculation {
		/**
		 * Receives the trimmed input text and returns the text for the result view. A thrown
		 * exception is caught in setCalculation, and its message is shown instead.
		 */
		abstract String calculate(String input) throws Exception;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution);

		// The tab contents are views inside R.layout.distribution, so setContentView must run
		// before these tabs are added.
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("parameters").setIndicator("Parameters").setContent(R.id.TabActionParameters));
		tabHost.addTab(tabHost.newTabSpec("properties").setIndicator("Properties").setContent(R.id.TabActionProperties));
		tabHost.addTab(tabHost.newTabSpec("tools").setIndicator("Tools").setContent(R.id.TabActionTools));
		tabHost.addTab(tabHost.newTabSpec("sample").setIndicator("Sample").setContent(R.id.TabActionSample));

		String title = getIntent().getStringExtra(ComplexSelectionActivity.EXPANDABLE_TITLE);
		// The title chosen in the selection list is the only key into the singleton
		// DistributionDatabase.
		mDistribution = DistributionDatabase.getSingletonObject().retrieveDistribution(title);
		// Without a distribution, the screen shows only this message: no inputs are created and no
		// Go button gets a listener.
		if (mDistribution == null) {
			setText(R.id.TextViewActionDistribution, "An error occurred: DistributionDatabase.retrieveDistribution(" + title + ") == null");
			return;
		}
		setTitle(title);
		setText(R.id.TextViewActionDistribution, title + "\n" + mDistribution.getDescription());

		// An input for each parameter, and a button that applies them
		LinearLayout parameters = (LinearLayout) findViewById(R.id.LinearLayoutParameters);
		// Each label appends a TextView and then an EditText after the children the layout already
		// holds, so the apply button added below ends up last.
		for (String label : mDistribution.getParameterLabels()) {
			TextView labelTextView = new TextView(this);
			labelTextView.setText(label);
			parameters.addView(labelTextView);
			EditText editText = new EditText(this);
			editText.setSingleLine();
			parameters.addView(editText);
			mParameterEditTexts.add(editText);
		}
		Button apply = new Button(this);
		apply.setText("Apply parameters");
		apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				applyParameters();
			}
		});
		parameters.addView(apply);

		// Discrete distributions parse x as an integer and continuous ones as a double. A failed
		// parse throws, and setCalculation shows the message in the result view.
		setCalculation(R.id.EditTextCumulativeProbabilityX, R.id.ButtonCumulativeProbabilityGo, R.id.TextViewActionCumulativeProbabilityResult, new Calculation() {
			String calculate(String x) throws Exception {
				double p = isDiscrete()
						? mDistribution.getAbstractIntegerDistribution().cumulativeProbability(Distribution.tryParseInteger(x))
						: mDistribution.getAbstractRealDistribution().cumulativeProbability(Distribution.tryParseDouble(x));
				return "P(X <= " + x + ") = " + SimpleInputOutputActivity.formatNumber(p);
			}
		});
		// For a discrete distribution this gives the probability mass at x; for a continuous one
		// it gives the density. The label switches between P(X = x) and f(x) to match.
		setCalculation(R.id.EditTextDensityX, R.id.ButtonDensityGo, R.id.TextViewActionDensityResult, new Calculation() {
			String calculate(String x) throws Exception {
				if (isDiscrete()) {
					return "P(X = " + x + ") = " + SimpleInputOutputActivity.formatNumber(
							mDistribution.getAbstractIntegerDistribution().probability(Distribution.tryParseInteger(x)));
				}
				return "f(" + x + ") = " + SimpleInputOutputActivity.formatNumber(
						mDistribution.getAbstractRealDistribution().density(Distribution.tryParseDouble(x)));
			}
		});
		// Discrete quantiles are whole numbers printed as they are, while continuous ones go
		// through formatNumber. The text echoes p exactly as typed.
		setCalculation(R.id.EditTextQuantilesP, R.id.ButtonQuantilesGo, R.id.TextViewActionQuantilesResult, new Calculation() {
			String calculate(String p) throws Exception {
				double probability = Distribution.tryParseDouble(p);
				String x = isDiscrete()
						? String.valueOf(mDistribution.getAbstractIntegerDistribution().inverseCumulativeProbability(probability))
						: SimpleInputOutputActivity.formatNumber(mDistribution.getAbstractRealDistribution().inverseCumulativeProbability(probability));
				return "x = " + x + " for P(X <= x) = " + p;
			}
		});
		// Draws n values and joins them with commas for the result view. As a side effect it also
		// writes their descriptives to a second view. Integer draws are copied into doubles so
		// both kinds can share getDescriptives.
		setCalculation(R.id.EditTextSampleN, R.id.ButtonSampleGo, R.id.EditTextSampleResult, new Calculation() {
			String calculate(String n) throws Exception {
				int count = Distribution.tryParseInteger(n);
				double[] values;
				StringBuilder sample = new StringBuilder();
				if (isDiscrete()) {
					values = new double[count];
					int[] drawn = mDistribution.getAbstractIntegerDistribution().sample(count);
					// For example, n = 3 with draws 4, 7 and 5 gives the text 4,7,5 and the values
					// {4.0, 7.0, 5.0}.
					for (int i = 0; i < count; i++) {
						values[i] = drawn[i];
						sample.append(i == 0 ? "" : ",").append(drawn[i]);
					}
				} else {
					values = mDistribution.getAbstractRealDistribution().sample(count);
					for (int i = 0; i < count; i++) {
						sample.append(i == 0 ? "" : ",").append(SimpleInputOutputActivity.formatNumber(values[i]));
					}
				}
				setText(R.id.TextViewSampleDescriptives, DescriptivesActivity.getDescriptives(values));
				return sample.toString();
			}
		});
	}

	/**
	 * Any type other than DISTRIBUTION_TYPE_DISCRETE is treated as continuous by every tool and by
	 * the plot.
	 */
	private boolean isDiscrete() {
		return mDistribution.getDistributionType() == Distribution.DISTRIBUTION_TYPE_DISCRETE;
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * The listener reads the input only when clicked, so it always uses the text and the
	 * distribution state current at that moment.
	 */
	private void setCalculation(final int inputId, int buttonId, final int resultId, final Calculation calculation) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This guard is shared by all four tools: the result view gets the message instead
				// of a computation.
				if (!mParametersApplied) {
					setText(resultId, PARAMETERS_NEEDED);
					return;
				}
				try {
					// The input is trimmed before the calculation parses it, so surrounding spaces
					// are accepted.
					setText(resultId, calculation.calculate(((EditText) findViewById(inputId)).getText().toString().trim()));
				} catch (Exception e) {
					setText(resultId, "An error occurred: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Reads every parameter input and hands the strings to the distribution. On success it fills
	 * the Properties tab and confirms with a toast.
	 */
	private void applyParameters() {
		String[] labels = mDistribution.getParameterLabels();
		String[] values = new String[labels.length];
		StringBuilder parameters = new StringBuilder("Parameters:");
		// The loop runs over the labels, so mParameterEditTexts must hold an input for each one;
		// onCreate ensures this by building both from the same array.
		for (int i = 0; i < values.length; i++) {
			values[i] = mParameterEditTexts.get(i).getText().toString().trim();
			parameters.append("\n").append(labels[i]).append(" = ").append(values[i]);
		}

		mParametersApplied = false;
		try {
			mDistribution.initialiseDistribution(values);
		} catch (Exception e) {
			// Returning here leaves the Properties tab showing whatever the last successful apply
			// wrote.
			Toast.makeText(this, "An error occurred: " + e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		mParametersApplied = true;

		String support = "Support: " + mDistribution.getLabelSymbolicSupport();
		// Only a support that depends on the parameters gets a numeric interval, with brackets
		// chosen by the inclusive flags. For example, Binomial with n = 10 reads {0, 1, ..., n} =
		// [0, 10.0000].
		if (mDistribution.supportChangesWithParameters()) {
			support += " = " + (mDistribution.isSupportLowerBoundInclusive() ? "[" : "(")
					+ SimpleInputOutputActivity.formatNumber(mDistribution.getNumericSupportLowerBound()) + ", "
					+ SimpleInputOutputActivity.formatNumber(mDistribution.getNumericSupportUpperBound())
					+ (mDistribution.isSupportUpperBoundInclusive() ? "]" : ")");
		}
		setText(R.id.TextViewActionPropertyParameters, parameters.toString());
		setText(R.id.TextViewActionPropertyMean, "Mean: " + mDistribution.getLabelSymbolicMean() + " = " + SimpleInputOutputActivity.formatNumber(mDistribution.getNumericMean()));
		setText(R.id.TextViewActionPropertyVariance, "Variance: " + mDistribution.getLabelSymbolicVariance() + " = " + SimpleInputOutputActivity.formatNumber(mDistribution.getNumericVariance()));
		setText(R.id.TextViewActionPropertySupport, support);
		setText(R.id.TextViewActionPropertyUrl, mDistribution.getUrl());
		Toast.makeText(this, "Parameters applied.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Requires applied parameters, which onOptionsItemSelected checks before calling it.
	 */
	private void plotDensity() {
		// The probability of each integer in the support, or the density at evenly spaced points across it
		boolean discrete = isDiscrete();
		double lower = mDistribution.getPlotCompatibleSupportLowerBound();
		double upper = mDistribution.getPlotCompatibleSupportUpperBound();
		if (discrete) {
			// For a discrete distribution, plotting starts at the first integer not below the
			// lower bound.
			lower = Math.ceil(lower);
		}
		// Discrete bounds 0 and 10 give count 10 − 0 + 1 = 11 points at step 1. A continuous plot
		// always has 100 points, and dividing by 99 puts the last one exactly on upper; bounds −4
		// and 4 give a step of 8/99.
		int count = discrete ? (int) (Math.floor(upper) - lower) + 1 : PLOT_POINTS;
		double step = discrete ? 1 : (upper - lower) / (PLOT_POINTS - 1);
		double[] x_values = new double[count];
		double[] y_values = new double[count];
		for (int i = 0; i < count; i++) {
			x_values[i] = lower + i * step;
			y_values[i] = discrete
					? mDistribution.getAbstractIntegerDistribution().probability((int) x_values[i])
					: mDistribution.getAbstractRealDistribution().density(x_values[i]);
		}

		Intent chartdroidIntent = new Intent(Intent.ACTION_VIEW, DataContentProvider.PROVIDER_URI);
		// Probabilities at integers go to ChartDroid's bar chart, and a density goes to its line
		// chart.
		chartdroidIntent.setClassName("com.googlecode.chartdroid", discrete ? "org.achartengine.activity.BarChartActivity" : "org.achartengine.activity.LineChartActivity");
		// DataContentProvider answers ChartDroid's queries from these static fields, so they must
		// be set before startActivity. Each later plot overwrites them.
		PlotDensityData.AXES_LABELS = discrete ? PlotDensityData.AXES_LABELS_DISCRETE : PlotDensityData.AXES_LABELS_CONTINUOUS;
		PlotDensityData.CHART_TITLE = discrete ? PlotDensityData.CHART_TITLE_DISCRETE : PlotDensityData.CHART_TITLE_CONTINUOUS;
		PlotDensityData.TITLES = new String[] { mDistribution.getTitle() };
		PlotDensityData.X_AXIS_DATA = x_values;
		PlotDensityData.SERIES_LIST = new double[][] { y_values };
		chartdroidIntent.putExtra(Intent.EXTRA_TITLE, PlotDensityData.CHART_TITLE);
		chartdroidIntent.addCategory("com.googlecode.chartdroid.intent.category.XY_CHART");
		// Asks the package manager whether any activity matches the intent. If none does, the
		// download dialog is shown instead of starting the chart.
		if (Market.isIntentAvailable(this, chartdroidIntent)) {
			startActivity(chartdroidIntent);
		} else {
			showDialog(DIALOG_CHARTDROID_DOWNLOAD);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DIALOG_CHARTDROID_DOWNLOAD returns null.
		return id == DIALOG_CHARTDROID_DOWNLOAD ? DescriptivesActivity.createChartDroidDownloadDialog(this) : null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_PLOT, 0, "Plot density");
		menu.add(0, MENU_MAIN, 0, "Main menu");
		menu.add(0, MENU_ABOUT, 0, "About");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case MENU_PLOT:
			// Plotting needs an initialised distribution; without one, only the toast is shown.
			if (mParametersApplied) {
				plotDensity();
			} else {
				Toast.makeText(this, PARAMETERS_NEEDED, Toast.LENGTH_LONG).show();
			}
			break;
		case MENU_MAIN:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case MENU_ABOUT:
			startActivity(new Intent(this, About.class));
			break;
		default:
			// Returning false for an unknown item leaves it to the platform's default handling.
			returnValue = false;
			break;
		}
		return returnValue;
	}
}
