/*
 * Stand-in for the AdMob SDK's banner sizes (an outside ad service): the standard banner only.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
