package com.dranelix.curvetextonphoto.Utils;

/**
 * Item class to hold the image data information
 */
public class ImageItem {

	// image title
	private String title;
	// image file path
	private String imagePath;

	/**
	 * Getting image title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Getting image file path
	 */
	public String getImagePath() {
		return this.imagePath;
	}

	/**
	 * Setting image title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Setting image file path
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Constructor to create image data
	 *
	 */
	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}
}
