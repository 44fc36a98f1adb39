package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's ad units, and whether ads are asked for at all.
 */
public class AdConfig {

	public static final String bannerAdUnitId = "keyboard-editor-banner";
	public static final String interstitialAdUnitId = "keyboard-editor-interstitial";

	/**
	 * True when the device has a connected network.
	 */
	public static boolean canShowAds(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
