package dk.beldara.android.sta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Market {
	// Where ChartDroid can be downloaded from outside the Market
	public static final Uri APK_DOWNLOAD_URI_CHARTDROID = Uri.parse("http://code.google.com/p/chartdroid/");

	/**
	 * Tells whether any activity on the device can handle the intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * Returns an intent that opens the Market page of the package
	 */
	public static Intent getMarketDownloadIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
