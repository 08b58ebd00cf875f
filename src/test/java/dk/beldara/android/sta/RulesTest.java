/*
 * Checks, without driving any screen, the number formatting, plot ranges, parameter-count rule and
 * dataset listing that the app's results depend on. The distribution helper sets up the selection
 * activity before asking the distribution database for a title, so whatever that activity prepares
 * is in place first.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the screens' results rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void numbersTooSmallForFourDecimalsAreShownInScientificNotation() {
		assertEquals("0", SimpleInputOutputActivity.formatNumber(0));
		assertEquals("-2.5000", SimpleInputOutputActivity.formatNumber(-2.5));
		// With four decimals 0.0000123456 would print as 0.0000, so it switches to scientific
		// notation with a four-decimal mantissa; -4E-5 shows that trailing zeros of the mantissa
		// are dropped there.
		assertEquals("1.2346E-5", SimpleInputOutputActivity.formatNumber(0.0000123456));
		assertEquals("-4E-5", SimpleInputOutputActivity.formatNumber(-0.00004));
	}

	private static Distribution distribution(String title, String... parameters) throws Exception {
		// Set up on each call so that every distribution test gets the database in the state the
		// selection screen leaves it.
		Robolectric.buildActivity(DistributionSelectionActivity.class).setup();
		Distribution distribution = DistributionDatabase.getSingletonObject().retrieveDistribution(title);
		distribution.initialiseDistribution(parameters);
		return distribution;
	}

	@Test
	public void plotRangeCoversTheSupportOrFallsBackWhereTheMomentsAreUndefined() throws Exception {
		// No mean nor variance: ten on either side, inside the open bounds
		Distribution cauchy = distribution("Cauchy", "0", "1");
		// The bounds are open, so each is pulled 0.00001 inward: -10 becomes -9.99999.
		assertEquals(-10 + 0.00001, cauchy.getPlotCompatibleSupportLowerBound(), 1e-12);
		assertEquals(10 - 0.00001, cauchy.getPlotCompatibleSupportUpperBound(), 1e-12);
		// A closed lower bound stays, an infinite upper one is four standard deviations above the mean
		Distribution exponential = distribution("Exponential", "2");
		assertEquals(0, exponential.getPlotCompatibleSupportLowerBound(), 0);
		// The test takes both the mean and the standard deviation as 2 here, so the upper bound is
		// 2 + 4 * 2 - 0.00001 = 9.99999.
		assertEquals(2 + 4 * 2 - 0.00001, exponential.getPlotCompatibleSupportUpperBound(), 1e-12);
		// A discrete bound is never moved
		Distribution poisson = distribution("Poisson", "4");
		assertEquals(0, poisson.getPlotCompatibleSupportLowerBound(), 0);
		// With a mean of 4 and a standard deviation of 2, the upper bound is 4 + 8 = 12, with no
		// inward shift.
		assertEquals(4 + 4 * 2, poisson.getPlotCompatibleSupportUpperBound(), 0);
	}

	@Test
	public void aDistributionTakesExactlyItsParameters() throws Exception {
		try {
			// Binomial wants two parameters, so one must raise an exception whose message names
			// the expected count.
			distribution("Binomial", "10");
			fail();
		} catch (Exception e) {
			assertEquals("Expected 2 parameters", e.getMessage());
		}
	}

	@Test
	public void aDatasetIsListedWithItsDataShortened() {
		// Eight values are cut to the first five plus ",...", and an empty unit leaves out the " -
		// unit" part.
		assertEquals("2026-01-02 10:00:00: Heights (1,2,3,4,5,...)",
				new DatasetEntry(1, "Heights", "2026-01-02 10:00:00", "", "1,2,3,4,5,6,7,8").toString());
		assertEquals("2026-01-02 10:00:00: Heights - cm (1,2)",
				new DatasetEntry(1, "Heights", "2026-01-02 10:00:00", "cm", "1,2").toString());
	}
}
