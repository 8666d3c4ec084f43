/*
 * Feeds libGDX input events into the game: Z and X set and clear the two MyInput buttons, Back
 * asks the app's request handler for the exit dialog, and touches pass their screen coordinates to
 * the GameScreen given at construction.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.screens.GameScreen;

public class MyInputProcessor implements InputProcessor
{
	private GameScreen screen;
	public MyInputProcessor(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK) {
			AngryBiggy.getMyRequestHandler().showAlertExitDialog();
		}
		if(keycode == Keys.Z) MyInput.setKey(MyInput.BUTTON1, true);
		if(keycode == Keys.X) MyInput.setKey(MyInput.BUTTON2, true);
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if(keycode == Keys.Z) MyInput.setKey(MyInput.BUTTON1, false);
		if(keycode == Keys.X) MyInput.setKey(MyInput.BUTTON2, false);
		return true;
	}

	@Override
	public boolean keyTyped(char character) { return false; }

	/**
	 * Coordinates arrive as raw screen pixels with y measured down from the top; pointer and
	 * button are dropped, so every finger and mouse button acts alike.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		screen.isTouchDown(x, y);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		screen.isTouchUp(x, y);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) { return false; }

	@Override
	public boolean mouseMoved(int x, int y) { return false; }

	@Override
	public boolean scrolled(float amountX, float amountY) { return false; }
	
	/**
	 * Static helper that copies MyInput's current states into its previous-frame states.
	 */
	public static void update() { MyInput.update(); }
}
