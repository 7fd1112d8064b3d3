/*
 * Pairs a display text with an int value. Both are fixed by the constructor and there are no
 * setters, so an instance never changes after it is built.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

/**
 * A shown text and the value it stands for.
 */
public class TextValueObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;
	private int value;

	public TextValueObj(String text, int value) {
		this.text = text;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public int getValue() {
		return value;
	}
}
