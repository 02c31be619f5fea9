package com.revmob.ads.banner;

import com.revmob.RevMobAdsListener;
import com.revmob.ads.RevMobAd;

/** Stand-in for the ads SDK's banner ad (an ad service, not rebuilt). */
public class RevMobBanner extends RevMobAd
{
	public RevMobBanner(String placementId, boolean filled, RevMobAdsListener listener) {
		super("banner", placementId, filled, listener);
	}
}
