/*
 * Runs one road tile that scrolls toward larger y at a base speed, plus whatever speed the car's
 * acceleration adds. The tile flags itself once its y passes maxY so its handler can move it back.
 * The current speed is held in a static field, so every instance overwrites it and getSpeed
 * reports whichever tile updated last.
 */
package com.jalnetor.GameObjects;

import com.badlogic.gdx.math.Vector2;

public class Road
{
	private static int actualSpeed;
	private int accel;
	private int maxSpeed;
	private float SCROLL_SPEED = 130;
	private int maxY;
	protected float y;
	protected Vector2 position, velocity, acceleration;
	protected int width;
	protected int height;
	protected boolean isScrolledDown;
	
	public Road( float x, float y, int width, int height, int maxY )
	{
		this.maxY = maxY;
		this.y = y;
		position = new Vector2( x, y );
		velocity = new Vector2( 0, SCROLL_SPEED );
		acceleration = new Vector2();
		this.width = width;
		this.height = height;
		isScrolledDown = false;
		actualSpeed = ( int ) SCROLL_SPEED;
	}
	
	/**
	 * Gives the unlock value for each road type; other numbers give 0.
	 */
	public static int getRoadUnlockValue( int rNum )
	{
		int unlockValue = 0;
		switch( rNum )
		{
			case 0: unlockValue = 0; break;
			case 1: unlockValue = 5000; break;
			case 2: unlockValue = 10000; break;
		}
		return unlockValue;
	}
	
	public void update( float delta )
	{
		velocity.add( acceleration.cpy().scl( delta ) );
		// Speed stays between SCROLL_SPEED and SCROLL_SPEED + maxSpeed, and acceleration stops at
		// either bound; for example, maxSpeed 200 caps speed at 330.
		if( velocity.y < SCROLL_SPEED )
		{
			velocity.y = SCROLL_SPEED;
			acceleration.y = 0;
		}
		else if( velocity.y > SCROLL_SPEED + maxSpeed )
		{
			velocity.y = SCROLL_SPEED + maxSpeed;
			acceleration.y = 0;
		}
		actualSpeed = ( int ) velocity.y;
		position.add( velocity.cpy().scl( delta ) );
		if( position.y > maxY )
		{
			isScrolledDown = true;
		}
	}
	
	public void accelerate( int accel, int maxSpeed )
	{
		this.maxSpeed = maxSpeed;
		this.accel = accel;
		acceleration.y = accel;
	}
	
	public void deaccelerate()
	{
		// This uses the accel last passed to accelerate, which is 0 before any call.
		acceleration.y = -accel;
	}
	
	public void reset( float newY )
	{
		position.y = newY;
		isScrolledDown = false;
	}
	
	public void stop()
	{
		velocity.y = 0;
	}
	
	public boolean isScrolledDown()
	{
		return isScrolledDown;
	}
	
	/**
	 * This is the y of the tile's far edge, where the next tile is placed so the two join.
	 */
	public float getTailY()
	{
		return position.y - height;
	}
	
	public float getX()
	{
		return position.x;
	}
	
	public float getY()
	{
		return position.y;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public static int getSpeed()
	{
		return actualSpeed;
	}
	
	public void restart()
	{
		velocity.y = SCROLL_SPEED;
		acceleration.y = 0;
		actualSpeed = ( int ) SCROLL_SPEED;
	}
}
