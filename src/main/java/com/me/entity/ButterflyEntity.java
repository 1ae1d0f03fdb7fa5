/*
 * Plain mutable record with package-private fields and getters and setters. number starts at 0 and
 * dead at false until set.
 */
package com.me.entity;

/**
 * A butterfly on screen: its position, the path it flies (0 to 3) and whether it has left the
 * screen.
 */
public class ButterflyEntity {
	int xLocation;
	int yLocation;
	/**
	 * Stays 0, the first path, until setNumber is called.
	 */
	int number;
	boolean dead = false;

	public ButterflyEntity(int xLocation, int yLocation) {
		this.xLocation = xLocation;
		this.yLocation = yLocation;
	}

	public int getxLocation() {
		return xLocation;
	}

	public void setxLocation(int xLocation) {
		this.xLocation = xLocation;
	}

	public int getyLocation() {
		return yLocation;
	}

	public void setyLocation(int yLocation) {
		this.yLocation = yLocation;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}
}
