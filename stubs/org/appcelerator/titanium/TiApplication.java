package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

/** Stand-in for Titanium's TiApplication (the host program's class): the app and its current activity. */
public class TiApplication extends Application
{
	private static TiApplication instance;
	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static TiApplication getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/** Called by the host when an activity comes to the front. */
	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
