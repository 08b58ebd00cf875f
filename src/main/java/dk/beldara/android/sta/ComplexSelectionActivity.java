/*
 * Shows items of a subclass-chosen type T in an expandable list grouped under titles, and opens an
 * item's activity when its row is tapped. A subclass calls addGroup once per group, which fills
 * the map lists the adapter reads and records each item by title. It then calls postCreation,
 * which builds the adapter over those lists and expands every group. A child tap reads the title
 * back from the row, looks the item up and starts its class.
 */
package dk.beldara.android.sta;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplexSelectionActivity<T extends ComplexListItem> extends ExpandableListActivity {
	public static final String TAG = "ComplexSelectionActivity";
	
	// The 'TITLE' String to link the title of the parent group
	public static final String EXPANDABLE_TITLE = "TITLE";
	// The 'DESCRIPTION' String to link the description of the parent group
	private static final String EXPANDABLE_DESCRIPTION = "DESCRIPTION";
	
	// The list of all groups
	private final ArrayList<Map<String, String>> mGroupMapList = new ArrayList<Map<String, String>>();
	// The list of lists of children in the different groups. The index correspond to the index of the parent in mGroupMapList
	private final ArrayList<List<Map<String, String>>> mChildMapListList = new ArrayList<List<Map<String, String>>>();
	// The database of complex lists items
	private HashMap<String, T> mDatabase = new HashMap<String, T>();
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list);
    }
    
    /**
     * Must run after onCreate has set the content view and after every addGroup call. The adapter
     * is built from the lists as they stand at this point, and expanding needs the adapter already
     * set.
     */
    protected void postCreation() {
    	finaliseAdapterCreation();
    	
    	expandAllGroups();
    }
    
    private void expandAllGroups() {
    	ExpandableListView expandableListView = getExpandableListView();
    	
    	// The group list size matches the adapter's group count because both come from
    	// mGroupMapList.
    	long groupCount = mGroupMapList.size();
    	for(int i = 0; i < groupCount; i++) {
    		expandableListView.expandGroup(i);
    	}
    }
    
    private void finaliseAdapterCreation() {
    	// Group rows bind title and description to text1 and text2 of a platform layout. Child
    	// rows pass an empty id array, so the base adapter binds nothing into them, and
    	// getChildView below fills them instead.
    	ExpandableListAdapter adapter = new SimpleExpandableListAdapter(this,
                mGroupMapList, // list of groups
                android.R.layout.simple_expandable_list_item_1,
                new String[] {EXPANDABLE_TITLE, EXPANDABLE_DESCRIPTION },
                new int[] { android.R.id.text1, android.R.id.text2 },
                mChildMapListList, // list of children
                android.R.layout.simple_expandable_list_item_2,
                new String[] { EXPANDABLE_TITLE, EXPANDABLE_DESCRIPTION },
                new int[]{}
        	)
        	{
        		public View getChildView(int groupPosition, int childPosition,
        				boolean isLastChild, View convertView, ViewGroup parent) {
        					// The base call reuses convertView or asks newChildView for a
        					// complex_row view; its two text views are then set here from the
        					// child map.
        					View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        					@SuppressWarnings("unchecked")
        					Map<String,String> child = (Map<String, String>) getChild(groupPosition, childPosition);

        					TextView title = (TextView) v.findViewById(R.id.complex_row_title);
        					TextView description = (TextView) v.findViewById(R.id.complex_row_description);
        					
        					title.setText(child.get(EXPANDABLE_TITLE));
        					description.setText(child.get(EXPANDABLE_DESCRIPTION));

        					return v;
        		}
        		
        		// Necessary to return a new instance of the wanted layout
        		public View newChildView(boolean isLastChild, ViewGroup parent) {
                    // Inflating with a null parent and attach set to false returns the row
                    // layout's own root view.
                    return ComplexSelectionActivity.this
                        .getLayoutInflater().inflate(R.layout.complex_row, null, false);
                }
        	}
            ;

            setListAdapter(adapter);
    }
    
    /**
     * Returns true only when an item was found for the row and its activity was started; otherwise
     * the tap stays unhandled.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean returnValue = false;
        
        if (v instanceof LinearLayout) {
        	LinearLayout ll = (LinearLayout) v;
        	// The row's first child is taken as the title view. Its text is the key addGroup
        	// stored, so a row whose first child is not the title finds nothing.
        	View child = ll.getChildAt(0);
        	if (child instanceof TextView) {
        		TextView tv = (TextView) child;
        		
            	String key = tv.getText().toString();
            	
            	T complexItem = mDatabase.get(key);
            	if(complexItem != null) {
            		// Launch the requested intent
            		Intent i = new Intent(this, complexItem.getIntentActionClass());
            		
            		Bundle bun = new Bundle();
                	// The title travels as an extra under EXPANDABLE_TITLE, the public key the
                	// started activity can read it with.
                	bun.putString(EXPANDABLE_TITLE, key);
                	i.putExtras(bun);
                	
            		startActivity(i);
            		returnValue = true;
            	}
        	}
        }
        
        return returnValue;
    }
    
    /**
     * Call order decides group order, and group i's children sit at index i of the child list. All
     * items share one title-keyed map, so a later item with an existing title replaces the earlier
     * one, and taps on either row open the later item's class.
     */
    protected void addGroup(String groupTitle, ArrayList<T> children) {
    	final HashMap<String, T> database = mDatabase;
    	final ArrayList<Map<String, String>> groupMapList = mGroupMapList;
    	final ArrayList<List<Map<String, String>>> childMapListList = mChildMapListList;
    	
    	// Create parent group
    	Map<String, String> groupMap = new HashMap<String, String>();
    	groupMap.put(EXPANDABLE_TITLE, groupTitle);
    	groupMap.put(EXPANDABLE_DESCRIPTION, "");
    	groupMapList.add(groupMap);
    	
    	// Fill and add children of current parent group
    	List<Map<String, String>> childrenMapList = new ArrayList<Map<String, String>>();
    	for(T child : children) {
    		Map<String, String> childMap = new HashMap<String, String>();  // get new map for next child

    		String title = child.getTitle();
    		childMap.put(EXPANDABLE_TITLE, title);
    		childMap.put(EXPANDABLE_DESCRIPTION, child.getDescription());
    		childrenMapList.add(childMap);
    		database.put(title, child);
    	}
    	childMapListList.add(childrenMapList);
    }
    
    
	// Main menu
	private static final int MENU_ABOUT = 0;
    private static final int MENU_MAIN = 1;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_MAIN, 0, "Main menu");
		menu.add(0, MENU_ABOUT, 0, "About");
    	
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
        case MENU_MAIN:
        	startActivity(new Intent(this, MainActivity.class));
            break;
        case MENU_ABOUT:
        	startActivity(new Intent(this, About.class));
            break;
        default:
        	// Returning false for other ids leaves them to the default handling.
        	returnValue = false;
            break;
        }
        return returnValue;
    }
}
