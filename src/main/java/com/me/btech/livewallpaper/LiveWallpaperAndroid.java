/*
 * Sets up libGDX for the wallpaper service: GL ES 2.0, no compass, accelerometer or wakelock, and
 * touches passed on to the wallpaper. It then starts LiveWallpaperStarter with two null arguments.
 */
package com.me.btech.livewallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Texture;
import com.me.mygdxw.LiveWallpaperStarter;

/**
 * The live wallpaper: with no picture link the starter opens ShowScreen, which draws the
 * wallpaper saved in LwpPreferences.
 */
public class LiveWallpaperAndroid extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		config.useCompass = false;
		config.useWakelock = false;
		config.useAccelerometer = false;
		config.getTouchEventsForLiveWallpaper = true;
		// Lets textures of any size load, since pictures from the phone seldom have sides that are
		// powers of two.
		Texture.setEnforcePotImages(false);
		initialize(new LiveWallpaperStarter(null, null), config);
	}
}
