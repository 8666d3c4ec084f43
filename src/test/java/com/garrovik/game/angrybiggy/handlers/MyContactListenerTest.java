/*
 * Checks how MyContactListener handles contacts between player fixtures and tagged fixtures. It
 * feeds the listener mocked contacts built over bodies in a real Box2D world. A fixture's user
 * data is either a player's short id or a string tag, and touch() can put either fixture first, so
 * each rule is checked in both orders. Sound plays are counted by verifying the MyAssetLoader
 * sounds the game created for this test.
 */
package com.garrovik.game.angrybiggy.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.garrovik.game.angrybiggy.GameTest;
import com.garrovik.game.angrybiggy.entities.Player;

class MyContactListenerTest extends GameTest {

	/**
	 * Rebuilt before each test, so players and bodies start with no flags and no earlier contacts.
	 */
	private World world;
	private PlayerHandler players;
	private MyContactListener listener;

	/**
	 * JUnit runs GameTest.startGame before this method, so the game and its assets already exist
	 * when the world is built.
	 */
	@BeforeEach
	void makeWorld() {
		world = new World(new Vector2(0, -9.8f), true);
		players = new PlayerHandler(world);
		listener = new MyContactListener(players);
	}

	/**
	 * Only getUserData and getBody are stubbed. Any other call on the mock returns Mockito's
	 * default.
	 */
	private Fixture fixture(Object userData, Body body) {
		Fixture fixture = mock(Fixture.class);
		when(fixture.getUserData()).thenReturn(userData);
		when(fixture.getBody()).thenReturn(body);
		return fixture;
	}

	/** A contact between a player, by its id, and a fixture with the given user data, either way round. */
	private void touch(short player, Object other, Body otherBody, boolean playerFirst) {
		// The short id is boxed to a Short as user data. So the listener receives a Short, not an
		// Integer.
		Fixture a = fixture(player, players.getPlayer(player).getBody());
		Fixture b = fixture(other, otherBody);
		Contact contact = mock(Contact.class);
		// playerFirst decides which side of the contact the player is on. With false, the other
		// fixture comes back as A.
		when(contact.getFixtureA()).thenReturn(playerFirst ? a : b);
		when(contact.getFixtureB()).thenReturn(playerFirst ? b : a);
		listener.beginContact(contact);
	}

	/**
	 * Each call makes a distinct default body with no user data, so a flag set on one body cannot
	 * leak into another check.
	 */
	private Body body() {
		return world.createBody(new BodyDef());
	}

	@Test
	void theTreeRootArmsAPlayerAndTakesBackAShotThatHitNothing() {
		Player yellow = players.getPlayer((short) 3);
		// The first contact arms the player. After it fires, touching the root again without
		// having collided clears fired, but once collided the shot stands.
		touch((short) 3, "treeroot", body(), false);
		assertTrue(yellow.isReadyToFire());
		yellow.setFired(true);
		touch((short) 3, "treeroot", body(), true);
		assertFalse(yellow.isFired());
		yellow.setFired(true);
		yellow.setCollided(true);
		touch((short) 3, "treeroot", body(), true);
		assertTrue(yellow.isFired());
	}

	@Test
	void aFiredPlayerHittingABoxAnEnemyOrTheGroundIsCollidedOnceSounded() {
		// targets[id - 1] pairs player 1 with a box, player 2 with an enemy and player 3 with the
		// ground.
		String[] targets = { "tiledBoxBody", "tiledEnemyBody", "ground" };
		for (short id = 1; id <= 3; id++) {
			Player player = players.getPlayer(id);
			touch(id, targets[id - 1], body(), id % 2 == 0);
			// Before firing, a contact does not count as a collision.
			assertFalse(player.isCollided());
			player.setFired(true);
			touch(id, targets[id - 1], body(), id % 2 == 0);
			// The second contact, in the other order, must not sound again. Three players give
			// times(3).
			touch(id, targets[id - 1], body(), id % 2 == 1);
			assertTrue(player.isCollided());
		}
		verify(MyAssetLoader.playercollided, times(3)).play();
	}

	@Test
	void aTouchedEnemyOrBombIsFlaggedOnceAndADeletedOneIsLeftAlone() {
		Body enemy = body();
		Body bomb = body();
		// Two players hit the same enemy, but only the first contact flags it and plays foxDeath.
		touch((short) 1, "tiledEnemyBody", enemy, true);
		touch((short) 2, "tiledEnemyBody", enemy, false);
		touch((short) 3, "tiledBombBody", bomb, false);
		assertEquals("isFlaggedByContact", enemy.getUserData());
		assertEquals("isFlaggedByContact", bomb.getUserData());
		verify(MyAssetLoader.foxDeath, times(1)).play();
		verify(MyAssetLoader.bombexplosion, times(1)).play();

		// A body already tagged isDeletedFlag keeps its tag and plays nothing, so foxDeath stays
		// at one play.
		Body deleted = body();
		deleted.setUserData("isDeletedFlag");
		touch((short) 1, "tiledEnemyBody", deleted, true);
		assertEquals("isDeletedFlag", deleted.getUserData());
		verify(MyAssetLoader.foxDeath, times(1)).play();
	}
}
