/*
 * Shows the about screen: it loads the about layout, fills its text view with an HTML credit and
 * contact text, and makes the links in that text tappable.
 */
package dk.beldara.android.sta;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class About extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        // Make About text clickable and readable with links
        TextView about = (TextView) findViewById(R.id.TextViewAbout);
        // Html.fromHtml turns the anchor tags into URL spans, so the text shows link labels rather
        // than raw markup.
        about.setText(Html.fromHtml("Author: Jane Doe, Example Company, <a href=\"mailto:author@company.example\">author@company.example</a>, <a href=\"http://www.company.example\">company homepage</a>, <a href=\"http://www.twitter.com/sampleauthor\">sampleauthor @ Twitter</a>. Please let me know if you have feature requests or bug reports!<br /><br />Moral license can be bought at Paypal: author@company.example.<br /><br />This program uses <a href=\"http://code.google.com/p/chartdroid/\">chartdroid</a> and <a href=\"http://commons.apache.org/math/\">Apache Commons Math</a>. Thanks to those awesome projects!"));
        // Without LinkMovementMethod the spans render as links, but tapping them does nothing.
        about.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
