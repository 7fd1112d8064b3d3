/*
 * Holds an id and key pair with plain getters and setters; both stay null until set.
 */
package com.bellerel.bystage.mainselectgoods.model;

/**
 * One saved search key.
 */
public class Search {

	private String id;
	private String key;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
