/*
 * Runs the screen shown after a level is won. It shows ads, saves the next level as unlocked in
 * preferences, drops four buttons in from above and plays a star particle effect. The constructor
 * installs an input processor that sends touches back to isTouchDown and isTouchUp. On touch-up
 * the first matching button either replays the level, moves to the next one, opens level select or
 * opens a store review page chosen by platform.
 */
package com.garrovik.game.angrybiggy.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.components.SimpleButton;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.MyInputProcessor;

public class CompleteScreen extends GameScreen {

	private boolean isStable;
	private SimpleButton refreshButton, nextButton, levelSelectButton, rateButton;
	private ParticleEffect effect;
	private MyInputProcessor myInputProcessor;


	public CompleteScreen(GameScreenManager gsm) {
		super(gsm);

		AngryBiggy.getMyRequestHandler().showAds(true);

		// unlock the next level
		if (gsm.getGameLevel() + 1>MyAssetLoader.prefs.getInteger("currentLevel")) {
			MyAssetLoader.prefs.putInteger("currentLevel", gsm.getGameLevel() + 1);
			MyAssetLoader.prefs.flush();
		}

		// The buttons start at y 480, 50 pixels apart, and update moves them down.
		refreshButton = new SimpleButton(150f, 480f, 40f, 40f,
				MyAssetLoader.buttonRefreshUp, MyAssetLoader.buttonRefreshDown);
		nextButton = new SimpleButton(200f, 480f, 40f, 40f,
				MyAssetLoader.buttonNextUp, MyAssetLoader.buttonNextDown);
		levelSelectButton = new SimpleButton(250f, 480f, 40f, 40f,
				MyAssetLoader.buttonAllLevelsUp, MyAssetLoader.buttonAllLevelsDown);
		rateButton = new SimpleButton(300f, 480f, 40f, 40f,
				MyAssetLoader.buttonRateUp, MyAssetLoader.buttonRateDown);

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("effects/starparticle.p"), Gdx.files.internal("effects"));
		effect.setPosition(240, 130f);

		myInputProcessor = new MyInputProcessor(this);

		Gdx.input.setInputProcessor(myInputProcessor);

	}


	@Override
	public void handleInput() {

	}

	/**
	 * Only refreshButton's y is read, and all four buttons get the same y, so they move together.
	 * From 480 they drop 16 per frame: after 27 frames y is 48, which sets isStable, and the same
	 * frame adds 1.5 to reach 49.5. After 21 more frames of +1.5 they come to rest at 81.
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
		nextButton.setPosition(nextButton.getPosition().x, y);
		levelSelectButton.setPosition(levelSelectButton.getPosition().x, y);
		rateButton.setPosition(rateButton.getPosition().x, y);

		refreshButton.update();
		nextButton.update();
		levelSelectButton.update();
		rateButton.update();


		effect.start();
		effect.update(dt);

	}

	@Override
	public void render() {

		// clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw background color
		if (gsm.getGameLevel() % 2 == 1) {
			// Odd levels use background1 and even levels use background2.
			drawBackground(MyAssetLoader.background1);
		} else {
			drawBackground(MyAssetLoader.background2);
		}

		// draw background Buttons
		sb.begin();
		// A strip drawn behind the row of buttons.
		sb.draw(MyAssetLoader.bgButton, 0, 70, 480, 150);
		sb.end();

		sb.begin();
		MyAssetLoader.fontLargeGreen.draw(sb, "Completed!", 145, 200);
		sb.end();

		refreshButton.draw(sb);
		nextButton.draw(sb);
		levelSelectButton.draw(sb);
		rateButton.draw(sb);


		// The effect is drawn last, so the stars cover the text and the buttons.
		sb.begin();
		effect.draw(sb);
		sb.end();

	}

	@Override
	public void isTouchDown(int x, int y) {

		// Every button gets the touch-down so that each one can track its own pressed state.
		refreshButton.isTouchDown(x, y);
		nextButton.isTouchDown(x, y);
		levelSelectButton.isTouchDown(x, y);
		rateButton.isTouchDown(x, y);

	}

	@Override
	public void isTouchUp(int x, int y) {

		// The else-if chain queries the buttons in order, and only the first one that reports a
		// touch-up acts. Refresh keeps the current level. Next raises the level before the state
		// change.
		if (refreshButton.isTouchUp(x, y)) {
			gsm.setState(GameScreenManager.PLAY);
		} else if (nextButton.isTouchUp(x, y)) {
			gsm.setGameLevel(gsm.getGameLevel() + 1);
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
		// Releases the particle effect loaded in the constructor.
		effect.dispose();

	}

	private void drawBackground(TextureRegion background) {
		sb.begin();
		sb.draw(background, 0, 0, 480, 400);
		sb.end();
	}

}
