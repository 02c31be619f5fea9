package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

/** Stand-in for Titanium's KrollModulePrototype (the host program's class): the base of module bindings. */
public abstract class KrollModulePrototype extends Proxy
{
	/** This stand-in host has no base module prototype, so a module's chain ends at its own. */
	public static Scriptable getProxyPrototype() {
		return null;
	}
}
