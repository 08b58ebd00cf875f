/*
 * Strategy a StatisticalTest calls: turns input texts into a result string, or throws.
 */
package dk.beldara.android.sta;

public abstract class StatisticalTestPerformer {
	public abstract String performTest(String[] parameters) throws Exception;
}
