/*
 * Holds one row of the folder browser, set once in the constructor and read only through the
 * getters; MainActivity builds these rows and hands them to its list adapter.
 */
package com.entity;

/**
 * One row of the folder browser: a file or folder name, the folder that holds it, and its icon
 * flag (-1 for a folder that can't be read).
 */
public class Item {
	private String file;
	private String folder;
	private int icon;

	public Item(String file, String folder, int icon) {
		this.file = file;
		this.folder = folder;
		this.icon = icon;
	}

	public String getFile() {
		return file;
	}

	public String getFolder() {
		return folder;
	}

	public int getIcon() {
		return icon;
	}
}
