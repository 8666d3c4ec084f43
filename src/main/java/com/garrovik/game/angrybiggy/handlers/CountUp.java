/*
 * Times in tenths of a second from start, and update must be polled. It sets a boom flag once
 * elapsed time passes countTo minus 3 and a completed flag past countTo; for countTo 30, that is
 * past 27 and past 30.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.utils.TimeUtils;

public class CountUp {

	private long start;
	private long countTo;
	private boolean isStarted;
	private boolean isCompleted;
	private boolean isStartBoom;
	
	public CountUp(int countTo){
		this.countTo = countTo;
	}
	
	public void start() {
		start = TimeUtils.millis() / 100;
		isStarted = true;
	}
	
	public void update() {
		if(isStarted) {
			if(TimeUtils.millis() / 100 - start > countTo - 3f) {
				isStartBoom = true;
			}
			if(TimeUtils.millis() / 100 - start > countTo){
				isCompleted = true;
				isStarted = false;
			}
		}
	}

	public boolean hasCompleted() {
		return isCompleted;
	}
	
	public boolean isStartBoom(){
		return isStartBoom;
	}
	
	
	
}
