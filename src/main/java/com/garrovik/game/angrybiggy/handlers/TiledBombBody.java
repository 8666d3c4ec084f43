package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * TiledBombBody : a class that holds a body for a bomb and the state used for its animations and removal.
 */

class TiledBombBody {
    /**
     * Set only on the builder's own Box2D body; the user data strings on it drive the removal
     * countdown.
     */
    public Body body;//a body for bomb.
    public CountUp countUpForDelete;//use to check whether the body should be deleted after it has been flagged by a contact.
    public float radius;//the radius of the body.
    public float stateTime;//use to make the default animation.
    public float stateTimeDie;//use to make the boom animation of the body.
    /**
     * Set when update first sees the contact flag, so the countdown is started only once per bomb.
     */
    public boolean isStartCountUpForDelete=false;//the moment the body has been flagged by a contact.
    public boolean isCountUpBoom=false;//the moment the boom animation starts.
}
