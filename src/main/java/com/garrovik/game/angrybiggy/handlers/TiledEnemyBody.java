package com.garrovik.game.angrybiggy.handlers;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * TiledEnemyBody : a class that holds a body for an enemy and the state used for its animations and removal.
 */

class TiledEnemyBody {


    public Body body;//a body for enemy.
    public CountUp countUpForDelete;//use to check whether the body should be deleted after it has been flagged by a contact.
    public float radius;//the radius of the body.
    public float stateTime;//use to make the default animation.
    public float stateTimeDie;//use to make the die animation of the body.
    /**
     * Set when update first sees the contact flag, so the countdown starts only once and render
     * switches to a still frame.
     */
    public boolean isStartCountUpForDelete=false;//the moment the body has been flagged by a contact.
    public boolean isCountUpBoom=false;//the moment the die animation starts.

}
