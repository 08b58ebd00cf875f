/*
 * Tests the navigation around the calculations: the home list of three tools, and the About and
 * Main menu items on home, selection and entry screens. It also checks the grouped lists of the
 * distribution and statistical test selections. Each test checks which activity a choice starts
 * and what that activity shows, not the calculations behind it.
 */
package dk.beldara.android.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity, its three tools and the menus that every screen has. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void homeListsTheThreeToolsAndEachOpensItsScreen() {
		// The rows are collected into a set so that the assert ignores their order.
		ListAdapter adapter = Screens.home().getListView().getAdapter();
		HashSet<Object> rows = new HashSet<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		assertEquals(new HashSet<Object>(Arrays.asList("Distribution tool", "Descriptives", "Statistical tests")), rows);

		assertTrue(Screens.tool("Distribution tool") instanceof DistributionSelectionActivity);
		assertTrue(Screens.tool("Descriptives") instanceof DescriptivesActivity);
		assertTrue(Screens.tool("Statistical tests") instanceof StatisticalTestSelectionActivity);
	}

	@Test
	public void aboutFromEveryScreenShowsTheAuthorAndLinks() {
		Activity[] screens = { Screens.home(), Screens.tool("Distribution tool"), Screens.tool("Descriptives"),
				Screens.tool("Statistical tests"), Screens.entry("Distribution tool", "Normal"),
				Screens.entry("Statistical tests", "Pearson's correlation") };
		for (Activity screen : screens) {
			// Every screen listed must offer About, and the started About screen must show an
			// author line with at least three links.
			assertTrue(Screens.menu(screen, "About"));
			Activity about = Screens.follow(screen);
			assertTrue(about instanceof About);
			TextView text = (TextView) about.findViewById(R.id.TextViewAbout);
			assertTrue(text.getText().toString().startsWith("Author: "));
			assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length >= 3);
		}
	}

	@Test
	public void mainMenuFromEveryToolScreenGoesBackHome() {
		Activity[] screens = { Screens.tool("Distribution tool"), Screens.tool("Descriptives"),
				Screens.tool("Statistical tests"), Screens.entry("Distribution tool", "Binomial"),
				Screens.entry("Statistical tests", "One sample") };
		for (Activity screen : screens) {
			assertTrue(Screens.menu(screen, "Main menu"));
			// Main menu starts MainActivity by class on each screen listed.
			assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Checks the group titles in order, the child count of each group, and that every group starts
	 * expanded. Each group item is a map holding its title under EXPANDABLE_TITLE.
	 */
	private static void assertGroups(ExpandableListActivity selection, String[] titles, int[] sizes) {
		ExpandableListView list = selection.getExpandableListView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(titles.length, adapter.getGroupCount());
		for (int g = 0; g < titles.length; g++) {
			assertEquals(titles[g], ((Map<?, ?>) adapter.getGroup(g)).get(ComplexSelectionActivity.EXPANDABLE_TITLE));
			assertEquals(sizes[g], adapter.getChildrenCount(g));
			assertTrue(list.isGroupExpanded(g));
		}
	}

	@Test
	public void distributionToolListsTheGroupsAndOpensADistribution() {
		// The list holds six discrete and ten continuous distributions, in that order.
		assertGroups((ExpandableListActivity) Screens.tool("Distribution tool"),
				new String[] { "Discrete distributions", "Continuous distributions" }, new int[] { 6, 10 });

		// An entry opens DistributionActivity titled with the entry's name, the same string it
		// uses to look up the distribution.
		Activity distribution = Screens.entry("Distribution tool", "Poisson");
		assertTrue(distribution instanceof DistributionActivity);
		assertEquals("Poisson", distribution.getTitle().toString());
	}

	@Test
	public void statisticalTestsListsTheGroupsAndOpensATest() {
		// Four groups, with 1, 2, 2 and 3 tests respectively.
		assertGroups((ExpandableListActivity) Screens.tool("Statistical tests"),
				new String[] { "ANOVA tests", "Chi^2 tests", "Correlation tests", "Student's t-tests" }, new int[] { 1, 2, 2, 3 });

		Activity test = Screens.entry("Statistical tests", "Observed vs expected");
		assertEquals("Observed vs expected", test.getTitle().toString());
		// A test screen shows its description in the shared input/output layout's description
		// view.
		assertTrue(Screens.text(test, R.id.SimpleInputOutputTextViewDescription).startsWith("Test if the observed values explains the expected values."));
		assertTrue(Screens.entry("Statistical tests", "One sample") instanceof OneSampleTTestActivity);
	}
}
