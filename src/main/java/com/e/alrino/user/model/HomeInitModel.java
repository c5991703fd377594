/*
 * Holds the update fields of the home-init reply. `isUpdate` is kept as a string, and only
 * `updateContent` can be changed after parsing.
 */
package com.e.alrino.user.model;

public class HomeInitModel extends BaseModel {

	private String isUpdate;
	private String updateUrl;
	private String updateContent;

	public String getIsUpdate() {
		return isUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
}
