/*
 * A catalogue entry for one statistical test: a list item with a title, short description and
 * target activity class, plus a long description and a performer that runs the test. Running the
 * test only hands the input strings to that performer and returns its text. Two static helpers
 * turn comma-separated input into doubles, one keeping lines as rows and one flattening
 * everything.
 */
package dk.beldara.android.sta;

public class StatisticalTest extends ComplexListItem 
{
	private String mLongDescription;
	private StatisticalTestPerformer mStatisticalTestPerformer;

	/**
	 * Any null argument throws IllegalArgumentException before any field is set, so a built
	 * instance never holds nulls.
	 */
	public StatisticalTest(String title, String description, String longDescription, Class<?> intentActionClass, StatisticalTestPerformer statisticalTestPerformer) 
	{
		super();
		if (title == null) { throw new IllegalArgumentException(); }
		if (description == null) { throw new IllegalArgumentException(); }
		if (longDescription == null) { throw new IllegalArgumentException(); }
		if (intentActionClass == null) { throw new IllegalArgumentException(); }
		if (statisticalTestPerformer == null) { throw new IllegalArgumentException(); }
		setTitle(title);
		setDescription(description);
		setIntentActionClass(intentActionClass);
		mLongDescription = longDescription;
		mStatisticalTestPerformer = statisticalTestPerformer;
	}

	public String getLongDescription() {
		return mLongDescription;
	}

	public String performStatisticalTest(String[] dataFieldContents) throws Exception 
	{
		return mStatisticalTestPerformer.performTest(dataFieldContents);
	}

	/**
	 * Trims the text, splits it into rows on "\n" and each row on ","; each cell goes through
	 * Distribution.tryParseDouble, and any exception it throws passes to the caller. Example:
	 * "1,2\n3" gives {{1,2},{3}}. Rows may have different lengths.
	 */
	public static double[][] parseInputToDoubleArray(String dataFieldContent) throws Exception 
	{
		dataFieldContent = dataFieldContent.trim();
		String[] lines = dataFieldContent.split("\n");
		int linesCount = lines.length;
		if (linesCount > 0) 
		{
			double[][] values = new double[linesCount][];
			for (int i = 0; i < linesCount; i++) 
			{
				String[] columns = lines[i].trim().split(",");
				int columnsCount = columns.length;
				// String.split drops trailing empty strings, so a line made only of commas yields
				// zero columns and reaches the exception below.
				if (columnsCount > 0) {
					values[i] = new double[columnsCount];
					for (int j = 0; j < columnsCount; j++) 
					{
						values[i][j] = Distribution.tryParseDouble(columns[j]);
					}
				} else 
				{
					throw new Exception("Line number "	+ (i + 1)	+ ", \""	+ lines[i]	+ "\", contains "	+ columnsCount	+ " observations, but at least one is required");
				}
			}
			return values;
		} 
		else 
		{
			throw new Exception("At least one line is required.");
		}
	}
	
	/**
	 * Removes every space, tab, line feed and carriage return, then splits on commas into one flat
	 * array. Values on different lines need a comma between them: "1,2,\n3" gives {1,2,3}. Blank
	 * input gives a zero-length array, not an exception.
	 */
	public static double[] parseInputToSingleDoubleArray(String dataFieldContent) throws Exception
	{
		String dataString = dataFieldContent.trim().replace(" ", "").replace("\t","").replace("\n", "").replace("\r", "");
		double[] data;
		if(dataString.contentEquals(""))
		{
			data = new double[0];
		}
		else
		{
			String[] dataArray = dataString.split(",");
			int size = dataArray.length;
			data = new double[size];
			for(int i = 0; i < size; i++)
			{
				data[i] = Distribution.tryParseDouble(dataArray[i]);
			}
		}
		return data;
	}
}
