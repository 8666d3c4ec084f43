package com.garrovik.game.angrybiggy.components;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.ValueButtonHandler;

/**
 * One level button. x and y are its top-left corner in game pixels with y growing downward, so
 * the first row of the grid is the top one. Levels above ValueButtonHandler.levelsEnabled are
 * locked.
 */
public class ValueButton {

	public enum ButtonStatus {
		UP, DOWN
	}

	public float x, y;
	private float width, height;
	private int buttonValue;
	private ButtonStatus buttonStatus = ButtonStatus.UP;
	private GameScreenManager gsm;
	private Rectangle bounds;

	public ValueButton(GameScreenManager gsm, float x, float y, float width, float height) {
		this.gsm = gsm;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		bounds = new Rectangle(x, y, width, height);
	}

	public void setButtonValue(int buttonValue) {
		this.buttonValue = buttonValue;
	}

	public void setButtonStatus(ButtonStatus buttonStatus) {
		this.buttonStatus = buttonStatus;
	}

	/**
	 * Moves the touch area to where the button is now drawn.
	 */
	public void update() {
		bounds.setPosition(x, y);
	}

	private boolean isLocked() {
		return buttonValue > ValueButtonHandler.levelsEnabled;
	}

	/**
	 * Draws inside a batch the caller has begun. A locked button shows the lock and no number.
	 */
	public void draw(SpriteBatch sb) {
		float bottom = GameConstants.GAME_HEIGHT - y - height;
		if (isLocked()) {
			sb.draw(MyAssetLoader.buttonValueLock, x, bottom, width, height);
			return;
		}
		sb.draw(buttonStatus == ButtonStatus.DOWN ? MyAssetLoader.buttonValueDown : MyAssetLoader.buttonValueUp,
				x, bottom, width, height);
		BitmapFont font = MyAssetLoader.fontMediumGreen;
		font.draw(sb, String.valueOf(buttonValue), x, bottom + (height + font.getCapHeight()) / 2, width, Align.center, false);
	}

	public boolean isTouchDown(int x, int y) {
		boolean isHit = contains(x, y);
		buttonStatus = isHit ? ButtonStatus.DOWN : ButtonStatus.UP;
		return isHit;
	}

	/**
	 * A release on an open button starts its level; on a locked one nothing happens.
	 */
	public boolean isTouchUp(int x, int y) {
		buttonStatus = ButtonStatus.UP;
		if (!contains(x, y)) return false;
		if (!isLocked()) {
			gsm.setGameLevel(buttonValue);
			gsm.setState(GameScreenManager.PLAY);
		}
		return true;
	}

	private boolean contains(int x, int y) {
		return bounds.contains(x / GameConstants.SCALEX, y / GameConstants.SCALEY);
	}
}
