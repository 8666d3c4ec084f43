/*
 * Walks from the splash to level select and uses its grid. Clicking an open or a locked level
 * button shows which levels can start. The arrows slide the grid by a whole game width, the last
 * button opens a URI, and the back key reaches the platform handler. Buttons are read from the
 * screen's private ValueButtonHandler by reflection.
 */
package com.garrovik.game.angrybiggy.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.garrovik.game.angrybiggy.GameTest;
import com.garrovik.game.angrybiggy.components.ValueButton;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.ValueButtonHandler;

class LevelSelectScreenTest extends GameTest {

	private List<ValueButton> buttons() {
		// The list is in level order, so level n is at index n - 1.
		return ((ValueButtonHandler) field(screen(), "valueButtonHandler")).getValueButtons();
	}

	/** Clicks the middle of a level button, whose y is measured down from the top. */
	private void clickLevel(int level) {
		ValueButton button = buttons().get(level - 1);
		// button.y is the top edge measured downward, so the upward game y is GAME_HEIGHT - y -
		// 25. For y 100 that is 275.
		click(button.x + 21, GameConstants.GAME_HEIGHT - button.y - 25);
	}

	private void slide(float arrowX) {
		// The arrows sit at half the game height, 200. The 49 frames let the slide end before the
		// grid is read.
		click(arrowX, GameConstants.GAME_HEIGHT / 2);
		frames(49);
	}

	@Test
	void startFadesTheLogoThenOpensLevelSelectWithLevelOneOpen() {
		assertInstanceOf(SplashScreen.class, screen());
		// Thirty frames of 0.1 s give the splash three seconds of fade.
		passSplash();
		assertInstanceOf(LevelSelectScreen.class, screen());
		assertEquals(1, MyAssetLoader.prefs.getInteger("currentLevel"));
		verify(platform, atLeastOnce()).showAds(false);
		verify(MyAssetLoader.playMusic).play();
	}

	@Test
	void releaseOnAnOpenLevelStartsItAndOnALockedOneStays() {
		passSplash();
		// One frame lets the screen update before the clicks.
		frames(1);
		// On a first run only level 1 is open, so level 2 is locked.
		clickLevel(2);
		assertInstanceOf(LevelSelectScreen.class, screen());
		clickLevel(1);
		assertInstanceOf(PlayScreen.class, screen());
		assertEquals(1, gsm().getGameLevel());
	}

	@Test
	void arrowsSlideTheGridTwiceForwardThenBackAndTheLastButtonOpensTheStore() {
		passSplash();
		float start = buttons().get(0).x;
		slide(440);
		assertEquals(start - 480, buttons().get(0).x, 0.01f);
		slide(440);
		slide(440);
		// Three forward slides leave the grid only two pages, 960 pixels, from its start.
		assertEquals(start - 960, buttons().get(0).x, 0.01f);
		verify(Gdx.net, never()).openURI(anyString());
		// The point is worked out from the thirtieth button's x, so it follows the grid after it
		// slides.
		click(300 + buttons().get(29).x + 64, 200);
		verify(Gdx.net).openURI(anyString());
		// One slide back returns a single page, to start - 480.
		slide(40);
		assertEquals(start - 480, buttons().get(0).x, 0.01f);
		assertFalse(LevelSelectScreen.isBackButtonTouchedUp);
	}

	@Test
	void backKeyAsksThePlatformForTheExitDialog() {
		passSplash();
		processor().keyDown(Keys.BACK);
		verify(platform).showAlertExitDialog();
	}
}
