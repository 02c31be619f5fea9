package org.appcelerator.kroll;

/** Stand-in for Titanium's KrollExternalModule (the host program's type): a module the host bootstraps. */
public interface KrollExternalModule
{
	void bootstrap();
}
