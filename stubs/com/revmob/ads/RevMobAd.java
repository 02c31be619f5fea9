package com.revmob.ads;

import android.util.Log;

import com.revmob.RevMobAdsListener;

/**
 * Stand-in for the ads SDK's ads (an ad service, not rebuilt): an ad is received when made, unless
 * the session is in testing mode without ads; then it fails instead, and again when shown.
 */
public abstract class RevMobAd
{
	private final String name;
	private final boolean filled;
	protected final RevMobAdsListener listener;

	protected RevMobAd(String kind, String placementId, boolean filled, RevMobAdsListener listener) {
		this.name = kind + " for placement " + placementId;
		this.filled = filled;
		this.listener = listener;
		Log.i("RevMob", "Loading " + name);
		if (!failed()) {
			listener.onRevMobAdReceived();
		}
	}

	protected boolean failed() {
		if (!filled) {
			listener.onRevMobAdNotReceived(name + " not received: testing mode without ads");
		}
		return !filled;
	}

	public void show() {
		if (!failed()) {
			listener.onRevMobAdDisplayed();
		}
	}

	public void hide() {
		if (filled) {
			listener.onRevMobAdDismiss();
		}
	}
}
