/*
 * Holds launch ad data as strings, with getters only and nothing in this class that sets them. The
 * same four ad fields appear twice: at top level and inside the nested innerAd object.
 */
package com.e.alrino.user.model;

public class LaunchInitModel extends BaseModel {

	private InnerAdEntity innerAd;
	/**
	 * Nested copy of the four ad fields; getInnerAd returns null until innerAd is set.
	 */
	public static class InnerAdEntity{

		private String isUpdateAdImage;
		private String adImageUrl;
		private String adUrl;
		private String adTitle;

		public String getAdImageUrl() {
			return adImageUrl;
		}
		public String getAdUrl() {
			return adUrl;
		}
		public String getIsUpdateAdImage() {
			return isUpdateAdImage;
		}
		public String getAdTitle() {
			return adTitle;
		}
	}


	public String getAdImageUrl() {
		return adImageUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getIsUpdateAdImage() {
		return isUpdateAdImage;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public InnerAdEntity getInnerAd() {
		return innerAd;
	}

	/**
	 * Top-level ad fields read by the getters above; they are separate from innerAd's fields of
	 * the same names.
	 */
	private String isUpdateAdImage;
	private String adImageUrl;
	private String adUrl;
	private String adTitle;

}
