package com.revmob;

/** Stand-in for the ads SDK's RevMobTestingMode (an ad service, not rebuilt). */
public enum RevMobTestingMode
{
	DISABLED, WITH_ADS, WITHOUT_ADS
}
