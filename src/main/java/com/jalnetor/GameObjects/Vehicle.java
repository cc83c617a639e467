/*
 * Serves as the base for moving cars: it holds position, velocity and size, and update moves
 * position by velocity times delta. The no-argument constructor leaves position and velocity null,
 * so the other constructor or reset must run before update.
 */
package com.jalnetor.GameObjects;

import com.badlogic.gdx.math.Vector2;

public class Vehicle
{
	protected Vector2 position, velocity;
	protected int width;
	protected int height;
	
	public Vehicle()
	{
	}
	
	public Vehicle( int x, int width )
	{
		this.width = width;
		position = new Vector2( x, 0 );
		velocity = new Vector2( 0, 0 );
	}
	
	public void reset( int x, int width )
	{
		this.width = width;
		position = new Vector2( x, 0 );
		velocity = new Vector2( 0, 0 );
	}
	
	public void update( float delta )
	{
		position.add( velocity.cpy().scl( delta ) );
	}

	public int getX()
	{
		return ( int )position.x;
	}
	
	public int getY()
	{
		return ( int )position.y;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
}
