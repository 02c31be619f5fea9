package com.revmob.client;

/** Stand-in for the ads SDK's RevMobClient (an ad service, not rebuilt): the SDK a wrapper reports. */
public class RevMobClient
{
	private static String sdkName;
	private static String sdkVersion;

	public static void setSDKName(String name) {
		sdkName = name;
	}

	public static void setSDKVersion(String version) {
		sdkVersion = version;
	}

	public static String getSDKName() {
		return sdkName;
	}

	public static String getSDKVersion() {
		return sdkVersion;
	}
}
