/*
 * Loads the game's textures, sprite-sheet regions, animations, fonts, sounds and music into public
 * static fields that any class reads directly, and opens the preferences store. load() must run
 * before any field is read, since the object fields stay null until then. dispose() releases each
 * texture, font and sound and the play music that load() created, so it belongs after the last
 * use. Regions and animations only point into their textures, so they become unusable once
 * dispose() has run.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyAssetLoader
{
	/**
	 * Sprite sheet laid out as a grid of 128-pixel cells: rows 0, 1 and 2 hold the green, red and
	 * yellow piggy frames, and further cells give closed-eye and dog frames.
	 */
	public static Texture actorTexture;
	public static TextureRegion piggyGreenCloseEye, piggyRedCloseEye, piggyYellowCloseEye;
	public static Animation<TextureRegion> piggyAnimationGreen, piggyAnimationRed, piggyAnimationYellow;

	public static TextureRegion dogNo1, dogNo2, dogNo3, dogNo4;
	public static Animation<TextureRegion> dogAnimation;

	public static Texture boxesTexture;
	public static TextureRegion woodbox, woodboxWide, icebox, iceboxWide, stonebox, stoneboxWide;

	public static Texture treerootTexture;
	public static TextureRegion treeroot;

	public static Texture arrowTexture;
	public static TextureRegion arrow;

	public static Texture dieTexture;
	public static Animation<TextureRegion> bigGreenDieAnimation, bigRedDieAnimation, bigYellowDieAnimation, foxDieAnimation;

	public static Texture bombTexture;
	public static Animation<TextureRegion> bombAnimation;

	public static Texture bombExplosionTexture;
	public static Animation<TextureRegion> bombExplosionAnimation;

	public static Texture background1Texture;
	public static TextureRegion background1;

	public static Texture background2Texture;
	public static TextureRegion background2;

	public static Texture background3Texture;
	public static TextureRegion background3;

	public static Texture groundTexture;
	public static TextureRegion ground;

	public static Texture buttonTexture;
	public static TextureRegion buttonValueUp, buttonValueDown, buttonValueLock, buttonRefreshUp,
	buttonRefreshDown, buttonAllLevelsUp, buttonAllLevelsDown, buttonNextUp, buttonNextDown,
	buttonRateUp, buttonRateDown, buttonNextBlockUp, buttonNextBlockDown,
	buttonBackBlockUp, buttonBackBlockDown, buttonRedOlioDown, buttonRedOlioUp,
	bgButton;
	
	public static Texture logoTexture;
	public static TextureRegion logo;

	// Fonts
	public static BitmapFont fontWhite, fontRed, fontGreen;
	public static BitmapFont fontMediumGreen, fontMediumRed;
	public static BitmapFont fontLargeGreen, fontLargeRed;

	public static Sound playerFlying, playercollided, foxDeath, bombexplosion;
	public static Music playMusic, gameOverMusic, gameCompleteMusic;

	public static Preferences prefs;

	public static void load()
	{
		actorTexture = new Texture(Gdx.files.internal("images/actors.png"));
		actorTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// split returns the sheet as [row][column] cells of 128 by 128 pixels; each call cuts the
		// whole sheet anew and keeps one row, and that row's length sets the frame count of the
		// matching animation.
		TextureRegion[] regionsRed = TextureRegion.split(actorTexture, 128, 128)[1];
		TextureRegion[] regionsGreen = TextureRegion.split(actorTexture, 128, 128)[0];
		TextureRegion[] regionsYellow = TextureRegion.split(actorTexture, 128, 128)[2];

		// Each frame lasts 0.2 s; no play mode is set, so these use the library default NORMAL,
		// which holds the last frame once the elapsed time passes the end.
		piggyAnimationRed = new Animation<TextureRegion>(0.2F, regionsRed);
		piggyAnimationGreen = new Animation<TextureRegion>(0.2F, regionsGreen);
		piggyAnimationYellow = new Animation<TextureRegion>(0.2F, regionsYellow);

		// Closed-eye frames are single cells picked by pixel offset: x 384 and y 0 is column 3 of
		// row 0, x 256 and y 128 is column 2 of row 1, and x 128 and y 256 is column 1 of row 2.
		piggyGreenCloseEye = new TextureRegion(actorTexture, 384, 0, 128, 128);
		piggyRedCloseEye = new TextureRegion(actorTexture, 256, 128, 128, 128);
		piggyYellowCloseEye = new TextureRegion(actorTexture, 128, 256, 128, 128);

		// Four dog frames lie side by side along the fourth row of the sheet, with x stepping by
		// 128.
		dogNo1 = new TextureRegion(actorTexture, 0, 385, 128, 128);
		dogNo2 = new TextureRegion(actorTexture, 128, 385, 128, 128);
		dogNo3 = new TextureRegion(actorTexture, 256, 385, 128, 128);
		dogNo4 = new TextureRegion(actorTexture, 384, 385, 128, 128);

		// Only the first three dog frames form the animation, so dogNo4 is reachable only through
		// its own field; at 2 s a frame in LOOP mode, one cycle takes 6 s and then repeats.
		TextureRegion[] dogs = { dogNo1, dogNo2, dogNo3 };
		dogAnimation = new Animation<TextureRegion>(2.0F, dogs);
		dogAnimation.setPlayMode(PlayMode.LOOP);


		treerootTexture = new Texture(Gdx.files.internal("images/treeroot.png"));
		treeroot = new TextureRegion(treerootTexture, 0, 0, 128, 200);

		// Button regions are cut by pixel offset from a 128-pixel grid, for example
		// buttonNextBlockDown at x 128, y 384 is column 1 of row 3; the red olio pair spans two
		// cells at 256 wide, and bgButton is a 100 by 100 patch at x 20, y 400 that does not
		// follow the grid.
		buttonTexture = new Texture(Gdx.files.internal("images/buttonTexture.png"));
		buttonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		buttonValueLock = new TextureRegion(buttonTexture, 0, 256, 128, 128);
		buttonValueUp = new TextureRegion(buttonTexture, 128, 256, 128, 128);
		buttonValueDown = new TextureRegion(buttonTexture, 256, 256, 128, 128);
		buttonRefreshUp = new TextureRegion(buttonTexture, 0, 0, 128, 128);
		buttonRefreshDown = new TextureRegion(buttonTexture, 128, 0, 128, 128);
		buttonAllLevelsUp = new TextureRegion(buttonTexture, 256, 0, 128, 128);
		buttonAllLevelsDown = new TextureRegion(buttonTexture, 384, 0, 128, 128);
		buttonNextUp = new TextureRegion(buttonTexture, 0, 128, 128, 128);
		buttonNextDown = new TextureRegion(buttonTexture, 128, 128, 128, 128);
		buttonRateUp = new TextureRegion(buttonTexture, 256, 128, 128, 128);
		buttonRateDown = new TextureRegion(buttonTexture, 384, 128, 128, 128);
		buttonNextBlockUp = new TextureRegion(buttonTexture, 384, 256, 128, 128);
		buttonNextBlockDown = new TextureRegion(buttonTexture, 128, 384, 128, 128);
		buttonBackBlockUp = new TextureRegion(buttonTexture, 256, 384, 128, 128);
		buttonBackBlockDown = new TextureRegion(buttonTexture, 384, 384, 128, 128);
		buttonRedOlioUp = new TextureRegion(buttonTexture, 0, 512, 256, 128);
		buttonRedOlioDown = new TextureRegion(buttonTexture, 256, 512, 256, 128);
		bgButton = new TextureRegion(buttonTexture, 20, 400, 100, 100);
		
		// The first two backgrounds are cut at 1280 by 832 and the third at 1280 by 960, each from
		// the image's top-left corner.
		background1Texture = new Texture(Gdx.files.internal("images/background1.png"));
		background1 = new TextureRegion(background1Texture, 0, 0, 1280 ,832);

		background2Texture = new Texture(Gdx.files.internal("images/background2.png"));
		background2 = new TextureRegion(background2Texture, 0, 0, 1280 ,832);

		background3Texture = new Texture(Gdx.files.internal("images/background3.png"));
		background3 = new TextureRegion(background3Texture, 0, 0, 1280 ,960);
		
		groundTexture = new Texture(Gdx.files.internal("images/ground.png"));
		ground = new TextureRegion(groundTexture, 0, 0, 1280 ,128);

		logoTexture = new Texture(Gdx.files.internal("images/logo.png"));
		logo = new TextureRegion(logoTexture, 0, 0, 749, 255);

		// Box regions have mixed sizes set by pixel rectangles: upright boxes are 128 wide with
		// heights 512, 256 and 384, and wide boxes are 384 by 128; linear filtering smooths them
		// when scaled.
		boxesTexture = new Texture(Gdx.files.internal("maps/boxes.png"));
		boxesTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		woodbox = new TextureRegion(boxesTexture, 0, 0, 128, 512);
		woodboxWide = new TextureRegion(boxesTexture, 128, 0, 384, 128);
		icebox = new TextureRegion(boxesTexture, 128, 256, 128, 256);
		iceboxWide = new TextureRegion(boxesTexture, 128, 128, 384, 128);
		stonebox = new TextureRegion(boxesTexture, 384, 256, 128, 384);
		stoneboxWide = new TextureRegion(boxesTexture, 0, 512, 384, 128);

		arrowTexture = new Texture(Gdx.files.internal("images/arrow.png"));
		arrow = new TextureRegion(arrowTexture, 0, 0, 128, 32);

		// The death sheet uses 64-pixel cells, with rows 0 to 3 for green, red, yellow and fox; at
		// 0.05 s a frame in NORMAL mode each animation plays once, lasting 0.05 s times the row's
		// cell count, for example 0.4 s for eight cells.
		dieTexture = new Texture(Gdx.files.internal("images/actorsdie.png"));

		TextureRegion[] DieGreen = TextureRegion.split(dieTexture, 64, 64)[0];
		TextureRegion[] DieRed = TextureRegion.split(dieTexture, 64, 64)[1];
		TextureRegion[] DieYellow = TextureRegion.split(dieTexture, 64, 64)[2];
		TextureRegion[] DieFox = TextureRegion.split(dieTexture, 64, 64)[3];

		bigGreenDieAnimation = new Animation<TextureRegion>(0.05F, DieGreen);
		bigRedDieAnimation = new Animation<TextureRegion>(0.05F, DieRed);
		bigYellowDieAnimation = new Animation<TextureRegion>(0.05F, DieYellow);
		foxDieAnimation = new Animation<TextureRegion>(0.05F, DieFox);

		// Bomb frames come from row 0 of a 128-pixel grid and loop at 0.2 s each, while the
		// explosion below keeps NORMAL mode at 0.05 s a frame so it plays through once.
		bombTexture = new Texture(Gdx.files.internal("images/bombs.png"));

		TextureRegion[] Bombs = TextureRegion.split(bombTexture, 128, 128)[0];
		bombAnimation = new Animation<TextureRegion>(0.2F, Bombs);
		bombAnimation.setPlayMode(PlayMode.LOOP);

		bombExplosionTexture = new Texture(Gdx.files.internal("images/bombexplosion.png"));
		TextureRegion[] Bombsexplosion = TextureRegion.split(bombExplosionTexture, 128, 128)[0];
		bombExplosionAnimation  = new Animation<TextureRegion>(0.05F, Bombsexplosion);

		// Each font loads text.fnt on its own, so colour and scale set on one do not change the
		// others; small fonts scale to 0.3, medium to 0.5 and large stay at 1, and the small red
		// one uses MAROON where the medium and large ones use RED.
		fontWhite = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontWhite.setColor(Color.WHITE);
		fontWhite.getData().setScale(.3F, .3F);

		fontGreen = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontGreen.setColor(Color.GREEN);
		fontGreen.getData().setScale(.3F, .3F);

		fontRed = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontRed.setColor(Color.MAROON);
		fontRed.getData().setScale(.3F, .3F);

		fontMediumGreen = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontMediumGreen.setColor(Color.GREEN);
		fontMediumGreen.getData().setScale(.5F, .5F);

		fontMediumRed = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontMediumRed.setColor(Color.RED);
		fontMediumRed.getData().setScale(.5F, .5F);

		fontLargeGreen = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontLargeGreen.setColor(Color.GREEN);
		fontLargeGreen.getData().setScale(1F, 1F);

		fontLargeRed = new BitmapFont(Gdx.files.internal("images/text.fnt"));
		fontLargeRed.setColor(Color.RED);
		fontLargeRed.getData().setScale(1F, 1F);

		// Short effects are Sound objects that libGDX keeps decoded in memory so they can overlap,
		// while background tracks are Music objects streamed from the file.
		playerFlying = Gdx.audio.newSound(Gdx.files.internal("music/playerflying.mp3"));
		playercollided = Gdx.audio.newSound(Gdx.files.internal("music/playercollided.mp3"));
		foxDeath = Gdx.audio.newSound(Gdx.files.internal("music/foxdeath.mp3"));
		bombexplosion = Gdx.audio.newSound(Gdx.files.internal("music/bombexplosion.mp3"));

		// Play music is only configured here to loop at 30 percent volume; it is not started.
		playMusic = Gdx.audio.newMusic(Gdx.files.internal("music/playmusic.mp3"));
		playMusic.setLooping(true);
		playMusic.setVolume(0.3F);

		// Preferences are stored under the name ShootTheFox; on first run currentLevel is seeded
		// to 1 and flushed at once, so later reads find it even if the app ends before another
		// flush.
		prefs = Gdx.app.getPreferences("ShootTheFox");

		if(!prefs.contains("currentLevel")) {
			prefs.putInteger("currentLevel", 1);
			prefs.flush();
		}
	}

	/**
	 * Releases the native resources load() created; calling it before load() throws a
	 * NullPointerException on the first null field, and prefs, regions and animations need no
	 * disposal of their own.
	 */
	public static void dispose()
	{
		actorTexture.dispose();
		boxesTexture.dispose();
		groundTexture.dispose();
		buttonTexture.dispose();
		treerootTexture.dispose();
		dieTexture.dispose();
		bombTexture.dispose();
		background1Texture.dispose();
		background2Texture.dispose();
		background3Texture.dispose();
		arrowTexture.dispose();
		logoTexture.dispose();
		bombExplosionTexture.dispose();
		fontWhite.dispose();
		fontGreen.dispose();
		fontRed.dispose();
		fontMediumGreen.dispose();
		fontMediumRed.dispose();
		fontLargeGreen.dispose();
		fontLargeRed.dispose();
		playerFlying.dispose();
		playercollided.dispose();
		foxDeath.dispose();
		bombexplosion.dispose();
		playMusic.dispose();
	}
}
