package com.me.mygdxw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.me.dialog.RequestHandler;

/* class recieve field lin images. Depends lijnk image, game sets Screen Image or Screen LiveWallpaper */

public class LiveWallpaperStarter extends Game {

	/**
	 * Used only to test that the file loads.
	 */
	Texture texture;
	private String linkImage;
	RequestHandler request;

	// constructor for LiveWallpaper
	public LiveWallpaperStarter(String link, RequestHandler requestHander) {
		this.linkImage = link;
		this.request = requestHander;
	}

	// end constructor for wallpaper

	/* create method */
	@Override
	public void create() {
		/* check null, if link image is noll, set screen ShowScreen */
		if (linkImage == null) {
			// With no link, ShowScreen opens instead.
			setScreen(new ShowScreen(this));
		} else {
			/* Create new texture and display error when occure */
			try {
				/* Catch linkImage not found */
				texture = new Texture(Gdx.files.absolute(linkImage));
			} catch (Exception e) {
				request.showToast();
				setScreen(new ImageNotFound(this));
				return;
			}
			// The test texture is released at once, and LiveWallpaperScreen loads the file again.
			texture.dispose();
			setScreen(new LiveWallpaperScreen(this, linkImage, request));
		}

	}

}
