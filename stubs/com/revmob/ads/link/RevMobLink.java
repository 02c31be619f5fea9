package com.revmob.ads.link;

import com.revmob.RevMobAdsListener;
import com.revmob.ads.RevMobAd;

/** Stand-in for the ads SDK's ad link (an ad service, not rebuilt): opening it is a click. */
public class RevMobLink extends RevMobAd
{
	public RevMobLink(String placementId, boolean filled, RevMobAdsListener listener) {
		super("link", placementId, filled, listener);
	}

	public void open() {
		if (!failed()) {
			listener.onRevMobAdClicked();
		}
	}

	public void cancel() {
		hide();
	}
}
