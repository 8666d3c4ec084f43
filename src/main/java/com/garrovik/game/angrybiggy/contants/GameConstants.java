package com.garrovik.game.angrybiggy.contants;

/**
 * Sizes shared by the screens. The game draws on a 480 x 400 area, and the window shows it at
 * SCALEX by SCALEY window pixels per game pixel.
 */
public class GameConstants {

	public static final int GAME_WIDTH = 480;
	public static final int GAME_HEIGHT = 400;

	public static final float SCALEX = 2f;
	public static final float SCALEY = 2f;

	// World gravity in meters per second squared; negative pulls down.
	public static final float EARTH_GRAVITY = -9.8f;
}
