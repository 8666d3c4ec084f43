package com.garrovik.game.angrybiggy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.IActivityRequestHandler;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.screens.GameScreen;

/**
 * Runs the game without a display: a headless application with a GL that accepts every call, and
 * recording stand-ins for the platform, input, network, graphics timing and audio. Each test
 * starts a fresh game on a first run's saved progress.
 */
public abstract class GameTest {

	private static HeadlessApplication application;
	protected AngryBiggy game;
	protected IActivityRequestHandler platform;

	@BeforeEach
	void startGame() {
		if (application == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".angrybiggy-test/";
			application = new HeadlessApplication(new ApplicationAdapter() {}, config);
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			Answer<Void> status = call -> {
				int name = call.getArgument(1);
				((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			};
			doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
			doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
			Gdx.gl = Gdx.gl20 = gl;
		}
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = mock(Input.class);
		Gdx.net = mock(Net.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
		when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
		Gdx.app.getPreferences("ShootTheFox").clear();
		Gdx.app.getPreferences("ShootTheFox").flush();

		platform = mock(IActivityRequestHandler.class);
		game = new AngryBiggy(platform);
		game.create();
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) game.render();
	}

	/**
	 * Renders frames of 1/60 s until done, for at most the given real seconds: the game's
	 * countdowns run on the clock, its physics on the frames.
	 */
	protected boolean playUntil(BooleanSupplier done, float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			game.render();
			try {
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return true;
	}

	/** Runs frames, a tenth of a second each, until the splash has handed on to level select. */
	protected void passSplash() {
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
		frames(30);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
	}

	protected GameScreenManager gsm() {
		return (GameScreenManager) field(game, "gsm");
	}

	@SuppressWarnings("unchecked")
	protected GameScreen screen() {
		return ((Stack<GameScreen>) field(gsm(), "gameScreen")).peek();
	}

	/** The input processor the newest screen handed to Gdx.input. */
	protected InputProcessor processor() {
		ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input, atLeastOnce()).setInputProcessor(captor.capture());
		return captor.getValue();
	}

	/** A press and release at a point in game pixels, y growing upward, sent as window pixels. */
	protected void click(float x, float y) {
		int windowX = (int) (x * GameConstants.SCALEX);
		int windowY = (int) ((GameConstants.GAME_HEIGHT - y) * GameConstants.SCALEY);
		InputProcessor processor = processor();
		processor.touchDown(windowX, windowY, 0, 0);
		processor.touchUp(windowX, windowY, 0, 0);
	}

	protected static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void saveLevel(int level) {
		MyAssetLoader.prefs.putInteger("currentLevel", level);
		MyAssetLoader.prefs.flush();
	}
}
