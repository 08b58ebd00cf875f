/*
 * Keeps one process-wide, lazily created map from string keys to Distribution objects, so screens
 * can look a distribution up by key once it has been registered.
 */
package dk.beldara.android.sta;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributionDatabase {

	private final HashMap<String, Distribution> mDatabase;
    private static DistributionDatabase singletonObject;
	
	private DistributionDatabase() {
    	mDatabase = new HashMap<String, Distribution>();
	}
	
	/**
	 * Returns a singleton object of class DistributionDatabase
	 */
    public static synchronized DistributionDatabase getSingletonObject() {
        if (singletonObject == null) {
        	singletonObject = new DistributionDatabase();
        }
        return singletonObject;
    }
    
    /**
     * Cloning is refused so the single instance cannot be copied.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	throw new CloneNotSupportedException();
    }
    
	/**
	 * Returns null for a key that was never added.
	 */
	public Distribution retrieveDistribution(String key) {
		return mDatabase.get(key);
	}

	public void addDistribution(String key, Distribution distribution) {
		mDatabase.put(key, distribution);
	}

	/**
	 * Entries are keyed by title, so a later distribution with an already used title replaces the
	 * earlier entry.
	 */
	public void addDistributionListToDatabase(ArrayList<Distribution> distributions) {
		for(Distribution d : distributions) {
			mDatabase.put(d.getTitle(), d);
		}
	}

}
