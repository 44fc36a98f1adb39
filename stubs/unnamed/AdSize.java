// Stand-in of the ad SDK (no ad service is reachable here): just what the editor calls.
package unnamed;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
