/*
 * Runs the level selection screen. It hides ads, starts music and owns a ValueButtonHandler with
 * the 30 level buttons, plus two arrows that slide the grid by one block and a link button that
 * follows the last level button. Two public static flags coordinate the slide: isTouchUp sets one,
 * update drives the handler while it stays set, and the handler clears it after 480 pixels. Each
 * update reads the unlocked level from preferences and passes it on. A Box2D world is stepped
 * every frame.
 */
package com.garrovik.game.angrybiggy.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.components.SimpleButton;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.MyInputProcessor;
import com.garrovik.game.angrybiggy.handlers.ValueButtonHandler;

public class LevelSelectScreen extends GameScreen {

	private World world;
	private SimpleButton nextButton, backButton, redOlioButton;
	private ValueButtonHandler valueButtonHandler;
	private MyInputProcessor myInputProcessor;
	private int levelsEnabled;

	/**
	 * Static, so ValueButtonHandler can clear them when a slide ends.
	 */
	public static boolean isNextButtonTouchedUp = false, isBackButtonTouchedUp = false;

	public LevelSelectScreen(GameScreenManager gsm) {
		super(gsm);

		AngryBiggy.getMyRequestHandler().showAds(false);
		
		world = new World(new Vector2(0, GameConstants.EARTH_GRAVITY), true);

		myInputProcessor = new MyInputProcessor(this);
		Gdx.input.setInputProcessor(myInputProcessor);

		valueButtonHandler = new ValueButtonHandler(gsm);

		nextButton = new SimpleButton(420f, GameConstants.GAME_HEIGHT / 2 - 40, 40f, 80f,
				MyAssetLoader.buttonNextBlockUp, MyAssetLoader.buttonNextBlockDown);

		backButton = new SimpleButton(40 - 20f, GameConstants.GAME_HEIGHT / 2 - 40, 40f, 80f,
				MyAssetLoader.buttonBackBlockUp, MyAssetLoader.buttonBackBlockDown);

		// The x is kept 300 pixels beyond the last level button (index 29), so this button scrolls
		// with the grid.
		redOlioButton = new SimpleButton(300f + valueButtonHandler.getValueButtons().get(29).x, GameConstants.GAME_HEIGHT - 150, 128f, 64f,
				MyAssetLoader.buttonRedOlioUp, MyAssetLoader.buttonRedOlioDown);

		MyAssetLoader.playMusic.play();

		
		AngryBiggy.getMyRequestHandler().showAds(false);

	}

	@Override
	public void handleInput() {

	}

	@Override
	public void update(float dt) {

		// Read on every frame, so a level unlocked on another screen shows up here.
		levelsEnabled = MyAssetLoader.prefs.getInteger("currentLevel");
		valueButtonHandler.setCurrentLevelEnable(levelsEnabled);

		// If both flags were set, next would win, but isTouchUp sets one only while the other is
		// clear.
		if (isNextButtonTouchedUp)
			valueButtonHandler.update(dt, true);
		else if (isBackButtonTouchedUp)
			valueButtonHandler.update(dt, false);

		// keep the button following the last level button
		redOlioButton.setPosition(300f + valueButtonHandler.getValueButtons().get(29).x, GameConstants.GAME_HEIGHT - 230);

		redOlioButton.update();

		// 6 velocity iterations and 2 position iterations per step.
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {

		// clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw background color

		if (gsm.getGameLevel() % 2 == 1) {
			// Both branches draw background3, so parity does not change this screen's backdrop.
			drawBackground(MyAssetLoader.background3);
		} else {
			drawBackground(MyAssetLoader.background3);
		}


		valueButtonHandler.drawButtons(sb);

		nextButton.draw(sb);
		backButton.draw(sb);
		redOlioButton.draw(sb);
		drawTextWaiting();

	}


	private void drawTextWaiting() {

		// The text is anchored to the last level button so that it scrolls with the grid. Its y
		// uses the button's distance from the top, offset by 100.
		float x = valueButtonHandler.getValueButtons().get(29).x;
		float y = GameConstants.GAME_HEIGHT - valueButtonHandler.getValueButtons().get(29).y;
		sb.begin();
		MyAssetLoader.fontMediumGreen.draw(sb, "... More levels are comming soon! ...", x + 180f, y + 100f);
		sb.end();

	}

	@Override
	public void isTouchDown(int x, int y) {
		// The arrows return when hit. Otherwise the grid always gets the touch-down, and the link
		// button is checked after it.
		if (nextButton.isTouchDown(x, y)) return;
		if (backButton.isTouchDown(x, y)) return;

		valueButtonHandler.isTouchDown(x, y);

		if (redOlioButton.isTouchDown(x, y)) return;

	}

	@Override
	public void isTouchUp(int x, int y) {

		// Next is allowed only while no back slide is running and the last button's x is above 0.
		// Back needs the first button's x below 0. At the start the first button sits at 83.57, so
		// back is refused until a next slide has moved the grid.
		if (nextButton.isTouchUp(x, y) & !isBackButtonTouchedUp
				&& valueButtonHandler.getValueButtons().get(29).x > 0) {
			isNextButtonTouchedUp = true;

		} else if (backButton.isTouchUp(x, y) & !isNextButtonTouchedUp
				&& valueButtonHandler.getValueButtons().get(0).x < 0) {
			isBackButtonTouchedUp = true;
		} else if (redOlioButton.isTouchUp(x, y)) {
			if (Gdx.app.getType() == Application.ApplicationType.iOS ) {
				Gdx.net.openURI("https://itunes.apple.com/vn/developer/sample-developer/idYOUR_DEVELOPER_ID");
			} else {
				Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Sample+Studio");
			}
		} else {
			// The grid receives the touch-up only when none of the three branches above applied.
			valueButtonHandler.isTouchUp(x, y);
		}

	}

	@Override
	public void dispose() {
		// Frees the physics world and stops the music started in the constructor.
		world.dispose();
		MyAssetLoader.playMusic.stop();
	}

	private void drawBackground(TextureRegion background) {
		sb.begin();
		sb.draw(background, 0, 0, 480, 400);
		sb.end();
	}

}
