/*
 * Drives the module through scripts run by ExampleApp.run and also through direct calls to its
 * Java methods, and checks each behaviour against the exact log lines it produces. The module
 * helper starts a session with testing mode 1 and clears the log, so a test's assertions see only
 * the calls that follow. The constants are the lines KrollProxy.fireEvent logs for each event, and
 * each starts with a newline so that it appends to the message before it.
 */
package com.revmob.titanium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.stream.Collectors;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.WrappedException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RevMobModuleTest {

	/**
	 * Keeps only the message text and joins messages with newlines, so an expectation that spans
	 * several lines matches messages logged one after another.
	 */
	static String logs() {
		return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	/** Runs the script after starting a session in testing mode with ads; gives the module, logs cleared. */
	private static RevMobModule module(String script) {
		// Each call runs a new script and starts a new session; testing mode 1 is WITH_ADS, as
		// testingModeNamesAndNumbersSelectTheMode shows.
		Object module = ExampleApp.run("var revmob = require('com.revmob.titanium');"
				+ "revmob.startSession('app-1'); revmob.setTestingMode(1);" + script, "test.js");
		// Clearing here drops the session-start messages, so the tests compare only what they log
		// themselves.
		ShadowLog.clear();
		return (RevMobModule) ((Proxy) module).getProxy();
	}

	private static final String RECEIVED = "\nfireEvent adReceived: null";
	private static final String DISPLAYED = "\nfireEvent adDisplayed: null";
	private static final String CLOSED = "\nfireEvent adClosed: null";

	@Test
	public void hostLoadsTheModuleAndDisposesItsBinding() {
		// Running twice checks that disposing after the first run leaves the module loadable again
		// and that no prototype stays behind after either run.
		for (int run = 0; run < 2; run++) {
			ExampleApp.run("if (typeof require('com.revmob.titanium').startSession != 'function') throw 'unbound'", "load.js");
			assertNull(RevMobModulePrototype.getProxyPrototype());
		}
		assertTrue(logs().contains("inside onAppCreate"));
	}

	@Test
	public void bindingRejectsMissingArgumentsAndResolvesOnlyItsNames() {
		// Both methods need an argument, and the binding's arity error reaches Java wrapped in a
		// WrappedException.
		for (String method : new String[] { "startSession", "setTestingMode" }) {
			try {
				module("revmob." + method + "()");
				throw new AssertionError(method);
			} catch (WrappedException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(method + ": Invalid number of arguments"));
			}
		}
		// Names one letter off from real members must read as undefined, so the binding resolves
		// exact names only.
		module("if (typeof revmob.showPopuq + typeof revmob.testingModX != 'undefinedundefined') throw 'resolved'");
	}

	@Test
	public void fullscreenIsReusedUntilDismissed() {
		RevMobModule module = module("");
		// Hiding before anything was created logs nothing, because the expected text begins at
		// Creating fullscreen.
		module.hideFullscreen();
		module.createFullscreen("f1");
		// The second create and the show reuse the ad made for f1, so f2 and f3 are never loaded;
		// after the hide, the show with null makes a new ad.
		module.createFullscreen("f2");
		module.showFullscreen("f3");
		module.hideFullscreen();
		module.showFullscreen(null);
		module.hideFullscreen();
		assertEquals("Creating fullscreen\nLoading fullscreen for placement f1" + RECEIVED
				+ "\nFullscreen has already been created" + DISPLAYED + CLOSED
				+ "\nCreating fullscreen\nLoading fullscreen for placement null" + RECEIVED + DISPLAYED + CLOSED, logs());
	}

	@Test
	public void popupIsReusedUntilDismissed() {
		RevMobModule module = module("");
		module.hidePopup();
		module.createPopup("p1");
		module.createPopup("p2");
		module.showPopup("p3");
		module.hidePopup();
		module.showPopup(null);
		module.hidePopup();
		assertEquals("Creating popup\nLoading popup for placement p1" + RECEIVED
				+ "\nPopup has already been created" + DISPLAYED + CLOSED
				+ "\nCreating popup\nLoading popup for placement null" + RECEIVED + DISPLAYED + CLOSED, logs());
	}

	@Test
	public void linkIsReusedUntilClickedOrCancelled() {
		RevMobModule module = module("");
		module.cancelLink();
		// Opening l3 clicks the l1 link and drops it, so l4 is created anew; cancelLink logs
		// adClosed and drops l4, so the final open creates a third link.
		module.createAdLink("l1");
		module.createAdLink("l2");
		module.openAdLink("l3");
		module.createAdLink("l4");
		module.cancelLink();
		module.openAdLink(null);
		assertEquals("Creating link\nLoading link for placement l1" + RECEIVED
				+ "\nLink has already been created\nfireEvent adClicked: null"
				+ "\nCreating link\nLoading link for placement l4" + RECEIVED + CLOSED
				+ "\nCreating link\nLoading link for placement null" + RECEIVED + "\nfireEvent adClicked: null", logs());
	}

	@Test
	public void bannerShowsAndHides() {
		RevMobModule module = module("");
		// A single showBanner both loads and displays the banner, and hideBanner dismisses it.
		module.showBanner("b1");
		module.hideBanner();
		assertEquals("Loading banner for placement b1" + RECEIVED + DISPLAYED + CLOSED, logs());
	}

	@Test
	public void testingModeNamesAndNumbersSelectTheMode() {
		RevMobModule module = module("var m = revmob.testingMode;"
				+ "if ([m.disabled, m.withAds, m.withoutAds].join() != '0,1,2') throw 'names'");
		// Mode 3 lies past the last name and, by the expected log order, falls back to DISABLED.
		for (int mode = 0; mode < 4; mode++) {
			module.setTestingMode(mode);
			module.printEnvironmentInformation();
		}
		assertTrue(logs(), logs().matches("(?s).*testing mode DISABLED.*testing mode WITH_ADS.*"
				+ "testing mode WITHOUT_ADS.*testing mode DISABLED.*"));
	}

	@Test
	public void testingModeWithoutAdsFailsEachAdAndDropsIt() {
		RevMobModule module = module("revmob.setTestingMode(revmob.testingMode.withoutAds)");
		// Each failed ad is dropped, so both rounds create again: two Creating fullscreen lines
		// split the log into 3 pieces.
		for (int round = 0; round < 2; round++) {
			module.showFullscreen(null);
			module.showPopup(null);
			module.openAdLink(null);
		}
		String logs = logs();
		assertFalse(logs.contains("adReceived"));
		// adFailed carries the SDK's failure text, here for a popup whose placement is null.
		assertTrue(logs.contains("adFailed: popup for placement null not received"));
		for (String ad : new String[] { "fullscreen", "popup", "link" }) {
			assertEquals(ad, 3, logs.split("Creating " + ad).length);
		}
	}

	@Test
	public void timeoutAndSdkAreInTheEnvironmentInformation() {
		RevMobModule module = module("");
		// The printed SDK name and version must already be set in RevMobClient when startSession
		// runs, since RevMob reads them when it is created.
		module.setTimeoutInSeconds(12);
		module.printEnvironmentInformation();
		assertEquals("SDK titanium-android 1.2.0, app id app-1, testing mode WITH_ADS, timeout 12 s", logs());
	}
}
