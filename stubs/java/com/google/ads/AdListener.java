/*
 * Stand-in for the ad library (com.google.ads), which is not rebuilt here: it only lets the app run.
 * Its AdView never shows an ad; it answers every request with "no ad", so the ad row hides.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
