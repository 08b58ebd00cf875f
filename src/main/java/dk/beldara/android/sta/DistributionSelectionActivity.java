/*
 * Builds the probability distributions offered by the distribution tool, split into a discrete
 * group and a continuous group, and registers every entry in the shared DistributionDatabase
 * before grouping them for selection. Each Distribution carries display text (name, description,
 * parameter hints, and mean, variance and support formulas) together with an anonymous
 * DistributionParameterInitialisation. Its initialiseDistribution turns the user's parameter
 * strings into numeric support bounds, mean and variance, plus a Commons Math distribution object.
 * Discrete entries fill mAbstractIntegerDistribution and continuous entries fill
 * mAbstractRealDistribution. Each initialiser reads its arguments by index in the same order as
 * that entry's parameter hint array.
 */
package dk.beldara.android.sta;

import android.os.Bundle;

import java.util.ArrayList;

import org.apache.commons.math3.distribution.BetaDistribution;
import org.apache.commons.math3.distribution.BinomialDistribution;
import org.apache.commons.math3.distribution.CauchyDistribution;
import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.ExponentialDistribution;
import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.distribution.HypergeometricDistribution;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.PascalDistribution;
import org.apache.commons.math3.distribution.PoissonDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.distribution.UniformIntegerDistribution;
import org.apache.commons.math3.distribution.UniformRealDistribution;
import org.apache.commons.math3.distribution.WeibullDistribution;
import org.apache.commons.math3.distribution.ZipfDistribution;
import org.apache.commons.math3.special.Gamma;

public class DistributionSelectionActivity extends ComplexSelectionActivity<Distribution> {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Parent setup runs first, because addGroup and postCreation below are inherited from
		// ComplexSelectionActivity and act on the state it prepares.
		super.onCreate(savedInstanceState);
		
		ArrayList<Distribution> discreteList = this.initialiseDiscreteDistributions();
		ArrayList<Distribution> continuousList = this.initialiseContinuousDistributions();
		
		// Add distributions to distribution database
		DistributionDatabase ddb = DistributionDatabase.getSingletonObject();
		// Both lists go into the singleton database before they are grouped, so the same
		// Distribution objects are reachable through the database and through the selection
		// groups.
		ddb.addDistributionListToDatabase(discreteList);
		ddb.addDistributionListToDatabase(continuousList);
		
		// Groups are added discrete first, then continuous, which fixes their order; postCreation
		// is called only once both groups exist.
		this.addGroup("Discrete distributions", discreteList);
		this.addGroup("Continuous distributions", continuousList);
		
		this.postCreation();
	}
	
	/**
	 * Returns a new list of the six discrete distributions; counts are parsed with tryParseInteger
	 * and probabilities, rates or exponents with tryParseDouble.
	 */
	private ArrayList<Distribution> initialiseDiscreteDistributions() {
		ArrayList<Distribution> l = new ArrayList<Distribution> ();
		
		// Arguments are, in order: name, description, reference link, type constant, parameter
		// hints, two flags, mean, variance and support text, a further flag, and the initialiser
		// applied to the entered parameters.
		l.add(new Distribution("Binomial",
				"Number of successes in n independent success/failure experiments each with success probability p",
				"http://en.wikipedia.org/wiki/Binomial_distribution",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "n (int >= 1: number of trials)", "p (0 <= p <= 1: success probability)" },
				true,
				true,
				"n*p",
				"n*p*(1-p)",
				"{0, 1, ..., n}",
				true,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int n = Distribution.tryParseInteger(arguments[0]);
						double p = Distribution.tryParseDouble(arguments[1]);
						
						// Example: n=10, p=0.3 gives support 0..10, mean 3.0 and variance
						// 10*0.3*0.7 = 2.1.
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = n;
						this.mNumericMean = n*p;
						this.mNumericVariance = n*p*(1-p);
						this.mAbstractIntegerDistribution = new BinomialDistribution(n, p);
					}
				}
				));
		
		l.add(new Distribution("Hypergeometric",
				"Number of white balls drawn when drawing n ball without replacement",
				"http://en.wikipedia.org/wiki/Hypergeometric_distribution",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "n (int >= 0: number of balls to draw)", "N (int >= 1: number of balls in urn)", "m (int >= 0: number of white balls)" },
				true,
				true,
				"n*m / N",
				"n*m*(N-n)*(N-m) / (N^2 * (N-1))",
				"{max(0, n+m-N), ..., min(m, n)}",
				true,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int n = Distribution.tryParseInteger(arguments[0]);
						int N = Distribution.tryParseInteger(arguments[1]);
						int m = Distribution.tryParseInteger(arguments[2]);
						
						// Example: n=5, N=20, m=8 gives support max(0, -7) = 0 to min(8, 5) = 5,
						// mean 40/20 = 2.0 and variance 5*8*15*12 / (400*19) = 7200/7600 ≈ 0.947.
						this.mNumericSupportLowerBound = Math.max(0, n+m-N);
						this.mNumericSupportUpperBound = Math.min(m, n);
						// The cast binds to n alone, so the product and the division run in double
						// arithmetic rather than integer division.
						this.mNumericMean = (double) n*m / N;
						this.mNumericVariance = (double) n*m*(N-n)*(N-m) / (Math.pow(N, 2) * (N-1));
						// Arguments were read in hint order n, N, m, but the Commons Math
						// constructor takes population size, number of successes and sample size,
						// hence the reordering here.
						this.mAbstractIntegerDistribution = new HypergeometricDistribution(N, m, n);
					}
				}
				));
		
		l.add(new Distribution("Negative binomial (or Pascal)",
				"Number of independent success/failure experiments each with success probability p to obtain r success",
				"http://en.wikipedia.org/wiki/Negative_binomial_distribution",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "r (int >= 0: number of successes before stopping)", "p (0 <= p <= 1: success probability)" },
				true,
				false,
				"r * (1-p)/p",
				"r * (1-p)/p^2",
				"{0, 1, 2, ...}",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int r = Distribution.tryParseInteger(arguments[0]);
						double p = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						this.mNumericMean = r * (1-p)/p;
						this.mNumericVariance = r * (1-p)/Math.pow(p, 2);
						// Commons Math's PascalDistribution counts failures before the r-th
						// success, matching support from 0 and mean r(1-p)/p; example r=3, p=0.5
						// gives mean 3 and variance 6.
						this.mAbstractIntegerDistribution = new PascalDistribution(r, p);
					}
				}
				));
		
		l.add(new Distribution("Poisson", "Number of events occurring in a fixed period of time", "http://en.wikipedia.org/wiki/Poisson_distribution",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "p (p > 0: expected number of occurrences)" },
				true,
				false,
				"p",
				"p",
				"{0, 1, 2, ...}",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double p = Distribution.tryParseDouble(arguments[0]);
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// The single parameter serves as both mean and variance; example p=4 gives
						// mean 4 and variance 4.
						this.mNumericMean = p;
						this.mNumericVariance = p;
						this.mAbstractIntegerDistribution = new PoissonDistribution(p);
					}
				}
				));
		
		l.add(new Distribution("Uniform (discrete)",
				"A range of discrete values are equally likely to be observed",
				"http://en.wikipedia.org/wiki/Uniform_distribution_(discrete)",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "a (int: from-value)", "b: (int: to-value; greater or equal to a)" },
				true,
				true,
				"(a+b)/2",
				"((b - a + 1)^2 - 1) / 12",
				"{a, ..., b}",
				true,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int a = Distribution.tryParseInteger(arguments[0]);
						int b = Distribution.tryParseInteger(arguments[1]);
						
						// A reversed range is rejected before any field is set; a == b passes and
						// gives a one-point support with variance (1-1)/12 = 0.
						if (b < a) {
							throw new Exception("b must greater or equal to a");
						}
						
						this.mNumericSupportLowerBound = a;
						this.mNumericSupportUpperBound = b;
						// Example: a=1, b=6 gives mean 3.5 and variance (36-1)/12 ≈ 2.917; the 2.0
						// and 12.0 literals keep the division in floating point.
						this.mNumericMean = (a + b)/2.0;
						this.mNumericVariance = (Math.pow(b - a + 1, 2) - 1)/12.0;
						this.mAbstractIntegerDistribution = new UniformIntegerDistribution(a, b);
					}
				}
				));
		
		l.add(new Distribution("Zipf",
				"The rank of a population of N elements characterised by s",
				"http://mathworld.wolfram.com/ZipfDistribution.html",
				Distribution.DISTRIBUTION_TYPE_DISCRETE,
				new String[] { "N (int >= 1: number of elements)", "s (s > 0: characterising exponent)" },
				true,
				true,
				"H_{N,s-1}/H_{N,s}",
				"H_{N,s-2}/H_{N,s} - (H_{N,s-1})^2/(H_{N,s})^2",
				"{1, 2, ..., N}",
				true,
				new DistributionParameterInitialisation() {
					// Sums 1/k^s for k from n down to 1; n <= 0 skips the loop and returns 0.
					// Example: n=3, s=1 gives 1 + 0.5 + 0.333 ≈ 1.833.
					private double generalisedHarmonic(int n, double s) {
						double value = 0;
						for (int k = n; k > 0; k--) {
							value += 1.0/Math.pow(k, s);
						}
						return value;
					}
					
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int N = Distribution.tryParseInteger(arguments[0]);
						double s = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 1;
						this.mNumericSupportUpperBound = N;
						// Mean and variance are ratios of harmonic sums with exponents s-2, s-1
						// and s. Example: N=2, s=1 gives Hs=1.5, Hs1=2, Hs2=3, so mean 2/1.5 ≈
						// 1.333 and variance 3/1.5 - (2/1.5)^2 ≈ 0.222.
						double Hs2 = generalisedHarmonic(N, s-2);
						double Hs1 = generalisedHarmonic(N, s-1);
						double Hs = generalisedHarmonic(N, s);
						this.mNumericMean = Hs1 / Hs;
						this.mNumericVariance = Hs2 / Hs - Math.pow(Hs1, 2)/Math.pow(Hs, 2);
						this.mAbstractIntegerDistribution = new ZipfDistribution(N, s);
					}

				}
				));
		
		return l;
	}
	
	/**
	 * Returns a new list of the ten continuous distributions; every parameter is parsed as a
	 * double except the chi-square degrees of freedom, which is parsed as an integer.
	 */
	private ArrayList<Distribution> initialiseContinuousDistributions() {
		ArrayList<Distribution> l = new ArrayList<Distribution> ();
		
		l.add(new Distribution("Beta",
				"",
				"http://en.wikipedia.org/wiki/Beta_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "alpha (alpha > 0)", "beta (beta > 0)" },
				false,
				false,
				"alpha / (alpha + beta)",
				"(alpha * beta) / ( (alpha + beta)^2 * (alpha + beta + 1) )",
				"(0, 1)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double alpha = Distribution.tryParseDouble(arguments[0]);
						double beta = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = 1;
						// Example: alpha=2, beta=3 gives mean 0.4 and variance 6/(25*6) = 0.04.
						this.mNumericMean = alpha/(alpha+beta);
						this.mNumericVariance = alpha*beta / ( Math.pow(alpha+beta, 2) * (alpha+beta+1) );
						this.mAbstractRealDistribution = new BetaDistribution(alpha, beta);
					}
				}
				));
		
		l.add(new Distribution("Cauchy",
				"",
				"http://mathworld.wolfram.com/CauchyDistribution.html",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "location", "scale (scale > 0)" },
				false,
				false,
				"Not defined",
				"Not defined",
				"(-Inf, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double location = Distribution.tryParseDouble(arguments[0]);
						double scale = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = Double.NEGATIVE_INFINITY;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// Cauchy has neither mean nor variance, so both are stored as NaN to mark
						// them undefined.
						this.mNumericMean = Double.NaN;
						this.mNumericVariance = Double.NaN;
						this.mAbstractRealDistribution = new CauchyDistribution(location, scale);
					}
				}
				));
		
		l.add(new Distribution("Chi^2 (chi square)",
				"",
				"http://en.wikipedia.org/wiki/Chi-square_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "k (int >= 1: degrees of freedom)" },
				true,
				false,
				"k",
				"2*k",
				"[0, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						int k = Distribution.tryParseInteger(arguments[0]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// Example: k=3 gives mean 3 and variance 6.
						this.mNumericMean = k;
						this.mNumericVariance = k*2;
						this.mAbstractRealDistribution = new ChiSquaredDistribution(k);
					}
				}
				));
		
		l.add(new Distribution("Exponential",
				"",
				"http://en.wikipedia.org/wiki/Exponential_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "scale (scale > 0: also called inverse rate)" },
				true,
				false,
				"scale",
				"scale^2",
				"[0, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double scale = Distribution.tryParseDouble(arguments[0]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// The parameter is the mean, which is also what the Commons Math
						// constructor takes, so a rate of 2 is entered as 0.5; that gives variance
						// 0.25.
						this.mNumericMean = scale;
						this.mNumericVariance = Math.pow(scale, 2);
						this.mAbstractRealDistribution = new ExponentialDistribution(scale);
					}
				}
				));
		
		l.add(new Distribution("F",
				"Fisher-Snedecor",
				"http://en.wikipedia.org/wiki/F-distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "d1 (d1 > 0: numerator degrees of freedom)", "d2 (d2 > 0: demoninator degrees of freedom)" },
				true,
				false,
				"d2 / (d2 - 2) for d2 > 2",
				"2 * d2^2 * (d1 + d2 - 2) / (d1 * (d2 - 2)^2 * (d2 - 4)) for d2 > 4",
				"[0, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double d1 = Distribution.tryParseDouble(arguments[0]);
						double d2 = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// Both start as NaN and are replaced only when d2 is large enough for the
						// moment to exist. Example: d1=4, d2=6 gives mean 1.5 and variance 36*2*8
						// / (16*4*2) = 4.5.
						this.mNumericMean = Double.NaN;
						this.mNumericVariance = Double.NaN;
						
						if (d2 > 2) {
							this.mNumericMean = d2 / (d2 - 2);
						}
						if (d2 > 4) {
							this.mNumericVariance = Math.pow(d2, 2) * 2 * (d1 + d2 - 2) / (Math.pow(d2 - 2, 2) * d1 * (d2 - 4));
						}
						
						this.mAbstractRealDistribution = new FDistribution(d1, d2);
					}
				}
				));
		
		l.add(new Distribution("Gamma",
				"",
				"http://en.wikipedia.org/wiki/Gamma_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "shape (shape > 0)", "scale (scale > 0)" },
				true,
				false,
				"shape * scale",
				"shape * scale^2",
				"[0, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double shape = Distribution.tryParseDouble(arguments[0]);
						double scale = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// Example: shape=2, scale=3 gives mean 6 and variance 9*2 = 18.
						this.mNumericMean = shape * scale;
						this.mNumericVariance = Math.pow(scale, 2) * shape;
						this.mAbstractRealDistribution = new GammaDistribution(shape, scale);
					}
				}
				));
		
		l.add(new Distribution("Normal",
				"Also known as Gaussian",
				"http://en.wikipedia.org/wiki/Normal_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "mu (mean)", "sigma (sigma > 0: standard deviation)" },
				false,
				false,
				"mu",
				"sigma^2",
				"(-Inf, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double mean = Distribution.tryParseDouble(arguments[0]);
						double sd = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = Double.NEGATIVE_INFINITY;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						this.mNumericMean = mean;
						// The second parameter is a standard deviation, squared here for the
						// variance; sd=2 gives variance 4.
						this.mNumericVariance = Math.pow(sd, 2);
						this.mAbstractRealDistribution = new NormalDistribution(mean, sd);
					}
				}
				));
		
		l.add(new Distribution("Student's t",
				"Centralised; a non-central t-distribution also exists",
				"http://en.wikipedia.org/wiki/Student's_t-distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "nu (nu > 0: degrees of freedom)" },
				false,
				false,
				"0 for nu > 1 otherwise not defined",
				"nu / (nu - 2) for nu > 2, Inf for 1 < nu <= 2, and otherwise undefined",
				"(-Inf, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double nu = Distribution.tryParseDouble(arguments[0]);
						
						this.mNumericSupportLowerBound = Double.NEGATIVE_INFINITY;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// Both start undefined; nu > 1 sets mean 0, nu > 2 sets a finite variance
						// and 1 < nu <= 2 an infinite one. Example: nu=1.5 gives mean 0 and
						// variance infinity, nu=4 gives variance 2, and nu=1 leaves both NaN.
						this.mNumericMean = Double.NaN;
						this.mNumericVariance = Double.NaN;
						
						if (nu > 1) {
							this.mNumericMean = 0;
						}
						if (nu > 2) {
							this.mNumericVariance = nu / (nu - 2);
						}
						if (nu > 1 && nu <= 2) {
							this.mNumericVariance = Double.POSITIVE_INFINITY;
						}
						
						this.mAbstractRealDistribution = new TDistribution(nu);
					}
				}
				));
		
		l.add(new Distribution("Uniform (continuous)",
				"A range of continuous values are equally likely to be observed",
				"http://en.wikipedia.org/wiki/Uniform_distribution_(continuous)",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "a (double: from-value)", "b: (double: to-value; strictly greater than a)" },
				true,
				true,
				"(a+b)/2",
				"(b - a)^2 / 12",
				"[a, b]",
				true,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double a = Distribution.tryParseDouble(arguments[0]);
						double b = Distribution.tryParseDouble(arguments[1]);
						
						if (b < a) {
							throw new Exception("b must be strictly greater than a");
						}
						
						this.mNumericSupportLowerBound = a;
						this.mNumericSupportUpperBound = b;
						// Example: a=0, b=12 gives mean 6 and variance 144/12 = 12.
						this.mNumericMean = (a + b)/2.0;
						this.mNumericVariance = Math.pow(b - a, 2)/12.0;
						this.mAbstractRealDistribution = new UniformRealDistribution(a, b);
					}
				}
				));
		
		l.add(new Distribution("Weibull",
				"",
				"http://en.wikipedia.org/wiki/Weibull_distribution",
				Distribution.DISTRIBUTION_TYPE_CONTINUOUS,
				new String[] { "shape (shape > 0)", "scale (scale > 0)" },
				true,
				false,
				"scale * Gamma(1 + 1/shape)",
				"scale^2 * Gamma(1 + 2/shape) - mean^2",
				"[0, Inf)",
				false,
				new DistributionParameterInitialisation() {
					@Override
					public void initialiseDistribution(String[] arguments) throws Exception {
						double shape = Distribution.tryParseDouble(arguments[0]);
						double scale = Distribution.tryParseDouble(arguments[1]);
						
						this.mNumericSupportLowerBound = 0;
						this.mNumericSupportUpperBound = Double.POSITIVE_INFINITY;
						// exp(logGamma(x)) evaluates Gamma(x); the mean must be set first because
						// the variance line reads it back. Example: shape=1, scale=2 gives mean
						// 2*Gamma(2) = 2 and variance 4*Gamma(3) - 4 = 4.
						this.mNumericMean = Math.exp(Gamma.logGamma(1/shape+1)) * scale;
						this.mNumericVariance = Math.pow(scale, 2) * Math.exp(Gamma.logGamma(2/shape+1)) - Math.pow(this.mNumericMean, 2);
						this.mAbstractRealDistribution = new WeibullDistribution(shape, scale);
					}
				}
				));
		
		return l;
	}
}
