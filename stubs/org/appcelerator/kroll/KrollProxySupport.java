package org.appcelerator.kroll;

/** Stand-in for Titanium's KrollProxySupport (the host program's type): the Java side of a script object. */
public interface KrollProxySupport
{
}
