package org.appcelerator.kroll;

import org.appcelerator.kroll.common.Log;

/** Stand-in for Titanium's KrollProxy (the host program's class): fireEvent logs each event with its data. */
public class KrollProxy implements KrollProxySupport
{
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Object rhinoObject, Object[] args, String creationUrl) {
		try {
			return proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This only logs, whereas Titanium's fireEvent delivers the event to the script's listeners.
	 */
	public boolean fireEvent(String event, Object data) {
		Log.d("KrollProxy", "fireEvent " + event + ": " + data);
		return true;
	}
}
