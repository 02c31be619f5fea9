package org.appcelerator.kroll.common;

/** Stand-in for Titanium's Log (the host program's class): writes through android.util.Log. */
public class Log
{
	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}
}
