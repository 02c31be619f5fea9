/*
 * Turns only Maps into script objects itself and leaves every other value to Rhino's
 * Context.javaToJS, unlike Titanium's fuller converter.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/** Stand-in for Titanium's Rhino TypeConverter (the host program's class): script values to Java and back. */
public class TypeConverter
{
	public static int jsObjectToJavaInt(Object value, Scriptable scope) {
		return ScriptRuntime.toInt32(value);
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope) {
		return value == null || value == Undefined.instance ? null : Context.toString(value);
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope) {
		if (!(value instanceof Map)) {
			return Context.javaToJS(value, scope);
		}
		Scriptable object = Context.getCurrentContext().newObject(scope);
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			object.put(String.valueOf(entry.getKey()), object, javaObjectToJsObject(entry.getValue(), scope));
		}
		return object;
	}
}
