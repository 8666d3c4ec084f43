package com.garrovik.game.angrybiggy.desktop;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.handlers.IActivityRequestHandler;

/**
 * Starts the game in a desktop window and answers its platform requests. There is no ad service
 * on the desktop: showAds is a stand-in that only logs what the game asked for.
 */
public class DesktopLauncher implements IActivityRequestHandler {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Angry Biggy");
		// The window keeps this size, since touches are mapped back with SCALEX and SCALEY.
		config.setWindowedMode((int) (GameConstants.GAME_WIDTH * GameConstants.SCALEX),
				(int) (GameConstants.GAME_HEIGHT * GameConstants.SCALEY));
		config.setResizable(false);
		// Physics steps by the frame time and a fling is one frame's force, so the rate is held.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new AngryBiggy(new DesktopLauncher()), config);
	}

	@Override
	public void showAlertExitDialog() {
		int answer = JOptionPane.showConfirmDialog(null, "Do you want to leave the game?", "Angry Biggy",
				JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			Gdx.app.exit();
		}
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", show ? "show" : "hide");
	}
}
