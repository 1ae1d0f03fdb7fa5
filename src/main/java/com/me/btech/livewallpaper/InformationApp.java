/*
 * Shows a static screen from the inforlayout layout and does nothing else.
 */
package com.me.btech.livewallpaper;

import android.app.Activity;
import android.os.Bundle;

public class InformationApp extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inforlayout);
	}
}
