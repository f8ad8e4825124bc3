// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads;

/**
 * Gives no response info, unlike the library's LoadAdError.
 */
public class LoadAdError extends AdError {
}
