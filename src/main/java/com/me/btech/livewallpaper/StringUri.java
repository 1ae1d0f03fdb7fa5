/*
 * Holds one process-wide mutable string field that starts as null.
 */
package com.me.btech.livewallpaper;

public class StringUri {

	public static String url = null;

}
