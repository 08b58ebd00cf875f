/*
 * Builds the catalogue of statistical tests shown on this selection screen, in four groups: ANOVA,
 * Chi^2, correlation and t-tests. Each StatisticalTest entry pairs a short and a long description
 * with the activity class that collects input, and with a StatisticalTestPerformer created by an
 * anonymous class. The activity that collects input supplies raw text fields to performTest. It
 * parses them into numbers, hands them to Apache Commons Math, and returns a formatted report or
 * throws an Exception whose message explains the input problem. The same test lists are registered
 * in StatisticalTestDatabase and added as groups, so both refer to the same entries.
 */
package dk.beldara.android.sta;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.apache.commons.math3.stat.correlation.SpearmansCorrelation;
import org.apache.commons.math3.stat.inference.ChiSquareTest;
import org.apache.commons.math3.stat.inference.OneWayAnova;
import org.apache.commons.math3.stat.inference.TTest;
import org.apache.commons.math3.stat.ranking.NaturalRanking;
import org.apache.commons.math3.stat.ranking.TiesStrategy;

public class StatisticalTestSelectionActivity extends ComplexSelectionActivity<StatisticalTest>
{

	/**
	 * Each list is built first, then registered in the database singleton, then added as a visible
	 * group, and postCreation runs only after all four groups exist. A new group needs all three
	 * steps in this order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ArrayList<StatisticalTest> ANOVATests = initialiseANOVATests();
		ArrayList<StatisticalTest> chiSquareTests = initialiseChiSquareTests();
		ArrayList<StatisticalTest> correlationTests = initialiseCorrelationTests();
		ArrayList<StatisticalTest> tTests = initialiseTTests();
		StatisticalTestDatabase stb = StatisticalTestDatabase.getSingletonObject();
		stb.addStatisticalTestListToDatabase(ANOVATests);
		stb.addStatisticalTestListToDatabase(chiSquareTests);
		stb.addStatisticalTestListToDatabase(correlationTests);
		stb.addStatisticalTestListToDatabase(tTests);
		// The order of these addGroup calls sets the order of the groups on screen.
		addGroup("ANOVA tests", ANOVATests);
		addGroup("Chi^2 tests", chiSquareTests);
		addGroup("Correlation tests", correlationTests);
		addGroup("Student's t-tests", tTests);
		postCreation();
	}

	/**
	 * Both state overrides only delegate to the superclass; this class keeps no instance state of
	 * its own to save or restore.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * ANOVA
	 */

	private StatisticalTestPerformer oneWayANOVA()
	{
		return new StatisticalTestPerformer()
		{

			// Every input line becomes one group's sample, so a field with three lines gives a
			// three-group one-way ANOVA.
			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				// Only the first element of dataFieldContents is read, so any other field count is
				// rejected before parsing.
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				double[][] values;
				try
				{
					values = StatisticalTest
							.parseInputToDoubleArray(dataFieldContents[0]);
				}
				catch (Exception e)
				{
					throw e;
				}
				if (values == null)
					throw new Exception("Values could not be parsed.");

				// The library's ANOVA methods take a Collection of double arrays, so the parsed
				// rows are copied into one by reference.
				Collection<double[]> samples = new ArrayList<double[]>();
				for (double[] vs : values)
					samples.add(vs);
				OneWayAnova oneWayAnovaTest = new OneWayAnova();
				double testStatistic = oneWayAnovaTest
						.anovaFValue(samples);
				// The F value and the p-value are computed separately from the same samples; the
				// p-value comes from the F distribution.
				double pvalue = oneWayAnovaTest.anovaPValue(samples);

				// The decision rule is strictly p < 0.05. A p-value of exactly 0.05, or a NaN,
				// produces the "CANNOT be" wording.
				String conclusion = "The null hypothesis of all categories have equal means "
						+ (pvalue < 0.05 ? "is" : "CANNOT be")
						+ " rejected at level 0.05.";
				return "Test statistic = "
						+ SimpleInputOutputActivity.formatNumber(testStatistic)
						+ "\np-value = "
						+ SimpleInputOutputActivity.formatNumber(pvalue)
						+ "\n\n"
						+ conclusion
						+ "\n\nNote that this test assumes normally distributed populations, but this assumption has not been verified.";
			}
		};
	}

	private ArrayList<StatisticalTest> initialiseANOVATests()
	{
		ArrayList<StatisticalTest> list = new ArrayList<StatisticalTest>();
		list.add(new StatisticalTest(
				"One way (univariate data)",
				"Test whether samples in two or more groups are drawn from the same population.",
				"Test whether samples in two or more groups are drawn from the same population. Please enter a group's samples per line:",
				StatisticalTestActivity.class, oneWayANOVA()));
		return list;
	}

	/**
	 * T-tests
	 */

	private StatisticalTestPerformer tTestEqualMeanTwoSamples(
			final boolean homoscedastic)
	{
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				double[][] values;
				try
				{
					values = StatisticalTest
							.parseInputToDoubleArray(dataFieldContents[0]);
				}
				catch (Exception e)
				{
					throw e;
				}
				// Row 0 is sample 1 and row 1 is sample 2, so input with one line or three lines
				// is rejected before any computation.
				if (values == null || values.length != 2)
					throw new Exception("Exactly two lines are required.");

				TTest tTest = new TTest();
				double testStatistic;
				if (homoscedastic)
					testStatistic = tTest.homoscedasticT(values[0],
							values[1]);
				else
					testStatistic = tTest.t(values[0], values[1]);

				double pvalue;
				if (homoscedastic)
					pvalue = tTest.homoscedasticTTest(values[0],
							values[1]);
				else
					pvalue = tTest.tTest(values[0], values[1]);

				// The conclusion text repeats the variance assumption, so the two otherwise
				// identical reports can be told apart.
				String conclusion = "The null hypothesis of equal means ("
						+ (homoscedastic ? "with" : "without")
						+ " the assumption of homoscedastic/equal variance) "
						+ (pvalue < 0.05 ? "is" : "CANNOT be")
						+ " rejected at level 0.05.";

				return "Test statistic = "
						+ SimpleInputOutputActivity.formatNumber(testStatistic)
						+ "\nTwo sided p-value = "
						+ SimpleInputOutputActivity.formatNumber(pvalue)
						+ "\n\n"
						+ conclusion
						+ "\n\nNote that this test assumes normally distributed populations, but this assumption has not been verified.";
			}
		};
	}

	/**
	 * Expects two fields: index 0 holds the observations and index 1 the hypothesised mean, which
	 * is why this test uses OneSampleTTestActivity instead of the one-field activity.
	 */
	private StatisticalTestPerformer tTestOneSample()
	{
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 2)
					throw new Exception(
							"Expected exactly two data fields.");

				// A blank mean field returns a prompt string as the result instead of throwing. It
				// is checked before the observations are parsed, so that prompt takes priority
				// over the empty-data prompt.
				String meanH0String = dataFieldContents[1].trim();
				if (meanH0String.length() == 0)
					return "Please enter an assumed mean value.";
				double[] values = StatisticalTest
						.parseInputToSingleDoubleArray(dataFieldContents[0]);
				double meanH0 = Distribution
						.tryParseDouble(meanH0String);

				// No data points also produces a prompt instead of an exception, so the user sees
				// a hint instead of a parse error.
				if (values.length == 0)
					return "Please enter some data points.";

				TTest tTest = new TTest();
				// The argument order is (mu, sample), as the library's one-sample overloads
				// expect; the p-value is two-sided.
				double testStatistic = tTest.t(meanH0, values);
				double pvalue = tTest.tTest(meanH0, values);

				String conclusion = "The null hypothesis of mean = "
						+ SimpleInputOutputActivity.formatNumber(meanH0) + " "
						+ (pvalue < 0.05 ? "is" : "CANNOT be")
						+ " rejected at level 0.05.";
				return "Test statistic = "
						+ SimpleInputOutputActivity.formatNumber(testStatistic)
						+ "\np-value = "
						+ SimpleInputOutputActivity.formatNumber(pvalue)
						+ "\n\n"
						+ conclusion
						+ "\n\nNote that the validity of this test depends on various assumptions. Please refer to the litterature for a description of these assumptions and verify that the data meet these.";
			}
		};
	}

	/**
	 * The list order sets the order of the entries in the t-test group. Only the two-sample
	 * entries reuse the shared factory, with opposite flags.
	 */
	private ArrayList<StatisticalTest> initialiseTTests()
	{
		ArrayList<StatisticalTest> list = new ArrayList<StatisticalTest>();
		list.add(new StatisticalTest(
				"One sample",
				"Test whether the data contradicts an assumed mean value.",
				"Test whether the data contradicts an assumed mean value. Please enter the observations for the sample:",
				OneSampleTTestActivity.class, tTestOneSample()));
		list.add(new StatisticalTest(
				"Two samples: homoscedastic (equal variance assumption)",
				"Test whether the means of two normally distributed populations (where equal variance is assumed) are equal.",
				"Test whether the means of two normally distributed populations (where equal variance is assumed) are equal. Please enter the observations for sample 1 in the first line and for sample 2 in the second line:",
				StatisticalTestActivity.class, tTestEqualMeanTwoSamples(true)));
		list.add(new StatisticalTest(
				"Two samples: heteroscedastic (equal variance NOT assumed)",
				"Test whether the means of two normally distributed populations (where equal variance is NOT assumed) are equal.",
				"Test whether the means of two normally distributed populations (where equal variance is NOT assumed) are equal. Please enter the observations for sample 1 in the first line and for sample 2 in the second line:",
				StatisticalTestActivity.class, tTestEqualMeanTwoSamples(false)));
		return list;
	}

	/**
	 * Chi^2 tests.
	 */

	private StatisticalTestPerformer pearsonsForIndependence()
	{
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				String dataFieldContent = dataFieldContents[0];
				// String.split drops trailing empty strings, so a trailing newline adds no row. A
				// blank line in the middle gives one empty column and fails the column-count check
				// below.
				String[] lines = dataFieldContent.split("\n");
				int linesCount = lines.length;
				// An empty field splits into a single empty line, so it is rejected here together
				// with single-row input.
				if (linesCount <= 1)
					throw new Exception(
							"At least two rows (lines) are required.");
				String[] columns = lines[0].split(",");
				int firstLineColumnCount = columns.length;
				if (firstLineColumnCount <= 1)
					throw new Exception(
							"At least two columns (separated by comma) are required.");
				// The first line fixes the table width, and every row, including row 0 again, must
				// match it before its cells are parsed.
				long[][] counts = new long[linesCount][firstLineColumnCount];
				for (int i = 0; i < linesCount; i++)
				{
					columns = lines[i].split(",");
					int columnsCount = columns.length;
					if (columnsCount != firstLineColumnCount)
						throw new Exception("Line number " + (i + 1) + ", \""
								+ lines[i] + "\", contains " + columnsCount
								+ " columns, but the prior line contained "
								+ firstLineColumnCount + " columns");
					// Each cell is parsed as a long, because the contingency-table test works on
					// integer counts.
					for (int j = 0; j < firstLineColumnCount; j++)
						counts[i][j] = Distribution
								.tryParseLong(columns[j]);

				}

				ChiSquareTest chiSquareTest = new ChiSquareTest();
				double testStatistic = chiSquareTest
						.chiSquare(counts);
				// The degrees of freedom are (rows - 1)(columns - 1). For example, a 3x4 table
				// gives 2 * 3 = 6. The value is computed here only for display.
				double df = (linesCount - 1.0) * (firstLineColumnCount - 1.0);
				double pvalue = chiSquareTest
						.chiSquareTest(counts);

				String conclusion = "The null hypothesis of independence "
						+ (pvalue < 0.05 ? "is" : "CANNOT be")
						+ " rejected at level 0.05.";

				// The warning always notes that no continuity correction was applied, and adds a
				// second sentence only when some expected count is below 5.
				String warning = "No continuity correction applied."
						+ (isApproximationValid(counts) ? ""
								: " Notice also that at least one expected cell count is less than 5, so the Chi^2 approximation might be incorrect.");

				return "Test statistic = "
						+ SimpleInputOutputActivity.formatNumber(testStatistic)
						+ "\n"
						+ "Degrees of freedom = "
						+ SimpleInputOutputActivity.formatNumber(df)
						+ "\n"
						+ "p-value = "
						+ SimpleInputOutputActivity.formatNumber(pvalue) + "\n\n"
						+ conclusion
						+ "\n\n"
						+ warning;
			}

			// The expected count of a cell is rowSum * colSum / total. For counts
			// [[10,20],[30,40]] the row sums are 30 and 70, the column sums 40 and 60, and the
			// total 100, giving expected counts 12, 18, 28 and 42. All are at least 5, so it
			// returns true. counts[0] is safe here because the caller requires at least two rows.
			private boolean isApproximationValid(long[][] counts)
			{
				// The Chi^2 approximation is valid if all expected count are
				// greater than or equal to 5.
				int nRows = counts.length;
				int nCols = counts[0].length;
				double[] rowSum = new double[nRows];
				double[] colSum = new double[nCols];
				double total = 0;
				for (int row = 0; row < nRows; row++)
				{
					for (int col = 0; col < nCols; col++)
					{
						rowSum[row] += counts[row][col];
						colSum[col] += counts[row][col];
						total += counts[row][col];
					}
				}
				for (int row = 0; row < nRows; row++)
				{
					for (int col = 0; col < nCols; col++)
					{
						// If total is zero the quotient is NaN, the comparison is false, and no
						// cell can return false.
						if (rowSum[row] * colSum[col] / total < 5.0)
							return false;
					}
				}
				return true;
			}
		};
	}

	private StatisticalTestPerformer expectedVsObserved()
	{
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				String dataFieldContent = dataFieldContents[0];
				String[] lines = dataFieldContent.split("\n");
				int linesCount = lines.length;
				// Exactly two lines: the first holds expected values and the second observed
				// counts, matched by position.
				if (linesCount != 2)
					throw new Exception("Two rows (lines) are required.");
				String[] expectedString = lines[0].split(",");
				String[] observedString = lines[1].split(",");

				int count = expectedString.length;
				if (count < 2)
					throw new Exception("At least two expected and observed values are required.");
				// The two lines must match length, so every expected value has one observed count
				// at the same index.
				if (observedString.length != count)
					throw new Exception(
							"The number of observed values must equal the number of expected values, but got "
									+ count
									+ " expected and "
									+ observedString.length
									+ " observed values");

				double[] expected = new double[count];
				long[] observed = new long[count];
				for (int i = 0; i < count; i++)
				{
					// Expected values are parsed as doubles and observed values as longs, which
					// matches the library's (double[], long[]) goodness-of-fit signature.
					expected[i] = Distribution.tryParseDouble(expectedString[i]);
					observed[i] = Distribution.tryParseLong(observedString[i]);
				}
				ChiSquareTest chiSquareTest = new ChiSquareTest();
				double testStatistic = chiSquareTest
						.chiSquare(expected, observed);
				// The degrees of freedom are the number of categories minus one; for example,
				// three categories give 2.
				double df = count - 1;
				double pvalue = chiSquareTest
						.chiSquareTest(expected, observed);

				// Same strict p < 0.05 rule as the other tests; only the wording of the null
				// hypothesis differs.
				String conclusion = "The null hypothesis of that the observed can explain the expected "
						+ (pvalue < 0.05 ? "is" : "CANNOT be")
						+ " rejected at level 0.05.";

				String warning = "No continuity correction applied."
						+ (isApproximationValid(expected, observed) ? ""
								: " Notice also that at least one expected cell count is less than 5, so the Chi^2 approximation might be incorrect.");

				return "Test statistic = "
						+ SimpleInputOutputActivity.formatNumber(testStatistic)
						+ "\n"
						+ "Degrees of freedom = "
						+ SimpleInputOutputActivity.formatNumber(df)
						+ "\n"
						+ "p-value = "
						+ SimpleInputOutputActivity.formatNumber(pvalue) + "\n\n"
						+ conclusion
						+ "\n\n"
						+ warning;
			}

			// The expected values may be on another scale than the observed counts, so they are
			// scaled to the observed total before the threshold of 5 is applied.
			private boolean isApproximationValid(double[] expected,
					long[] observed)
			{
				// The Chi^2 approximation is valid if the scaled expected count
				// are greater than or equal to 5.
				double sumExpected = 0;
				double sumObserved = 0;
				for (int i = 0; i < observed.length; i++)
				{
					sumExpected += expected[i];
					sumObserved += observed[i];
				}
				double ratio = 1.0;
				boolean rescale = false;
				// The tolerance stops floating-point rounding in the sums from triggering a
				// rescale when the totals already agree.
				if (Math.abs(sumExpected - sumObserved) > 1E-5)
				{
					// For example, expected 10,10,10 (sum 30) against observed 5,7,8 (sum 20)
					// gives a ratio of about 0.667. Each scaled expected value is about 6.67,
					// which is at least 5, so the check passes.
					ratio = sumObserved / sumExpected;
					rescale = true;
				}
				for (int i = 0; i < observed.length; i++)
				{
					if (rescale)
					{
						if (expected[i] * ratio < 5.0)
							return false;
					}
					else
					{
						if (expected[i] < 5.0)
							return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Both Chi^2 entries use the one-field StatisticalTestActivity; their long descriptions state
	 * the input layout each parser requires.
	 */
	private ArrayList<StatisticalTest> initialiseChiSquareTests()
	{
		ArrayList<StatisticalTest> list = new ArrayList<StatisticalTest>();
		list.add(new StatisticalTest(
				"Pearson's Chi^2 test for independence",
				"Test whether two nominal variables are independent or not.",
				"Test if the nominal row variable is independent of the nominal column variable.\n\nPlease enter columns separated by comma and rows separated by newline (all values must be integers):",
				StatisticalTestActivity.class, pearsonsForIndependence()));
		list.add(new StatisticalTest(
				"Observed vs expected",
				"Test if the observed explains the expected.",
				"Test if the observed values explains the expected values.\n\nPlease enter the expected values on the first line separated by comma and the observed values on the second line separated by comma (expected can be decimal numbers but observed must be integers):",
				StatisticalTestActivity.class, expectedVsObserved()));
		return list;
	}

	/**
	 * Correlation.
	 */

	private StatisticalTestPerformer pearsonsCorrelation()
	{
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				String dataFieldContent = dataFieldContents[0];
				// Each line is one person, with the two variables in columns 0 and 1.
				String[] lines = dataFieldContent.split("\n");
				int linesCount = lines.length;
				// Fewer than three rows is rejected because two points always lie on a line; that
				// check also covers empty input.
				if (linesCount <= 2)
					throw new Exception(
							"At least three rows (lines) are required (two persons' values either make perfect or degenerate correlation).");
				String[] columns = lines[0].split(",");
				int firstLineColumnCount = columns.length;
				// The width is fixed at exactly two columns, because the result is read from the
				// single off-diagonal entry.
				if (firstLineColumnCount != 2)
					throw new Exception(
							"Exactly two values (separated by comma) per line (person) are required.");
				// The n x 2 array puts observations in rows and variables in columns, the layout
				// the correlation classes expect.
				double[][] values = new double[linesCount][firstLineColumnCount];
				for (int i = 0; i < linesCount; i++)
				{
					columns = lines[i].split(",");
					int columnsCount = columns.length;
					if (columnsCount != firstLineColumnCount)
						throw new Exception("Line number " + (i + 1) + ", \""
								+ lines[i] + "\", contains " + columnsCount
								+ " columns, but the prior line contained "
								+ firstLineColumnCount + " columns");
					for (int j = 0; j < firstLineColumnCount; j++)
						values[i][j] = Distribution
								.tryParseDouble(columns[j]);
				}

				// The 2x2 correlation matrix has 1 on its diagonal. Entry (0,1) is the correlation
				// between the two columns, and the p-value matrix is read at the same position.
				PearsonsCorrelation correlation = new PearsonsCorrelation(values);
				RealMatrix correlationMatrix = correlation
						.getCorrelationMatrix();
				RealMatrix correlationPvalues = correlation
						.getCorrelationPValues();
				double cor = correlationMatrix.getEntry(0, 1);
				double pval = correlationPvalues.getEntry(0, 1);
				return "Pearson's correlation (r) = "
						+ SimpleInputOutputActivity.formatNumber(cor)
						+ "\np-value = "
						+ SimpleInputOutputActivity.formatNumber(pval);
			}
		};
	}

	private StatisticalTestPerformer spearmansCorrelation()
	{
		// Parses input the same way as the Pearson performer, with the same three-row and
		// two-column rules, but reports only the coefficient and no p-value.
		return new StatisticalTestPerformer()
		{

			@Override
			public String performTest(String[] dataFieldContents)
					throws Exception
			{
				if (dataFieldContents.length != 1)
					throw new Exception("Expected only one data field.");
				String dataFieldContent = dataFieldContents[0];
				String[] lines = dataFieldContent.split("\n");
				int linesCount = lines.length;
				if (linesCount <= 2)
					throw new Exception(
							"At least three rows (lines) are required (two persons' values either make perfect or degenerate correlation).");
				String[] columns = lines[0].split(",");
				int firstLineColumnCount = columns.length;
				if (firstLineColumnCount != 2)
					throw new Exception(
							"Exactly two values (separated by comma) per line (person) are required.");
				double[][] values = new double[linesCount][firstLineColumnCount];
				for (int i = 0; i < linesCount; i++)
				{
					columns = lines[i].split(",");
					int columnsCount = columns.length;
					if (columnsCount != firstLineColumnCount)
						throw new Exception("Line number " + (i + 1) + ", \""
								+ lines[i] + "\", contains " + columnsCount
								+ " columns, but the prior line contained "
								+ firstLineColumnCount + " columns");
					for (int j = 0; j < firstLineColumnCount; j++)
						values[i][j] = Distribution
								.tryParseDouble(columns[j]);
				}

				// The Spearman constructor takes a RealMatrix, so the parsed array is wrapped
				// first.
				BlockRealMatrix data = new BlockRealMatrix(values);
				// With TiesStrategy.AVERAGE, equal values share the mean of the ranks they span.
				// For example, 3, 5, 5, 9 rank as 1, 2.5, 2.5, 4. Pearson's correlation is then
				// computed on those ranks.
				SpearmansCorrelation correlation = new SpearmansCorrelation(
						data, new NaturalRanking(TiesStrategy.AVERAGE));
				RealMatrix correlationMatrix = correlation
						.getCorrelationMatrix();
				// As in the Pearson case, entry (0,1) of the 2x2 matrix is the coefficient between
				// the two input columns.
				double cor = correlationMatrix.getEntry(0, 1);
				return "If there are ties, they each get the average rank.\n\nSpearmans's correlation (ρ, rho) = "
						+ SimpleInputOutputActivity.formatNumber(cor);
			}

		};
	}

	/**
	 * The order of the Pearson and Spearman entries sets their order within the correlation group.
	 */
	private ArrayList<StatisticalTest> initialiseCorrelationTests()
	{
		ArrayList<StatisticalTest> list = new ArrayList<StatisticalTest>();
		list.add(new StatisticalTest(
				"Pearson's correlation",
				"Calculate Pearson's correlation coefficient.",
				"Calculate Pearson's correlation coefficient.\n\nPlease enter one person's values (two values separated by comma) per line:",
				StatisticalTestActivity.class, pearsonsCorrelation()));
		list.add(new StatisticalTest(
				"Spearman's correlation (ρ, rho)",
				"Calculate Spearman's correlation coefficient.",
				"Calculate Spearman's correlation coefficient.\n\nPlease enter one person's values (two values separated by comma) per line:",
				StatisticalTestActivity.class, spearmansCorrelation()));
		return list;
	}
}
