/*
 * Runs the wallpaper editor screen. A chosen rectangle of a picture is stretched over the screen,
 * and particle effects and butterflies picked from a scrollable icon panel are drawn on top of it.
 * A save button writes the choice to preferences. The constructor loads the assets and builds the
 * stage. Each frame, render draws the background, then the effects held in list, then the stage,
 * then the butterflies when they are on. Clicks on panel icons update list, isButterfly, user and
 * listInt, and stringEffect turns listInt into the saved string.
 */
package com.me.mygdxw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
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
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.dialog.ConfirmInterface;
import com.me.dialog.RequestHandler;
import com.me.entity.ButterflyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainLiveWallpaperScreen implements Screen, InputProcessor {
	/**
	 * Seconds added up in render and used as the looping animation time for every butterfly, so
	 * all butterflies show the same frame.
	 */
	float statetime=0f;
	/**
	 * Effects drawn each frame, in the order they were switched on; entries are the same objects
	 * held in particle.
	 */
	public ArrayList<ParticleEffect> list;
	public	boolean isShowpanel=false;
	public float timeWaiter=0;
	/**
	 * Number of panel icons: indices 0 to 8 pick particle[index], and index 9 toggles the
	 * butterflies.
	 */
	private int numberEffect=10;
	boolean isButterfly;
	
	Game game;
	RequestHandler request;
	public int numberPartical;
	/**
	 * On/off state of each panel icon, indexed like imageTextRegion; all entries start false.
	 */
	public boolean[] user;
	int width, height;
	/**
	 * Crop rectangle of the picture, kept so it can be saved to preferences.
	 */
	int iWidth1,iHeight1,x1,y1;
	/**
	 * Selected icon indices in click order, serialized by stringEffect.
	 */
	List<Integer> listInt;
	OrthographicCamera cammera;
	SpriteBatch batcher;
	String linkImage;
	Texture image;
	TextureRegion imageBackground;
	Stage mStage;
	public int iconSize;
	
	// flycon
	public Texture butterfly;
	public TextureRegion[] butterflyRegion;
	public ArrayList<ButterflyEntity> listButterfly;
	Random random;
	private TextureAtlas textureAtlas;
	public Animation anButterfly;
	public TextureRegion[] imageTextRegion;
	public Texture bgPane;
	public TextureRegion ok_image;
	public Image[] ok;
	public MainLiveWallpaperScreen(Game game, String linkImage,
			RequestHandler request,int x,int y, int iWidth, int iHeight) {
		list = new ArrayList<ParticleEffect>();
		this.game = game;
		this.request = request;
		numberPartical = 9;
		user = new boolean[numberEffect];
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		iWidth1 = iWidth;
		iHeight1 = iHeight;
		x1 = x;
		y1 = y;
		listInt = new ArrayList<Integer>();
		cammera = new OrthographicCamera(width, height);
		// setToOrtho(false) makes y point up with the origin at bottom-left, which the butterfly
		// spawn at y=0 and the bounds test rely on.
		cammera.setToOrtho(false);
		cammera.position.set(cammera.viewportWidth / 2f,
				cammera.viewportHeight / 2f, 0);
		batcher = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		this.linkImage = linkImage;
		image = new Texture(Gdx.files.absolute(linkImage));
		// Only this sub-rectangle of the picture is used, and render stretches it to the full
		// screen.
		imageBackground = new TextureRegion(image, x,  y,  iWidth,  iHeight);
		// createEntity must run before createScrollpane, which reads particle, imageTextRegion,
		// ok_image and bgPane, and mStage must exist before it, as actors are added to it.
		createEntity();
		mStage = new Stage(width,height,true);
		createScrollpane();
		// The stage replaces this screen as input processor so the panel and buttons get touches,
		// which is why render polls the Back key.
		Gdx.input.setInputProcessor(mStage);
		
		
		//add batteterfly
		
		iconSize = 60;
		butterfly = new Texture(Gdx.files.internal("data/butterfly.png"));
		// Cuts the sheet into 10 equal columns and keeps its single row.
		butterflyRegion = TextureRegion.split(butterfly, butterfly.getWidth()/10, butterfly.getHeight())[0];
		listButterfly = new ArrayList<ButterflyEntity>();
		random = new Random();

		textureAtlas = new TextureAtlas(Gdx.files.internal("texturepaker/buf.atlas"));
		// 0.05 s per frame over every region in the atlas, played in a loop by drawButterfly.
		anButterfly = new Animation(0.05f,textureAtlas.getRegions());
		
		request.showToastChooseEffect();
		// Keeps Back from reaching the system so this screen can handle it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void render(float delta) {
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		cammera.update();
		// Uses the Gdx frame delta, while the particles below are advanced by the delta argument.
		statetime+=Gdx.graphics.getDeltaTime();
		batcher.setProjectionMatrix(cammera.combined);

		batcher.begin();
		batcher.draw(imageBackground, 0, 0, width, height);
		batcher.end();
		
		batcher.begin();
		// Effects draw in list order, so an effect switched on later appears above earlier ones.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).draw(batcher, delta);
		}
		batcher.end();
		
		mStage.act();
		mStage.draw();
		// Butterflies are drawn after the stage, so they appear above the panel and buttons.
		if(isButterfly){
			addButterfly();
			drawButterfly();
		}

		// key back for android
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			System.out.println("press key back33333");
			game.setScreen(new LiveWallpaperScreen(game, linkImage, request));
		}
		

	}
	
	
	/**
	 * Removes butterflies that drawButterfly marked dead, then adds one per second of accumulated
	 * frame time while fewer than four exist. At 60 fps, timeWaiter reaches 1 after about 60
	 * frames. The new butterfly starts at y=0 with x drawn from [0, width*2/3), for example 0 to
	 * 479 when width is 720, and gets path 0, 1 or 2.
	 */
	public void addButterfly(){
		if(listButterfly.size()>0){
			for (int i = 0; i < listButterfly.size(); i++) {
				if(listButterfly.get(i).isDead()){
					listButterfly.remove(i);
				}
			}
		}
		if(listButterfly.size()>=0&&listButterfly.size()<4){
			timeWaiter+=Gdx.graphics.getDeltaTime();
			if(timeWaiter<1){
				
			}else{
				timeWaiter = 0;
				int x = random.nextInt(width*2/3);
				ButterflyEntity entity = new ButterflyEntity(x, 0);
				entity.setNumber(random.nextInt(3));
				listButterfly.add(entity);
			}
		}
		
	}
	
	/**
	 * Drops every butterfly at once and restarts the timer, so after switching them on again the
	 * first one appears one second later.
	 */
	public void resetButterfly(){
		listButterfly = new ArrayList<ButterflyEntity>();
		timeWaiter= 0;
	}
	
	
	/**
	 * Each frame, every butterfly is moved along its path, drawn, and marked dead once outside the
	 * screen. A new butterfly at y=0 survives because the lower limit is -4. On path 0 with height
	 * 1280, y goes 0, 2, 4 and so on, reaching 1282 after 641 frames.
	 */
	public void drawButterfly(){
		if(!listButterfly.isEmpty()){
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
				int y  = entity.getyLocation();
				// Each butterfly opens its own begin/end pair because render has already closed
				// the batch after the particle pass.
				batcher.begin();
				batcher.draw(anButterfly.getKeyFrame(statetime, true), x, y);
				batcher.end();
				if(x>width || y >height || x <-4 || y <-4){
					entity.setDead(true);
				}
			}
			
			
			
		}
	}
	
	public void flyDown(ButterflyEntity entity){
		// Moves 2 px down per frame, since y points up.
		int y = entity.getyLocation()-2;
		entity.setyLocation(y);
	}
	/**
	 * Moves 2 px right and 3 px up per frame.
	 */
	public void flyUpRight(ButterflyEntity entity){
		int x = entity.getxLocation()+2;
		int y = entity.getyLocation()+3;
		entity.setxLocation(x);
		entity.setyLocation(y);
		
	}
	
	/**
	 * Moves 1 px left and 3 px up per frame.
	 */
	public void flyUpLeft(ButterflyEntity entity){
		int x = entity.getxLocation()-1;
		int y = entity.getyLocation()+3;
		entity.setxLocation(x);
		entity.setyLocation(y);
		
	}
	
	public void flyUp(ButterflyEntity entity){
		int y = entity.getyLocation()+2;
		entity.setyLocation(y);
		
	}
	
	/**
	 * Each call creates a new texture, which the caller must dispose.
	 */
	public Texture loadTexture(String link) {
		return new Texture(Gdx.files.internal(link));
	}

	ParticleEffect[] particle;

	/**
	 * Loads the nine particle effects into fixed slots of particle, where the slot number is the
	 * panel icon index that toggles it. It also loads the ten icons, the check mark and the panel
	 * background. Particle images are read from the particle folder next to the .p files.
	 */
	public void createEntity() {
		particle = new ParticleEffect[numberPartical];
		particle[2] = new ParticleEffect();
		particle[2].load(Gdx.files.internal("particle/star4.p"),
				Gdx.files.internal("particle"));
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
		particle[8].load(Gdx.files.internal("particle/ballon.p"),
				Gdx.files.internal("particle"));
		particle[8].setPosition(width / 2, 0);
		// Icon 9 has no particle slot and drives isButterfly instead.
		imageTextRegion = new TextureRegion[numberEffect];
		imageTextRegion[0] = new TextureRegion(
				loadTexture("data/icon_hearth.png"));
		imageTextRegion[1] = new TextureRegion(
				loadTexture("data/icon_snow.png"));
		imageTextRegion[2] = new TextureRegion(
				loadTexture("data/icon_star.png"));
		imageTextRegion[3] = new TextureRegion(
				loadTexture("data/icon_point.png"));
		imageTextRegion[4] = new TextureRegion(
				loadTexture("data/snow_icon.png"));
		imageTextRegion[5] = new TextureRegion(
				loadTexture("data/icon_point_2.png"));
		imageTextRegion[6] = new TextureRegion(
				loadTexture("data/flower.png"));
		imageTextRegion[7] = new TextureRegion(
				loadTexture("data/bubble_icon.png"));
		imageTextRegion[8] = new TextureRegion(
				loadTexture("data/hearth1_icon.png"));
		imageTextRegion[9] = new TextureRegion(
				loadTexture("data/butterfly_icon.png"));
		ok_image = new TextureRegion(
				loadTexture("data/yes.png"));
		
		bgPane = loadTexture("data/bg-pane.jpg");
		
	}

	/**
	 * Adds an 80x80 settings button at bottom-left and an 80x80 save button at bottom-right. It
	 * then builds a panel of 60x60 icons stacked upward from y=0, each with a check mark at x=60
	 * while it is selected.
	 */
	public void createScrollpane() {
		Image setting_i = new Image(new TextureRegionDrawable(new TextureRegion(loadTexture("data/setting.png"))));
		Image save_i = new Image(new TextureRegionDrawable(new TextureRegion(loadTexture("data/btn_ok.png"))));
		setting_i.setPosition(0, 0);
		setting_i.setSize(80, 80);
		save_i.setPosition(width-80, 0);
		save_i.setSize(80, 80);
		mStage.addActor(setting_i);
		mStage.addActor(save_i);
		final Group mGroup = new Group();
		// A 650 px group (10 * 65) inside a 500 px pane, so the pane scrolls vertically;
		// horizontal scrolling is disabled.
		mGroup.setSize(120, numberEffect * 65);
		
		final ScrollPane mPane = new ScrollPane(mGroup);
		mPane.setBounds(0, 0, 120, 500);
		mPane.setOverscroll(false, true);
		mPane.setScrollingDisabled(true, false);
		Image bgPane_i = new Image(
				bgPane);
		bgPane_i.setColor(0.1f, 0.1f, 0.1f, 0.8f);
		bgPane_i.setPosition(0, 0);
		bgPane_i.setSize(120,
				600);
		mGroup.addActor(bgPane_i);
		ok = new Image[numberEffect];
		for (int i = 0; i < numberEffect; i++) {
			ok[i] = new Image(new TextureRegionDrawable(ok_image));
			ok[i].setPosition(60, i*60);
			final int index = i;
			Image icon = new Image(imageTextRegion[i]);
			
			icon.setSize(60, 60);
			// An icon and its check mark share y=i*60, so icon 3 sits at y=180.
			icon.setPosition(0, i * 60);

			icon.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Toggles the state. Switching on adds the effect, the check mark and the
					// index; switching off removes all three.
					user[index] = !user[index];
					 if (user[index]) {
						if(index == 9){
							isButterfly = true;
						}else{
							list.add(particle[index]);
						}
						mGroup.addActor(ok[index]);
						listInt.add(new Integer(index));
					}else {
						if(index == 9){
							isButterfly = false;
							resetButterfly();
						}else{
							list.remove(particle[index]);
						}
						ok[index].remove();
						// new Integer makes this call remove(Object), which removes by value. With
						// listInt [3,0], switching 0 off leaves [3], whereas remove(int) would
						// remove the 3 at position 0.
						listInt.remove(new Integer(index));
					}
				}
			});

			mGroup.addActor(icon);
		}
		mStage.addActor(mPane);
		// The panel starts at zero scale, so it stays hidden until the settings button is clicked.
		mPane.setScale(0, 0);
		mPane.setPosition(0, 0);
		
		setting_i.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isShowpanel = !isShowpanel;
				if (isShowpanel) {
					// Showing grows the panel to full size while moving it to y=60 above the
					// settings button. Hiding shrinks it toward (30,30). Both animations run for
					// 0.8 s in parallel.
					mPane.addAction(Actions.parallel(Actions.scaleTo(1f,1f, 0.8f), Actions.moveTo(0f, 60, 0.8f)));
				} else {
					mPane.addAction(Actions.parallel(Actions.scaleTo(0f, 0f, 0.8f), Actions.moveTo(30, 30, 0.8f)));
				}
			}
		});
		
		save_i.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Saving waits for confirmation from the request handler, and no() leaves
				// everything as it is.
				request.confirm(new ConfirmInterface() {
					
					@Override
					public void yes() {
						String effect = stringEffect();
						// Stores the picture path, crop rectangle and effect string, and flush
						// writes them before the application exits.
						Preferences prefs = Gdx.app.getPreferences("LwpPreferences");
						prefs.putString("linkImage_", linkImage);
						prefs.putInteger("xStart", x1);
						prefs.putInteger("yStart", y1);	
						prefs.putInteger("iWidth", iWidth1);	
						prefs.putInteger("iHeight", iHeight1);
						prefs.putString("effect", effect);
						prefs.flush();
						dispose();
						Gdx.app.exit();
					}
					
					@Override
					public void no() {
						
					}
				});
			}
		});

		
	}

	public String stringEffect() {
		if (listInt.size() != 0) {
			String s = "";
			for (int i = 0; i < listInt.size(); i++) {
				s += "@@" + listInt.get(i);
			}
			return s;
		}
		return null;
	}

	@Override
	public void resize(int width, int height) {
		// Only the stage viewport follows the new size; the camera and the width/height fields
		// keep their values from construction.
		mStage.setViewport(width, height, false);
	}

	@Override
	public void show() {
		
	}

	/**
	 * The game calls this on the render thread when Back replaces this screen and when the
	 * application ends after a save, so what this screen draws with is released here. dispose()
	 * runs on the dialog's thread while frames are still drawn, so it releases only the picture.
	 */
	@Override
	public void hide() {
		batcher.dispose();
		mStage.dispose();
		for (int i = 0; i < numberPartical; i++) {
			particle[i].dispose();
		}
		textureAtlas.dispose();
		butterfly.dispose();
		for (int i = 0; i < numberEffect; i++) {
			imageTextRegion[i].getTexture().dispose();
		}
		ok_image.getTexture().dispose();
		bgPane.dispose();
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		image.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Runs only while this object is the input processor, and returns true for every key,
		// consuming it.
		if (keycode == Keys.BACK) {
			System.out.println("press key back");
			game.setScreen(new LiveWallpaperScreen(game, linkImage, request));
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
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
