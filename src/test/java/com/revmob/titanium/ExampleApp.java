/*
 * Runs a JavaScript app against the module inside Robolectric's Android runtime and Rhino, acting
 * as the Titanium host. runScript reads the script named by the script system property, which
 * defaults to example/app.js, and hands it to run; the other tests call run directly. run prepares
 * an activity and the TiApplication, calls the module's onAppCreate, loads the native library and
 * bootstraps, then builds the module's script object from its prototype and serves it through a
 * require function before it evaluates the script. The finally block disposes the generated
 * bindings and leaves the Rhino context, so a later run finds no prototype left from an earlier
 * one.
 */
package com.revmob.titanium;

import java.nio.file.Files;
import java.nio.file.Paths;

import android.app.Activity;

import com.revmob.ti.android.RevMobBootstrap;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Titanium host's part under Robolectric: creates the app, loads and bootstraps the
 * module, and runs an app script on Rhino, whose require('com.revmob.titanium') gives the module.
 * Run: mvn test -Dtest=ExampleApp [-Dscript=path/to/app.js]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

	@Test
	public void runScript() throws Exception {
		// Robolectric keeps log messages in memory for ShadowLog.getLogs; sending them to standard
		// output as well shows them in the test output.
		ShadowLog.stream = System.out;
		String path = System.getProperty("script", "example/app.js");
		run(new String(Files.readAllBytes(Paths.get(path))), path);
	}

	/** Returns the module object that require gave the script. */
	public static Object run(String source, String sourceName) {
		// setup() takes the activity through create, start and resume, so the module is given a
		// live current activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		app.setCurrentActivity(activity);
		RevMobModule.onAppCreate(app);

		// This runs on every call, and System.loadLibrary does nothing when the same class loader
		// has already loaded the library.
		System.loadLibrary("revmob");
		new RevMobBootstrap().bootstrap();

		Context cx = Context.enter();
		try {
			ScriptableObject scope = cx.initStandardObjects();
			RevMobModulePrototype prototype = RevMobModulePrototype.getProxyPrototype();
			prototype.setParentScope(scope);
			// The object returned here is the one require gives the script; tests cast it to Proxy
			// to reach the Java module.
			Object module = ScriptableObject.callMethod(cx, prototype, "constructor", new Object[0]);
			// require knows only this module id and throws a script error naming any other id;
			// DONTENUM keeps it out of for-in loops over the global scope.
			scope.defineProperty("require", new LambdaFunction(scope, "require", 1, (c, s, thisObj, args) -> {
				if ("com.revmob.titanium".equals(Context.toString(args[0]))) {
					return module;
				}
				throw Context.reportRuntimeError("No module " + Context.toString(args[0]));
			}), ScriptableObject.DONTENUM);
			cx.evaluateString(scope, source, sourceName, 1, null);
			return module;
		} finally {
			// This also runs when the script throws, so a failing script leaves no binding in use
			// for the next run.
			KrollGeneratedBindings.dispose();
			Context.exit();
		}
	}
}
