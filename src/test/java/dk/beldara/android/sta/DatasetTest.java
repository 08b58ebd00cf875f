/*
 * Drives the dataset feature through the options menu under Robolectric. A helper types data into
 * Descriptives and saves it under a name. The tests then check what the store holds, what a second
 * screen loads into its input, and what deletion leaves behind. Each test starts with no saved
 * datasets, as the first counts and empty-store messages assert.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Datasets saved from one input screen, loaded into another and deleted, through the options menu. */
@RunWith(RobolectricTestRunner.class)
public class DatasetTest {

	/** Saves the data typed into Descriptives under the given name. */
	private static DatasetCreateActivity save(String data, String name) {
		// Saving always starts from a freshly opened Descriptives screen, using its "Save dataset"
		// menu item.
		Activity descriptives = Screens.tool("Descriptives");
		Screens.type(descriptives, R.id.SimpleInputOutputEditTextInput, data);
		assertTrue(Screens.menu(descriptives, "Save dataset"));
		// The create screen is the activity that the menu item started.
		DatasetCreateActivity create = (DatasetCreateActivity) Screens.follow(descriptives);
		Screens.type(create, R.id.datasetNameTextEdit, name);
		Screens.type(create, R.id.datasetDescriptionEditText, "Measured");
		Screens.click(create, R.id.datasetSaveButton);
		// The outcome is not checked here, so callers assert the toast or isFinishing themselves.
		return create;
	}

	@Test
	public void saveStoresTheDatasetInTheDatabase() {
		// Spaces around the data are dropped before storing, as the assert on "1,2,3" shows.
		DatasetCreateActivity create = save(" 1,2,3 ", "Heights");
		assertEquals("Dataset saved.", ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());
		List<DatasetEntry> saved = new DataHelper(create).selectAll();
		assertEquals(1, saved.size());
		assertEquals("Heights", saved.get(0).getName());
		assertEquals("Measured", saved.get(0).getDescription());
		assertEquals("1,2,3", saved.get(0).getDataset());

		// A blank name is refused: the screen stays open and the store still holds a single row.
		DatasetCreateActivity unnamed = save("4,5", " ");
		assertEquals("You have to provide a name for the dataset.", ShadowToast.getTextOfLatestToast());
		assertTrue(!unnamed.isFinishing());
		assertEquals(1, new DataHelper(unnamed).selectAll().size());

		// With an empty input, saving is refused by a toast before any create screen opens.
		Activity empty = Screens.tool("Descriptives");
		assertTrue(Screens.menu(empty, "Save dataset"));
		assertEquals("Please enter some data before trying to save a dataset.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadFillsTheInputOfAnotherScreen() {
		// Loading with no saved datasets only shows a toast.
		Activity test = Screens.entry("Statistical tests", "One sample");
		assertTrue(Screens.menu(test, "Load dataset"));
		assertEquals("No datasets have been saved, so there is none to load.", ShadowToast.getTextOfLatestToast());

		save("1,2,3", "Heights");
		save("7,8", "Weights");
		// The input is made non-empty so that loading first asks before replacing it.
		Screens.type(test, R.id.SimpleInputOutputEditTextInput, "9");
		assertTrue(Screens.menu(test, "Load dataset"));
		// A warning first, as the input is not empty
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click so that the choice dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose which dataset to load", shadowOf(choice).getTitle());
		CharSequence[] items = shadowOf(choice).getItems();
		assertEquals(2, items.length);
		// Item order is not asserted, so the Heights row is found by its text.
		int heights = items[0].toString().contains("Heights") ? 0 : 1;
		assertTrue(items[heights].toString().endsWith(": Heights - Measured (1,2,3)"));
		shadowOf(choice).clickOnItem(heights);
		assertEquals("1,2,3", Screens.text(test, R.id.SimpleInputOutputEditTextInput));
	}

	@Test
	public void deleteRemovesTheChosenDataset() {
		save("1,2,3", "Heights");
		Activity descriptives = Screens.tool("Descriptives");
		assertTrue(Screens.menu(descriptives, "Delete dataset"));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose which dataset to delete", shadowOf(choice).getTitle());
		// Selecting an item and then pressing the positive button performs the delete.
		shadowOf(choice).clickOnItem(0);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new DataHelper(descriptives).selectAll().isEmpty());

		// After the only dataset is removed, the delete menu item falls back to the empty-store
		// toast.
		assertTrue(Screens.menu(descriptives, "Delete dataset"));
		assertEquals("No datasets have been saved, so there is none to delete.", ShadowToast.getTextOfLatestToast());
	}
}
