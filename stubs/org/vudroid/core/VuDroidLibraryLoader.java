/*
 * Stand-in for the PDF viewer library's native loader. The pages are read in Java here, so there
 * is nothing to load.
 */
package org.vudroid.core;

public class VuDroidLibraryLoader {
	public static void load() {
	}
}
