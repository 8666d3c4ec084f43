/*
 * Holds the current and previous-frame states of two buttons; isPressed is true only on the frame
 * a key goes down, provided update() runs once per frame after input has been read.
 */
package com.garrovik.game.angrybiggy.handlers;

public class MyInput
{
	public static final int NUM_KEYS = 2;

	public static final int BUTTON1 = 0;
	public static final int BUTTON2 = 1;

	public static boolean keys[] = new boolean[NUM_KEYS];
	public static boolean pkeys[] = new boolean[NUM_KEYS];

	public static void update() {
		for(int i = 0; i < NUM_KEYS; i++)  pkeys[i] = keys[i];
	}
	public static void setKey(int i, boolean b) { keys[i] = b; }

	public static boolean isDown(int i) { return keys[i]; }
	public static boolean isPressed(int i) { return keys[i] && !pkeys[i]; }
}
