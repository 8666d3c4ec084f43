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
 * TiledBombBodyBuilder : build certain elements with Vector2 and box2d.Body and set various properties of the elements.
 * as specified for bomb
 */

public class TiledBombBodyBuilder {

    private Array<TiledBombBody> tiledBombBodies = new Array<TiledBombBody>();//bodies for bomb, each of them contains detail info which is in TiledBombBody.
    private boolean isBombExplosion;//flag to check if any bomb in a screen has been deleted.


    /**
     *
     * @param tiledMap
     * @param layerName : the layer with the bombs
     * @param ppt
     * @param world
     */
    public void buildShapes( TiledMap tiledMap, String layerName, float ppt, World world){

        // Dropping old entries lets a level be rebuilt; clearing the list does not destroy the
        // Box2D bodies they held.
        tiledBombBodies.clear();
        //getting the objects from tiledMap based on map name
        MapObjects objects = tiledMap.getLayers().get(layerName).getObjects();

        /*
        building ellipse elements on objects, and setting specific properties of them For bomb
         */
        for(MapObject object:objects){

            // Tile objects are skipped; every other object is cast to EllipseMapObject, so any
            // other shape on this layer throws ClassCastException.
            if(object instanceof TextureMapObject){
                continue;
            }

            TiledBombBody tiledBombBody = new TiledBombBody();

            //receiving data from Object
            Ellipse ellipse = ((EllipseMapObject)object).getEllipse();

            //making the temporary body define to set and save
            BodyDef bodyDef = new BodyDef();
            FixtureDef fixtureDef = new FixtureDef();
            //specifying the type
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            //position of x y
            bodyDef.position.set( (ellipse.x+ellipse.width/2) /60f, (ellipse.y+ellipse.height/2) /60f);
            // Position and radius use a fixed 60 pixels per meter, the factor render multiplies
            // back: a 48 px wide ellipse gives radius 0.4 m. Only the width is read, so ellipses
            // become circles.
            CircleShape tempCircleShape = new CircleShape();
            //setting radius based on original shape
            float radius = ellipse.width/2/60f;
            tempCircleShape.setRadius(radius);
            //creation of the body
            Body body = world.createBody(bodyDef);
            //property of the body created above
            fixtureDef.shape = tempCircleShape;
            fixtureDef.density = 5.0f;
            fixtureDef.friction = 0.5f;
            fixtureDef.restitution = 0.4f;

            // Category 128 marks bombs; mask 190 is 128+32+16+8+4+2, so the solid body hits those
            // categories, other bombs included, but not 1 or 64.
            fixtureDef.filter.categoryBits = 128;
            fixtureDef.filter.maskBits = 190;

            //create fixture
            body.createFixture( fixtureDef ).setUserData("tiledBombBodyAll");
            //don't allow to rotate
            body.setFixedRotation(true);

            /*
            redefining the circleShape in order to use as sensor property
             */
            CircleShape shape = new CircleShape();
            // The sensor radius is 0.25 px (0.004166667 m at 60 px/m) larger and its centre is
            // raised 1.25 px, so it reaches 1.5 px past the body's top and stops 1 px short of its
            // bottom.
            shape.setRadius(tempCircleShape.getRadius() + 0.004166667f);
            shape.setPosition(new Vector2(0.0f, 0.020833334f));
            // Reusing fixtureDef keeps density, friction, restitution and filter; as a sensor it
            // reports contacts without pushing anything.
            fixtureDef.shape = shape;
            fixtureDef.isSensor = true;

            fixtureDef.filter.categoryBits = 128;
            fixtureDef.filter.maskBits = 190;

            body.createFixture(fixtureDef).setUserData("tiledBombBody");

            tiledBombBody.body=body;
            tiledBombBody.radius=tempCircleShape.getRadius();
            tiledBombBody.countUpForDelete = new CountUp(3);
            tiledBombBody.isStartCountUpForDelete=false;

            tiledBombBodies.add( tiledBombBody);

            // Box2D copies shapes into fixtures, so both can be disposed once the fixtures exist.
            shape.dispose();
            tempCircleShape.dispose();

        }


    }


    /**
     * render and drawing on screen
     * @param spriteBatch
     */
    public void render(SpriteBatch spriteBatch){

        if(tiledBombBodies.size<1){
            return;
        }

        spriteBatch.begin();

        for(TiledBombBody body:tiledBombBodies){
            Body tBody = body.body;
            // The bomb animation plays both while idle and during the countdown; once
            // isCountUpBoom is set the explosion replaces it.
            if(body.isStartCountUpForDelete && !body.isCountUpBoom) {
                body.stateTime += Gdx.graphics.getDeltaTime();
                // Body position minus radius, times 60, gives the sprite's lower-left corner in
                // pixels; an origin of one radius rotates it about the centre.
                spriteBatch.draw(MyAssetLoader.bombAnimation.getKeyFrame(body.stateTime),
                        ((tBody.getPosition().x) - body.radius)* 60f,
                        ((tBody.getPosition().y) - body.radius)* 60f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        (body.radius*2)* 60f, (body.radius*2)* 60f,
                        1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
            }else if(!body.isCountUpBoom) {
                body.stateTime += Gdx.graphics.getDeltaTime();
                spriteBatch.draw(MyAssetLoader.bombAnimation.getKeyFrame(body.stateTime),
                        ((tBody.getPosition().x) - body.radius)* 60f,
                        ((tBody.getPosition().y) - body.radius)* 60f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        (body.radius*2)* 60f, (body.radius*2)* 60f,
                        1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
            }else if(body.isCountUpBoom){
                body.stateTimeDie += Gdx.graphics.getDeltaTime();
                // The explosion is a fixed 200 x 200 px, starts 100 px left of and below the
                // bomb's lower-left corner, and is not rotated.
                spriteBatch.draw(MyAssetLoader.bombExplosionAnimation.getKeyFrame(body.stateTimeDie),
                        ((tBody.getPosition().x) - body.radius)* 60f -100f,
                        ((tBody.getPosition().y) - body.radius)* 60f -100f,
                        (body.radius)* 60f, (body.radius)* 60f,
                        200f, 200f,
                        1, 1, 0);
            }
        }

        spriteBatch.end();



    }

    /**
     * update timer, bodies and other variables if something has happen
     */
    public void update(){

        if(tiledBombBodies.size<1){
            return;
        }

        for(TiledBombBody body:tiledBombBodies){

            body.countUpForDelete.update();

            // isStartCountUpForDelete stops a lingering "isFlaggedByContact" from restarting the
            // counter on later frames.
            if(body.body.getUserData()!= null && body.body.getUserData().equals("isFlaggedByContact") && !body.isStartCountUpForDelete){
                body.countUpForDelete.start();
                body.isStartCountUpForDelete=true;
            }

            if(body.countUpForDelete.isStartBoom()&& body.body.getUserData() != "isDeletedFlag"){
                body.isCountUpBoom=true;
            }

            if(body.countUpForDelete.hasCompleted() && body.body.getUserData() != "isDeletedFlag"){
                body.body.setUserData("isFlaggedForDelete");
            }

        }


        if(tiledBombBodies.size<1){
            return;
        }

        // Ends true if any bomb carries "isDeletedFlag", otherwise false; with no bombs update
        // returns early and the last value stands.
        for(TiledBombBody body:tiledBombBodies){
            if(body.body.getUserData()!=null && body.body.getUserData().equals("isDeletedFlag")){
                isBombExplosion=true;
                break;
            }
            isBombExplosion=false;
        }


    }

    /**
     * check whether any bomb has been deleted
     * @return
     */
    public boolean isBombExplosion(){
        return isBombExplosion;
    }

    public void dispose(){

    }




}
