/*
 * Describes one probability distribution: fixed text labels, the number and names of its
 * parameters, and whether each end of its support is inclusive. The numeric properties and the
 * commons-math distribution object are not held here. They are read from the
 * DistributionParameterInitialisation given to the constructor, which fills them when
 * initialiseDistribution passes it the user's parameter strings. The two plot-bound methods turn
 * those numbers into a finite range for charting and adjust any excluded end.
 */
package dk.beldara.android.sta;

import org.apache.commons.math3.distribution.AbstractIntegerDistribution;
import org.apache.commons.math3.distribution.AbstractRealDistribution;

public class Distribution extends ComplexListItem {

	public static final int DISTRIBUTION_TYPE_DISCRETE = 0;
	public static final int DISTRIBUTION_TYPE_CONTINUOUS = 1;
	/**
	 * Offset that moves an excluded continuous support end inward, so the plotted range does not
	 * start exactly on a point outside the support.
	 */
	private static final double SMALL_VALUE = 0.00001d;
	
	private String mUrl;
	private int mDistributionType;
	private String[] mParameterLabels;
	private boolean mSupportLowerBoundInclusive;
	private boolean mSupportUpperBoundInclusive;
	private String mLabelSymbolicMean;
	private String mLabelSymbolicVariance;
	private String mLabelSymbolicSupport;
	private boolean mSupportChangesWithParameters;
	private DistributionParameterInitialisation mDistributionParameterInitialisation;
	
	/**
	 * Every reference argument is required, and a null one throws IllegalArgumentException.
	 * distributionType is stored unchecked and is meant to be one of the two type constants.
	 */
	public Distribution(String title, String description, String url, int distributionType, String[] parameterLabels, boolean supportLowerBoundInclusive, boolean supportUpperBoundInclusive, String labelSymbolicMean, String labelSymbolicVariance, String labelSymbolicSupport, boolean supportChangesWithParameters, DistributionParameterInitialisation dpi) {
		if(title == null)
			throw new IllegalArgumentException();
		if(description == null)
			throw new IllegalArgumentException();
		if(url == null)
			throw new IllegalArgumentException();
		if(parameterLabels == null)
			throw new IllegalArgumentException();
		if(labelSymbolicMean == null)
			throw new IllegalArgumentException();
		if(labelSymbolicVariance == null)
			throw new IllegalArgumentException();
		if(labelSymbolicSupport == null)
			throw new IllegalArgumentException();
		if(dpi == null)
			throw new IllegalArgumentException();
		setTitle(title);
		setDescription(description);
		mUrl = url;
		mDistributionType = distributionType;
		mParameterLabels = parameterLabels;
		mSupportLowerBoundInclusive = supportLowerBoundInclusive;
		mSupportUpperBoundInclusive = supportUpperBoundInclusive;
		mLabelSymbolicMean = labelSymbolicMean;
		mLabelSymbolicVariance = labelSymbolicVariance;
		mLabelSymbolicSupport = labelSymbolicSupport;
		mSupportChangesWithParameters = supportChangesWithParameters;
		mDistributionParameterInitialisation = dpi;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getDistributionType() {
		return mDistributionType;
	}
	
	/**
	 * Tries to parse a string as a long value
	 * @param value	the string to parse
	 * @return the long value
	 * @throws Exception if not possible to parse
	 */
	public static long tryParseLong(String value) throws Exception {
		try {
			return Long.parseLong(value);
		} catch(Exception e) {
			// Any failure, including a null value, is rethrown as a plain Exception whose message
			// quotes the input; the two sibling parsers behave the same way.
			throw new Exception("Could not parse \"" + value + "\" as a long");
		}
	}

	/**
	 * Tries to parse a string as a integer value
	 * @param value	the string to parse
	 * @return the integer value
	 * @throws Exception if not possible to parse
	 */
	public static int tryParseInteger(String value) throws Exception {
		try {
			return Integer.parseInt(value);
		} catch(Exception e) {
			throw new Exception("Could not parse \"" + value + "\" as an integer");
		}
	}
	
	/**
	 * Tries to parse a string as a double value
	 * @param value	the string to parse
	 * @return the double value
	 * @throws Exception if not possible to parse
	 */
	public static double tryParseDouble(String value) throws Exception {
		try {
			return Double.parseDouble(value);
		} catch(Exception e) {
			throw new Exception("Could not parse \"" + value + "\" as a double");
		}
	}
	
	public void initialiseDistribution(String[] values) throws Exception {
		int numberOfParameters = getNumberOfParameters();
		// The parameter count is the length of the label array, so three labels demand exactly
		// three strings before the initialisation object sees them.
		if(values.length != numberOfParameters) {
			throw new Exception("Expected " + numberOfParameters + " parameters");
		}
		mDistributionParameterInitialisation.initialiseDistribution(values);
	}
	
	public String[] getParameterLabels() {
		return mParameterLabels;
	}

	public int getNumberOfParameters() {
		return mParameterLabels.length;
	}
	
	public boolean isSupportLowerBoundInclusive() {
		return mSupportLowerBoundInclusive;
	}
	
	public boolean isSupportUpperBoundInclusive() {
		return mSupportUpperBoundInclusive;
	}
	
	public String getLabelSymbolicMean() {
		return mLabelSymbolicMean;
	}

	public String getLabelSymbolicVariance() {
		return mLabelSymbolicVariance;
	}

	public String getLabelSymbolicSupport() {
		return mLabelSymbolicSupport;
	}

	public boolean supportChangesWithParameters() {
		return mSupportChangesWithParameters;
	}

	/**
	 * This getter, like the other numeric ones, reads whatever the initialisation object currently
	 * holds: null and 0.0 before any initialisation, otherwise what its last
	 * initialiseDistribution call stored.
	 */
	public AbstractIntegerDistribution getAbstractIntegerDistribution() {
		return mDistributionParameterInitialisation.getAbstractIntegerDistribution();
	}

	public AbstractRealDistribution getAbstractRealDistribution() {
		return mDistributionParameterInitialisation.getAbstractRealDistribution();
	}

	public double getNumericSupportLowerBound() {
		return mDistributionParameterInitialisation.getNumericSupportLowerBound();
	}

	public double getNumericSupportUpperBound() {
		return mDistributionParameterInitialisation.getNumericSupportUpperBound();
	}

	public double getNumericMean() {
		return mDistributionParameterInitialisation.getNumericMean();
	}

	public double getNumericVariance() {
		return mDistributionParameterInitialisation.getNumericVariance();
	}
	
	/**
	 * Returns a value compatible with using AbstractRealDistribution.inverseCumulativeProbability(x)
	 * when x = 0.
	 */
	public double getPlotCompatibleSupportLowerBound() {
		// Only an infinite bound is replaced, by the mean minus four standard deviations; for
		// example, mean 2 and variance 9 give 2 − 12 = −10.
		double lower = getNumericSupportLowerBound();
		if(Double.isInfinite(lower)) {
			double mean = getNumericMean();
			double variance = getNumericVariance();
			// Without a finite mean and variance there is no scale to use, so a fixed −10 is used.
			if(Double.isNaN(mean) || Double.isInfinite(mean) || Double.isNaN(variance) || Double.isInfinite(variance)) {
				lower = -10;
			} else {
				lower = mean - 4 * Math.sqrt(variance);
			}
		}
		// Discrete bounds are left as they are; an exclusive continuous lower bound of 0 becomes
		// 0.00001.
		if(mDistributionType == DISTRIBUTION_TYPE_CONTINUOUS) {
			if(! isSupportLowerBoundInclusive()) {
				lower += Distribution.SMALL_VALUE;
			}
		}
		return lower;
	}
	
	/**
	 * Returns a value compatible with using AbstractRealDistribution.inverseCumulativeProbability(x)
	 * when x = 1.
	 */
	public double getPlotCompatibleSupportUpperBound() {
		// Mirrors the lower bound. An infinite upper end becomes the mean plus four standard
		// deviations, falling back to 10. An exclusive continuous end is pulled down by
		// SMALL_VALUE.
		double upper = getNumericSupportUpperBound();
		if(Double.isInfinite(upper)) {
			double mean = getNumericMean();
			double variance = getNumericVariance();
			if(Double.isNaN(mean) || Double.isInfinite(mean) || Double.isNaN(variance) || Double.isInfinite(variance)) {
				upper = 10;
			} else {
				upper = mean + 4 * Math.sqrt(variance);
			}
		}
		if(mDistributionType == DISTRIBUTION_TYPE_CONTINUOUS) {
			if(! isSupportUpperBoundInclusive()) {
				upper -= Distribution.SMALL_VALUE;
			}
		}
		return upper;
	}
	
	@Override
	public Class<?> getIntentActionClass() {
		return DistributionActivity.class;
	}

	/**
	 * The target activity is fixed, so this setter ignores its argument.
	 */
	@Override
	public void setIntentActionClass(Class<?> intentActionClass) { }

}
