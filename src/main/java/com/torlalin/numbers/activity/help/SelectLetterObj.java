package com.torlalin.numbers.activity.help;

/**
 * One entry of a game's number list: its number and whether it is locked.
 */
public class SelectLetterObj {

	int number;
	boolean locked;

	public SelectLetterObj(int number, boolean locked) {
		this.number = number;
		this.locked = locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
