/*
 * Opens each statistical test from the home screen through the "Statistical tests" selection,
 * types line- and comma-separated input, presses go and checks the output text. Expected outputs
 * cover both results and error messages. The last test recreates a test screen to check that its
 * title, description, input and output are all kept.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each statistical test, opened from the home screen, with input typed into its screen. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalTestsTest {

	/**
	 * Reuses one screen, so each call replaces the previous output.
	 */
	private static String perform(Activity test, String input) {
		Screens.type(test, R.id.SimpleInputOutputEditTextInput, input);
		Screens.click(test, R.id.SimpleInputOutputButtonGo);
		return Screens.text(test, R.id.SimpleInputOutputTextViewOutput);
	}

	private static String perform(String title, String input) {
		// Starts again from a fresh home screen on each call.
		return perform(Screens.entry("Statistical tests", title), input);
	}

	@Test
	public void oneWayAnova() {
		// The group means are 2, 5 and 8; the between-group sum of squares is 3 * (9 + 0 + 9) = 54
		// over 2 degrees of freedom, and the within-group sum is 6 over 6, so F = 27 / 1 = 27.
		String result = perform("One way (univariate data)", "1,2,3\n4,5,6\n7,8,9");
		assertTrue(result, result.startsWith("Test statistic = 27.0000\np-value = 0.0010\n\n"
				+ "The null hypothesis of all categories have equal means is rejected at level 0.05."));
		assertEquals("An error occurred: Could not parse \"a\" as a double", perform("One way (univariate data)", "1,a\n2,3"));
	}

	@Test
	public void chiSquareIndependence() {
		String title = "Pearson's Chi^2 test for independence";
		// Row sums 30 and 70 and column sums 40 and 60 out of 100 give expected counts 12, 18, 28
		// and 42; every cell is 2 off, so the statistic is 4/12 + 4/18 + 4/28 + 4/42 = 0.7937.
		assertEquals("Test statistic = 0.7937\nDegrees of freedom = 1.0000\np-value = 0.3730\n\n"
				+ "The null hypothesis of independence CANNOT be rejected at level 0.05.\n\nNo continuity correction applied.",
				perform(title, "10,20\n30,40"));
		// Here the expected count of the first cell is 3 * 4 / 10 = 1.2, below 5, so the warning
		// is appended.
		assertTrue(perform(title, "1,2\n3,4").endsWith(" Notice also that at least one expected cell count is less than 5, so the Chi^2 approximation might be incorrect."));
		assertEquals("An error occurred: Line number 2, \"3\", contains 1 columns, but the prior line contained 2 columns", perform(title, "1,2\n3"));
		assertEquals("An error occurred: At least two rows (lines) are required.", perform(title, "1,2"));
	}

	@Test
	public void chiSquareObservedVsExpected() {
		String title = "Observed vs expected";
		// The first line is the expected values and the second the observed ones. The expected
		// values 10, 10 and 10 are scaled to the observed total of 20, giving 6.667 each; the
		// squared differences sum to 4.667, and 4.667 / 6.667 = 0.7 with 3 - 1 = 2 degrees of
		// freedom.
		assertEquals("Test statistic = 0.7000\nDegrees of freedom = 2.0000\np-value = 0.7047\n\n"
				+ "The null hypothesis of that the observed can explain the expected CANNOT be rejected at level 0.05.\n\n"
				+ "No continuity correction applied.", perform(title, "10,10,10\n5,7,8"));
		assertTrue(perform(title, "1,1\n1,1").endsWith("might be incorrect."));
		assertEquals("An error occurred: The number of observed values must equal the number of expected values, but got 2 expected and 3 observed values",
				perform(title, "1,1\n1,1,1"));
	}

	@Test
	public void pearsonsCorrelation() {
		assertEquals("Pearson's correlation (r) = 0.9820\np-value = 0.1210", perform("Pearson's correlation", "1,2\n2,4\n3,5"));
		assertEquals("An error occurred: Exactly two values (separated by comma) per line (person) are required.",
				perform("Pearson's correlation", "1,2,3\n2,4,5\n3,5,6"));
	}

	@Test
	public void spearmansCorrelationAveragesTies() {
		// The x values 3, 5, 5 and 9 rank as 1, 2.5, 2.5 and 4 against y ranks 1 to 4, which gives
		// 4.5 / sqrt(4.5 * 5) = 0.9487.
		assertEquals("If there are ties, they each get the average rank.\n\nSpearmans's correlation (ρ, rho) = 0.9487",
				perform("Spearman's correlation (ρ, rho)", "3,1\n5,2\n5,3\n9,4"));
		assertTrue(perform("Spearman's correlation (ρ, rho)", "1,2\n2,3").startsWith("An error occurred: At least three rows"));
	}

	@Test
	public void oneSampleTTestAgainstTheAssumedMean() {
		Activity test = Screens.entry("Statistical tests", "One sample");
		LinearLayout layout = (LinearLayout) test.findViewById(R.id.SimpleInputOutputLayout);
		// The assumed-mean field is reached by its position in the layout, as the fourth child.
		EditText meanH0 = (EditText) layout.getChildAt(3);
		assertEquals("An error occurred: Please enter an assumed mean value.", perform(test, "1,2,3,4,5"));
		meanH0.setText("0");
		String result = perform(test, "1,2,3,4,5");
		// The values 1 to 5 have a mean of 3 and a standard error of sqrt(2.5 / 5) = 0.7071, so t
		// = 3 / 0.7071 = 4.2426.
		assertTrue(result, result.startsWith("Test statistic = 4.2426\np-value = 0.0132\n\nThe null hypothesis of mean = 0 is rejected at level 0.05."));
		assertEquals("An error occurred: Please enter data as described above.", perform(test, " "));
	}

	@Test
	public void twoSampleTTests() {
		// The means are 3 and 4.6 and the variances 2.5 and 7.3. With equal sizes the pooled and
		// unpooled standard errors are both sqrt(1.96) = 1.4, so both tests give t = -1.6 / 1.4 =
		// -1.1429, and only their p-values differ.
		String equal = perform("Two samples: homoscedastic (equal variance assumption)", "1,2,3,4,5\n2,3,4,5,9");
		assertTrue(equal, equal.startsWith("Test statistic = -1.1429\nTwo sided p-value = 0.2861\n\nThe null hypothesis of equal means "
				+ "(with the assumption of homoscedastic/equal variance) CANNOT be rejected at level 0.05."));
		String unequal = perform("Two samples: heteroscedastic (equal variance NOT assumed)", "1,2,3,4,5\n2,3,4,5,9");
		assertTrue(unequal, unequal.startsWith("Test statistic = -1.1429\nTwo sided p-value = 0.2937\n\nThe null hypothesis of equal means (without"));
		assertEquals("An error occurred: Exactly two lines are required.", perform("Two samples: homoscedastic (equal variance assumption)", "1,2,3"));
	}

	@Test
	public void aRecreatedTestScreenKeepsItsInputResultAndTest() {
		Activity selection = Screens.tool("Statistical tests");
		Screens.clickChild((android.app.ExpandableListActivity) selection, "Pearson's correlation");
		ActivityController<? extends Activity> controller = Screens.followController(selection);
		String description = Screens.text(controller.get(), R.id.SimpleInputOutputTextViewDescription);
		String result = perform(controller.get(), "1,2\n2,4\n3,5");

		// recreate destroys the activity and builds it again from its saved state.
		Activity recreated = controller.recreate().get();
		assertEquals("Pearson's correlation", recreated.getTitle().toString());
		assertEquals(description, Screens.text(recreated, R.id.SimpleInputOutputTextViewDescription));
		assertEquals("1,2\n2,4\n3,5", Screens.text(recreated, R.id.SimpleInputOutputEditTextInput));
		assertEquals(result, Screens.text(recreated, R.id.SimpleInputOutputTextViewOutput));
		// y = 2x exactly gives r = 1, and a p-value of zero is printed as a bare "0".
		assertEquals("Pearson's correlation (r) = 1.0000\np-value = 0", perform(recreated, "1,2\n2,4\n3,6"));
	}
}
