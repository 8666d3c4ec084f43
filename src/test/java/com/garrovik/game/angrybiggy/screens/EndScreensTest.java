/*
 * Opens the complete and game-over screens through GameScreenManager and clicks their buttons at
 * game-pixel points. Each click is checked for the screen and level that follow, the request to
 * show ads, the opened rating URI and the progress that is saved.
 */
package com.garrovik.game.angrybiggy.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.garrovik.game.angrybiggy.GameTest;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;

class EndScreensTest extends GameTest {

	/** Opens a screen for a level and lets its buttons slide into place. */
	private void open(int state, int level) {
		// The level is set before the state so the new screen reads it. Sixty frames of 1/60 s
		// give one second of slide.
		gsm().setGameLevel(level);
		gsm().setState(state);
		frames(60);
	}

	@Test
	void completeOffersRetryNextLevelSelectAndRate() {
		open(GameScreenManager.COMPLETE, 3);
		verify(platform).showAds(true);
		// The buttons sit on the row at y 101: 170 keeps level 3, 220 moves to 4, 270 goes to
		// level select and 320 opens a URI.
		click(170, 101);
		assertInstanceOf(PlayScreen.class, screen());
		assertEquals(3, gsm().getGameLevel());
		open(GameScreenManager.COMPLETE, 3);
		click(220, 101);
		assertInstanceOf(PlayScreen.class, screen());
		assertEquals(4, gsm().getGameLevel());
		open(GameScreenManager.COMPLETE, 4);
		click(270, 101);
		assertInstanceOf(LevelSelectScreen.class, screen());
		open(GameScreenManager.COMPLETE, 4);
		click(320, 101);
		verify(Gdx.net).openURI(anyString());
	}

	@Test
	void completeSavesTheNextLevelOnlyWhenItIsHigherThanTheSavedOne() {
		saveLevel(6);
		// Finishing level 2 would save 3, which is below the saved 6, so 6 stays; finishing 6
		// saves 7.
		open(GameScreenManager.COMPLETE, 2);
		assertEquals(6, MyAssetLoader.prefs.getInteger("currentLevel"));
		open(GameScreenManager.COMPLETE, 6);
		assertEquals(7, MyAssetLoader.prefs.getInteger("currentLevel"));
	}

	@Test
	void gameOverOffersRetryLevelSelectAndRate() {
		open(GameScreenManager.GAMEOVER, 2);
		verify(platform).showAds(true);
		click(180, 101);
		assertInstanceOf(PlayScreen.class, screen());
		assertEquals(2, gsm().getGameLevel());
		open(GameScreenManager.GAMEOVER, 2);
		click(240, 101);
		assertInstanceOf(LevelSelectScreen.class, screen());
		open(GameScreenManager.GAMEOVER, 2);
		click(300, 101);
		verify(Gdx.net).openURI(anyString());
		// Game over saves nothing, so the first run's level 1 remains.
		assertEquals(1, MyAssetLoader.prefs.getInteger("currentLevel"));
	}
}
