/*
 * Turns each rectangle object on a named Tiled layer into a dynamic Box2D box body and draws each
 * body with a texture chosen by its "Type" material and its proportions. buildShapes fills the
 * shared list of TiledBoxBody entries, and render walks that list each frame, so buildShapes must
 * run first. Map pixels become world units by dividing by 60, and render multiplies by 60 to get
 * back to pixels.
 */
package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * TiledBoxBodyBuilder : build certain elements with Vector2 and box2d.Body and set various properties of the elements.
 * as specified for box
 */

public class TiledBoxBodyBuilder {

    /**
     * Filled by buildShapes and read by render in insertion order; each entry pairs a body with
     * its pixel size and material.
     */
    private Array<TiledBoxBody> tiledBoxBodies = new Array<TiledBoxBody>();//bodies for box, each of them contains detail info which is in TiledBoxBody.

    /**
     * @param tiledMap
     * @param layerName : the layer with the boxes
     * @param ppt
     * @param world
     */
    public void buildShapes(TiledMap tiledMap, String layerName, float ppt, World world){

        // Clearing first makes a repeated call replace the entries instead of appending to them.
        tiledBoxBodies.clear();
        //getting the objects from tiledMap based on map name
        MapObjects objects = tiledMap.getLayers().get(layerName).getObjects();
        //building rectangle elements on objects, and setting specific properties of them For box
        for(MapObject object:objects){

            // Tile objects are skipped; every other object on the layer must be a rectangle for
            // the cast below to succeed.
            if(object instanceof TextureMapObject){
                continue;
            }

            TiledBoxBody tiledBoxBody = new TiledBoxBody();

            //receiving data from Object
            Rectangle rectangle = ((RectangleMapObject) object).getRectangle();

            //the boxType (material) of the box
            String boxType = object.getProperties().get("Type").toString();

            //making the temporary body define to set and save
            BodyDef bodyDef = new BodyDef();
            FixtureDef fixtureDef = new FixtureDef();
            //specifying the type
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            //position of x y
            bodyDef.position.set( (rectangle.x+rectangle.width/2) /60f, (rectangle.y+rectangle.height/2) /60f);

            // The shape is only needed until createFixture, so it is disposed at the end of each
            // pass of the loop.
            PolygonShape shape = new PolygonShape();

            //setting width and height based on original shape, one pixel smaller
            float width = (rectangle.width-1)/60f/2;
            // setAsBox takes half sizes, so a 61-pixel-wide rectangle gives (61-1)/60/2 = 0.5, a
            // body 1 world unit (60 pixels) wide, one pixel narrower than the drawn texture.
            float height = (rectangle.height-1)/60f/2;

            shape.setAsBox(width, height);

            //creation of the body
            Body body = world.createBody(bodyDef);
            //property of the body created above
            fixtureDef.shape = shape;
            // Matching is case-sensitive; a Type other than ice, wood or stone leaves the
            // FixtureDef at its default values, and render draws nothing for it.
            if(boxType.equals("ice")) {

                fixtureDef.density = 2.0f;
                fixtureDef.friction = 0.01f;//low friction to slide
                fixtureDef.restitution = 0.0f;

            }else if(boxType.equals("wood")) {

                fixtureDef.density = 2.0f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.2f;

            }else if(boxType.equals("stone")) {

                // Stone is ten times as dense as ice or wood, so a stone box of the same size is
                // ten times heavier.
                fixtureDef.density = 20.0f;
                fixtureDef.friction = 0.5f;
                fixtureDef.restitution = 0.0f;

            }

            // Category 8 marks box fixtures; mask 190 includes 4, 8, 16, 32 and 128, the
            // categories given to static obstacles, boxes, enemies, ground and bombs in this
            // package.
            fixtureDef.filter.categoryBits = 8;
            fixtureDef.filter.maskBits = 190;

            //create fixture
            body.createFixture( fixtureDef ).setUserData("tiledBoxBody");

            // Stored in pixels and not shrunk, unlike the fixture, so render can use them directly
            // as the draw size.
            tiledBoxBody.width=rectangle.width;
            tiledBoxBody.height=rectangle.height;
            tiledBoxBody.body=body;
            tiledBoxBody.boxType=boxType;

            tiledBoxBodies.add( tiledBoxBody);

            shape.dispose();

        }

    }

    /**
     * render and drawing on screen
     * @param spriteBatch
     */
    public void render(SpriteBatch spriteBatch){

        if(tiledBoxBodies.size<1){
            return;
        }

        // Returning early on an empty list skips the begin/end pair entirely.
        spriteBatch.begin();

        for(TiledBoxBody body:tiledBoxBodies){
            Body tBody = body.body;
            
            if(body.boxType.equals("ice")) {

                // Only a rectangle strictly taller than wide gets the upright texture; a square,
                // such as 60x60, gets the wide one.
                if(body.width < body.height){
                    // The body centre is scaled to pixels and moved back by half the size to give
                    // the lower-left corner; for example, a centre at (2,1) with a 60x120 box
                    // draws at (90,0). The origin at half size makes the rotation turn around the
                    // centre, and the angle is converted from radians to degrees.
                    spriteBatch.draw(MyAssetLoader.icebox,
                            (tBody.getPosition().x) * 60f - body.width / 2f,
                            (tBody.getPosition().y) * 60f - body.height / 2f,
                            body.width / 2, body.height / 2f,
                            body.width, body.height,
                            1, 1, (tBody.getAngle()) * MathUtils.radiansToDegrees);
                }else{
                    spriteBatch.draw(MyAssetLoader.iceboxWide,
                            (tBody.getPosition().x)* 60f - body.width /2,
                            (tBody.getPosition().y)* 60f - body.height /2,
                            body.width /2, body.height /2,
                            body.width , body.height,
                            1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
                }
                    
            }else if(body.boxType.equals("wood")) {

                if(body.width < body.height){
                    spriteBatch.draw(MyAssetLoader.woodbox,
                            (tBody.getPosition().x) * 60f - body.width / 2f,
                            (tBody.getPosition().y) * 60f - body.height / 2f,
                            body.width / 2, body.height / 2f,
                            body.width, body.height,
                            1, 1, (tBody.getAngle()) * MathUtils.radiansToDegrees);
                }else{
                    spriteBatch.draw(MyAssetLoader.woodboxWide,
                            (tBody.getPosition().x)* 60f - body.width /2,
                            (tBody.getPosition().y)* 60f - body.height /2,
                            body.width /2, body.height /2,
                            body.width , body.height,
                            1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
                }

            }else if(body.boxType.equals("stone")) {
                if(body.width < body.height){
                    spriteBatch.draw(MyAssetLoader.stonebox,
                            (tBody.getPosition().x) * 60f - body.width / 2f,
                            (tBody.getPosition().y) * 60f - body.height / 2f,
                            body.width / 2, body.height / 2f,
                            body.width, body.height,
                            1, 1, (tBody.getAngle()) * MathUtils.radiansToDegrees);
                }else{
                    spriteBatch.draw(MyAssetLoader.stoneboxWide,
                            (tBody.getPosition().x)* 60f - body.width /2,
                            (tBody.getPosition().y)* 60f - body.height /2,
                            body.width /2, body.height /2,
                            body.width , body.height,
                            1, 1, (tBody.getAngle())* MathUtils.radiansToDegrees);
                }

            }
            
            

        }

        spriteBatch.end();

    }

    public void dispose(){

    }

}
