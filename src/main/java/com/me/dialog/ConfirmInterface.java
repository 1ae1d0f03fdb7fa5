/*
 * Two-answer callback; ChangeSizeActivity calls yes() or no() from its dialog buttons.
 */
package com.me.dialog;

public interface ConfirmInterface {
	public void yes();
	public void no();
}
