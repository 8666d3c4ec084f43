/*
 * Creates three players in one physics world with ids 1, 2 and 3 and passes update, render and
 * reset calls to all of them, while the stored active id picks which one getActivePlayer returns.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.garrovik.game.angrybiggy.entities.Player;

public class PlayerHandler
{
	private Player playerRed, playerGreen, playerYellow;
	/**
	 * Stays 0 until setActive runs, so getActivePlayer returns null before that.
	 */
	private short activePlayer;

	public PlayerHandler(World world) 
	{
		playerRed = new Player(world, (short)1);
		playerGreen = new Player(world, (short)2);
		playerYellow = new Player(world, (short)3);
	}
	
	/**
	 * Stores the id and, for ids 1 to 3, moves that player's body to x 0.6666667, y 1.3333334 with
	 * rotation 0 and gives it an upward velocity of 1; any other id is stored but moves nothing.
	 */
	public void setActive(short colorPlayer) {
		this.activePlayer = colorPlayer;

		if (activePlayer == 1) {
			playerRed.getBody().setTransform(0.6666667F, 1.3333334F, 0);
			playerRed.getBody().setLinearVelocity(0, 1);
		}
		else if (activePlayer == 2) {
			playerGreen.getBody().setTransform(0.6666667F, 1.3333334F, 0);
			playerGreen.getBody().setLinearVelocity(0, 1);
		}
		else if (activePlayer == 3)
		{
			playerYellow.getBody().setTransform(0.6666667F, 1.3333334F, 0);
			playerYellow.getBody().setLinearVelocity(0, 1);
		}
	}

	public Player getActivePlayer() {
		if (activePlayer == 1) return playerRed;
		else if (activePlayer == 2) return playerGreen;
		else if (activePlayer == 3) return playerYellow;
		return null;
	}

	public void reset() {
		playerRed.reset();
		playerGreen.reset();
		playerYellow.reset();
	}

	public Player getPlayer(short colorPlayer) {

		if (colorPlayer == 1) return playerRed;
		else if (colorPlayer == 2) return playerGreen;
		else if (colorPlayer == 3) return playerYellow;
		return null;
	}

	public void render(SpriteBatch sb) {
		playerRed.render(sb);
		playerGreen.render(sb);
		playerYellow.render(sb);
	}

	public void update() {
		playerRed.update();
		playerGreen.update();
		playerYellow.update();
	}

	public boolean isTouchDown(int x, int y) {
		return false;
	}

	public boolean isTouchUp(int x, int y) {
		return false;
	}

}
