/*
 * Plays real levels on the headless game. Players are flung by clicks, and playUntil waits on the
 * real clock for outcomes. The tests cover the flight sound and trace path, hits, the enemy and
 * bomb countdowns, the win and loss screens, turn order, fling direction and the two side buttons.
 * Private fields of the screen and its builders are read by reflection.
 */
package com.garrovik.game.angrybiggy.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.garrovik.game.angrybiggy.GameTest;
import com.garrovik.game.angrybiggy.entities.Player;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.PlayerHandler;
import com.garrovik.game.angrybiggy.handlers.TiledBombBodyBuilder;
import com.garrovik.game.angrybiggy.handlers.TiledEnemyBodyBuilder;

class PlayScreenTest extends GameTest {

	private void play(int level) {
		// The level must be set before the state, since the state change opens the screen for the
		// current level.
		gsm().setGameLevel(level);
		gsm().setState(GameScreenManager.PLAY);
	}

	private PlayerHandler players() {
		return (PlayerHandler) field(screen(), "playerHandler");
	}

	/** Waits for the active player to sit armed on the tree root, then flings it at an angle. */
	private Player shoot(double degrees) {
		// Waits up to three seconds until the active player sits armed and has not fired yet.
		assertTrue(playUntil(() -> players().getActivePlayer().isReadyToFire() && !players().getActivePlayer().isFired(), 3));
		Player player = players().getActivePlayer();
		// Scaled by 60 into the game pixels that click expects.
		Vector2 at = player.getBody().getPosition().cpy().scl(60);
		// The release lands 100 game pixels from the player at the given angle. At 25 degrees that
		// is about 90.6 right and 42.3 up.
		click(at.x + 100 * (float) Math.cos(Math.toRadians(degrees)), at.y + 100 * (float) Math.sin(Math.toRadians(degrees)));
		return player;
	}

	private Array<Body> bodies(Object builder, String name) {
		Array<Body> bodies = new Array<Body>();
		// Each entry of the builder's list holds its Box2D body in a field named body.
		for (Object entry : (Array<?>) field(builder, name)) bodies.add((Body) field(entry, "body"));
		return bodies;
	}

	@Test
	void aShotFliesWithItsTraceHitsAndKillsTheEnemy() {
		play(1);
		verify(platform, atLeastOnce()).showAds(false);
		Player yellow = shoot(25);
		// On level 1 the first player is yellow, color 3. Its flight sound plays at volume 0.2.
		assertEquals(3, yellow.getPlayerColor());
		verify(MyAssetLoader.playerFlying).play(0.2f);
		frames(20);
		assertFalse(((List<?>) field(field(screen(), "tracePathYellow"), "pathBodies")).isEmpty());
		assertTrue(playUntil(yellow::isCollided, 3));
		verify(MyAssetLoader.playercollided).play();
		Body enemy = bodies(field(screen(), "tiledEnemyBodyBuilder"), "tiledEnemyBodies").get(0);
		// The enemy's user data turns non-null once a contact flags it.
		assertTrue(playUntil(() -> enemy.getUserData() != null, 3));
		verify(MyAssetLoader.foxDeath).play();
	}

	@Test
	void clearingEveryEnemyOpensCompleteAndUnlocksTheNextLevel() {
		play(1);
		shoot(25);
		assertTrue(playUntil(() -> screen() instanceof CompleteScreen, 6));
		// Winning level 1 saves 2 as the reached level.
		assertEquals(2, MyAssetLoader.prefs.getInteger("currentLevel"));
		verify(platform).showAds(true);
	}

	@Test
	void aBombThatExplodesOpensGameOver() {
		play(5);
		// At 300 degrees the player is flung down and right. On level 5 this reaches the bomb, and
		// the explosion leads to game over without raising saved progress.
		shoot(300);
		assertTrue(playUntil(() -> screen() instanceof GameOverScreen, 4));
		verify(MyAssetLoader.bombexplosion).play();
		assertEquals(1, MyAssetLoader.prefs.getInteger("currentLevel"));
	}

	@Test
	void allThreePlayersUsedWithEnemiesLeftOpensGameOver() {
		play(2);
		for (int i = 0; i < 3; i++) {
			// Each shot goes up and left, and the test waits for it to collide before the next
			// player is armed.
			Player player = shoot(150);
			assertTrue(playUntil(player::isCollided, 3));
		}
		assertTrue(playUntil(() -> screen() instanceof GameOverScreen, 8));
	}

	@Test
	void turnsGoYellowThenGreenThenRed() {
		play(2);
		assertEquals(3, shoot(150).getPlayerColor());
		assertEquals(2, shoot(150).getPlayerColor());
		assertEquals(1, shoot(150).getPlayerColor());
	}

	@Test
	void aPlayerIsFlungTowardTheReleasePoint() {
		for (double degrees : new double[] { 40, 120 }) {
			play(2);
			Player player = shoot(degrees);
			frames(1);
			// After one frame the velocity points within 2 degrees of the release direction. A
			// fresh level is played for each of the two angles.
			assertEquals(degrees, player.getBody().getLinearVelocity().angleDeg(), 2);
		}
	}

	@Test
	void refreshRestartsTheLevelAndAllLevelsReturnsToLevelSelect() {
		play(3);
		GameScreen first = screen();
		// Both side buttons are at x 42: 252 restarts the level as a new PlayScreen, and 282
		// returns to level select.
		click(42, 252);
		assertInstanceOf(PlayScreen.class, screen());
		assertNotSame(first, screen());
		assertEquals(3, gsm().getGameLevel());
		click(42, 282);
		assertInstanceOf(LevelSelectScreen.class, screen());
	}

	@Test
	void enemiesDieAfterTheirCountdownAndTheLevelIsWonOnlyWhenAllHave() {
		play(2);
		TiledEnemyBodyBuilder enemies = (TiledEnemyBodyBuilder) field(screen(), "tiledEnemyBodyBuilder");
		Array<Body> bodies = bodies(enemies, "tiledEnemyBodies");
		// The flag is set by hand instead of through a contact. The countdown then turns it into
		// isDeletedFlag.
		bodies.get(0).setUserData("isFlaggedByContact");
		assertTrue(playUntil(() -> "isDeletedFlag".equals(bodies.get(0).getUserData()), 3));
		frames(1);
		// With the second enemy still alive, the level is not yet won.
		assertFalse(enemies.isAllDogsDied());
		bodies.get(1).setUserData("isFlaggedByContact");
		assertTrue(playUntil(enemies::isAllDogsDied, 3));
	}

	@Test
	void aTouchedBombExplodesAfterItsShortCountdown() {
		play(5);
		TiledBombBodyBuilder bombs = (TiledBombBodyBuilder) field(screen(), "tiledBombBodyBuilder");
		bodies(bombs, "tiledBombBodies").get(0).setUserData("isFlaggedByContact");
		// One frame after the flag the bomb has not exploded, but it does within one second.
		frames(1);
		assertFalse(bombs.isBombExplosion());
		assertTrue(playUntil(bombs::isBombExplosion, 1));
	}
}
