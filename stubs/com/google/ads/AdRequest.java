/*
 * Stand-in for the AdMob SDK's ad request (an outside ad service): an empty request object.
 */
package com.google.ads;

public class AdRequest {
}
