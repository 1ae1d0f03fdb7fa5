/*
 * Holds a button's position, size, click flag and wait time, together with two textures loaded
 * from the data folder, one for the normal state and one for the clicked state.
 */
package com.me.mygdxw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class MyButton {
	int xPosition;
	int yPositon;
	int w;
	int h;
	String btnName;
	String btnNameClick;
	Texture tButton;
	Texture tButtonClick;
	boolean click = false;
	float timeWait;
	
	/**
	 * Leaves both textures null, so they must be set with the setters before dispose is called.
	 */
	public MyButton() {
		super();
	}
	
	/**
	 * Loads both textures right away from data/ plus the given file names, so it needs a live
	 * graphics context.
	 */
	public MyButton(String nameImage1, String nameImage2, int xPosition, int yPositon, int w, int h, float timeWait,boolean click){
		this.xPosition = xPosition;
		this.yPositon = yPositon;
		this.w = w;
		this.h = h;
		this.click = click;
		this.timeWait = timeWait;
		btnName = nameImage1;
		btnNameClick = nameImage2;
		tButton = new Texture(Gdx.files.internal("data/"+nameImage1));
		tButtonClick = new Texture(Gdx.files.internal("data/"+nameImage2));
		 
		
	}
	/**
	 * Releases whichever two textures are held at the time of the call.
	 */
	public void dispose(){
		tButton.dispose();
		tButtonClick.dispose();
	}
	public Texture gettButton() {
		return tButton;
	}
	/**
	 * Only replaces the reference; the texture held before is not disposed here.
	 */
	public void settButton(Texture tButton) {
		this.tButton = tButton;
	}
	public Texture gettButtonClick() {
		return tButtonClick;
	}
	public void settButtonClick(Texture tButtonClick) {
		this.tButtonClick = tButtonClick;
	}
	public int getxPosition() {
		return xPosition;
	}
	public void setxPosition(int xPosition) {
		this.xPosition = xPosition;
	}
	public int getyPositon() {
		return yPositon;
	}
	public void setyPositon(int yPositon) {
		this.yPositon = yPositon;
	}
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public boolean isClick() {
		return click;
	}
	public void setClick(boolean click) {
		this.click = click;
	}

	public float getTimeWait() {
		return timeWait;
	}

	public void setTimeWait(float timeWait) {
		this.timeWait = timeWait;
	}
	
	
	
	
	
}
