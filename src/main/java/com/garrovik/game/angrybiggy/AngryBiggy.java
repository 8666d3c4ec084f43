package com.garrovik.game.angrybiggy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.IActivityRequestHandler;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;

/**
 * The game. The platform hands in its IActivityRequestHandler, which the screens reach through
 * getMyRequestHandler().
 */
public class AngryBiggy extends ApplicationAdapter {

	private static IActivityRequestHandler myRequestHandler;
	private GameScreenManager gsm;
	private SpriteBatch batch;

	public AngryBiggy(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	public static IActivityRequestHandler getMyRequestHandler() {
		return myRequestHandler;
	}

	@Override
	public void create() {
		// Assets first: the splash pushed by the manager's constructor reads the logo.
		MyAssetLoader.load();
		batch = new SpriteBatch();
		gsm = new GameScreenManager(this);
	}

	@Override
	public void render() {
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render();
	}

	@Override
	public void dispose() {
		batch.dispose();
		MyAssetLoader.dispose();
	}

	public SpriteBatch getBatch() {
		return batch;
	}
}
