/*
 * Keeps game screens on a stack, starting with the splash screen, and only the top one is updated
 * and rendered. setState pops and disposes the top screen, then pushes a new one built from an id
 * constant, so the stack normally holds one screen. gameLevel lives here, so it outlasts the
 * screens that are swapped.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.screens.CompleteScreen;
import com.garrovik.game.angrybiggy.screens.GameOverScreen;
import com.garrovik.game.angrybiggy.screens.GameScreen;
import com.garrovik.game.angrybiggy.screens.LevelSelectScreen;
import com.garrovik.game.angrybiggy.screens.PlayScreen;
import com.garrovik.game.angrybiggy.screens.SplashScreen;

import java.util.Stack;

public class GameScreenManager {

	private Stack<GameScreen> gameScreen;
	private AngryBiggy game;
	public static final int SPLASH = 0;
	public static final int LEVELSELECT = 1;
	public static final int PLAY = 2;
	public static final int GAMEOVER = 3;
	public static final int COMPLETE = 4;
	public int gameLevel  = 0;
	
	
	public GameScreenManager(AngryBiggy game){
		this.game = game;
		gameScreen = new Stack<GameScreen>();
		pushState(SPLASH);
	}
	
	public void update(float dt){
		gameScreen.peek().update(dt);
	}
	
	public void render(){
		gameScreen.peek().render();
	}
	
	public AngryBiggy getGame(){
		return game;
	}
	
	private GameScreen getState(int state){
		if(state == SPLASH)return new SplashScreen(this);
		if(state == LEVELSELECT)return new LevelSelectScreen(this);
		if(state == PLAY)return new PlayScreen(this);
		if(state == GAMEOVER)return new GameOverScreen(this);
		if(state == COMPLETE)return new CompleteScreen(this);
		// Ids other than the five constants return null, so setState must be given only those
		// constants.
		return null;
	}
	
	public void setState(int state){
		popState();
		pushState(state);
	}
	
	private void pushState(int state){
		gameScreen.push(getState(state));
	}
	
	private void popState(){
		// The old screen is disposed as it leaves, so no caller may keep using it.
		GameScreen g = gameScreen.pop();
		g.dispose();
	}
	
	public void setGameLevel(int gameLevel){
		this.gameLevel = gameLevel;
	}
	
	public int getGameLevel(){
		return gameLevel;
	}
	
	
}
