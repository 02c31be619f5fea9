/*
 * Exposes a JavaScript module object to a Rhino runtime and forwards each script call to a
 * RevMobModule Java proxy. It offers five methods and one property, testingMode, each known by a
 * numeric id. Rhino first turns a name into an id through findPrototypeId or findInstanceIdInfo,
 * builds the function through initPrototypeId, and then runs it through execIdCall or the instance
 * getter and setter. Each call walks the prototype chain to the nearest RevMobModulePrototype,
 * takes its Java proxy, converts the arguments with TypeConverter and forwards them. The first
 * instance of exactly this class becomes the shared static prototype, and dispose() clears it.
 */
package com.revmob.titanium;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class RevMobModulePrototype extends KrollModulePrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "RevMobModulePrototype";

	public RevMobModulePrototype() {
		// Only the first instance of exactly this class becomes the shared prototype and registers
		// its class, so a subclass never claims the slot; later instances link to it through
		// getPrototype.
		if (revMobModulePrototype == null && getClass().equals(RevMobModulePrototype.class)) {
			revMobModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		isModule = true;
	}

	private static final String CLASS_TAG = "RevMobModule";
	/**
	 * Method ids run from 1 to 6 without gaps, and MAX_PROTOTYPE_ID must equal the last one so the
	 * id table covers every method; instance ids count separately from ISTART, giving testingMode
	 * id 1.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_showFullscreen = Id_constructor + 1; // 2
	private static final int Id_setTestingMode = Id_showFullscreen + 1; // 3
	private static final int Id_showPopup = Id_setTestingMode + 1; // 4
	private static final int Id_openAdLink = Id_showPopup + 1; // 5
	private static final int Id_startSession = Id_openAdLink + 1; // 6
	public static final int MAX_PROTOTYPE_ID = Id_startSession;
	private static final int ISTART = 0;
	private static final int Id_testingMode = ISTART + 1; // 1
	public static final int MAX_INSTANCE_ID = Id_testingMode;
	private static RevMobModulePrototype revMobModulePrototype = null;

	public static RevMobModulePrototype getProxyPrototype() {
		return revMobModulePrototype;
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype links to the generic module prototype, and every other instance
		// links to the shared one, which is null after dispose().
		if (this == revMobModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		} else {
			return revMobModulePrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(RevMobModule.class, getRhinoObject(), args, creationUrl);
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		// After this, getProxyPrototype returns null until a newly constructed instance of this
		// class claims the slot again.
		revMobModulePrototype = null;
	}

	public void showFullscreen(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "showFullscreen()");
		}

		try {
			RevMobModule r_showFullscreenProxy = (RevMobModule) ((Proxy) thisObj).getProxy();

			// The argument is optional: a call with no arguments passes null on to the module.
			String arg0 = null;
			if(args.length >= 1) {
				arg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			}

			r_showFullscreenProxy.showFullscreen(arg0);

		} catch (Throwable t) {
			// Any failure, including the casts above or a failed conversion, reaches the script as
			// a runtime exception instead of escaping as a raw Java exception.
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setTestingMode(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "setTestingMode()");
		}

		try {
			RevMobModule r_setTestingModeProxy = (RevMobModule) ((Proxy) thisObj).getProxy();

			// Unlike showFullscreen, this argument is required; a call without it throws here and
			// is turned into a script error by the catch below.
			if(args.length < 1) {
				throw new IllegalArgumentException("setTestingMode: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// The JS value is converted to a Java int before it is forwarded, so the module never
			// receives the raw script object.
			int arg0 = TypeConverter.jsObjectToJavaInt(args[0], thisObj);

			r_setTestingModeProxy.setTestingMode(arg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void showPopup(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "showPopup()");
		}

		try {
			RevMobModule r_showPopupProxy = (RevMobModule) ((Proxy) thisObj).getProxy();

			String arg0 = null;
			if(args.length >= 1) {
				arg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			}

			r_showPopupProxy.showPopup(arg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void openAdLink(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "openAdLink()");
		}

		try {
			RevMobModule r_openAdLinkProxy = (RevMobModule) ((Proxy) thisObj).getProxy();

			String arg0 = null;
			if(args.length >= 1) {
				arg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			}

			r_openAdLinkProxy.openAdLink(arg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void startSession(Context cx, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "startSession()");
		}

		try {
			RevMobModule r_startSessionProxy = (RevMobModule) ((Proxy) thisObj).getProxy();

			// The session argument is required, so a call with no arguments reaches the script as
			// an error instead of passing null on.
			if(args.length < 1) {
				throw new IllegalArgumentException("startSession: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			String arg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);

			r_startSessionProxy.startSession(arg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getter_testingMode() {
		if (DBG) {
			Log.d(TAG, "get testingMode");
		}

		// This reads from this object's own proxy, so getInstanceIdValue must call it on the
		// prototype it resolved.
		RevMobModule module = (RevMobModule) getProxy();

		return TypeConverter.javaObjectToJsObject(module.testingMode(), this);
	}

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		// Names are sorted first by length, and the two 14-letter names by their second character
		// ('e' or 'h'). For example, "showPopup" has length 9, so X becomes "showPopup" and id
		// becomes 4.
		int s_length = s.length();
		if (s_length==9) { X="showPopup";id=Id_showPopup; }
		else if (s_length==10) { X="openAdLink";id=Id_openAdLink; }
		else if (s_length==11) { X="constructor";id=Id_constructor; }
		else if (s_length==12) { X="startSession";id=Id_startSession; }
		else if (s_length==14) { int c=s.charAt(1);
			if (c=='e') { X="setTestingMode";id=Id_setTestingMode; }
			else if (c=='h') { X="showFullscreen";id=Id_showFullscreen; }
		}
		// The candidate is compared in full, so a same-length name such as "showPopus" gives 0;
		// X!=s is a cheap identity check that runs before equals.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String s;
		int arity;
		switch (id) {
			// The arity is the parameter count that the function object advertises; the methods
			// themselves still read args.length.
			case Id_constructor: { arity=0; s="constructor"; break; }
			case Id_showFullscreen: { arity=0; s="showFullscreen"; break; }
			case Id_setTestingMode: { arity=1; s="setTestingMode"; break; }
			case Id_showPopup: { arity=0; s="showPopup"; break; }
			case Id_openAdLink: { arity=0; s="openAdLink"; break; }
			case Id_startSession: { arity=1; s="startSession"; break; }
			// Any id not listed here belongs to the parent prototype, which sets it up instead.
			default: super.initPrototypeId(id); return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
    }

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
							 Scriptable thisObj, Object[] args) {
		// A function tagged by another class belongs to a parent prototype and runs there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Walk up the prototype chain to the first RevMobModulePrototype
		while (thisObj!=null && !(thisObj instanceof RevMobModulePrototype)) thisObj = thisObj.getPrototype();
		// The id is the one given to the function in initPrototypeId, so the cases here must match
		// that table.
		int id = f.methodId();
		switch (id) {
			// The constructor returns the new object; every other method returns undefined to the
			// script.
			case Id_constructor: return jsConstructor(scope, args);
			case Id_showFullscreen: showFullscreen(cx, thisObj, args); return Undefined.instance;
			case Id_setTestingMode: setTestingMode(cx, thisObj, args); return Undefined.instance;
			case Id_showPopup: showPopup(cx, thisObj, args); return Undefined.instance;
			case Id_openAdLink: openAdLink(cx, thisObj, args); return Undefined.instance;
			case Id_startSession: startSession(cx, thisObj, args); return Undefined.instance;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		// testingMode is the only instance property and the only 11-letter candidate; any other
		// name yields 0, meaning not found.
		if (s_length==11) { X="testingMode"; id=Id_testingMode; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id == 0) return id;
		// The id is packed with the PERMANENT attribute, which makes the property non-deletable
		// from script.
		return instanceIdInfo(PERMANENT, id);
	}

	@Override
	protected String getInstanceIdName(int id) {
		switch (id) {
			case Id_testingMode: return "testingMode";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start) {
		RevMobModulePrototype p = this;
		while (start!=null && !(start instanceof RevMobModulePrototype)) start = start.getPrototype();
		// If the chain holds no RevMobModulePrototype, the value is read through this object's own
		// proxy.
		if (start instanceof RevMobModulePrototype) p = (RevMobModulePrototype) start;
		switch (id) {
			case Id_testingMode: return p.getter_testingMode();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		RevMobModulePrototype p = this;
		while (start!=null && !(start instanceof RevMobModulePrototype)) start = start.getPrototype();
		if (start instanceof RevMobModulePrototype) p = (RevMobModulePrototype) start;
		switch (id) {
			case Id_testingMode:{
				// The new value is stored first and then reported as a change, so the change
				// handler runs after the property already holds it.
				p.setProperty("testingMode", value);
				p.onPropertyChanged("testingMode", value);
			}
			return;
		}
		// The return sits outside the case block, so only ids other than testingMode reach this
		// throw.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}

}
