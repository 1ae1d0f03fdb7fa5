/*
 * Shows a fallback picture, the bundled not_available.jpg, on a black background as a libGDX
 * screen. The constructor creates the camera, sprite batch and texture, each render call clears
 * the frame and draws the picture, and dispose frees the texture and batch; the other lifecycle
 * callbacks do nothing.
 */
package com.me.mygdxw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ImageNotFound implements Screen {
	Game game;
	OrthographicCamera cammera;

	SpriteBatch batcher ;
	Texture image;
	public ImageNotFound(Game game){
		this.game=game;
		 cammera = new OrthographicCamera(480, 800);
			cammera.setToOrtho(false);
			cammera.position.set(cammera.viewportWidth / 2, cammera.viewportHeight / 2, 0);
			
		  batcher = new SpriteBatch();
		 
		  image=new Texture(Gdx.files.internal("data/not_available.jpg"));
	}
	
	/** Render the image **/
	@Override
	public void render (float delta){
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		cammera.update();
		batcher.setProjectionMatrix(cammera.combined);
		batcher.begin();
		// Drawn at the texture's own pixel size with its bottom-left corner at the origin, so it
		// is neither scaled nor centred.
		batcher.draw(image, 0, 0);
		batcher.end();
	}
	
	@Override
	public void dispose(){
		image.dispose();
		batcher.dispose();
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
	public void resize(int width, int height) {
		
	}

}
