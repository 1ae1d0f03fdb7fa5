/*
 * Requests a renderer makes of its host; ChangeSizeActivity carries each out on the UI thread.
 */
package com.me.dialog;

public interface RequestHandler {
	public void confirm(ConfirmInterface ci);
	public void showToastChangeSize();
	public void showToast();
	public void showToastChooseEffect();
}
