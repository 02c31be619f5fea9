package org.appcelerator.kroll;

/** Stand-in for Titanium's KrollModule (the host program's class): the proxy of a module. */
public class KrollModule extends KrollProxy
{
}
