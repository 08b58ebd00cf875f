/*
 * Adds an assumed-mean input to the statistical test screen and hands the parent two strings: the
 * entered data and the H0 mean.
 */
package dk.beldara.android.sta;

import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class OneSampleTTestActivity extends StatisticalTestActivity {
	private EditText mMeanH0EditText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView meanH0TextView = new TextView(this);
		meanH0TextView.setText("Enter H0 of assumed mean:");
		// Label and field go to extra-view positions 2 and 3, label at the lower index.
		this.addExtraView(meanH0TextView, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mMeanH0EditText = new EditText(this);
		mMeanH0EditText.setText("");
		mMeanH0EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		this.addExtraView(mMeanH0EditText, 3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected String[] collectDataFieldContents() throws Exception {
		// Spaces and tabs are stripped from the data but the mean is kept as typed; the data is
		// checked first, so its message wins when both are blank.
		String dataString = getEditTextInputContent().replace(" ", "").replace("\t", "");
		String meanH0 = mMeanH0EditText.getText().toString();
		
		if (dataString.trim().length() == 0) {
			throw new Exception("Please enter data as described above.");
		}
		if (meanH0.trim().length() == 0) {
			throw new Exception("Please enter an assumed mean value.");
		}
		
		return new String[] { dataString, meanH0 };
	}
}
