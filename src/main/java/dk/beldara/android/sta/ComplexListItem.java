package dk.beldara.android.sta;

public abstract class ComplexListItem {
	// The title of the complex list item
	private String mTitle;
	public String getTitle() { return mTitle; }
	public void setTitle(final String title) { mTitle = title; }
	
	// The description of the complex list item
	private String mDescription;
	public String getDescription() { return mDescription; }
	public void setDescription(final String description) { mDescription = description; }

	// The class that when clicked, is started
	private Class<?> mIntentActionClass;
	public Class<?> getIntentActionClass() { return mIntentActionClass; }
	public void setIntentActionClass(final Class<?> intentActionClass) { mIntentActionClass = intentActionClass; }
}
