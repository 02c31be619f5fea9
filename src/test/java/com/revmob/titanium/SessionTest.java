/*
 * The first startSession, with an empty app id, must fail with sessionNotStarted. The second, with
 * app-2, must neither start a session nor log its id, so even a failed start counts as the one
 * session.
 */
package com.revmob.titanium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a JVM of its own: the module holds one session per process. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void onlyTheFirstStartSessionStartsOne() {
		ExampleApp.run("var revmob = require('com.revmob.titanium');"
				+ "revmob.startSession(''); revmob.startSession('app-2');", "session.js");
		String logs = RevMobModuleTest.logs();
		assertTrue(logs, logs.contains("fireEvent sessionNotStarted: Session not started: no app id"));
		assertFalse(logs.contains("app-2"));
		assertFalse(logs.contains("sessionIsStarted"));
	}
}
