package com.revmob.ads.fullscreen;

import com.revmob.RevMobAdsListener;
import com.revmob.ads.RevMobAd;

/** Stand-in for the ads SDK's fullscreen ad (an ad service, not rebuilt). */
public class RevMobFullscreen extends RevMobAd
{
	public RevMobFullscreen(String placementId, boolean filled, RevMobAdsListener listener) {
		super("fullscreen", placementId, filled, listener);
	}
}
