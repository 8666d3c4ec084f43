package com.garrovik.game.angrybiggy.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrovik.game.angrybiggy.TweenAccessors.SpriteAccessor;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;

/**
 * Shows the logo fading in and out once, then changes to the level select screen.
 */
public class SplashScreen extends GameScreen {

	private TweenManager manager;
	private Sprite sprite = new Sprite(MyAssetLoader.logo);
	private SpriteBatch batcher;
	
	public SplashScreen(GameScreenManager gsm) {
		super(gsm);
		
		sprite.setColor(1, 1, 1, 0);
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		// The logo is scaled to half the screen width, keeping its aspect ratio, and centred.
		// Alpha starts at 0, so it stays invisible until the tween runs.
		float scale = (width * 0.5f) / sprite.getWidth();
		sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
		sprite.setPosition(width / 2 - sprite.getWidth() / 2, height/2 - sprite.getHeight() / 2);

		setupTween();
		batcher = new SpriteBatch();
	}

	
	@Override
	public void update(float delta) {

	}

	@Override
	public void render() {
		//update manager
		float delta = Gdx.graphics.getDeltaTime();
		
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw logo
		batcher.begin();
		sprite.draw(batcher);	
		batcher.end();

		// Tweens advance only here, by the frame delta, because update is empty. This comes after
		// drawing, since the finishing callback changes state and so disposes this screen's batch.
		manager.update(delta);
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void isTouchDown(int x, int y) {

	}

	@Override
	public void isTouchUp(int x, int y) {

	}
	
	private void setupTween() {
		// set up tween manager 
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		manager = new TweenManager();
		
		TweenCallback callback = new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				gsm.setState(GameScreenManager.LEVELSELECT);
				
			}
		};

		// fade the logo alpha in and out once
		Tween.to(sprite, SpriteAccessor.ALPHA, 1)
		.target(1)
		.ease(TweenEquations.easeInOutQuad)
		.repeatYoyo(1, 0.4f) //count, delay
		.setCallback(callback)
		.setCallbackTriggers(TweenCallback.COMPLETE)
		.start(manager);
			
	}
	
}
