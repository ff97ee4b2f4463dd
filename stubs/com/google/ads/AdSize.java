/*
 * Stand-in for the AdMob SDK's banner sizes (an outside ad service): the standard banner only,
 * 320 x 50 dp.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int _width, int _height) {
		this.width = _width;
		this.height = _height;
	}
}
