/*
 * Leaves a trail of small static sensor bodies behind a fired player and draws a colored dot on
 * each. update drops a new body whenever the player has moved far enough since the last one, and
 * stops once the player collides. deleteTracePath tags every dot for removal and forgets them. The
 * BodyDef, FixtureDef and shape are reused for every dot, so dispose must come after the last
 * update.
 */
package com.garrovik.game.angrybiggy.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.garrovik.game.angrybiggy.handlers.MyAssetLoader;

import java.util.ArrayList;

public class TracePathPlayer{
	private World myWorld;
	private Player myPlayer;
	Body pathBody;
	ArrayList<Body> pathBodies = new ArrayList<Body>();
	BodyDef bdef = new BodyDef();
	FixtureDef fdef = new FixtureDef();
	CircleShape shape = new CircleShape();
	float currentX;
	float currentY;
	
	public TracePathPlayer(World world,Player player){
		this.myWorld = world;
		this.myPlayer = player;
		currentX = myPlayer.getBody().getPosition().x;
		currentY = myPlayer.getBody().getPosition().y;
		// 0.033333335 × 60 gives a 2-pixel radius, matching the 4×4 dot drawn in render.
		shape.setRadius(0.033333335f);
	}
	
	public void update(){
		float x = myPlayer.getBody().getPosition().x;
		float y = myPlayer.getBody().getPosition().y;
		
		if(!myPlayer.isFired() || myPlayer.isCollided()) return;
		
		// A dot drops when either axis moves more than 10 pixels: from a last dot at x = 0.8, a
		// player at x = 1.0 differs by 0.2 and gets a new one.
		if(Math.abs(x - currentX) > 0.16666667f || Math.abs(y - currentY) > 0.16666667f){
			bdef.position.set(x, y);
			bdef.type = BodyDef.BodyType.StaticBody;
			fdef.shape = shape;
			// As a sensor the dot reports overlaps without pushing the player.
			fdef.isSensor = true;
			
			pathBody = myWorld.createBody(bdef);
			
			pathBody.createFixture(fdef);
			pathBodies.add(pathBody);
			currentX = x;
			currentY = y;
		
		}
	}
	
	public void deleteTracePath(){
		if(pathBodies.size() > 0){
			for(Body b:pathBodies){
				if(b != null){
					b.setUserData("isFlaggedForDelete");
					
				}	
			}		
		}	
		// Clearing the list stops render drawing the tagged bodies, and the next shot starts a
		// fresh trail.
		pathBodies.clear();
	}
	
	public void dispose(){
		shape.dispose();
	}
	
	public void render(SpriteBatch sb){	
		sb.begin();
		// ======= Render Animation ===========
		
		if(pathBodies.size() > 0){
			for(Body b:pathBodies){
				if(b != null){
					if(myPlayer.getPlayerColor() == 1){
						sb.draw(MyAssetLoader.piggyRedCloseEye, b.getPosition().x * 60f - 2f,b.getPosition().y * 60f - 2f , 4f, 4f);
					}else if(myPlayer.getPlayerColor() == 2){
						sb.draw(MyAssetLoader.piggyGreenCloseEye, b.getPosition().x * 60f - 2f,b.getPosition().y * 60f - 2f , 4f, 4f);
					}else if(myPlayer.getPlayerColor() == 3){
						sb.draw(MyAssetLoader.piggyYellowCloseEye, b.getPosition().x * 60f - 2f,b.getPosition().y * 60f - 2f , 4f, 4f);
					}
				}	
			}
		}
		
		sb.end();
 	}
}
