/*
 * Runs the example app script once and checks, in the collected log, that it starts a session and
 * takes fullscreen, popup and link ads through their events in order. Each expected string is
 * several log messages in a row, joined by newlines the way RevMobModuleTest.logs joins them.
 */
package com.revmob.titanium;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a JVM of its own: the module holds one session per process. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {

	@Test
	public void exampleAppStartsASessionAndShowsAds() throws Exception {
		// runScript follows the script system property, so this checks example/app.js only when no
		// other script is named.
		new ExampleApp().runScript();
		String logs = RevMobModuleTest.logs();
		assertTrue(logs.contains("Starting session for app id example-app-id from titanium-android 1.2.0"
				+ "\nfireEvent sessionIsStarted: null"));
		assertTrue(logs.contains("Loading fullscreen for placement null\nfireEvent adReceived: null"
				+ "\nfireEvent adDisplayed: null\nshowFullscreen()\nfireEvent adDisplayed: null"));
		assertTrue(logs.contains("Loading popup for placement example-placement\nfireEvent adReceived: null"
				+ "\nfireEvent adDisplayed: null"));
		assertTrue(logs.contains("Loading link for placement null\nfireEvent adReceived: null\nfireEvent adClicked: null"));
	}
}
