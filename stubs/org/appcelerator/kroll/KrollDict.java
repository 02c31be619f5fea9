package org.appcelerator.kroll;

import java.util.HashMap;

/** Stand-in for Titanium's KrollDict (the host program's class): a map of property names to values. */
public class KrollDict extends HashMap<String, Object>
{
}
