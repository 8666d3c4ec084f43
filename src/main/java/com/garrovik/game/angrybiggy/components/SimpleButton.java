package com.garrovik.game.angrybiggy.components;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.garrovik.game.angrybiggy.contants.GameConstants;

/**
 * A button drawn at a position in game pixels, y growing upward. Touches come in window pixels.
 * After setPosition, update() moves the touch area to the new place.
 */
public class SimpleButton {

	private Vector2 position;
	private float width, height;
	private TextureRegion up, down;
	private Rectangle bounds;
	private boolean isPressed;

	public SimpleButton(float x, float y, float width, float height, TextureRegion up, TextureRegion down) {
		position = new Vector2(x, y);
		this.width = width;
		this.height = height;
		this.up = up;
		this.down = down;
		bounds = new Rectangle(x, y, width, height);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void update() {
		bounds.setPosition(position);
	}

	/**
	 * Begins and ends the batch itself.
	 */
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(isPressed ? down : up, position.x, position.y, width, height);
		sb.end();
	}

	public boolean isTouchDown(int x, int y) {
		isPressed = contains(x, y);
		return isPressed;
	}

	/**
	 * True for a release on the button, wherever the press began.
	 */
	public boolean isTouchUp(int x, int y) {
		isPressed = false;
		return contains(x, y);
	}

	private boolean contains(int x, int y) {
		return bounds.contains(x / GameConstants.SCALEX, GameConstants.GAME_HEIGHT - y / GameConstants.SCALEY);
	}
}
