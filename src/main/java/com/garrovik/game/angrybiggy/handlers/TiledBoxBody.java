package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * TiledBoxBody : a class that holds a body for a box and its size and material.
 */
class TiledBoxBody {
    public Body body;//a body for box.
    /**
     * Width and height stay in map pixels, not meters, for drawing.
     */
    public float width;//the width of the body.
    public float height;//the height of the body.
    public String boxType;//the material of the box
}
