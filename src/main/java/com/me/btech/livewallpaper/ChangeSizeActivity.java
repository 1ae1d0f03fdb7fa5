/*
 * Hosts a libGDX view that renders LiveWallpaperStarter for the image path given in the
 * "linkImage" extra, and acts as that renderer's RequestHandler. Requests from the renderer are
 * handed to the UI thread: the confirm dialog through changeView.post, the toasts through a
 * Handler made in onCreate. On Yes the callback's yes() runs and the live wallpaper chooser is
 * started with LiveWallpaperAndroid as the component; on No only no() runs. onCreate must run
 * before any callback, since it creates both changeView and mHander.
 */
package com.me.btech.livewallpaper;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.me.dialog.ConfirmInterface;
import com.me.dialog.RequestHandler;
import com.me.mygdxw.LiveWallpaperStarter;

public class ChangeSizeActivity extends AndroidApplication implements RequestHandler{

	private static int RESULT_LOAD_IMAGE = 1;
	RelativeLayout layout;
	View changeView;
	String linkImage;
	Handler mHander;
	Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		mHander = new Handler();
		// Without extras linkImage stays null and the renderer is built with null.
		if (bundle != null) {
			linkImage = bundle.getString("linkImage");
		}
			AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
			// GL 2.0 rendering, no compass, accelerometer or wakelock, and touch events delivered
			// the way a live wallpaper gets them.
			config.useGL20 = true;
			config.useCompass = false;
			config.useWakelock = false;
			config.useAccelerometer = false;
			config.getTouchEventsForLiveWallpaper = true;
			// Lets textures whose sizes are not powers of two load without the libGDX check
			// failing.
			Texture.setEnforcePotImages(false);
			// initializeForView returns the GL view rather than setting it as content, so it can
			// be wrapped in the RelativeLayout below.
			changeView = initializeForView(new LiveWallpaperStarter(linkImage,this),config);
			layout = new RelativeLayout(this);
			
			layout.addView(changeView);
			setContentView(layout);
		
	}
	
	/**
	 * Sends the user to the home screen by starting the home activity in a new task; this activity
	 * is not finished.
	 */
	public void quit(){
		Intent i = new Intent(Intent.ACTION_MAIN);     
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public void confirm(final ConfirmInterface confirmInterface) {		
		// Posting through the view builds and shows the dialog on the UI thread even when the call
		// comes from the render thread.
		changeView.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(ChangeSizeActivity.this)
				.setTitle("Set Live Wallpaper")
				.setMessage("Are you sure?")
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						// yes() runs before the chooser is opened.
						confirmInterface.yes();
						Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
						intent.putExtra("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",new ComponentName(ChangeSizeActivity.this, LiveWallpaperAndroid.class));
						startActivity(intent);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						confirmInterface.no();
					}
				}).create().show();
			}
		});
	}

	@Override
	public void showToast() {
		// The Handler was made on the UI thread in onCreate, so each toast shows there whichever
		// thread calls this.
		mHander.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ChangeSizeActivity.this, "Sorry! File Not Supported!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showToastChangeSize() {
		mHander.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ChangeSizeActivity.this, "Cut your Image to fix screen!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showToastChooseEffect() {
		mHander.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ChangeSizeActivity.this, "Choose effects to add Wallpaper!", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
