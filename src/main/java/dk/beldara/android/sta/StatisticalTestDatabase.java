/*
 * One shared, in-memory table of statistical tests, keyed by a string, usually the test title. It
 * is created lazily by the synchronized getSingletonObject, and cloning is refused so no second
 * instance can be made that way. Activities fill it with addStatisticalTest calls and read from it
 * with retrieveStatisticalTest.
 */
package dk.beldara.android.sta;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticalTestDatabase 
{
	private static StatisticalTestDatabase singletonObject;
	private final HashMap<String, StatisticalTest> mDatabase;

	private StatisticalTestDatabase() 
	{
		mDatabase = new HashMap<String, StatisticalTest>();
	}

	public synchronized static StatisticalTestDatabase getSingletonObject() 
	{
		if (singletonObject == null) 
		{
			singletonObject = new StatisticalTestDatabase();
		}
		return singletonObject;
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		throw new CloneNotSupportedException();
	}

	/**
	 * Returns null for an unknown key; callers must handle that case.
	 */
	public StatisticalTest retrieveStatisticalTest(String key) 
	{
		return mDatabase.get(key);
	}

	public void addStatisticalTest(String key, StatisticalTest statisticalTest) 
	{
		mDatabase.put(key, statisticalTest);
	}

	/**
	 * Keys each test by its title, so a duplicate title replaces the test stored earlier.
	 */
	public void addStatisticalTestListToDatabase(ArrayList<StatisticalTest> statisticalTestList) 
	{
		for (StatisticalTest statisticalTest : statisticalTestList) 
		{
			mDatabase.put(statisticalTest.getTitle(), statisticalTest);
		}
	}
}
