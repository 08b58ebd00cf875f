/*
 * Base screen with one description label, one text input, one action button and one result label,
 * which subclasses fill through the protected setters and hook up with setButtonClickListener. The
 * four view fields are looked up once in onCreate and must exist before any setter runs. The
 * label, input, button and activity title texts are saved into the instance bundle and written
 * back on restore. An options menu saves the current input as a dataset, loads a saved dataset
 * into the input, deletes a saved dataset, or opens other screens. formatNumber is a static helper
 * for showing results.
 */
package dk.beldara.android.sta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public abstract class SimpleInputOutputActivity extends Activity {
	/**
	 * Intent extra key under which the raw input text is handed to DatasetCreateActivity.
	 */
	public static final String SAVE_DATASET_KEY_DATASET = "save_dataset_key_dataset";
	/**
	 * Fixed four-decimal format with US symbols, so the decimal separator is always a dot whatever
	 * the device locale.
	 */
	private static final DecimalFormat sDecimalFormatLargeNumbers = new DecimalFormat(
			"0.0000", new DecimalFormatSymbols(new Locale("US")));
	/**
	 * Scientific format used only when the fixed format would round a nonzero value to zero.
	 */
	private static final DecimalFormat sDecimalFormatSmallNumbers = new DecimalFormat(
			"0.####E0", new DecimalFormatSymbols(new Locale("US")));
	private static final String SAVE_INSTANCE_BUNDLE_ACTIVITY_TITLE = "activity_title";
	private static final String SAVE_INSTANCE_BUNDLE_DESCRIPTION_TEXT = "description";
	private static final String SAVE_INSTANCE_BUNDLE_INPUT_TEXT = "input";
	private static final String SAVE_INSTANCE_BUNDLE_BUTTON_GO = "button";
	private static final String SAVE_INSTANCE_BUNDLE_RESULT_TEXT = "result";
	/**
	 * Menu item ids; onOptionsItemSelected switches on these, so each must stay distinct.
	 */
	private static final int MENU_SAVE_DATA = 2;
	private static final int MENU_DELETE_DATA = 4;
	private static final int MENU_ABOUT = 0;
	private static final int MENU_MAIN = 1;
	private static final int MENU_LOAD_DATA = 3;
	protected TextView mTextViewDescription;
	protected EditText mEditTextInput;
	protected Button mButtonGo;
	protected TextView mTextViewResult;
	/**
	 * Index picked in the delete dialog, or -1 when nothing is picked; kept in a field because the
	 * "Delete selected" callback does not receive the picked index.
	 */
	private int mDeleteDatasetSelectedItem = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before prepareComponents, because findViewById only finds views
		// after setContentView.
		this.setContentView(R.layout.simple_input_output);
		this.prepareComponents();
		if (savedInstanceState != null) {
			this.onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * Inserts an extra view into the root LinearLayout at the given child index, so subclasses can
	 * add controls between or around the four standard views.
	 */
	protected void addExtraView(View view, int index,
			ViewGroup.LayoutParams layoutParams) {
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.SimpleInputOutputLayout);
		layout.addView(view, index, layoutParams);
	}

	private void prepareComponents() {
		mTextViewDescription = (TextView) this
				.findViewById(R.id.SimpleInputOutputTextViewDescription);
		mEditTextInput = (EditText) this
				.findViewById(R.id.SimpleInputOutputEditTextInput);
		mButtonGo = (Button) this.findViewById(R.id.SimpleInputOutputButtonGo);
		mTextViewResult = (TextView) this
				.findViewById(R.id.SimpleInputOutputTextViewOutput);
	}

	/**
	 * Sets all four texts at once; a null argument clears that view, as in each single setter.
	 */
	protected void setLabels(String description, String input, String buttonText, String result) 
	{
		setLabelDescription(description);
		setLabelInput(input);
		setLabelButton(buttonText);
		setLabelResult(result);
	}

	protected void setLabelDescription(String description) {
		// Null is turned into an empty string so a caller can pass null to clear the text.
		if (description == null) 
		{
			description = "";
		}
		mTextViewDescription.setText(description);
	}

	protected void setLabelInput(String input) {
		if (input == null) 
		{
			input = "";
		}
		// Replaces the whole input text; loading a dataset goes through here and discards what was
		// typed.
		mEditTextInput.setText(input);
		Editable etext = mEditTextInput.getText();
		// Moves the cursor to the end of the new text so the user can keep typing after it.
		Selection.setSelection(etext, etext.length());
	}

	protected String getEditTextInputContent() 
	{
		return mEditTextInput.getText().toString();
	}

	protected void setLabelButton(String buttonText)	
	{
		if (buttonText == null) 
		{
			buttonText = "";
		}
		mButtonGo.setText(buttonText);
	}

	protected void setLabelResult(String result) 	
	{
		if (result == null) 
		{
			result = "";
		}
		mTextViewResult.setText(result);
	}

	protected void setButtonClickListener(View.OnClickListener onClickListener) 
	{
		this.mButtonGo.setOnClickListener(onClickListener);
	}

	/**
	 * Gives "0" for exactly zero and otherwise four fixed decimals, switching to scientific
	 * notation when those decimals round to zero. Example: 1234.5 gives "1234.5000"; 0.00001234
	 * first gives "0.0000", so the scientific format gives "1.234E-5".
	 */
	public static String formatNumber(double number) 
	{
		String s;
		// Zero is handled first, because otherwise it would fall through to the scientific format.
		if (number == 0.0)
		{
			s = "0";
		}
		else
		{
			s = sDecimalFormatLargeNumbers.format(number);
			// Numbers too small for the fixed format are shown in scientific notation
			if (s.contentEquals("0.0000") || s.contentEquals("-0.0000"))
			{
				s = sDecimalFormatSmallNumbers.format(number);
			}
		}
		return s;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The views are looked up again here instead of using the fields; they are the same views
		// from the same layout.
		TextView description = (TextView) this
				.findViewById(R.id.SimpleInputOutputTextViewDescription);
		EditText input = (EditText) this
				.findViewById(R.id.SimpleInputOutputEditTextInput);
		Button button = (Button) this
				.findViewById(R.id.SimpleInputOutputButtonGo);
		TextView result = (TextView) this
				.findViewById(R.id.SimpleInputOutputTextViewOutput);
		// Five strings are saved: the activity title and the texts of the four views.
		// onRestoreInstanceState reads them back under the same keys.
		outState.putString(SAVE_INSTANCE_BUNDLE_ACTIVITY_TITLE, this.getTitle()
				.toString());
		outState.putString(SAVE_INSTANCE_BUNDLE_DESCRIPTION_TEXT, description.getText().toString());
		outState.putString(SAVE_INSTANCE_BUNDLE_INPUT_TEXT, input.getText().toString());
		outState.putString(SAVE_INSTANCE_BUNDLE_BUTTON_GO, button.getText().toString());
		outState.putString(SAVE_INSTANCE_BUNDLE_RESULT_TEXT, result.getText().toString());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Each key is checked for null separately, so a bundle that lacks some keys still restores
		// the rest.
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
			String title = savedInstanceState
					.getString(SAVE_INSTANCE_BUNDLE_ACTIVITY_TITLE);
			String descriptionText = savedInstanceState
					.getString(SAVE_INSTANCE_BUNDLE_DESCRIPTION_TEXT);
			String inputText = savedInstanceState
					.getString(SAVE_INSTANCE_BUNDLE_INPUT_TEXT);
			String buttonText = savedInstanceState
					.getString(SAVE_INSTANCE_BUNDLE_BUTTON_GO);
			String resultText = savedInstanceState
					.getString(SAVE_INSTANCE_BUNDLE_RESULT_TEXT);
			if (title != null) {
				this.setTitle(title);
			}
			if (descriptionText != null) {
				TextView description = (TextView) this
						.findViewById(R.id.SimpleInputOutputTextViewDescription);
				description.setText(descriptionText);
			}
			if (inputText != null) {
				EditText input = (EditText) this
						.findViewById(R.id.SimpleInputOutputEditTextInput);
				input.setText(inputText);
				// Put the cursor at the end of the text
				try {
				input.setSelection(input.getText().length());
				} catch (Exception e) { }
			}
			if (buttonText != null) {
				Button button = (Button) this
						.findViewById(R.id.SimpleInputOutputButtonGo);
				button.setText(buttonText);
			}
			if (resultText != null) {
				TextView result = (TextView) this
						.findViewById(R.id.SimpleInputOutputTextViewOutput);
				result.setText(resultText);
			}
		}
	}

	/**
	 * All items share group 0 and order 0, so they appear in the order they are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SAVE_DATA, 0, "Save dataset");
		menu.add(0, MENU_LOAD_DATA, 0, "Load dataset");
		menu.add(0, MENU_DELETE_DATA, 0, "Delete dataset");
		menu.add(0, MENU_MAIN, 0, "Main menu");
		menu.add(0, MENU_ABOUT, 0, "About");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Stays true for every handled id; unknown ids return false so the default menu handling
		// can run.
		boolean result = true;
		Intent i = null;
		switch (item.getItemId()) 
		{
		case MENU_ABOUT:
			i = new Intent(SimpleInputOutputActivity.this, About.class);
			this.startActivity(i);
			break;
		case MENU_MAIN:
			i = new Intent(SimpleInputOutputActivity.this, MainActivity.class);
			this.startActivity(i);
			break;
		case MENU_SAVE_DATA:
			String input = this.getEditTextInputContent();
			// Blank or whitespace-only input is refused with a toast; otherwise the untrimmed text
			// is passed on.
			if (input.trim().contentEquals("")) 
			{
				Toast.makeText(this, "Please enter some data before trying to save a dataset.", Toast.LENGTH_SHORT).show();
			} else 
			{
				i = new Intent(SimpleInputOutputActivity.this, DatasetCreateActivity.class);
				i.putExtra(SimpleInputOutputActivity.SAVE_DATASET_KEY_DATASET, this.getEditTextInputContent());
				this.startActivity(i);
			}
			break;
		case MENU_LOAD_DATA:
			this.loadOrDeleteButtonPressed(false);
			break;
		case MENU_DELETE_DATA:
			this.loadOrDeleteButtonPressed(true);
			break;
		default:
			result = false;
		}
		return result;
	}

	/**
	 * Loading replaces the input, so non-blank input first needs a Yes from a non-cancelable
	 * dialog. Deleting leaves the input alone, and empty input has nothing to lose, so both go
	 * straight to actionDataset.
	 */
	private void loadOrDeleteButtonPressed(final boolean deleteInsteadOfLoad) {
		String input = this.getEditTextInputContent();
		if (input.trim().contentEquals("")) 
		{
			this.actionDataset(deleteInsteadOfLoad);
		} 
		else if(deleteInsteadOfLoad)
		{
			this.actionDataset(deleteInsteadOfLoad);
		}
		else 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the user has to answer Yes or No; No just cancels the dialog.
			builder.setCancelable(false);
			builder.setMessage("You have data entered. This will be cleared when loading a dataset. Are you sure you want to continue?").setPositiveButton("Yes",
					new DialogInterface.OnClickListener() 
					{
						public void onClick(final DialogInterface dialog,	final int id) 
						{
							SimpleInputOutputActivity.this.actionDataset(deleteInsteadOfLoad);
						}
					})
			.setNegativeButton("No",new DialogInterface.OnClickListener() 
						{
							public void onClick(final DialogInterface dialog, final int id) 
							{
								dialog.cancel();
							}
						});
			builder.show();
		}
	}

	/**
	 * Reads all saved entries through DataHelper.selectAll. If there are none, it shows a toast
	 * that fits the action. Otherwise it shows a list of the entries' toString texts, as a
	 * single-choice list with Delete and Cancel buttons for deleting, or as a plain item list for
	 * loading.
	 */
	private void actionDataset(final boolean deleteInsteadOfLoad) {
		final DataHelper dh = new DataHelper(SimpleInputOutputActivity.this);
		final List<DatasetEntry> datasetEntries = dh.selectAll();
		int datasetEntriesSize = datasetEntries.size();
		if (datasetEntriesSize == 0) {
			if (deleteInsteadOfLoad) {
				Toast.makeText(SimpleInputOutputActivity.this,	"No datasets have been saved, so there is none to delete.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(SimpleInputOutputActivity.this, "No datasets have been saved, so there is none to load.", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Each label's index matches its position in datasetEntries, and the click handlers
			// rely on that to map a picked index back to an entry.
			String[] items = new String[datasetEntriesSize];
			for (int i = 0; i < datasetEntriesSize; i++) {
				items[i] = datasetEntries.get(i).toString();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(SimpleInputOutputActivity.this);
			if (deleteInsteadOfLoad) // Delete
			{
				// Clears any choice left from an earlier dialog, so pressing Delete without a new
				// pick does nothing.
				this.setDeleteDatasetSelectedItem(-1);
				builder.setTitle("Choose which dataset to delete");
				builder.setSingleChoiceItems(items, -1, // -1 means Nothing
						// selected
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int item) {
								SimpleInputOutputActivity.this
										.setDeleteDatasetSelectedItem(item);
							}
						});
				builder.setPositiveButton("Delete selected",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								int item = SimpleInputOutputActivity.this
										.getDeleteDatasetSelectedItem();
								// Guards the -1 "nothing picked" state, and any index outside the
								// list read when the dialog was built.
								if (item < 0 || item >= datasetEntries.size()) {
									return;
								}
								DatasetEntry de = datasetEntries.get(item);
								String deString = de.toString();
								// Deletes by the entry's id; the label is read first so the toast
								// can still name the deleted entry.
								dh.delete(de.getId());
								Toast.makeText(getApplicationContext(),
										"Deleted \"" + deString + "\"",
										Toast.LENGTH_SHORT).show();
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SimpleInputOutputActivity.this
										.setDeleteDatasetSelectedItem(-1); // Deselect all
								dialog.dismiss();
							}
						});
			} else // Load
			{
				builder.setTitle("Choose which dataset to load");
				// A tap on an item acts straight away: the dataset text replaces the input through
				// setLabelInput, which also moves the cursor to the end.
				builder.setItems(items,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int item) {
								DatasetEntry de = datasetEntries.get(item);
								SimpleInputOutputActivity.this
										.setLabelInput(de.getDataset());
								Toast.makeText(getApplicationContext(),
										"Loaded \"" + de.toString() + "\"",
										Toast.LENGTH_LONG).show();
							}
						});
			}
			builder.show();
		}
	}

	private int getDeleteDatasetSelectedItem() 
	{
		return mDeleteDatasetSelectedItem;
	}

	private void setDeleteDatasetSelectedItem(int item) 
	{
		mDeleteDatasetSelectedItem = item;
	}
}
