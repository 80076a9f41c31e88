/*
 * Stand-in for the ad library (com.google.ads), which is not rebuilt here: it only lets the app run.
 * Its AdView never shows an ad; it answers every request with "no ad", so the ad row hides.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
