// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap, which the library's interface has.
 */
public interface InitializationStatus {
}
