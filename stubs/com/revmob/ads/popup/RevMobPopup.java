package com.revmob.ads.popup;

import com.revmob.RevMobAdsListener;
import com.revmob.ads.RevMobAd;

/** Stand-in for the ads SDK's popup ad (an ad service, not rebuilt). */
public class RevMobPopup extends RevMobAd
{
	public RevMobPopup(String placementId, boolean filled, RevMobAdsListener listener) {
		super("popup", placementId, filled, listener);
	}
}
