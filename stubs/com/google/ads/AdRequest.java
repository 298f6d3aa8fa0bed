/*
 * Stand-in for the old AdMob SDK's AdRequest (com.google.ads), which no registry serves. It asks
 * for nothing: the AdView stand-in loads no ads.
 */
package com.google.ads;

public class AdRequest {
}
