/*
 * Holds one stored dataset row and formats it as a one-line list label. The constructor sets every
 * field once, since every setter is private.
 */
package dk.beldara.android.sta;

public class DatasetEntry {
	private int mId;
	private String mName;
	private String mCreated;
	private String mDescription;
	private String mDataset;
	
	private static final int MAXLEN = 10; // length of shortened dataset
	
	public DatasetEntry(final int id, final String name, final String created, final String description, final String dataset) {
		setId(id);
		setName(name);
		setCreated(created);
		setDescription(description);
		setDataset(dataset);
	}
	
	/**
	 * Cuts the data to its first MAXLEN characters, so "1, 2, 3, 4, 5" becomes "1, 2, 3, 4...". An
	 * empty description drops the " - " part, giving "created: name (data)".
	 */
	public String toString() {
		String dataShort = getDataset();
		if(dataShort.length() > MAXLEN) {
			dataShort = dataShort.substring(0, MAXLEN).trim() + "...";
		}
		
		String desc = getDescription();
		return getCreated() + ": " + getName() + (desc.contentEquals("") ? "" : " - " + desc) + " (" + dataShort + ")";
	}
	
	public int getId() { return mId; }
	private void setId(final int id) { mId = id; }
	
	public String getName() { return mName; }
	private void setName(final String name) { mName = name; }
	
	public String getCreated() { return mCreated; }
	private void setCreated(final String created) { mCreated = created; }
	
	public String getDescription() { return mDescription; }
	private void setDescription(final String description) { mDescription = description; }
	
	public String getDataset() { return mDataset; }
	private void setDataset(final String dataset) { mDataset = dataset; }
}
