/*
 * Holds one image file name, shared through the public static field btnOk.
 */
package com.me.source;

/**
 * Names of images shared by the screens; MyButton looks them up under the internal "data/" folder.
 */
public class SourceStatic {
	public static String btnOk = "btn_ok.png";
}
