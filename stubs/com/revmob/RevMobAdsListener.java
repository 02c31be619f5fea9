package com.revmob;

/** Stand-in for the ads SDK's RevMobAdsListener (an ad service, not rebuilt): how the SDK answers. */
public interface RevMobAdsListener
{
	void onRevMobSessionIsStarted();
	void onRevMobSessionNotStarted(String message);
	void onRevMobAdClicked();
	void onRevMobAdDismiss();
	void onRevMobAdNotReceived(String ad);
	void onRevMobAdReceived();
	void onRevMobAdDisplayed();
	void onRevMobEulaIsShown();
	void onRevMobEulaWasAcceptedAndDismissed();
	void onRevMobEulaWasRejected();
}
