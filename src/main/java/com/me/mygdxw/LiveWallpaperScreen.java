/*
 * Lets the user choose which part of a picture to keep. The picture is scaled to fit the screen
 * and centred, and a movable outline with the screen's aspect ratio marks the part to keep.
 * checkRate computes the fitted size, the scale factor and the outline's starting place, and drags
 * slide the outline along the picture's longer side. Releasing over the button at the bottom
 * passes the chosen area, in picture pixels, to a new MainLiveWallpaperScreen and disposes this
 * screen. The back key quits the app.
 */
package com.me.mygdxw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.me.dialog.RequestHandler;
import com.me.source.SourceStatic;

public class LiveWallpaperScreen implements Screen, InputProcessor {

	/*
	 * texture where image is loaded. field renderable is used interact to
	 * texture.
	 */
	Texture textureBg;
	Texture textureBtnBack;
	Texture textureBtnOk;

	int iWidth;
	int iHeight;
	Texture rTexture;

	/* Camera defaut */
	OrthographicCamera camera;
	/* Spritebatch used interaction between textureBg and screen */
	SpriteBatch batcher;

	int width = 320;
	int height = 480;
	TextureRegion background;
	int space = 0;
	/**
	 * Last touch position in screen coordinates, with y counting down from the top; touchDragged
	 * measures each move from it.
	 */
	int screenX, screenY;
	Game game;
	String imageUrl;
	MyButton btnOk;
	float statetime;
	ShapeRenderer shapeRenderer;
	/**
	 * True when the picture is relatively taller than the screen, so it fills the screen's height
	 * and the outline slides vertically; otherwise it fills the width and the outline slides
	 * horizontally.
	 */
	boolean hLw;
	int xStart, yStart;
	int iWidth2;
	int iHeight2;
	/**
	 * Picture pixels per screen pixel after fitting; a screen length times rate gives the same
	 * length in the picture.
	 */
	float rate;
	int iWidth3, iHeight3;
	RequestHandler request;

	Animation mAnimation;
	Texture tChicken;

	public LiveWallpaperScreen(Game game, String linkImage,
			final RequestHandler request) {
		this.game = game;
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		shapeRenderer = new ShapeRenderer();
		this.request = request;
		if (linkImage != null) {
			imageUrl = linkImage;
			textureBg = new Texture(Gdx.files.absolute(imageUrl));
			textureBg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} else {
			imageUrl = "data/image.jpg";
			textureBg = new Texture(Gdx.files.internal(imageUrl));
		}
		textureBtnBack = new Texture(Gdx.files.internal("data/btn_back.png"));
		textureBtnOk = new Texture(Gdx.files.internal("data/btn_ok.png"));
		iWidth = textureBg.getWidth();
		iHeight = textureBg.getHeight();
		/* code setup cammera */
		camera = new OrthographicCamera(width, height);
		camera.setToOrtho(false);
		camera.position.set(camera.viewportWidth / 2,
				camera.viewportHeight / 2, 0);
		background = new TextureRegion(textureBg);
		batcher = new SpriteBatch();

		tChicken = new Texture(Gdx.files.internal("data/gabay.png"));
		// Animation state
		statetime = 0;
		shapeRenderer.setProjectionMatrix(camera.combined);
		checkRate();

		// init button
		btnOk = new MyButton(SourceStatic.btnOk, SourceStatic.btnOk, width / 2
				- 60 + 40, 0, 80, 80, 100, false);

		request.showToastChangeSize();
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);// back home phone
	}

	/**
	 * Example: a 1000x2000 picture on a 480x800 screen gives a ≈ 2.08 and b = 2.5, so rate is 2.5
	 * and hLw is true. The fitted picture is 400x800 and the outline 400x666, the screen's 480:800
	 * ratio at the fitted width. It starts centred at xStart 40, yStart 67.
	 */
	public void checkRate() {
		float a = (float) iWidth / width;
		float b = (float) iHeight / height;
		/* when rate > 1; we have to cropper image. */
		if (a > b) {
			rate = a;
		} else {
			rate = b;
		}
		if (b > a) {
			hLw = true;
		} else {
			hLw = false;
		}
		iWidth2 = (int) (iWidth / rate);
		iHeight2 = (int) (iHeight / rate);

		if (hLw) {
			iWidth3 = iWidth2;
			// The fitted width is below the screen width here, so the outline comes out shorter
			// than the screen and has room to move vertically.
			iHeight3 = (height * iWidth2) / width;

			background = new TextureRegion(textureBg, 0, (int) ((height
					- iHeight3) / 2 * rate), (int) (rate * iWidth3),
					(int) (rate * iHeight3));
		} else {
			iHeight3 = iHeight2;
			iWidth3 = (iHeight2 * width) / height;
			background = new TextureRegion(textureBg, (int) ((width
					- iWidth3) / 2 * rate), 0, (int) (rate * iWidth3),
					(int) (rate * iHeight3));
		}
		xStart = (width - iWidth3) / 2;
		yStart = (height - iHeight3) / 2;
	}

	/* dispose image when call this */
	@Override
	public void dispose() {
		textureBg.dispose();
		btnOk.dispose();
		textureBtnBack.dispose();
		textureBtnOk.dispose();
		tChicken.dispose();
		batcher.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
	}

	private void draw(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		statetime += Gdx.graphics.getDeltaTime();

		/* Correct draw image */
		batcher.setProjectionMatrix(camera.combined);
		batcher.begin();
		// The whole picture is drawn at its fitted size and centred, wherever the outline is.
		batcher.draw(textureBg, (width - iWidth2) / 2,
				(height - iHeight2) / 2, iWidth2, iHeight2);
		batcher.end();
		drawButton();
		/* Draw border screen *** */
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(255, 0, 255, 1);
		// Uses the projection set once in the constructor, which holds because the camera is never
		// moved afterwards.
		shapeRenderer
				.rect(xStart, yStart, iWidth3, iHeight3);
		shapeRenderer.end();

	}

	/* Draw button */
	public void drawButton() {
		batcher.begin();
		// While the button is flagged as clicked, its pressed texture is shown and frame times add
		// up; after 0.3 seconds the flag and timer reset and the normal texture returns.
		if (btnOk.isClick()) {
			btnOk.setTimeWait(btnOk.getTimeWait() + Gdx.graphics.getDeltaTime());
			batcher.draw(btnOk.gettButtonClick(), btnOk.getxPosition(),
					btnOk.getyPositon(), btnOk.getW(), btnOk.getH());
			if (btnOk.getTimeWait() > 0.3f) {
				btnOk.setClick(false);
				btnOk.setTimeWait(0);
			}
		} else {
			batcher.draw(btnOk.gettButton(), btnOk.getxPosition(),
					btnOk.getyPositon(), btnOk.getW(), btnOk.getH());
		}
		batcher.end();
	}

	/* Call update in here */
	private void update(float delta) {

	}

	/* Call draw in here */
	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back arrives here because the constructor called setCatchBackKey(true); every key is
		// reported as handled.
		if (keycode == Input.Keys.BACK) {
			Gdx.app.exit();
		}
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		this.screenX = x;
		this.screenY = y;
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Touch y counts down from the top, so the test below accepts the bottom strip as tall as
		// the button, between the button's left and right edges.
		space = 0;
		this.screenX = 0;
		this.screenY = 0;
		/* When click button, we transform screen to screen main */
		if (x > btnOk.getxPosition() && x < btnOk.getxPosition() + btnOk.getW()
				&& y < height && y > height - btnOk.getH()) {
			// Frame offset and size are multiplied by rate so the crop is passed in image pixels.
			// yStart counts from the screen's bottom but the crop's y from the picture's top,
			// which fills the screen's height here.
			if (hLw) {
				iWidth3 = iWidth2;
				iHeight3 = (height * iWidth2) / width;
				// With the example from checkRate and the outline still centred (yStart 67), the
				// crop starts (800 - 67 - 666) x 2.5 = 167 rows down and is 1000x1665 picture
				// pixels.
				game.setScreen(new MainLiveWallpaperScreen(
						game, this.imageUrl, request, 0,
						(int) ((height - yStart - iHeight3) * rate), (int) (rate * iWidth3),
						(int) (rate * iHeight3)));
			} else {
				iHeight3 = iHeight2;
				iWidth3 = (width * iHeight2) / height;
				game.setScreen(new MainLiveWallpaperScreen(
						game, this.imageUrl, request,
						(int) (xStart * rate), 0, (int) (rate * iWidth3),
						(int) (rate * iHeight3)));
			}
			System.out.println("click : xstart:" + (int) (xStart * rate)
					+ "Y: " + (int) (yStart * rate));
			dispose();
		}
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (hLw) {
			// Screen y grows downward while yStart grows upward, hence the sign flip. A move is
			// applied only if the outline stays strictly inside the screen; otherwise it is
			// dropped whole.
			int temp = -(y - this.screenY);
			if ((yStart + temp + iHeight3) < height && (yStart + temp) > 0) {
				space = temp;
				yStart += space;
			}
			// Updated even when the move is rejected, so the next delta is measured from where the
			// finger is now.
			this.screenY = y;
		} else {

			int temp = x - this.screenX;
			if (xStart + temp + iWidth3 < width && xStart + temp > 1) {
				space = temp;
				xStart += space;
			}
			this.screenX = x;
		}
		System.out.println("dragged : xstart:" + xStart + "Y: " + yStart);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
