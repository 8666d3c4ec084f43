/*
 * Builds one player piece as a Box2D dynamic circle and draws it at 60 pixels per world unit. The
 * color code (1, 2 or 3) picks the piece's start spot, its looping animation and its death
 * animation. The caller must call update each frame to advance the delete timer. Once startCountUp
 * has run and about 3 seconds pass, the body is tagged "isFlaggedForDelete", and render switches
 * to the death animation just before that. The fired, ready and collided flags are set from
 * outside, and the collided flag also frees the body's rotation.
 */
package com.garrovik.game.angrybiggy.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.garrovik.game.angrybiggy.handlers.CountUp;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;

public class Player extends Sprite {
	
	private boolean isFired;
	private boolean isReadyToFire;
	private boolean isInDeletedList;
	private boolean isStartCountUpForDelete = false;
	private boolean isCollided;
	private World myWorld;
	private short colorPlayer;
	private Body body;
	private Animation<TextureRegion> animation;
	private Animation<TextureRegion> dieAnimation;
	private float stateTime;
	private float stateTimeDie;
	private CountUp countUpForDelete; 
	
	private int totalCrystals;
	private int numCrystals;
	
	public Player(World world,short colorPlayer){
		this.myWorld = world;
		this.colorPlayer = colorPlayer;	
		
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		CircleShape shape = new CircleShape();
		
		// ======== Player Position =========
		if(colorPlayer == 1){
			// Multiplied by 60, the three pieces sit at x = 40, 60 and 80 pixels, all at y = 40
			// pixels.
			bdef.position.set(0.6666667f, 0.6666667f);
		}
		else if(colorPlayer == 2){
			bdef.position.set(1.0f, 0.6666667f);
		}
		else if(colorPlayer == 3){
			bdef.position.set(1.3333334f, 0.6666667f);
		}
		
		bdef.type = BodyDef.BodyType.DynamicBody;
		body = myWorld.createBody(bdef);
		
		//===== Make collision box for Player ============
		shape.setRadius(0.13333334f);
		fdef.shape = shape;
		fdef.density = 1;
		fdef.friction = .1f;
		fdef.restitution = .3f;
		// Mask 254 sets every bit from 2 to 128, so this fixture collides with those categories
		// but not with category 1.
		fdef.filter.categoryBits = 2;
		fdef.filter.maskBits = 254;
		
		// The color code goes on the fixture as user data, kept apart from the body user data that
		// carries the delete markers.
		body.createFixture(fdef).setUserData(colorPlayer);
		shape.dispose();
		body.setFixedRotation(true);
		
		if(colorPlayer == 1){
			animation = MyAssetLoader.piggyAnimationRed;
		}else if(colorPlayer == 2){
			animation = MyAssetLoader.piggyAnimationGreen; 
		}else if(colorPlayer == 3){
			animation = MyAssetLoader.piggyAnimationYellow;
		}
		animation.setPlayMode(Animation.PlayMode.LOOP);
		
		if(colorPlayer == 1){
			dieAnimation = MyAssetLoader.bigRedDieAnimation;
		}else if(colorPlayer == 2){
			dieAnimation = MyAssetLoader.bigGreenDieAnimation; 
		}else if(colorPlayer == 3){
			dieAnimation = MyAssetLoader.bigYellowDieAnimation;
		}
		
		// The count is in tenths of a second: the death animation starts past 27 and deletion
		// comes past 30.
		countUpForDelete = new CountUp(30);
	}
	
	public void reset(){
	}
	
	public void render(SpriteBatch sb){
		float deltaTime = Gdx.graphics.getDeltaTime();
		sb.begin();
		// ======= Render Animation ===========
		if(!countUpForDelete.isStartBoom()){
			stateTime += deltaTime;
			// The offsets center the 16-pixel frame.
			sb.draw(animation.getKeyFrame(stateTime), body.getPosition().x * 60f - 8f,body.getPosition().y * 60f - 8f ,8f,8f,16f,16f, 1f, 1f,body.getAngle() * MathUtils.radiansToDegrees);	
		}else{	
			stateTimeDie += deltaTime;
			// The death frame is 32 pixels, so the offset is 16, and it is drawn unrotated.
			sb.draw(dieAnimation.getKeyFrame(stateTimeDie), body.getPosition().x * 60f - 16f ,body.getPosition().y * 60f - 16f,16f,16f,32f,32f, 1f, 1f, 0);
		}
		
		sb.end();
	}
	
	/**
	 * The origin (0, 10) is the left middle of a 64×20 region placed 10 pixels below y, so the
	 * arrow pivots on the body center. The 0.2 y scale thins it to 4 pixels.
	 */
	public void drawArrow(SpriteBatch sb,float degree){
		sb.begin();
		float x = body.getPosition().x * 60f;
		float y = body.getPosition().y * 60f;
	
		
		sb.draw(MyAssetLoader.arrow,x,y-10f,0,10f,64f,20f,1.f,0.2f,degree); 
		sb.end();
	}
	
	public Body getBody(){
		return body;
	}
	
	public void collectCrystals(){
		numCrystals+=1;
	}
	
	public int getNumCrystals(){
		return numCrystals;
	}
	
	public int getTotalCrystals(){
		return totalCrystals;
	}
	
	public void setTotalCrystals(int totalCrystals){
		this.totalCrystals = totalCrystals;
	}
	
	public void startCountUp(){
		if(!isStartCountUpForDelete){
			countUpForDelete.start();
			isStartCountUpForDelete = true;
		}	
	}
	
	public void setReadyToFire(boolean flag){
		isReadyToFire = flag;
	}
	
	public boolean isReadyToFire(){
		return isReadyToFire;
	}
	
	public void setFired(boolean flag){
		isFired = flag;
	}
	
	public boolean isFired(){
		return isFired;
	}
	
	public boolean isInDeletedList(){
		return isInDeletedList;
	}
	
	public short getPlayerColor(){
		return colorPlayer;
	}
	
	public void update(){
		if(isCollided){
			body.setFixedRotation(false);
		}

		countUpForDelete.update();
		
		if(countUpForDelete.hasCompleted()){	
			// After completion this runs on every update, so the check keeps a body already marked
			// "isDeletedFlag" from being re-marked.
			if(body.getUserData() != "isDeletedFlag"){
				body.setUserData("isFlaggedForDelete");
				isInDeletedList = true;
			}		
		}	
	}
	
	public void setCollided(boolean flag){
		isCollided = flag;
	}
	
	public boolean isCollided(){
		return isCollided;
	}
	
	
}
