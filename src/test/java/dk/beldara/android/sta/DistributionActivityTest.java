/*
 * Tests the distribution screen: it types parameters into the inputs onCreate builds and clicks
 * apply. It then reads back the Properties tab, each tool's result text, and the static chart data
 * a plot leaves behind. Normal(0, 1) and Binomial(10, 0.5) serve as the usual continuous and
 * discrete cases. The failure cases check that bad input gives an error message and keeps the
 * tools and plot locked.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The distribution screen, opened from the home screen's Distribution tool. */
@RunWith(RobolectricTestRunner.class)
public class DistributionActivityTest {

	/** Opens the distribution, types the parameters in and applies them. */
	private static Activity applied(String title, String... parameters) {
		// Opened through the Distribution tool's list, so the title is also the key the screen
		// uses to look up its distribution.
		Activity activity = Screens.entry("Distribution tool", title);
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.LinearLayoutParameters);
		// The description, then a label and an input per parameter, then the button that applies them
		assertEquals(2 + 2 * parameters.length, layout.getChildCount());
		// For two parameters, the layout has 2 + 2 · 2 = 6 children, with inputs at indexes 2 and
		// 4 and the apply button at 5.
		for (int i = 0; i < parameters.length; i++) {
			((EditText) layout.getChildAt(2 + 2 * i)).setText(parameters[i]);
		}
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		return activity;
	}

	/**
	 * Types the value, clicks the tool's Go button and returns whatever text the result view then
	 * holds.
	 */
	private static String calculate(Activity activity, int input, String value, int button, int result) {
		Screens.type(activity, input, value);
		Screens.click(activity, button);
		return Screens.text(activity, result);
	}

	@Test
	public void appliedParametersShowTheProperties() {
		Activity normal = applied("Normal", "0", "1");
		assertEquals("Normal\nAlso known as Gaussian", Screens.text(normal, R.id.TextViewActionDistribution));
		assertEquals("Mean: mu = 0", Screens.text(normal, R.id.TextViewActionPropertyMean));
		assertEquals("Variance: sigma^2 = 1.0000", Screens.text(normal, R.id.TextViewActionPropertyVariance));
		// Normal's support does not depend on its parameters, so no numeric interval follows the
		// symbolic one.
		assertEquals("Support: (-Inf, Inf)", Screens.text(normal, R.id.TextViewActionPropertySupport));
		assertEquals("http://en.wikipedia.org/wiki/Normal_distribution", Screens.text(normal, R.id.TextViewActionPropertyUrl));

		Activity binomial = applied("Binomial", "10", "0.5");
		// The parameters text lists each label with the value as typed.
		assertTrue(Screens.text(binomial, R.id.TextViewActionPropertyParameters).endsWith("= 10\np (0 <= p <= 1: success probability) = 0.5"));
		// Binomial's support depends on n, so the numeric interval is appended.
		assertEquals("Support: {0, 1, ..., n} = [0, 10.0000]", Screens.text(binomial, R.id.TextViewActionPropertySupport));
		// Weibull's support is printed in its symbolic form only.
		assertEquals("Support: [0, Inf)", Screens.text(applied("Weibull", "1", "1"), R.id.TextViewActionPropertySupport));

		// Large integer parameters, and moments that agree with the probabilities' convention (failures before r successes)
		Activity hypergeometric = applied("Hypergeometric", "1000", "2000", "1000");
		// Taking N = 2000 and n = m = 1000 gives 10^12 / (2000^2 · 1999) ≈ 125.0625.
		assertEquals("Variance: n*m*(N-n)*(N-m) / (N^2 * (N-1)) = 125.0625", Screens.text(hypergeometric, R.id.TextViewActionPropertyVariance));
		Activity pascal = applied("Negative binomial (or Pascal)", "5", "0.2");
		// With r = 5 and p = 0.2, the mean is 5 · 0.8 / 0.2 = 20 and the variance is 5 · 0.8 /
		// 0.04 = 100.
		assertEquals("Mean: r * (1-p)/p = 20.0000", Screens.text(pascal, R.id.TextViewActionPropertyMean));
		assertEquals("Variance: r * (1-p)/p^2 = 100.0000", Screens.text(pascal, R.id.TextViewActionPropertyVariance));
	}

	@Test
	public void badParametersSayWhyAndKeepTheToolsLocked() {
		// A parse failure is reported in a toast and leaves every tool refusing to run.
		Activity normal = applied("Normal", "abc", "1");
		assertEquals("An error occurred: Could not parse \"abc\" as a double", ShadowToast.getTextOfLatestToast());
		assertEquals("Please apply the parameters of the distribution first.", calculate(normal, R.id.EditTextDensityX, "0",
				R.id.ButtonDensityGo, R.id.TextViewActionDensityResult));

		// A value that Commons Math refuses, after good ones had been applied
		LinearLayout layout = (LinearLayout) normal.findViewById(R.id.LinearLayoutParameters);
		((EditText) layout.getChildAt(2)).setText("0");
		// Setting the first input to 0, with the second still 1, makes this apply succeed; setting
		// the second input to −1 then makes the next apply fail.
		layout.getChildAt(5).performClick();
		((EditText) layout.getChildAt(4)).setText("-1");
		layout.getChildAt(5).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred: "));
		// The failed apply locks plotting as well, even though the earlier values had worked.
		assertTrue(Screens.menu(normal, "Plot density"));
		assertEquals("Please apply the parameters of the distribution first.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cumulativeProbability() {
		// 1.96 is the standard normal's 97.5% point, so the cumulative probability there rounds to
		// 0.9750.
		assertEquals("P(X <= 1.96) = 0.9750", calculate(applied("Normal", "0", "1"), R.id.EditTextCumulativeProbabilityX, "1.96",
				R.id.ButtonCumulativeProbabilityGo, R.id.TextViewActionCumulativeProbabilityResult));
		Activity binomial = applied("Binomial", "10", "0.5");
		// (1 + 10 + 45 + 120 + 210 + 252) / 1024 = 638/1024 ≈ 0.6230.
		assertEquals("P(X <= 5) = 0.6230", calculate(binomial, R.id.EditTextCumulativeProbabilityX, "5",
				R.id.ButtonCumulativeProbabilityGo, R.id.TextViewActionCumulativeProbabilityResult));
		// A discrete distribution takes whole numbers only
		assertEquals("An error occurred: Could not parse \"5.5\" as an integer", calculate(binomial, R.id.EditTextCumulativeProbabilityX, "5.5",
				R.id.ButtonCumulativeProbabilityGo, R.id.TextViewActionCumulativeProbabilityResult));
	}

	@Test
	public void densityOrProbabilityMass() {
		// The standard normal density at 0 is 1/√(2π) ≈ 0.3989.
		assertEquals("f(0) = 0.3989", calculate(applied("Normal", "0", "1"), R.id.EditTextDensityX, "0",
				R.id.ButtonDensityGo, R.id.TextViewActionDensityResult));
		// C(10, 5) / 1024 = 252/1024 ≈ 0.2461.
		assertEquals("P(X = 5) = 0.2461", calculate(applied("Binomial", "10", "0.5"), R.id.EditTextDensityX, "5",
				R.id.ButtonDensityGo, R.id.TextViewActionDensityResult));
	}

	@Test
	public void quantile() {
		assertEquals("x = 1.9600 for P(X <= x) = 0.975", calculate(applied("Normal", "0", "1"), R.id.EditTextQuantilesP, "0.975",
				R.id.ButtonQuantilesGo, R.id.TextViewActionQuantilesResult));
		Activity binomial = applied("Binomial", "10", "0.5");
		// P(X ≤ 4) = 386/1024 is below 0.5 and P(X ≤ 5) is not, so the discrete quantile is 5.
		assertEquals("x = 5 for P(X <= x) = 0.5", calculate(binomial, R.id.EditTextQuantilesP, "0.5",
				R.id.ButtonQuantilesGo, R.id.TextViewActionQuantilesResult));
		// A probability outside [0, 1] gives an error message rather than a quantile.
		assertTrue(calculate(binomial, R.id.EditTextQuantilesP, "2", R.id.ButtonQuantilesGo, R.id.TextViewActionQuantilesResult)
				.startsWith("An error occurred: "));
	}

	@Test
	public void sampleDrawsNValuesWithTheirDescriptives() throws Exception {
		Activity normal = applied("Normal", "0", "1");
		String sample = calculate(normal, R.id.EditTextSampleN, "5", R.id.ButtonSampleGo, R.id.EditTextSampleResult);
		// The sample text must parse back as five comma-separated numbers.
		double[] values = StatisticalTest.parseInputToSingleDoubleArray(sample);
		assertEquals(5, values.length);
		assertTrue(Screens.text(normal, R.id.TextViewSampleDescriptives).startsWith("N = 5\n"));

		String counts = calculate(applied("Binomial", "10", "0.5"), R.id.EditTextSampleN, "4", R.id.ButtonSampleGo, R.id.EditTextSampleResult);
		// Each binomial draw is a whole number from 0 to 10, so the pattern allows one digit or 10
		// per value.
		assertTrue(counts, counts.matches("(\\d|10)(,(\\d|10)){3}"));
	}

	@Test
	public void plotFillsTheDensityAndStartsChartDroid() throws Exception {
		Activity normal = applied("Normal", "0", "1");
		// Before ChartDroid is installed, plotting opens the download dialog.
		assertTrue(Screens.menu(normal, "Plot density"));
		assertEquals("Download ChartDroid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Screens.installChartDroid();
		assertTrue(Screens.menu(normal, "Plot density"));
		Intent chart = shadowOf(normal).getNextStartedActivity();
		assertEquals("org.achartengine.activity.LineChartActivity", chart.getComponent().getClassName());
		assertEquals(PlotDensityData.AXES_LABELS_CONTINUOUS, PlotDensityData.AXES_LABELS);
		assertArrayEquals(new String[] { "Normal" }, PlotDensityData.TITLES);
		assertEquals(-4, PlotDensityData.X_AXIS_DATA[0], 1e-4);
		assertEquals(4, PlotDensityData.X_AXIS_DATA[PlotDensityData.X_AXIS_DATA.length - 1], 1e-4);
		// With 100 points across [−4, 4], index 50 is x = −4 + 50 · 8/99 ≈ 0.04, where the density
		// is still within 1e-3 of 0.3989.
		assertEquals(0.3989, PlotDensityData.SERIES_LIST[0][PlotDensityData.X_AXIS_DATA.length / 2], 1e-3);

		Activity binomial = applied("Binomial", "10", "0.5");
		assertTrue(Screens.menu(binomial, "Plot density"));
		assertEquals("org.achartengine.activity.BarChartActivity", shadowOf(binomial).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PlotDensityData.CHART_TITLE_DISCRETE, PlotDensityData.CHART_TITLE);
		// The support 0 to 10 gives 11 bars, and index 5 is x = 5, with mass 252/1024.
		assertEquals(11, PlotDensityData.X_AXIS_DATA.length);
		assertEquals(0.2461, PlotDensityData.SERIES_LIST[0][5], 1e-4);
	}
}
