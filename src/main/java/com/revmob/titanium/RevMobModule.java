/*
 * Exposes the RevMob Android SDK to Titanium JavaScript as a module. The Kroll methods start a
 * single session, then create, show, hide or open fullscreen, popup and link ads, and drive
 * banners. The session and each cached ad are static fields, so every module instance shares them.
 * Each ad gets a listener that relays SDK callbacks as module events. That listener also clears
 * the ad's cached field when the ad is clicked, dismissed or fails to load, so the next show
 * builds a fresh ad.
 */
package com.revmob.titanium;

import android.app.Activity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobTestingMode;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.client.RevMobClient;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class RevMobModule extends KrollModule
{
	private static final String LCAT = "[RevMob wrapper]";
	
	/**
	 * Set once by startSession; every ad and setting method dereferences it, so startSession must
	 * run before any of them.
	 */
	private static RevMob revmob;

	/**
	 * Null means no ad of that kind is pending; the show and open methods create one on demand.
	 */
	private static RevMobFullscreen fullscreen;
	private static RevMobBanner banner;
	private static RevMobPopup popup;
	private static RevMobLink link;

	// Forwards every RevMob callback to JavaScript as a module event
	class TiRevMobAdsListener implements RevMobAdsListener {
		/**
		 * Because this is an inner class, fireEvent goes to the enclosing module instance; event
		 * names differ from the callbacks, e.g. onRevMobAdDismiss fires adClosed and
		 * onRevMobAdNotReceived fires adFailed with the SDK's message.
		 */
		@Override
		public void onRevMobSessionIsStarted() {
			fireEvent("sessionIsStarted", null);
		}
		@Override
		public void onRevMobSessionNotStarted(String message) {
			fireEvent("sessionNotStarted", message);
		}
		@Override
		public void onRevMobAdClicked() {
			fireEvent("adClicked", null);
		}
		@Override
		public void onRevMobAdDismiss() {
			fireEvent("adClosed", null);
		}
		@Override
		public void onRevMobAdNotReceived(String ad) {
			fireEvent("adFailed", ad);
		}
		@Override
		public void onRevMobAdReceived() {
			fireEvent("adReceived", null);
		}
		@Override
		public void onRevMobAdDisplayed() {
			fireEvent("adDisplayed", null);
		}
		@Override
		public void onRevMobEulaIsShown() {
			fireEvent("eulaIsShown", null);
		}
		@Override
		public void onRevMobEulaWasAcceptedAndDismissed() {
			fireEvent("eulaAccepted", null);
		}
		@Override
		public void onRevMobEulaWasRejected() {
			fireEvent("eulaRejected", null);
		}
	}

	/**
	 * Its numbers match the cases that setTestingMode switches on.
	 */
	private static final KrollDict testingModes = new KrollDict();
	static {
		testingModes.put("disabled", 0);
		testingModes.put("withAds", 1);
		testingModes.put("withoutAds", 2);
	}

	/**
	 * Looked up on each call, so an ad binds to whichever activity is in front when it is created.
	 */
	private static Activity getCurrentActivity() {
		return TiApplication.getInstance().getCurrentActivity();
	}

	private RevMobAdsListener createStartSessionRevMobListener() {
		return new TiRevMobAdsListener() {
			@Override
			public void onRevMobSessionIsStarted() {
				super.onRevMobSessionIsStarted();
			}
			@Override
			public void onRevMobSessionNotStarted(String message) {
				super.onRevMobSessionNotStarted(message);
			}
		};
	}
	
	/**
	 * The banner, link and popup factories use the same pattern: clearing the field on click,
	 * dismiss or failed load makes the next show or open create a new ad instead of reusing a
	 * spent one.
	 */
	private RevMobAdsListener createFullscreenRevMobListener() {
		return new TiRevMobAdsListener() {
			@Override
			public void onRevMobAdClicked() {
				super.onRevMobAdClicked();
				fullscreen = null;
			}
			@Override
			public void onRevMobAdDismiss() {
				super.onRevMobAdDismiss();
				fullscreen = null;
			}
			@Override
			public void onRevMobAdNotReceived(String ad) {
				super.onRevMobAdNotReceived(ad);
				fullscreen = null;
			}
		};
	}

	private RevMobAdsListener createBannerRevMobListener() {
		return new TiRevMobAdsListener() {
			@Override
			public void onRevMobAdClicked() {
				super.onRevMobAdClicked();
				banner = null;
			}
			@Override
			public void onRevMobAdDismiss() {
				super.onRevMobAdDismiss();
				banner = null;
			}
			@Override
			public void onRevMobAdNotReceived(String ad) {
				super.onRevMobAdNotReceived(ad);
				banner = null;
			}
		};
	}

	private RevMobAdsListener createLinkRevMobListener() {
		return new TiRevMobAdsListener() {
			@Override
			public void onRevMobAdClicked() {
				super.onRevMobAdClicked();
				link = null;
			}
			@Override
			public void onRevMobAdDismiss() {
				super.onRevMobAdDismiss();
				link = null;
			}
			@Override
			public void onRevMobAdNotReceived(String ad) {
				super.onRevMobAdNotReceived(ad);
				link = null;
			}
		};
	}

	private RevMobAdsListener createPopupRevMobListener() {
		return new TiRevMobAdsListener() {
			@Override
			public void onRevMobAdClicked() {
				super.onRevMobAdClicked();
				popup = null;
			}
			@Override
			public void onRevMobAdDismiss() {
				super.onRevMobAdDismiss();
				popup = null;
			}
			@Override
			public void onRevMobAdNotReceived(String ad) {
				super.onRevMobAdNotReceived(ad);
				popup = null;
			}
		};
	}
	
	/**
	 * Only logs; it sets up no state.
	 */
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
		
	}
	
	/**
	 * Only the first call starts a session; later calls do nothing, even with a different appId,
	 * and the SDK name and version are set just before that first start.
	 */
	@Kroll.method
	public void startSession(String appId) {
		if (revmob == null) {
			RevMobClient.setSDKName("titanium-android");
			RevMobClient.setSDKVersion("1.2.0");
			revmob = RevMob.startWithListenerForWrapper(getCurrentActivity(), appId, createStartSessionRevMobListener());
		}
	}
	
	/**
	 * Creates the ad if none is cached, then shows it; once the listener has nulled the field, a
	 * later call builds a new ad with the given placementId.
	 */
	@Kroll.method
	public void showFullscreen(@Kroll.argument(optional = true) String placementId) {
		if (fullscreen == null) {
			createFullscreen(placementId);
		}
		fullscreen.show();
	}
	
	@Kroll.method
	public void hideFullscreen() {
		if (fullscreen != null)
			fullscreen.hide();
	}
	
	/**
	 * When an ad is already cached this only logs, so a different placementId is ignored until the
	 * listener clears the field.
	 */
	@Kroll.method
	public void createFullscreen(@Kroll.argument(optional = true) String placementId) {
		if (fullscreen == null) {
			Log.d(LCAT, "Creating fullscreen");
			fullscreen = revmob.createFullscreen(getCurrentActivity(), placementId, createFullscreenRevMobListener());
		} else {
			Log.d(LCAT, "Fullscreen has already been created");
		}
	}
	
	/**
	 * Same create-then-act flow as showFullscreen, ending in open on the link.
	 */
	@Kroll.method
	public void openAdLink(@Kroll.argument(optional = true) String placementId) {
		if (link == null) {
			createAdLink(placementId);
		}
		link.open();
	}

	@Kroll.method
	public void cancelLink() {
		if (link != null)
			link.cancel();
	}

	@Kroll.method
	public void createAdLink(@Kroll.argument(optional = true) String placementId) {
		if (link == null) {
			Log.d(LCAT, "Creating link");
			link = revmob.createAdLink(getCurrentActivity(), placementId, createLinkRevMobListener());
		} else {
			Log.d(LCAT, "Link has already been created");
		}
	}
	
	/**
	 * Same create-then-show flow as showFullscreen, for the popup.
	 */
	@Kroll.method
	public void showPopup(@Kroll.argument(optional = true) String placementId) {
		if (popup == null) {
			createPopup(placementId);
		}
		popup.show();
	}

	@Kroll.method
	public void hidePopup() {
		if (popup != null)
			popup.hide();
	}
	
	@Kroll.method
	public void createPopup(@Kroll.argument(optional = true) String placementId) {
		if (popup == null) {
			Log.d(LCAT, "Creating popup");
			popup = revmob.createPopup(getCurrentActivity(), placementId, createPopupRevMobListener());
		} else {
			Log.d(LCAT, "Popup has already been created");
		}
	}
	
	@Kroll.method
	public void printEnvironmentInformation() {
		revmob.printEnvironmentInformation(getCurrentActivity());
	}
	
	@Kroll.method
	public void setTimeoutInSeconds(int timeout) {
		revmob.setTimeoutInSeconds(timeout);
	}
	
	/**
	 * Banners are not cached here: each call asks the session to show one with a new listener.
	 */
	@Kroll.method
	public void showBanner(@Kroll.argument(optional = true) String placementId) {
		revmob.showBanner(getCurrentActivity(), placementId, createBannerRevMobListener());
	}

	@Kroll.method
	public void hideBanner() {
		revmob.hideBanner(getCurrentActivity());
	}

	/**
	 * Maps the numbers from testingModes onto the SDK enum; e.g. 1 selects WITH_ADS, and an
	 * unknown value such as 7 falls back to DISABLED.
	 */
	@Kroll.method
	public void setTestingMode(int testingMode) {
		switch (testingMode) {
			case 0:
				revmob.setTestingMode(RevMobTestingMode.DISABLED);
				break;
			case 1:
				revmob.setTestingMode(RevMobTestingMode.WITH_ADS);
				break;
			case 2:
				revmob.setTestingMode(RevMobTestingMode.WITHOUT_ADS);
				break;
			default:
				revmob.setTestingMode(RevMobTestingMode.DISABLED);
				break;
		}
	}

	/**
	 * Read from JavaScript as the testingMode property, which gives the names disabled, withAds
	 * and withoutAds for the numbers setTestingMode accepts.
	 */
	@Kroll.getProperty
	public KrollDict testingMode() {
		return testingModes;
	}
}
