/*
 * Implements the Kroll external-module hook by passing bootstrap straight to a native method.
 */
package com.revmob.ti.android;

import org.appcelerator.kroll.KrollExternalModule;

public class RevMobBootstrap implements KrollExternalModule 
{
    public void bootstrap() 
    {
        nativeBootstrap();
    }
 
    private native void nativeBootstrap();
}
