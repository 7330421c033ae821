/*
 * Pairs a string ID with a display name for one menu entry; both stay null until set, and the
 * class has no other logic.
 */
package com.alvelix.happylife.model;

public class FudaiMenuModel {
	private String fudaiId;
	private String name;

	public String getFudaiId() {
		return fudaiId;
	}
	public void setFudaiId(String fudaiId) {
		this.fudaiId = fudaiId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
