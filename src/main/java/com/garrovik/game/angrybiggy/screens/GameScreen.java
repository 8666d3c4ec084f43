package com.garrovik.game.angrybiggy.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;

/**
 * Base of every screen. sb draws through cam, which spans the game area of GAME_WIDTH by
 * GAME_HEIGHT pixels with y growing upward, whatever the window size.
 */
public abstract class GameScreen {

	protected GameScreenManager gsm;
	protected SpriteBatch sb;
	protected OrthographicCamera cam;

	protected GameScreen(GameScreenManager gsm) {
		this.gsm = gsm;
		// One batch serves all screens, so changing screen allocates none.
		sb = gsm.getGame().getBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, GameConstants.GAME_WIDTH, GameConstants.GAME_HEIGHT);
		sb.setProjectionMatrix(cam.combined);
	}

	public abstract void handleInput();

	public abstract void update(float dt);

	public abstract void render();

	public abstract void dispose();

	/**
	 * x and y are window pixels, y growing downward, as MyInputProcessor hands them on.
	 */
	public abstract void isTouchDown(int x, int y);

	public abstract void isTouchUp(int x, int y);
}
