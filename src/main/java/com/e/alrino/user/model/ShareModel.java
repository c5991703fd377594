/*
 * Adds share title, text, link, image and a separate `shareContent` to `BaseModel`. With no
 * setters, these fields get their values only from reflective JSON parsing.
 */
package com.e.alrino.user.model;

/**
 * 分享参数，由网页传来的分享JSON解析
 */
public class ShareModel extends BaseModel {

	private String title;
	private String content;
	private String url;
	private String image;
	private String shareContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}

	public String getShareContent() {
		return shareContent;
	}
}
