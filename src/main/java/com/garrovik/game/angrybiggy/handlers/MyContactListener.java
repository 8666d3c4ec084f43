/*
 * Box2D contact callbacks that turn collisions into game state by reading the user data of
 * fixtures and their bodies. beginContact counts foot sensor touches and updates the players
 * fetched from the shared PlayerHandler when a fixture tagged with id 1 to 3 meets one tagged
 * treeroot, tiledBoxBody, tiledEnemyBody or ground. It also marks enemy and bomb bodies as hit,
 * while endContact only undoes the foot count. Order within a pair does not matter, since every
 * test checks both fixture A and fixture B.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class MyContactListener implements ContactListener
{
	/**
	 * Net count of contacts involving foot sensor fixtures, raised in beginContact and lowered in
	 * endContact; a sensor touching two fixtures counts 2, and the count returns to 0 only when
	 * both contacts end.
	 */
	private int numFootContacts;
	private PlayerHandler playerHandler;

	public MyContactListener(PlayerHandler playerHandler){
		this.playerHandler = playerHandler;
	}

	@Override
	public void beginContact(Contact contact)
	{
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();

		// foot sensor fixture
		if(fa.getUserData() != null && fa.getUserData().equals("foot")) {
			numFootContacts++;
		}
		if(fb.getUserData() != null && fb.getUserData().equals("foot")) {
			numFootContacts++;
		}

		// The short loop variable is boxed to Short for equals, so only fixture user data that is
		// a Short 1, 2 or 3 matches; an Integer with the same value does not.
		for (short i = 1; i <= 3; i++)
		{
			if ((fa.getUserData() != null && fa.getUserData().equals(i) && fb.getUserData() != null && fb.getUserData().equals("treeroot"))
			|| (fb.getUserData() != null && fb.getUserData().equals(i) &&   fa.getUserData() != null && fa.getUserData().equals("treeroot")))
			{
				// Touching the tree root makes an unfired player ready to fire, and clears the
				// fired flag of a fired player that has not yet collided.
				if(!playerHandler.getPlayer(i).isFired()) {
					playerHandler.getPlayer(i).setReadyToFire(true);
				}
				else {
					if (!playerHandler.getPlayer(i).isCollided()) {
						playerHandler.getPlayer(i).setFired(false);
					}
				}
			}
		}

		for (short i = 1; i <= 3; i++)
		{
			if ((fa.getUserData() != null && fa.getUserData().equals(i) && fb.getUserData() != null && fb.getUserData().equals("tiledBoxBody"))
			|| (fb.getUserData() != null && fb.getUserData().equals(i) &&   fa.getUserData() != null && fa.getUserData().equals("tiledBoxBody")))
			{
				// Box, enemy and ground contacts count only for a fired player; the collide sound
				// plays on the first hit only, while setCollided and startCountUp run again on
				// every later contact.
				if(playerHandler.getPlayer(i).isFired()) {
					if(!playerHandler.getPlayer(i).isCollided()) MyAssetLoader.playercollided.play();
					playerHandler.getPlayer(i).setCollided(true);
					playerHandler.getPlayer(i).startCountUp();
				}
			}
		}

		for (short i = 1; i <= 3; i++)
		{
			if ((fa.getUserData() != null && fa.getUserData().equals(i) && fb.getUserData() != null && fb.getUserData().equals("tiledEnemyBody"))
			|| (fb.getUserData() != null && fb.getUserData().equals(i) &&   fa.getUserData() != null && fa.getUserData().equals("tiledEnemyBody")))
			{
				if(playerHandler.getPlayer(i).isFired()) {
					if(!playerHandler.getPlayer(i).isCollided()) MyAssetLoader.playercollided.play();
					playerHandler.getPlayer(i).setCollided(true);
					playerHandler.getPlayer(i).startCountUp();
				}
			}
		}

		for (short i = 1; i <= 3; i++)
		{
			if ((fa.getUserData() != null && fa.getUserData().equals(i) && fb.getUserData() != null && fb.getUserData().equals("ground"))
			|| (fb.getUserData() != null && fb.getUserData().equals(i) &&   fa.getUserData() != null && fa.getUserData().equals("ground")))
			{
				if(playerHandler.getPlayer(i).isFired()) {
					if(!playerHandler.getPlayer(i).isCollided()) MyAssetLoader.playercollided.play();
					playerHandler.getPlayer(i).setCollided(true);
					playerHandler.getPlayer(i).startCountUp();
				}
			}
		}




		// Enemy bodies not marked with the isDeletedFlag literal are flagged isFlaggedByContact
		// and allowed to rotate; the death sound plays only on the first flagging, because later
		// contacts find the flag already set. The mark check uses != and so compares against the
		// interned literal by reference.
		if(fa.getUserData() != null && fa.getUserData().equals("tiledEnemyBody") && fa.getBody().getUserData() != "isDeletedFlag") {
			if (fa.getBody().getUserData() == null || !fa.getBody().getUserData().equals("isFlaggedByContact")) MyAssetLoader.foxDeath.play();
			fa.getBody().setUserData("isFlaggedByContact");
			fa.getBody().setFixedRotation(false);
		}
		if(fb.getUserData() != null && fb.getUserData().equals("tiledEnemyBody") && fb.getBody().getUserData() != "isDeletedFlag") {
			if (fb.getBody().getUserData() == null || !fb.getBody().getUserData().equals("isFlaggedByContact")) MyAssetLoader.foxDeath.play();
			fb.getBody().setUserData("isFlaggedByContact");
			fb.getBody().setFixedRotation(false);
		}

		// Bomb bodies follow the same flagging as enemies, with the explosion sound on the first
		// contact only.
		if(fa.getUserData() != null && fa.getUserData().equals("tiledBombBody") && fa.getBody().getUserData() != "isDeletedFlag") {
			if (fa.getBody().getUserData() == null || !fa.getBody().getUserData().equals("isFlaggedByContact")) MyAssetLoader.bombexplosion.play();
			fa.getBody().setUserData("isFlaggedByContact");
			fa.getBody().setFixedRotation(false);
		}
		if(fb.getUserData() != null && fb.getUserData().equals("tiledBombBody") && fb.getBody().getUserData() != "isDeletedFlag") {
			if (fb.getBody().getUserData() == null || !fb.getBody().getUserData().equals("isFlaggedByContact")) MyAssetLoader.bombexplosion.play();
			fb.getBody().setUserData("isFlaggedByContact");
			fb.getBody().setFixedRotation(false);
		}
	}

	@Override
	public void endContact(Contact contact)
	{
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();

		// foot sensor fixture
		if(fa.getUserData() != null && fa.getUserData().equals("foot")) {
			numFootContacts--;
		}
		if(fb.getUserData() != null && fb.getUserData().equals("foot")) {
			numFootContacts--;
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) { }

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) { }

	/**
	 * True while at least one foot contact is open.
	 */
	public boolean playerIsOnGround() {
		return numFootContacts > 0;
	}
}
