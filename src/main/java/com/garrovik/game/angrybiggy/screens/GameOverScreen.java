/*
 * Runs the screen shown after a level is lost. It shows ads and drops three buttons in from above.
 * Unlike the win screen, it does not touch the saved progress and plays no particle effect.
 * Touches come back through the input processor installed in the constructor. On touch-up the
 * first matching button replays the level, opens level select or opens a store review page chosen
 * by platform.
 */
package com.garrovik.game.angrybiggy.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.components.SimpleButton;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.MyInputProcessor;

public class GameOverScreen extends GameScreen {

	private boolean isStable;
	private SimpleButton refreshButton, levelSelectButton, rateButton;
	private MyInputProcessor myInputProcessor;

	public GameOverScreen(GameScreenManager gsm) {
		super(gsm);

		AngryBiggy.getMyRequestHandler().showAds(true);

		// The buttons start at y 480, 60 pixels apart, and update slides them into place.
		refreshButton = new SimpleButton(160f, 480f, 40f, 40f,
				MyAssetLoader.buttonRefreshUp, MyAssetLoader.buttonRefreshDown);
		levelSelectButton = new SimpleButton(220f, 480f, 40f, 40f,
				MyAssetLoader.buttonAllLevelsUp, MyAssetLoader.buttonAllLevelsDown);
		rateButton = new SimpleButton(280f, 480f, 40f, 40f,
				MyAssetLoader.buttonRateUp, MyAssetLoader.buttonRateDown);

		myInputProcessor = new MyInputProcessor(this);

		Gdx.input.setInputProcessor(myInputProcessor);

	}


	@Override
	public void handleInput() {

	}

	/**
	 * Same movement as the win screen: 27 frames of -16 bring y from 480 to 48, which sets
	 * isStable, and steps of 1.5 then carry it from 49.5 up to 81.
	 */
	@Override
	public void update(float dt) {
		// slide the buttons down, then let them settle upwards
		float y = refreshButton.getPosition().y;
		if (y > 60 & !isStable) {
			y -= 16;
		}
		if (y <= 60)
			isStable = true;
		if (y < 80 & isStable)
			y += 1.5f;
		refreshButton.setPosition(refreshButton.getPosition().x, y);
		levelSelectButton.setPosition(levelSelectButton.getPosition().x, y);
		rateButton.setPosition(rateButton.getPosition().x, y);

		refreshButton.update();
		levelSelectButton.update();
		rateButton.update();

	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw background color
		if (gsm.getGameLevel() % 2 == 1) {
			// The level's parity picks the background, just as on the win screen.
			drawBackground(MyAssetLoader.background1);
		} else {
			drawBackground(MyAssetLoader.background2);
		}

		// draw background Buttons
		sb.begin();
		sb.draw(MyAssetLoader.bgButton, 0, 70, 480, 150);
		sb.end();

		sb.begin();
		MyAssetLoader.fontLargeRed.draw(sb, "Game Over", 145, 200);
		sb.end();

		refreshButton.draw(sb);
		levelSelectButton.draw(sb);
		rateButton.draw(sb);


	}

	@Override
	public void isTouchDown(int x, int y) {

		refreshButton.isTouchDown(x, y);
		levelSelectButton.isTouchDown(x, y);
		rateButton.isTouchDown(x, y);

	}

	@Override
	public void isTouchUp(int x, int y) {

		// Refresh sets the PLAY state without changing the game level.
		if (refreshButton.isTouchUp(x, y)) {
			gsm.setState(GameScreenManager.PLAY);
		} else if (levelSelectButton.isTouchUp(x, y)) {
			gsm.setState(GameScreenManager.LEVELSELECT);
		} else if (rateButton.isTouchUp(x, y)) {
			if (Gdx.app.getType() == Application.ApplicationType.iOS ) {
				Gdx.net.openURI("https://itunes.apple.com/app/idYOUR_APP_ID?action=write-review");
			} else {
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE");
			}
		}

	}

	@Override
	public void dispose() {

	}

	private void drawBackground(TextureRegion background) {
		sb.begin();
		sb.draw(background, 0, 0, 480, 400);
		sb.end();
	}

}
