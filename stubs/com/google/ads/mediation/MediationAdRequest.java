/*
 * Stand-in for the AdMob SDK's mediation request (an outside ad service): an empty request object
 * that the mediation host hands to custom events.
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}
