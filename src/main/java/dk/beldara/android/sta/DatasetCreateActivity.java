/*
 * Lets the user name, describe and save a dataset handed in through the intent extras. On create
 * it reads and trims the dataset. If the extras or the dataset are missing, it shows an error and
 * leaves the buttons without listeners. Save checks that the trimmed name and the dataset are
 * non-empty, writes a row through a short-lived DataHelper and finishes; Cancel just finishes.
 */
package dk.beldara.android.sta;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class DatasetCreateActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataset_create);
		
    	String dataset;
    	
    	// Get the dataset passed with the intent
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
        	Toast.makeText(DatasetCreateActivity.this,
                    "An error occurred. Could get the intent bundle.",
                    Toast.LENGTH_LONG).show();
        }
        else {
    		String rawDataset = extras.getString(SimpleInputOutputActivity.SAVE_DATASET_KEY_DATASET);
    		// Trimming here means data made only of whitespace counts as empty at save time.
    		dataset = rawDataset == null ? null : rawDataset.trim();
            
    		if(dataset == null) {
    			Toast.makeText(DatasetCreateActivity.this,
    	                "An error occurred. Could get the dataset from the bundle.",
    	                Toast.LENGTH_LONG).show();
    		}
    		else {
        		Button save = (Button) findViewById(R.id.datasetSaveButton);
        		Button cancel = (Button) findViewById(R.id.datasetCancelButton);
        		
        		save.setOnClickListener(new View.OnClickListener() {
        			@Override
					public void onClick(View v) {
        				EditText nameText = (EditText) findViewById(R.id.datasetNameTextEdit);
        				EditText descriptionText = (EditText) findViewById(R.id.datasetDescriptionEditText);
        				
        				// findViewById returns null when the layout lacks the id, so each field is
        				// checked before use.
        				if(nameText == null) {
        					Toast.makeText(DatasetCreateActivity.this,
    			                    "An error occurred. Could find the name EditText.",
    			                    Toast.LENGTH_LONG).show();
        				}
        				else if(descriptionText == null) {
        					Toast.makeText(DatasetCreateActivity.this,
    			                    "An error occurred. Could find the description EditText.",
    			                    Toast.LENGTH_LONG).show();
        				}
        				else {
        					String name = nameText.getText().toString().trim();
        					String description = descriptionText.getText().toString().trim();
        					
        					// The name is checked first. A blank description is allowed and is
        					// stored as an empty string.
        					if(name.contentEquals("")) {
        						Toast.makeText(DatasetCreateActivity.this,
            							"You have to provide a name for the dataset.",
            	                        Toast.LENGTH_LONG).show();
        					}
        					else if(dataset.contentEquals("")) {
        						Toast.makeText(DatasetCreateActivity.this,
            							"You have to provide some data to save.",
            	                        Toast.LENGTH_LONG).show();
        					}
        					else {
	        					// Insert dataset
        						DataHelper dh = new DataHelper(DatasetCreateActivity.this);
	        					// The helper is opened for each save and closed right after, so no
	        					// database handle outlives the click.
	        					dh.insert(name, description, dataset);
	        					dh.close();
	        					
	        					// The application context keeps the toast independent of this
	        					// activity, which finishes on the next line.
	        					Toast.makeText(getApplicationContext(), "Dataset saved.",
	                                    Toast.LENGTH_LONG).show();
	        					
	        					finish();
        					}
        				}
					}
		        });
        		
        		cancel.setOnClickListener(new View.OnClickListener() {
        			@Override
					public void onClick(View v) {
	        			finish();
					}
		        });
    		}
        }
	}
}
