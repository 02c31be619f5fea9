package org.appcelerator.kroll.common;

/** Stand-in for Titanium's TiConfig (the host program's build settings): debug logging on. */
public class TiConfig
{
	public static final boolean LOGD = true;
}
