/*
 * Base for objects that turn a distribution's parameter strings into numbers. A subclass's
 * initialiseDistribution is meant to parse the values and set either the discrete or the
 * continuous commons-math distribution, together with the support bounds, mean and variance that
 * the getters expose. Both distribution fields start null, the numeric fields start at 0.0, and
 * mParameterLabels stays null unless a subclass assigns it.
 */
package dk.beldara.android.sta;

import org.apache.commons.math3.distribution.AbstractIntegerDistribution;
import org.apache.commons.math3.distribution.AbstractRealDistribution;

public abstract class DistributionParameterInitialisation {

	protected String[] mParameterLabels;
	
	/**
	 * Set to NULL if distribution is not discrete.
	 */
	protected AbstractIntegerDistribution mAbstractIntegerDistribution;
	
	/**
	 * Set to NULL if distribution is not continuous.
	 */
	protected AbstractRealDistribution mAbstractRealDistribution;

	protected double mNumericSupportLowerBound;

	protected double mNumericSupportUpperBound;

	protected double mNumericMean;

	protected double mNumericVariance;
	
	public DistributionParameterInitialisation() {
		mAbstractIntegerDistribution = null;
		mAbstractRealDistribution = null;
	}
	
	public abstract void initialiseDistribution(String[] values) throws Exception;
	
	public String[] getParameterLabels() {
		return mParameterLabels;
	}

	public AbstractIntegerDistribution getAbstractIntegerDistribution() {
		return mAbstractIntegerDistribution;
	}

	public AbstractRealDistribution getAbstractRealDistribution() {
		return mAbstractRealDistribution;
	}

	public double getNumericSupportLowerBound() {
		return mNumericSupportLowerBound;
	}

	public double getNumericSupportUpperBound() {
		return mNumericSupportUpperBound;
	}

	public double getNumericMean() {
		return mNumericMean;
	}

	public double getNumericVariance() {
		return mNumericVariance;
	}

}
