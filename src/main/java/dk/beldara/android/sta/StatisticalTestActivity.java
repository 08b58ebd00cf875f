/*
 * Screen that runs one catalogued statistical test. Its name comes from the intent extra on a
 * fresh start, or from the saved bundle after re-creation, and the test is looked up in
 * StatisticalTestDatabase. On a fresh start setup waits until onResume and fills in the texts.
 * After re-creation the restored texts are kept and only the test and the button listener are set
 * up again. Pressing the button collects the input, runs the test and shows its result or the
 * error message in the result label.
 */
package dk.beldara.android.sta;

import android.os.Bundle;
import android.view.View;

public class StatisticalTestActivity extends SimpleInputOutputActivity {
	private static final String SAVE_INSTANCE_BUNDLE_STATISTICAL_TEST_TITLE = "test_title";
	private StatisticalTest mStatisticalTest;
	private String mStatisticalTestName = "";
	/**
	 * True only between a fresh onCreate and the first onResume. Clearing it there keeps later
	 * resumes from rebuilding the screen and wiping the input.
	 */
	private boolean mSavedInstanceStateWasNull = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) 
		{
			this.mSavedInstanceStateWasNull = false;
			this.onRestoreInstanceState(savedInstanceState);
		}
		else
		{
			this.mSavedInstanceStateWasNull = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (this.mSavedInstanceStateWasNull) 
		{ 
			this.mSavedInstanceStateWasNull = false;
			try 
			{
				// If the intent has no extras, the resulting exception is caught below and shown
				// as an error message.
				this.mStatisticalTestName = this.getIntent().getExtras().getString(ComplexSelectionActivity.EXPANDABLE_TITLE);
				this.performInitialSetup();
			} catch (final Exception e) 
			{
				this.setLabelResult("An error occurred: " + e.getMessage());
			}
		}
	}

	protected StatisticalTest getStatisticalTest() 
	{
		return this.mStatisticalTest;
	}

	protected String getStatisticalTestName() 
	{
		return this.mStatisticalTestName;
	}
	
	/**
	 * Order matters: the test must be loaded before buildUI reads its title and description, and
	 * before the button can run it.
	 */
	private void performInitialSetup() throws Exception 
	{
		this.loadStatisticalTest();
		this.buildUI();
		this.applyButtonClick();
	}

	/**
	 * Skips buildUI so that the texts restored from the bundle are not overwritten; the listener
	 * is attached again because the new activity has new views.
	 */
	private void performReloadSetup() throws Exception
	{
		this.loadStatisticalTest();
		this.applyButtonClick();
	}
	
	private void loadStatisticalTest() throws Exception 
	{
		final String statisticalTestName = this.mStatisticalTestName;
		final StatisticalTestDatabase stb = StatisticalTestDatabase.getSingletonObject();
		final StatisticalTest statisticalTest = stb.retrieveStatisticalTest(statisticalTestName);
		if (statisticalTest != null)
		{
			this.mStatisticalTest = statisticalTest;
		}
		else 
		{
			throw new Exception("StatisticalTestDatabase.retrieveDistribution(" + statisticalTestName + ") == null");
		}
	}

	/**
	 * Removes spaces and tabs but keeps line breaks, so row-based parsing still works. The whole
	 * input is one element of the returned array. Protected, so subclasses can return more than
	 * one field.
	 */
	protected String[] collectDataFieldContents() throws Exception 
	{
		String[] dataFieldInputs;
		String dataString = this.getEditTextInputContent().replace(" ", "").replace("\t","");
		if (!dataString.contentEquals("")) 
		{
			dataFieldInputs = new String[] { dataString };
		}
		else
		{
			throw new Exception("Please enter data as described above.");
		}
		return dataFieldInputs;
	}

	private void applyButtonClick() 
	{
		// Any exception from collecting or running, including the empty-input message, ends up as
		// text in the result label.
		this.setButtonClickListener(new View.OnClickListener() 
		{
			public void onClick(final View v) 
			{
				try 
				{
					final String[] dataFieldContents = StatisticalTestActivity.this.collectDataFieldContents();
					final String result = StatisticalTestActivity.this.getStatisticalTest().performStatisticalTest(dataFieldContents);
					StatisticalTestActivity.this.setLabelResult(result);
				} catch (final Exception e) 
				{
					StatisticalTestActivity.this.setLabelResult("An error occurred: " + e.getMessage());
				}
			}
		});
	}
	
	private void buildUI() 
	{
		final StatisticalTest statisticalTest = this.mStatisticalTest;
		this.setTitle(statisticalTest.getTitle());
		this.setLabelDescription(statisticalTest.getLongDescription());
		this.setLabelInput("");
		this.setLabelButton("Perform test");
		this.setLabelResult("");
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// The test name is saved so that restoring can look the same test up again; the superclass
		// saves the visible texts.
		outState.putString(SAVE_INSTANCE_BUNDLE_STATISTICAL_TEST_TITLE, this.mStatisticalTestName);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) 
	{
		if (savedInstanceState != null) 
		{
			super.onRestoreInstanceState(savedInstanceState);
			final String statisticalTestTitle = savedInstanceState.getString(SAVE_INSTANCE_BUNDLE_STATISTICAL_TEST_TITLE);
			// If the key is missing, the current name is kept, which is empty unless it was set
			// earlier.
			if (statisticalTestTitle != null) 
			{
				mStatisticalTestName = statisticalTestTitle; // The activity title is restored by the superclass
			}
			try
			{
				this.performReloadSetup();
			}
			catch (final Exception e) 
			{
				this.setLabelResult("An error occurred: " + e.getMessage());
			}
		}
	}
}
