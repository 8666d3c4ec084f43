package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * TiledStaticBodyBuilder : build certain elements with Vector2 and box2d.Body
 */
public class TiledStaticBodyBuilder {
	
	/**
	 * Set by buildShapes before any helper divides by it.
	 */
	private float ppt = 0;//PPT (pixels per tile) is the size of your tile in pixels.

	/**
	 * Different objects such as Rectangle, Polygon, Polyline, Circle and Ellipse in the map will be imported to the game
	 * @param tiledMap The loaded Map
	 * @param layerName The name of the object layer in your TMX file
	 * @param ppt PPT (pixels per tile) is the size of your tile in pixels
	 * @param world Your Box2D world
	 * @return array of staticBodies
	 */
	public Array<Body> buildShapes(TiledMap tiledMap, String layerName, float ppt, World world) {


		// Must come before the shape helpers, which all divide map pixels by this field.
		this.ppt = ppt;

		MapObjects mapObjects = tiledMap.getLayers().get(layerName).getObjects();

		// A new array on every call; the caller owns the returned bodies.
		Array<Body> staticBodies = new Array<Body>();
		
		for (MapObject mapObject : mapObjects) {

			if(mapObject instanceof TextureMapObject){
				continue;
			}

			Shape shape;

			if (mapObject instanceof RectangleMapObject) {
				shape = getRectangle((RectangleMapObject) mapObject);
			} else if (mapObject instanceof PolygonMapObject) {
				shape = getPolygon((PolygonMapObject) mapObject);
			} else if (mapObject instanceof PolylineMapObject) {
				shape = getPolyline((PolylineMapObject) mapObject);
			} else if (mapObject instanceof CircleMapObject) {
				shape = getCircle((CircleMapObject) mapObject);
			} else if (mapObject instanceof EllipseMapObject ) {
				shape = getEllipse((EllipseMapObject) mapObject);
			} else {
				// Map objects of any other kind get no body.
				continue;
			}

			// The body stays at the world origin, so every shape carries its own absolute
			// position.
			BodyDef bdef = new BodyDef();
			FixtureDef fdef = new FixtureDef();
			bdef.type = BodyDef.BodyType.StaticBody;

			Body body = world.createBody(bdef);

			fdef.shape = shape;
			fdef.density = 1.0f;
			fdef.friction = 0.5f;

			// Only "staticObs" and "ground" get a category and a fixture; for any other layer name
			// the body is returned without a fixture.
			if (layerName.equals("staticObs")) {
				fdef.filter.categoryBits = 4;
			} else if (layerName.equals("ground")) {
				fdef.filter.categoryBits = 32;
			}

			// Mask 190 lets static bodies hit categories 2, 4, 8, 16, 32 and 128.
			fdef.filter.maskBits = 190;

			//the user data is a name to identify the fixture
			if (layerName.equals("staticObs")) {
				body.createFixture(fdef).setUserData("staticBodies");
			} else if (layerName.equals("ground")) {
				body.createFixture(fdef).setUserData("ground");
			}

			staticBodies.add(body);
			// The fixture keeps its own copy of the shape, so disposing it here is allowed.
			shape.dispose();
		}

		return staticBodies;
	}
	
	
	/**
	 * Converting the values a rectangle off the tiledMap to values off box2D
	 * @param rectangleObject
	 * @return
	 */
	private PolygonShape getRectangle(RectangleMapObject rectangleObject) {

		Rectangle rectangle = rectangleObject.getRectangle();

		PolygonShape  polygon = new PolygonShape();
		// The centre is an offset from the origin body: with ppt 32, a 32 x 32 rectangle at (64,
		// 32) gives centre (2.5, 1.5) and half-extents 0.5.
		Vector2 center = new Vector2((rectangle.x  + rectangle.width * 0.5f) / ppt, (rectangle.y + rectangle.height * 0.5f ) / ppt);		
		polygon.setAsBox(rectangle.width * 0.5f / ppt, rectangle.height * 0.5f / ppt, center, 0.0f);
		return polygon;

	}
	
	/**
	 * Converting the values a circle off the tiledMap to values off box2D
	 * @param circleObject
	 * @return
	 */
	private CircleShape getCircle(CircleMapObject circleObject) {
		
		Circle circle = circleObject.getCircle();
		
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(circle.radius / ppt);
		// A Circle's x and y are already its centre, so no half-size shift is needed.
		circleShape.setPosition(new Vector2(circle.x / ppt, circle.y / ppt ));
		return circleShape;

	}
	
	/**
	 * Converting the values an ellipse off the tiledMap to a circle off box2D
	 * @param circle : object in tiledMap
	 * @return
	 */
	private CircleShape getEllipse(EllipseMapObject circle){

		Ellipse ellipse = circle.getEllipse();
		CircleShape ellipseShape = new CircleShape();
		// Only the width sets the radius; the height affects only the centre.
		ellipseShape.setRadius(ellipse.width/2 / ppt);

		ellipseShape.setPosition(new Vector2( (ellipse.x + ellipse.width/2) / ppt,  (ellipse.y + ellipse.height/2) / ppt));

		return ellipseShape;

	}

	
	/**
	 * Converting the vertices of a polygon off the tiledMap to values off box2D
	 * @param polygonObject
	 * @return
	 */
	private PolygonShape getPolygon(PolygonMapObject polygonObject) {
		
		PolygonShape polygon = new PolygonShape();
		
		// Transformed vertices already include the object's position. Box2D polygons must be
		// convex and hold at most 8 vertices.
		float[] vertices = polygonObject.getPolygon().getTransformedVertices();
		float[] worldVertices = new float[vertices.length];
		
		for (int i = 0; i < vertices.length; ++i) {
			worldVertices[i] = vertices[i] / ppt;
		}
		polygon.set(worldVertices);
		return polygon;
		
		
	}
	
	/**
	 * Converting the vertices of a polyline off the tiledMap to a box2D chain
	 * @param polylineObject
	 * @return
	 */
	private ChainShape getPolyline(PolylineMapObject polylineObject) 
	{

		float[] vertices = polylineObject.getPolyline().getTransformedVertices();
		// Interleaved x,y floats become points: 6 floats give 3 vertices.
		Vector2[] worldVertices = new Vector2[vertices.length / 2];
		
		for (int i = 0; i < vertices.length / 2; ++i) {
			
			worldVertices[i] = new Vector2();
			worldVertices[i].x = vertices[i * 2] / ppt;
			worldVertices[i].y = vertices[i * 2 + 1] / ppt;

		}
		ChainShape chain = new ChainShape();
		chain.createChain(worldVertices);
		return chain;

	}


}
