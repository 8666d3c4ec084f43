/*
 * Builds and drives 30 numbered level buttons laid out as two 3-by-5 blocks, with the second block
 * about 480 pixels to the right of the first so that one block shows at a time. The constructor
 * sets the positions and numbers the buttons 1 to 30 in creation order. update slides every button
 * 10 pixels per call until 480 pixels are covered, then clears the matching static flag on
 * LevelSelectScreen, which ends the slide. Touches go to the buttons in index order and stop at
 * the first button that reports a hit.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrovik.game.angrybiggy.components.ValueButton;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.screens.LevelSelectScreen;

import java.util.ArrayList;

public class ValueButtonHandler {

	/**
	 * Static, so a value stored through setCurrentLevelEnable is shared by every instance.
	 */
	public static int levelsEnabled = 1;
	/**
	 * All loops index up to this count, so it must match the 2 x 3 x 5 buttons the constructor
	 * creates.
	 */
	public static final int numOfButtons = 30;
	public int numberOfBlock = 2;
	public float blockwidth = 68.57f;
	public float xPosPixel = 0;
	public float yPosPixel = 0;

	private ValueButton valueButton;
	private ArrayList<ValueButton> valueButtons = new ArrayList<ValueButton>();

	private int distanceMoveBlock;

	public ValueButtonHandler(GameScreenManager gsm) {

		// first block of 3 rows x 5 buttons
		xPosPixel = blockwidth + 15f;
		// Rows start 90 pixels below the vertical centre (1.5 x 60) and step up by blockwidth,
		// giving rows at centre-90, centre-21.43 and centre+47.14.
		yPosPixel = GameConstants.GAME_HEIGHT / 2 - 1.5f * 60f;
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 5; i++) {
				valueButton = new ValueButton(gsm,xPosPixel, yPosPixel, 42f, 50f);
				valueButtons.add(valueButton);
				xPosPixel += blockwidth;
			}
			xPosPixel = blockwidth + 15f;
			yPosPixel += blockwidth;
		}

		// second block, placed off to the right
		xPosPixel = blockwidth * 7f + blockwidth + 15f;
		yPosPixel = GameConstants.GAME_HEIGHT / 2 - 1.5f * 60f;
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 5; i++) {
				valueButton = new ValueButton(gsm,xPosPixel, yPosPixel, 42f, 50f);
				valueButtons.add(valueButton);
				xPosPixel += blockwidth;
			}
			xPosPixel = blockwidth * 7f + blockwidth + 15f;
			yPosPixel += blockwidth;
		}

		// Indexes 0-14 (first block) become 1-15 and 15-29 become 16-30, each block filled row by
		// row from left to right.
		fillTextToButton();

	}

	public void updateReady(float dt) {

		fillTextToButton();
	}

	/**
	 * Every button is forced back to UP before it is renumbered.
	 */
	public void onRestart() {

		resetButtonStatus();
		fillTextToButton();
	}

	private void fillTextToButton() {
		for (int i = 0; i < numOfButtons; i++) {
			ValueButton button = valueButtons.get(i);
			button.setButtonValue(i + 1);
		}
	}

	private void resetButtonStatus() {
		for (int i = 0; i < numOfButtons; i++) {
			valueButtons.get(i).setButtonStatus(ValueButton.ButtonStatus.UP);
		}
	}

	/**
	 * Each call moves by 10, so 48 calls cover 480. The 49th call moves nothing: it resets the
	 * counter and clears the flag. Button updates run on every call either way.
	 */
	public void update(float dt, boolean isNext) {

		if (isNext) {
			if (distanceMoveBlock < 480) {
				for (int i = 0; i < numOfButtons; i++) {
					valueButtons.get(i).x -= 10f;
				}
				distanceMoveBlock+=10;
			} else {
				LevelSelectScreen.isNextButtonTouchedUp = false;
				distanceMoveBlock=0;
			}
		} else {
			if (distanceMoveBlock < 480) {
				for (int i = 0; i < numOfButtons; i++) {
					valueButtons.get(i).x += 10f;
				}
				distanceMoveBlock+=10;
			} else {
				LevelSelectScreen.isBackButtonTouchedUp = false;
				distanceMoveBlock=0;
			}
		}

		for (int i = 0; i < numOfButtons; i++) {
			valueButtons.get(i).update();
		}
	}

	/**
	 * Each button is drawn inside its own begin/end pair.
	 */
	public void drawButtons(SpriteBatch sb) {
		for (int i = 0; i < numOfButtons; i++) {
			sb.begin();
			valueButtons.get(i).draw(sb);
			sb.end();
		}
	}

	/**
	 * Returning on the first hit means a touch presses at most one button.
	 */
	public void isTouchDown(int x, int y) {
		for (int i = 0; i < numOfButtons; i++) {
			if (valueButtons.get(i).isTouchDown(x, y))
				return;
		}
	}
	public void isTouchUp(int x, int y) {
		for (int i = 0; i < numOfButtons; i++) {
			if (valueButtons.get(i).isTouchUp(x, y))
				return;
		}
	}

	public void setCurrentLevelEnable(int levels) {

		levelsEnabled = levels;
	}

	public ArrayList<ValueButton> getValueButtons() {
		return valueButtons;
	}

	public void stop() {

	}

	public boolean isAllOpened() {
		return false;
	}

}
