package org.appcelerator.kroll.annotations;

/** Stand-in for Titanium's Kroll annotations (the host program's), which mark what a binding exposes. */
public @interface Kroll
{
	@interface method {}
	@interface getProperty {}
	@interface argument {
		boolean optional() default false;
	}
}
