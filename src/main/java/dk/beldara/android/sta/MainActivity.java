/*
 * Shows the app's start list of tool names, each mapped to the activity class a tap starts, plus
 * an options menu with an About entry. The names come from a HashMap's keys, so the list order
 * need not follow insertion order, and the tapped row's text is looked up in the same map to pick
 * the class.
 */
package dk.beldara.android.sta;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ListActivity {
	private static final int MENU_ABOUT = 0;
	
	// Mapping the tools
	private Map<String, Class<?>> mToolsMap = new HashMap<String, Class<?>>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mToolsMap.put("Distribution tool", DistributionSelectionActivity.class);
		mToolsMap.put("Descriptives", DescriptivesActivity.class);
		mToolsMap.put("Statistical tests", StatisticalTestSelectionActivity.class);
		// These strings double as lookup keys in the click handler, so a displayed name must match
		// its map key exactly.
		String[] tools = mToolsMap.keySet().toArray(new String[mToolsMap.size()]);
		
		final ListView listViewFeatureSelection = getListView();
		
		listViewFeatureSelection.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tools));
		listViewFeatureSelection.setTextFilterEnabled(true);
		listViewFeatureSelection.setClickable(true);
		
		listViewFeatureSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = null;
				// Rows built from simple_list_item_1 are TextViews; the check guards the cast and
				// shows a toast otherwise.
				if (view instanceof TextView) {
					tv = (TextView) view;
				}
				if (tv == null) {
					Toast.makeText(
							MainActivity.this,
							"Expected item to be a TextView",
							Toast.LENGTH_LONG
					).show();
					
				} else {
					String item = tv.getText().toString();
					// A name absent from the map yields null, which shows a toast instead of
					// starting an activity.
					Class<?> c = mToolsMap.get(item);
					if (c == null) {
						Toast.makeText(
								MainActivity.this,
								"Could not load the corresponding activity",
								Toast.LENGTH_LONG
						).show();
						
					} else {
						// Starting the selected tool
					    Intent i = new Intent(MainActivity.this, c);
						
					    startActivity(i);
					}
				}
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ABOUT, 0, "About");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for any item other than About, so the framework handles those.
		boolean returnValue = false;
		
		switch (item.getItemId()) {
		case MENU_ABOUT:
			Intent intent = new Intent(this, About.class); 
			startActivity(intent);
			
			returnValue = true;
		    break;
		}
		
		return returnValue;
	}
}
