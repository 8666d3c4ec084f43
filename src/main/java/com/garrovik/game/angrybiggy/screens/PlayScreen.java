/*
 * Runs one level of the slingshot game. The constructor loads the level's tile map into a Box2D
 * world with three players, side and top bounds and a tree-root ledge. Each frame, update passes
 * the turn, steps the physics and checks for a win or a loss, and then render draws the scene.
 * Players move in the order 3, 2, 1, and each hands over only after collisions. A touch that
 * starts away from the two buttons aims the active player, and releasing it applies a force along
 * the drag from the player's body. World units are game pixels divided by 60, and every conversion
 * here multiplies or divides by that factor.
 */
package com.garrovik.game.angrybiggy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.garrovik.game.angrybiggy.AngryBiggy;
import com.garrovik.game.angrybiggy.components.SimpleButton;
import com.garrovik.game.angrybiggy.contants.GameConstants;
import com.garrovik.game.angrybiggy.entities.Player;
import com.garrovik.game.angrybiggy.entities.TracePathPlayer;
import com.garrovik.game.angrybiggy.handlers.CountUp;
import com.garrovik.game.angrybiggy.handlers.GameScreenManager;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;
import com.garrovik.game.angrybiggy.handlers.MyContactListener;
import com.garrovik.game.angrybiggy.handlers.MyInputProcessor;
import com.garrovik.game.angrybiggy.handlers.PlayerHandler;
import com.garrovik.game.angrybiggy.handlers.TiledBombBodyBuilder;
import com.garrovik.game.angrybiggy.handlers.TiledBoxBodyBuilder;
import com.garrovik.game.angrybiggy.handlers.TiledEnemyBodyBuilder;
import com.garrovik.game.angrybiggy.handlers.TiledStaticBodyBuilder;

public class PlayScreen extends GameScreen {
	/**
	 * Read from the screen manager in the constructor; createTiles uses it to pick the map file.
	 */
	private int gameLevel;
	public static int level = 0;
	private TiledMap tm;
	private OrthogonalTiledMapRenderer tmr;

	private World world;
	private Box2DDebugRenderer b2DRender;
	private PlayerHandler playerHandler;
	private Player playerActive;
	private MyContactListener myContactListener;
	private MyInputProcessor myInputProcessor;

	private TiledBombBodyBuilder tiledBombBodyBuilder;
	private TiledBoxBodyBuilder tiledBoxBodyBuilder;
	private TiledEnemyBodyBuilder tiledEnemyBodyBuilder;
	private TiledStaticBodyBuilder tiledStaticBodyBuilder;
	
	private TracePathPlayer tracePathRed;
	private TracePathPlayer tracePathGreen;
	private TracePathPlayer tracePathYellow;
	private TracePathPlayer tracePathActive;
	private Body treeRootBody;
	private OrthographicCamera b2DCam;

	/**
	 * True while a touch that began outside both buttons is held; drawArrow draws only while it is
	 * set.
	 */
	private boolean isTouchingDown;
	private SimpleButton refreshButton;
	private SimpleButton levelSelectButton;
	/**
	 * Set when a press lands on a button, so that the matching release does not also launch the
	 * player.
	 */
	private boolean isButtonClicked;
	/**
	 * Both timers stay null until their end condition first holds; update then creates and starts
	 * each one only once.
	 */
	private CountUp countUpForGameOver;
	private CountUp countUpForGameComplete;

	public PlayScreen(GameScreenManager gsm) {
		super(gsm);
		//hide any ads if there is
		AngryBiggy.getMyRequestHandler().showAds(false);
		
		//set current game level
		gameLevel = gsm.getGameLevel(); 
		
		// Created first because the player handler, the contact listener and every body builder
		// attach to this world.
		world = new World(new Vector2(0, GameConstants.EARTH_GRAVITY), true);
		playerHandler = new PlayerHandler(world);
		// This is read before setActive below, and update refreshes it from the handler every
		// frame.
		playerActive = playerHandler.getActivePlayer();
		myContactListener = new MyContactListener(playerHandler);
		world.setContactListener(myContactListener);
		myInputProcessor = new MyInputProcessor(this);
		Gdx.input.setInputProcessor(myInputProcessor);
		
		tiledBombBodyBuilder = new TiledBombBodyBuilder();
		tiledBoxBodyBuilder = new TiledBoxBodyBuilder();
		tiledEnemyBodyBuilder = new TiledEnemyBodyBuilder();
		tiledStaticBodyBuilder = new TiledStaticBodyBuilder();
		
		// Besides building bodies, createTiles fills tm and tmr, which render and dispose use.
		createTiles();
		createTreeRoot();
		createGameBounds();
		
		tracePathRed = new TracePathPlayer(world,
				playerHandler.getPlayer((short) 1));
		tracePathGreen = new TracePathPlayer(world,
				playerHandler.getPlayer((short) 2));
		tracePathYellow = new TracePathPlayer(world,
				playerHandler.getPlayer((short) 3));
		// Player 3 starts with the yellow path, and update later hands the turn to 2 and then to
		// 1.
		playerHandler.setActive((short) 3);
		tracePathActive = tracePathYellow;
		
		b2DCam = new OrthographicCamera();
		b2DCam.setToOrtho(false, GameConstants.GAME_WIDTH
				/ 60.0F, GameConstants.GAME_HEIGHT
				/ 60.0F);
		
		// Both buttons sit on the left edge above mid-height, 30 pixels apart; the touch handlers
		// test them on press and on release.
		refreshButton = new SimpleButton(30, GameConstants.GAME_HEIGHT/2+40,
				25, 25, MyAssetLoader.buttonRefreshUp,
				MyAssetLoader.buttonRefreshDown);
		levelSelectButton = new SimpleButton(30, GameConstants.GAME_HEIGHT/2+70,
				25, 25, MyAssetLoader.buttonAllLevelsUp,
				MyAssetLoader.buttonAllLevelsDown);
		MyAssetLoader.playMusic.play();
	}

	@Override
	public void handleInput() {
	}

	@Override
	public void update(float delta) {
		playerHandler.update();
		
		// green's turn
		if (playerHandler.getPlayer((short) 3).isCollided() &&
				!playerHandler.getPlayer((short) 2).isFired()
				&& playerActive != playerHandler.getPlayer((short) 2)) {
			
            playerHandler.setActive((short) 2);
            tracePathActive = tracePathGreen;
            
            // red's turn
        } else if (playerHandler.getPlayer((short) 3).isCollided()
                && playerHandler.getPlayer((short) 2).isCollided()
                && !playerHandler.getPlayer((short) 1).isFired()
                && playerActive != playerHandler.getPlayer((short) 1)) {
            
            playerHandler.setActive((short) 1);
            tracePathActive = tracePathRed;
        }
	        
		tiledEnemyBodyBuilder.update();
		tiledBombBodyBuilder.update();
		
		// Refreshed after any switch above so that the trace path and later touches use the new
		// player in this same frame.
		playerActive = playerHandler.getActivePlayer();
		
		if (tracePathActive != null && playerActive != null){
			tracePathActive.update();
		}
		
        // When green collides the yellow path is cleared, and when red collides the green one;
        // nothing here clears red's path.
        if (playerHandler.getPlayer((short) 2).isCollided()) {
            tracePathYellow.deleteTracePath();
        }
        
        if (playerHandler.getPlayer((short) 1).isCollided()) {
            tracePathGreen.deleteTracePath();
        }
		
        if (countUpForGameOver != null) {
        	countUpForGameOver.update();
        }
        
        if (countUpForGameComplete != null) {
        	countUpForGameComplete.update();
        }
        
        world.step(delta, 6, 2);
        // Runs after the step because Box2D bodies cannot be moved or deactivated while the world
        // is stepping.
        sweepDeadBodies();
        
        
        // check win or lose flag
        if (tiledBombBodyBuilder.isBombExplosion()) {
        	
        	if (countUpForGameOver == null) {
        		countUpForGameOver = new CountUp(5);
        		countUpForGameOver.start();
        	}
        	
        } else if (tiledEnemyBodyBuilder.isAllDogsDied()) {
        	
            if (countUpForGameComplete == null) {
            	countUpForGameComplete = new CountUp(10);
            	countUpForGameComplete.start();
            }
            
        } else if (playerHandler.getPlayer((short) 1).isInDeletedList()
                && playerHandler.getPlayer((short) 2).isInDeletedList()
                && playerHandler.getPlayer((short) 3).isInDeletedList()) {
        	
            if (countUpForGameOver == null) {
            	countUpForGameOver = new CountUp(15);
            	countUpForGameOver.start();
            }
        }
        
		// Completion is checked first, so if both timers finish in the same frame, COMPLETE wins
		// over GAMEOVER.
		if (countUpForGameComplete != null
				&& countUpForGameComplete.hasCompleted()) {
			gsm.setState(GameScreenManager.COMPLETE);
		} else if (countUpForGameOver != null
				&& countUpForGameOver.hasCompleted()) {
			gsm.setState(GameScreenManager.GAMEOVER);
		}
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Odd levels use background1 and even levels background2; for example, level 3 gives
		// background1.
		if (gsm.getGameLevel() % 2 == 1) {
			drawBackground(MyAssetLoader.background1);
		} else {
			drawBackground(MyAssetLoader.background2);
		}
		
		// Draw order sets the layering: map, tree root, map objects, trace paths and players, then
		// arrow, text and buttons on top.
		tmr.setView(cam);
		tmr.render();
		
		if (treeRootBody != null) {
			treeRootRender();
		}
		
		tiledEnemyBodyBuilder.render(sb);
		tiledBoxBodyBuilder.render(sb);
		tiledBombBodyBuilder.render(sb);
		
		if (playerActive != null) {
			tracePathPlayerRender();
		}
		playerHandler.render(sb);
		
		drawArrow();
		drawTextOnScreen();
		
		refreshButton.draw(sb);
		levelSelectButton.draw(sb);
		 
		MyInputProcessor.update();
	}

	@Override
	public void dispose() {
		world.dispose();
		tmr.dispose();
		tm.dispose();
		tracePathRed.dispose();
		tracePathGreen.dispose();
		tracePathYellow.dispose();
		MyAssetLoader.playMusic.stop();
	}

	@Override
	public void isTouchDown(int x, int y) {
		// Reset on every press so that only the latest touch decides whether its release may fire.
		isButtonClicked = false;
		if (refreshButton.isTouchDown(x, y)
				|| levelSelectButton.isTouchDown(x, y)) {
			isButtonClicked = true;
		} else {
			isTouchingDown = true;
		}
	}

	@Override
	public void isTouchUp(int x, int y) {
		isTouchingDown = false;
		// Buttons act on release, and this check runs before the isButtonClicked return.
		if (refreshButton.isTouchUp(x, y)) {
			gsm.setState(GameScreenManager.PLAY);
		} else if (levelSelectButton.isTouchUp(x, y)) {
			gsm.setState(GameScreenManager.LEVELSELECT);
		}
		
		if (isButtonClicked) {
			return;
		}
		
		if (playerActive != null && !playerActive.isFired()) {
			// Converts the release point from scaled screen pixels with y pointing down to game
			// pixels with y pointing up, relative to the body: dragY = GAME_HEIGHT - y/SCALEY -
			// bodyY*60.
			float dragX = (x / GameConstants.SCALEX) - playerActive.getBody().getPosition().x
					* 60.0F;
			float dragY = ((-y) / GameConstants.SCALEY) + (GameConstants.GAME_HEIGHT - playerActive.getBody().getPosition().y
					* 60.0F);
	
			// The player is marked fired after the force, which blocks any further launch and
			// hides the arrow.
			if (playerActive.isReadyToFire()) {
				applyForceToBody(playerActive, dragX, dragY);
				
				MyAssetLoader.playerFlying.play(0.2f);
				playerActive.setFired(true);
			}
		}
	}

	private void createTiles() {
		// Level 3, for example, loads maps/level3.tmx; each builder then reads its named object
		// layer, with 60 passed as the pixel scale.
		String map = "maps/level" + gameLevel + ".tmx";
		tm = new TmxMapLoader().load(map);
		tmr = new OrthogonalTiledMapRenderer(tm);

		tiledStaticBodyBuilder.buildShapes(tm, "staticObs",
				60.0F, world);
		tiledStaticBodyBuilder.buildShapes(tm, "ground",
				60.0F, world);
		tiledBoxBodyBuilder.buildShapes(tm, "boxObs",
				60.0F, world);
		tiledEnemyBodyBuilder.buildShapes(tm, "enemyObs",
				60.0F, world);
		tiledBombBodyBuilder.buildShapes(tm, "bombObs",
				60.0F, world);
	}

	private void createGameBounds() {
		// One shape and one set of definitions serve the top, left and right walls; createFixture
		// copies the shape, so it is disposed only after the last wall.
		BodyDef bdef = new BodyDef();
		PolygonShape shape = new PolygonShape();
		FixtureDef fdef = new FixtureDef();

		// top bounds
		shape.setAsBox(GameConstants.GAME_WIDTH / 2 / 60.0F,
				0.008333334F);
		bdef.type = BodyDef.BodyType.StaticBody;
		bdef.position.set(GameConstants.GAME_WIDTH / 2 / 60.0F,
				GameConstants.GAME_HEIGHT / 60.0F);
		fdef.shape = shape;
		fdef.filter.categoryBits = 4;
		fdef.filter.maskBits = 26;
		world.createBody(bdef).createFixture(fdef).setUserData("screenbound");

		// left bounds
		shape.setAsBox(0.008333334F,
				GameConstants.GAME_HEIGHT / 2 / 60.0F);
		bdef.type = BodyDef.BodyType.StaticBody;
		bdef.position.set(0, GameConstants.GAME_HEIGHT / 2 / 60.0F);
		fdef.shape = shape;
		fdef.filter.categoryBits = 4;
		fdef.filter.maskBits = 26;
		world.createBody(bdef).createFixture(fdef).setUserData("screenbound");

		// right bounds
		shape.setAsBox(0.008333334F,
				GameConstants.GAME_HEIGHT / 2 / 60.0F);
		bdef.type = BodyDef.BodyType.StaticBody;
		bdef.position.set(GameConstants.GAME_WIDTH / 60.0F,
				GameConstants.GAME_HEIGHT / 2 / 60.0F);
		fdef.shape = shape;
		fdef.filter.categoryBits = 4;
		fdef.filter.maskBits = 26;
		world.createBody(bdef).createFixture(fdef).setUserData("screenbound");
		shape.dispose();
	}

	private void createTreeRoot() {
		BodyDef bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.StaticBody;
		// Centred at (40, 62) pixels with half-extents of 15 by 2, so the ledge covers x from 25
		// to 55 and y from 60 to 64.
		bdef.position.set(40 / 60.0F, 62 / 60.0F);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(15 / 60.0F, 2 / 60.0F);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		// Its category differs from the bounds' 4, but it uses the same mask, 26.
		fdef.filter.categoryBits = 64;
		fdef.filter.maskBits = 26;
		treeRootBody = world.createBody(bdef);
		treeRootBody.createFixture(fdef).setUserData("treeroot");
		shape.dispose();
	}

	private void treeRootRender() {
		sb.begin();
		// Starts at x 25 with a width of 30, matching the ledge body's span.
		sb.draw(MyAssetLoader.treeroot, 25, 24, 30, 40);
		sb.end();
	}

	private void tracePathPlayerRender() {

		if (tracePathRed != null) {
			tracePathRed.render(sb);
		}
		if (tracePathGreen != null) {
			tracePathGreen.render(sb);
		}
		if (tracePathYellow != null) {
			tracePathYellow.render(sb);
		}
	}

	/**
	 * Turns the drag into a force of fixed size 32 along the drag direction. For example, dragX 30
	 * and dragY -40 give slope 4/3 and root 5/3, so the force is (19.2, -25.6), whose length is
	 * 32.
	 */
	private void applyForceToBody(Player player, float dragX, float dragY) {
		float slope = Math.abs(dragY / dragX);
		// force can not be applied to character when drag with zero valued
		// dragX
		// or dragY
		if (dragX == 0 || dragY == 0) {
			return;
		}
		// The sign pair picks the quadrant, because the absolute-value slope has lost both signs.
		if (dragX >= 0 && dragY >= 0) {
			applyForceToBodyWithDirection(player, 1, 1, slope);
		} else if (dragX >= 0 && dragY <= 0) {
			applyForceToBodyWithDirection(player, 1, -1, slope);
		} else if (dragX <= 0 && dragY >= 0) {
			applyForceToBodyWithDirection(player, -1, 1, slope);
		} else {
			applyForceToBodyWithDirection(player, -1, -1, slope);
		}
	}

	private void applyForceToBodyWithDirection(Player player, int directionX,
			int directionY, float slope) {
		Body body = player.getBody();
		// The x part is 32/sqrt(1+slope²) and the y part is slope times that, so their squares
		// always add to 32².
		body.applyForceToCenter(
				32.0F
						/ ((float) Math.sqrt(1 + slope * slope))
						* directionX, slope * 32.0F
						/ ((float) Math.sqrt(1 + slope * slope))
						* directionY, true);
	}

	private void drawBackground(TextureRegion textureRegion) {
		sb.begin();
		// A ground strip 24 pixels high fills the bottom, and the level background sits above it
		// from y 24.
		sb.draw(MyAssetLoader.ground, 0, 0, 480, 24);
		sb.draw(textureRegion, 0, 24, 480,
				400);
		sb.end();
	}

	private void drawArrow() {
		if (playerActive != null && playerActive.isReadyToFire() && !playerActive.isFired()
				&& !playerActive.isCollided()&& isTouchingDown) {
			// Same conversion as in isTouchUp, but it uses the live pointer position so the arrow
			// follows the drag.
			float dragX = (Gdx.input.getX() / GameConstants.SCALEX) - playerActive.getBody().getPosition().x
					* 60.0F;
			float dragY = ((GameConstants.GAME_HEIGHT - Gdx.input.getY() / GameConstants.SCALEY) - playerActive.getBody()
					.getPosition().y * 60.0F);
			// atan only returns angles from -90 to 90, so a leftward drag is turned into d - 180.
			// For example, dragX -10 and dragY 10 give -45, then 45 - 270 = -225, which points up
			// and to the left.
			float degree = (float) Math.toDegrees(Math.atan(dragY / dragX));
			if (dragX < 0) {
				degree = -degree - (90 - degree) * 2;
			}
			playerActive.drawArrow(sb, degree);
		}
	}

	private void drawTextOnScreen() {
		sb.begin();
		MyAssetLoader.fontWhite.draw(sb, "level: " + gsm.getGameLevel(), 400,
				250);
		sb.end();
	}

	private void sweepDeadBodies() {
		// Flagged bodies are moved far away and deactivated rather than destroyed; relabelling
		// them stops a body from being handled twice.
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (Body b : bodies) {
			if (b == null)
				continue;
			String s = (String) b.getUserData();
			if (s != null && s.equals("isFlaggedForDelete")) {
				b.setUserData("isDeletedFlag");
				b.setTransform(-5000, -5000, 0);
				b.setActive(false);
			}
		}
	}
}
