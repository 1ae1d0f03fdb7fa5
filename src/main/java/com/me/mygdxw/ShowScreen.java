package com.me.mygdxw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.entity.ButterflyEntity;

import java.util.ArrayList;
import java.util.Random;

/**
 * a Screen that draw each frame for android Live Wallpaper, this include draw
 * background image, effect for background
 */
public class ShowScreen implements Screen {
	Game game;
	int width;
	int height;
	OrthographicCamera cammera;
	SpriteBatch batcher;
	Preferences prefs;
	Texture image;
	TextureRegion imageBackground;
	int iWidth1;
	int iHeight1;
	float statetime = 0;
	boolean isButterfly;
	public Texture butterfly;
	public TextureRegion[] butterflyRegion;
	public ArrayList<ButterflyEntity> listButterfly;
	Random random;
	private TextureAtlas textureAtlas;
	public Animation anButterfly;
	String linkImage;
	ParticleEffect[] particle;
	public ArrayList<ParticleEffect> list = new ArrayList<ParticleEffect>();
	public float timeWaiter = 0;

	/**
	 * constructor for ShowScreen, this is special for Liv wallpaper, this
	 * screen will handle every object in your Live wallpaper such as image
	 * background and effect for background
	 * 
	 * @param game
	 */

	public ShowScreen(Game game) {
		// init location and size for wallpaper screen
		// then create Orthographic Camera to set it to full screen
		// create SpatchBatch for devices and then read data which is saved in
		// xml preferences
		this.game = game;
		this.width = Gdx.graphics.getWidth();
		this.height = Gdx.graphics.getHeight();
		cammera = new OrthographicCamera(width, height);
		// With y pointing up, (0, 0) is the bottom-left corner, which the butterfly and background
		// coordinates rely on.
		cammera.setToOrtho(false);
		cammera.position.set(cammera.viewportWidth / 2f,
				cammera.viewportHeight / 2f, 0);
		batcher = new SpriteBatch();
		prefs = Gdx.app.getPreferences("LwpPreferences");
		String result = prefs.getString("linkImage_");
		// intial particle effect for background of Live Wallpaper
		createEntity();
		// update data; a saved picture that is gone (deleted, or storage not yet mounted) is
		// left for updateData to load once it is there
		if (result != null && !result.isEmpty() && Gdx.files.absolute(result).exists()) {
			linkImage = result;
			loadCustomImage();
		} else {
			// link Image is null, in case this is first Tine loading back
			// ground for user, default background is show, default image is
			// image.jpg
			loadDefautImage();
		}
		// create a animation for butter fly effect
		butterfly = new Texture(Gdx.files.internal("data/butterfly.png"));
		// The sheet holds 10 frames in one row, so row 0 contains every frame.
		butterflyRegion = TextureRegion.split(butterfly,
				butterfly.getWidth() / 10, butterfly.getHeight())[0];
		listButterfly = new ArrayList<ButterflyEntity>();
		random = new Random();
		textureAtlas = new TextureAtlas(
				Gdx.files.internal("texturepaker/buf.atlas"));
		// Each atlas region is shown for 0.05 seconds, looped by statetime in drawButterfly.
		anButterfly = new Animation(0.05f, textureAtlas.getRegions());
	}

	/**
	 * load defaul image
	 */
	public void loadDefautImage() {
		// this is default image location
		linkImage = "data/image.jpg";
		// create image from internal local
		image = new Texture(Gdx.files.internal(linkImage));
		// set it to TextureRegion in case regionWidth and regionHeight are
		// difference
		imageBackground = new TextureRegion(image);
		isButterfly = false;
	}

	/**
	 * load custom image for background, this method will use prefs (xml) file
	 * to read iWidth, iHeight, startX, startY for Texture regions, and read
	 * effect for background to show in background such as image are set
	 * 
	 */
	public void loadCustomImage() {
		// Keys that were never saved read as 0, which gives an empty region.
		iWidth1 = prefs.getInteger("iWidth");
		iHeight1 = prefs.getInteger("iHeight");
		int x = prefs.getInteger("xStart");
		int y = prefs.getInteger("yStart");
		String effect = prefs.getString("effect");
		// split list effect to get id of each effect
		loadEffect(effect);
		// create a image for background
		image = new Texture(Gdx.files.absolute(linkImage));
		// Only this part of the picture is shown, and render stretches it to fill the whole
		// screen.
		imageBackground = new TextureRegion(image, x, y, iWidth1, iHeight1);
		prefs.flush();
	}

	/**
	 * load background image effect for background of Live wallppaper
	 * 
	 * @param effect
	 */
	public void loadEffect(String effect) {
		// Cleared once, so that a 9 anywhere in the saved ids turns butterflies on.
		isButterfly = false;
		// substring effect
		if (effect != null && !effect.isEmpty()) {
			// The stored value starts with two characters before the first id, so "@@3@@9" becomes
			// "3@@9" and splits into ids 3 and 9.
			effect = effect.substring(2);
			String[] listString = effect.split("@@");
			for (int i = 0; i < listString.length; i++) {
				// Ids 0 to 8 index the particle array and 9 turns on butterflies. A non-numeric
				// piece throws NumberFormatException, and any other number is outside the array.
				int number = Integer.parseInt(listString[i]);
				// butterfly effect
				if (number == 9) {
					isButterfly = true;
				} else {
					list.add(particle[number]);
				}
			}
		}
	}

	/**
	 * method will call updata data in case user realy update it.
	 */
	public void updateData() {
		String link = prefs.getString("linkImage_");

		// This is called every frame but reloads only when the saved path differs from the current
		// one. The effect list is replaced so effects from the previous choice stop drawing.
		if (link != null && !link.isEmpty() && !link.equals(linkImage) && Gdx.files.absolute(link).exists()) {
			linkImage = link;
			// The picture drawn so far is released before the new one is loaded.
			image.dispose();
			this.list = new ArrayList<ParticleEffect>();
			loadCustomImage();
		}
	}

	/**
	 * draw this screen
	 */
	@Override
	public void render(float delta) {

		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0f, 0f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		cammera.update();
		// Checking before drawing lets a newly chosen image appear in the same frame.
		updateData();
		statetime = statetime + Gdx.graphics.getDeltaTime();
		batcher.setProjectionMatrix(cammera.combined);
		batcher.begin();
		batcher.draw(imageBackground, 0, 0, width, height);		
		// draw all effect list
		for (int i = 0; i < list.size(); i++) {
			// The delta passed here also advances each effect before it is drawn.
			list.get(i).draw(batcher, delta);
		}
		batcher.end();

		if (isButterfly == true) {
			// add new butterflies and remove dead ones
			addButterfly();
			// draw butterfly if isButterfly = true
			drawButterfly();
		}
	}

	/**
	 * create total 9 particle for background of wallpaper
	 */
	public void createEntity() {
		particle = new ParticleEffect[9];
		particle[2] = new ParticleEffect();
		particle[2].load(Gdx.files.internal("particle/star4.p"),
				Gdx.files.internal("particle"));
		// Several effects use a fixed x of 640 pixels instead of scaling with the screen width.
		particle[2].setPosition(640, 360);
		particle[1] = new ParticleEffect();
		particle[1].load(Gdx.files.internal("particle/bongtuyet.p"),
				Gdx.files.internal("particle"));
		particle[1].setPosition(640, height);
		particle[0] = new ParticleEffect();
		particle[0].load(Gdx.files.internal("particle/one2.p"),
				Gdx.files.internal("particle"));
		particle[0].setPosition(width / 2, height / 2);
		particle[3] = new ParticleEffect();
		particle[3].load(Gdx.files.internal("particle/hearth3.p"),
				Gdx.files.internal("particle"));
		particle[3].setPosition(640, 0);
		particle[4] = new ParticleEffect();
		particle[4].load(Gdx.files.internal("particle/snow.p"),
				Gdx.files.internal("particle"));
		particle[4].setPosition(640, height);
		particle[5] = new ParticleEffect();
		particle[5].load(Gdx.files.internal("particle/point1.p"),
				Gdx.files.internal("particle"));
		particle[5].setPosition(640, 0);
		particle[6] = new ParticleEffect();
		particle[6].load(Gdx.files.internal("particle/white_flower.p"),
				Gdx.files.internal("particle"));
		particle[6].setPosition(640, height);
		particle[7] = new ParticleEffect();
		particle[7].load(Gdx.files.internal("particle/bubbles2.p"),
				Gdx.files.internal("particle"));
		particle[7].setPosition(width / 2, 0);
		particle[8] = new ParticleEffect();
		particle[8].load(Gdx.files.internal("particle/ballon.p"), Gdx.files
				.internal("particle"));
		particle[8].setPosition(640, 0);
	}

	/**
	 * method pre add ButterflyEntity to a list to draw each Butterfly, and
	 * delete the butterfly in case it is dead, because of out of screen
	 */
	public void addButterfly() {
		// check if butterfly is dead, delete it
		if (listButterfly.size() > 0) {
			for (int i = 0; i < listButterfly.size(); i++) {
				if (listButterfly.get(i).isDead() == true) {
					listButterfly.remove(i);
				}
			}
		}
		// if list butterfly size < 4, each 1 second create 1 butterfly and
		// add to list butterfly
		if (listButterfly.size() >= 0 && listButterfly.size() < 4) {
			// The timer only advances while fewer than 4 butterflies exist, and resetting it to 0
			// allows at most one new butterfly per second.
			timeWaiter += Gdx.graphics.getDeltaTime();
			if (timeWaiter < 1f) {
				return;
			} else {
				timeWaiter = 0;
			}
			// each butterfly starts at a random x within the left two thirds
			// of the screen width
			int x = random.nextInt(width * 2 / 3);
			ButterflyEntity entity = new ButterflyEntity(x, 0);
			// The number is 0, 1 or 2 and picks the flight direction in drawButterfly.
			entity.setNumber(random.nextInt(3));
			listButterfly.add(entity);
		}
	}

	/**
	 * each butterfly will fly with one of the states up, up-right, up-left,
	 * down. this method will add action of butterfly fly, in case
	 * butterfly go out of screen, change it dead to can delete it in next draw
	 */
	public void drawButterfly() {
		if (listButterfly.isEmpty() == false) {
			for (int i = 0; i < listButterfly.size(); i++) {
				ButterflyEntity entity = listButterfly.get(i);
				int ran = entity.getNumber();
				switch (ran) {
				case 0:
					flyUp(entity);
					break;

				case 1:
					flyUpRight(entity);
					break;
				case 2:
					flyUpLeft(entity);
					break;
				case 3:
					flyDown(entity);
					break;
				default:
					break;
				}
				int x = entity.getxLocation();
				int y = entity.getyLocation();
				// Each butterfly gets its own begin/end pair because the background batch was
				// already ended above, and begin calls cannot nest.
				batcher.begin();
				batcher.draw(anButterfly.getKeyFrame(statetime, true), x, y);
				batcher.end();
				// in case butterfly go out the screen will setDead
				// use for delete out of render
				if (x > width || y > height || x < -4 || y < -4) {
					entity.setDead(true);
				}
			}
		}
	}

	public void flyDown(ButterflyEntity entity) {
		int y = entity.getyLocation() - 2;
		entity.setyLocation(y);
	}

	public void flyUpRight(ButterflyEntity entity) {
		int x = entity.getxLocation() + 2;
		int y = entity.getyLocation() + 3;
		entity.setxLocation(x);
		entity.setyLocation(y);
	}

	public void flyUpLeft(ButterflyEntity entity) {
		int x = entity.getxLocation() - 1;
		int y = entity.getyLocation() + 3;
		entity.setxLocation(x);
		entity.setyLocation(y);
	}

	public void flyUp(ButterflyEntity entity) {
		int y = entity.getyLocation() + 2;
		entity.setyLocation(y);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
