// Stand-in of the ad SDK (no ad service is reachable here): just what the editor calls.
package unnamed;

public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
