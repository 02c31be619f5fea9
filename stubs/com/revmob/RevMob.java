/*
 * Decides the session on the spot, failing only for a null or empty app id and calling the
 * listener before returning, while the RevMob SDK asks its servers and answers later; every
 * Activity argument is ignored here.
 */
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.client.RevMobClient;

/**
 * Stand-in for the ads SDK's RevMob (an ad service, not rebuilt): a session for an app id that
 * makes ads, answering through the listener it is given from what it holds.
 */
public class RevMob
{
	private static final String TAG = "RevMob";

	private final String appId;
	private final String sdkName = RevMobClient.getSDKName();
	private final String sdkVersion = RevMobClient.getSDKVersion();
	private RevMobTestingMode testingMode = RevMobTestingMode.DISABLED;
	private int timeoutInSeconds;
	private RevMobBanner banner;

	private RevMob(String appId) {
		this.appId = appId;
	}

	public static RevMob startWithListenerForWrapper(Activity activity, String appId, RevMobAdsListener listener) {
		RevMob revmob = new RevMob(appId);
		Log.i(TAG, "Starting session for app id " + appId + " from " + revmob.sdkName + " " + revmob.sdkVersion);
		if (appId == null || appId.isEmpty()) {
			listener.onRevMobSessionNotStarted("Session not started: no app id");
		} else {
			listener.onRevMobSessionIsStarted();
		}
		return revmob;
	}

	private boolean withAds() {
		return testingMode != RevMobTestingMode.WITHOUT_ADS;
	}

	public RevMobFullscreen createFullscreen(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobFullscreen(placementId, withAds(), listener);
	}

	public RevMobPopup createPopup(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobPopup(placementId, withAds(), listener);
	}

	public RevMobLink createAdLink(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobLink(placementId, withAds(), listener);
	}

	public void showBanner(Activity activity, String placementId, RevMobAdsListener listener) {
		banner = new RevMobBanner(placementId, withAds(), listener);
		banner.show();
	}

	public void hideBanner(Activity activity) {
		if (banner != null) {
			banner.hide();
			banner = null;
		}
	}

	public void setTestingMode(RevMobTestingMode testingMode) {
		this.testingMode = testingMode;
	}

	public void setTimeoutInSeconds(int timeoutInSeconds) {
		this.timeoutInSeconds = timeoutInSeconds;
	}

	public void printEnvironmentInformation(Activity activity) {
		Log.i(TAG, "SDK " + sdkName + " " + sdkVersion + ", app id " + appId + ", testing mode " + testingMode
				+ ", timeout " + timeoutInSeconds + " s");
	}
}
