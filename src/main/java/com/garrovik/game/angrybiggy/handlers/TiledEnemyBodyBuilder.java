package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * TiledEnemyBodyBuilder : build certain elements with Vector2 and box2d.Body and set various properties of the elements.
 * as specified for enemy
 */

public class TiledEnemyBodyBuilder {

    private Array<TiledEnemyBody> tiledEnemyBodies = new Array<TiledEnemyBody>();//bodies for enemy, each of them contains detail info which is in TiledEnemyBody.
    /**
     * True only when every enemy carries "isDeletedFlag"; an empty list leaves the previous value
     * in place.
     */
    private boolean isAllDogDied;//flag to check if all the enemies in a screen are deleted.

    /**
     *
     * @param tiledMap
     * @param layerName : a specific name for enemy
     * @param ppt
     * @param world
     */
    public void buildShapes(TiledMap tiledMap, String layerName, float ppt, World world){

        // Clearing drops old entries for a rebuild; the bodies themselves are not destroyed here.
        tiledEnemyBodies.clear();
        //getting the objects from tiledMap based on map name
        MapObjects objects = tiledMap.getLayers().get(layerName).getObjects();
        //building ellipse elements on objects, and setting specific properties of them For enemy
        for(MapObject object:objects){

            // Every object that is not a tile is cast to EllipseMapObject, so other shapes on this
            // layer throw ClassCastException.
            if(object instanceof TextureMapObject) continue;

            TiledEnemyBody tiledEnemyBody = new TiledEnemyBody();

            //receiving data from Object
            Ellipse ellipse = ((EllipseMapObject)object).getEllipse();

            //making the temporary body define to set and save
            BodyDef bodyDef = new BodyDef();
            FixtureDef fixtureDef = new FixtureDef();
            //specifying the type
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            //position of x y
            bodyDef.position.set( (ellipse.x+ellipse.width/2) /60f, (ellipse.y+ellipse.height/2) /60f);
            // Position and radius use a fixed 60 px per meter; a 48 px wide ellipse gives radius
            // 0.4 m, and the height never affects the radius.
            CircleShape tempCircleShape = new CircleShape();
            //setting radius based on original shape
            float radius = ellipse.width/2/60f;
            tempCircleShape.setRadius(radius);
            //creation of the body
            Body body = world.createBody(bodyDef);
            //property of the body created above
            fixtureDef.shape = tempCircleShape;
            // Lighter than a bomb's density of 5, with the same friction and bounce.
            fixtureDef.density = 2.0f;
            fixtureDef.friction = 0.5f;
            fixtureDef.restitution = 0.4f;

            //for main BODY
            fixtureDef.filter.categoryBits = 16;
            // The solid body's mask 190 covers categories 2, 4, 8, 16, 32 and 128, bombs included.
            fixtureDef.filter.maskBits = 190;

            //create fixture
            body.createFixture( fixtureDef ).setUserData("tiledEnemyBodyAll");
            //don't allow to rotate
            body.setFixedRotation(true);

            //sensor property
            CircleShape shape = new CircleShape();
            // Same sensor offset as the bomb: 0.25 px wider and raised 1.25 px at 60 px/m.
            shape.setRadius(tempCircleShape.getRadius() + 0.004166667f);
            shape.setPosition(new Vector2(0.0f, 0.020833334f));
            fixtureDef.shape = shape;
            fixtureDef.isSensor = true;

            //for BODY sensor
            fixtureDef.filter.categoryBits = 16;
            // Mask 62 is 2+4+8+16+32, so the sensor ignores bombs (128) even though the solid body
            // still collides with them.
            fixtureDef.filter.maskBits = 62;

            body.createFixture(fixtureDef).setUserData("tiledEnemyBody");

            tiledEnemyBody.body=body;
            tiledEnemyBody.radius=tempCircleShape.getRadius();
            // The enemy counter gets 15 where a bomb gets 3.
            tiledEnemyBody.countUpForDelete = new CountUp(15);
            tiledEnemyBody.isStartCountUpForDelete=false;

            tiledEnemyBodies.add( tiledEnemyBody);

            // Both shapes were copied into fixtures and can be disposed.
            shape.dispose();
            tempCircleShape.dispose();

        }

    }

    /**
     * render and drawing on screen
     * @param spriteBatch
     */
    public void render(SpriteBatch spriteBatch){

        if(tiledEnemyBodies.size<1){
            return;
        }

        spriteBatch.begin();

        for(TiledEnemyBody body:tiledEnemyBodies){
            Body tBody = body.body;
            // During the countdown a still frame is drawn and stateTime is not advanced.
            if(body.isStartCountUpForDelete && !body.isCountUpBoom) {

                //draw a still frame while the countdown runs
                spriteBatch.draw(MyAssetLoader.dogNo4,
                        ((tBody.getPosition().x) - body.radius)* 60f,
                        ((tBody.getPosition().y) - body.radius)* 60f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        (body.radius*2)* 60f, (body.radius*2)* 60f,
                        1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);

            }else if(!body.isCountUpBoom) {
                body.stateTime += Gdx.graphics.getDeltaTime();
                spriteBatch.draw(MyAssetLoader.dogAnimation.getKeyFrame(body.stateTime),
                        ((tBody.getPosition().x) - body.radius)* 60f,
                        ((tBody.getPosition().y) - body.radius)* 60f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        (body.radius*2)* 60f, (body.radius*2)* 60f,
                        1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
            }else if(body.isCountUpBoom){
                //animation foxDie
                body.stateTimeDie += Gdx.graphics.getDeltaTime();
                // The die animation is four radii wide and grows up and right from the body's
                // lower-left corner: radius 0.4 m gives 96 px over a 48 px body. It is not
                // rotated.
                spriteBatch.draw(MyAssetLoader.foxDieAnimation.getKeyFrame(body.stateTimeDie),
                        ((tBody.getPosition().x) - body.radius)* 60f ,
                        ((tBody.getPosition().y) - body.radius)* 60f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        (body.radius*4)* 60f, (body.radius*4)* 60f,
                        1, 1, 0);
            }
        }
        spriteBatch.end();
    }

    /**
     * update timer, bodies and other variables if something has happen
     */
    public void update(){

        if(tiledEnemyBodies.size<1){
            return;
        }

        for(TiledEnemyBody body:tiledEnemyBodies){
            body.countUpForDelete.update();

            // The start check runs once; later frames with the same flag leave the running counter
            // alone.
            if(body.body.getUserData()!= null && body.body.getUserData().equals("isFlaggedByContact") && !body.isStartCountUpForDelete){
                body.countUpForDelete.start();
                body.isStartCountUpForDelete=true;
            }

            if(body.countUpForDelete.isStartBoom() && body.body.getUserData() != "isDeletedFlag"){
                body.isCountUpBoom=true;
            }

            // Once the count completes the body is relabelled for deletion, unless it already
            // carries "isDeletedFlag".
            if(body.countUpForDelete.hasCompleted() && body.body.getUserData() != "isDeletedFlag"){
                body.body.setUserData("isFlaggedForDelete");
            }

        }

        if(tiledEnemyBodies.size<1){
            return;
        }

        // The first enemy whose user data is null or not "isDeletedFlag" makes the result false
        // and stops the loop.
        for(TiledEnemyBody body:tiledEnemyBodies){
            if(body.body.getUserData()==null){
                isAllDogDied=false;
                break;
            }else if(!body.body.getUserData().equals("isDeletedFlag")){
                isAllDogDied=false;
                break;
            }
            isAllDogDied=true;
        }
    }

    /**
     * no more active enemy in the screen
     * @return
     */
    public boolean isAllDogsDied(){
        return isAllDogDied;
    }

    public void dispose(){

    }

}
