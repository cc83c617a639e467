/*
 * Runs the player's car. Each update moves the car by its velocity, keeps it inside vertical and
 * horizontal limits, and turns those limits into game effects. Holding the car at the upper limit
 * makes the shared road and traffic handlers speed up toward the model's top speed, while the
 * lower limit or backing off slows them. Device tilt, read every frame, sets sideways speed and
 * the rotation of a polygon hitbox. Hitting a side limit vibrates the device and, after setReady,
 * costs stamina. carNum picks the speed, pitch range and looping motor sound, and the handle that
 * startEngine stores is later used by changePitch and stopEngine.
 */
package com.jalnetor.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalnetor.GameWorld.GameWorld;
import com.jalnetor.Helpers.AssetsLoader;

public class MyCar extends Vehicle
{
	private int SPEED_VAL;
	private int BUFFER_VALUE_DOWN;
	private int BUFFER_VALUE_UP;
	private int ROCKET_SPEED;
	private int roadBuffer;
	private boolean isFired;
	private int numRockets;
	private long motorSoundId;
	private boolean isReady;
	private RoadsHandler road;
	private CarsHandler cars;
	private int maxY;
	private int carNum;
	private int stamina;
	private Vector2 rocketSpeed, rocketPosition;
	private int rocketWidth, rocketHeight;
	private Rectangle carBounding, rocketBounding;
	private int rotation;
	private Polygon polygonBounding;
	private float[] polygonVertices;
	private int direction; //1 = up, 0 = stopped, -1 = down.
	private int tilt;
	private boolean isRunning;
	private float pitchValue;
	
	/**
	 * The car is twice as tall as it is wide and starts two car heights above maxY; for example,
	 * width 20 gives height 40 and y = maxY - 80. The road and traffic handlers are taken from
	 * gameWorld once here and reused on every update.
	 */
	public MyCar( int x, int width, int maxY, GameWorld gameWorld )
	{
		super( x, width );
		SPEED_VAL = 50;
		ROCKET_SPEED = -100;
		BUFFER_VALUE_DOWN = 26;
		BUFFER_VALUE_UP = 60;
		polygonBounding = new Polygon();
		polygonVertices = new float[10];
		isFired = false;
		pitchValue = 0.5f;
		isReady = false;
		isRunning = false;
		// The upper limit is a third of maxY, replacing the 60 set above; for example, maxY 240
		// gives 80.
		BUFFER_VALUE_UP = maxY / 3;
		road = gameWorld.getRoad();
		cars = gameWorld.getCarsHandler();
		this.maxY = maxY;
		carNum = 0;
		height = width * 2;
		rocketHeight = height/2;
		rocketWidth = width/4;
		position.y = maxY - height * 2;
		carBounding = new Rectangle();
		rocketBounding = new Rectangle();
		rocketSpeed = new Vector2( 0, ROCKET_SPEED );
		rocketPosition = new Vector2( 0, 0 );
		stamina = 100;
		rotation = 0;
	}
	
	/**
	 * super.reset puts y back at 0, so height and y must be set again after it.
	 */
	public void reset( int x, int width )
	{
		super.reset( x, width );
		isReady = false;
		height = width * 2;
		rocketHeight = height/2;
		rocketWidth = width/4;
		position.y = maxY - height * 2;
		carBounding = new Rectangle();
		stamina = 100;
		velocity.x = 0;
		rotation = 0;
		direction = 0;
		pitchValue = this.getMinPitch( carNum );
		numRockets = 0;
		isFired = false;
	}
	
	/**
	 * Models 0, 1 and 4 share the same motor sound, and a carNum outside 0 to 4 starts no loop.
	 */
	public void startEngine()
	{
		pitchValue = this.getMinPitch( carNum );
		velocity.y = 0;
		direction = 0;
		switch( carNum )
		{
			case 0: motorSoundId = AssetsLoader.motor3.loop( 1.0f, pitchValue, 0 ); break;
			case 1: motorSoundId = AssetsLoader.motor3.loop( 1.0f, pitchValue, 0 ); break;
			case 2: motorSoundId = AssetsLoader.motor2.loop( 1.0f, pitchValue, 0 ); break;
			case 3: motorSoundId = AssetsLoader.motor1.loop( 1.0f, pitchValue, 0 ); break;
			case 4: motorSoundId = AssetsLoader.motor3.loop( 1.0f, pitchValue, 0 ); break;
		}
	}
	
	public void setCarNum( int num )
	{
		carNum = num;
	}
	
	public void speedUp()
	{
		// A negative y velocity moves the car toward BUFFER_VALUE_UP, the limit where update makes
		// the road speed up.
		velocity.y = -SPEED_VAL;
		direction = 1;
	}
	
	public void speedDown()
	{
		// Backing off moves at 100 units per second, against 50 when speeding up.
		velocity.y = SPEED_VAL * 2;
		direction = -1;
	}
	
	public void update(float delta) 
	{
		super.update( delta );
		
		if( isFired )
		{
			// The rocket travels 100 units per second toward smaller y and frees the slot once it
			// has fully passed y = 0; for example, with rocketHeight 20 that happens below -20.
			rocketPosition.add( rocketSpeed.cpy().scl( delta ) );
			rocketBounding.set( rocketPosition.x, rocketPosition.y, rocketWidth, rocketHeight );
			if( rocketPosition.y < -rocketHeight )
			{
				isFired = false;
			}
		}
		
		if( position.y < BUFFER_VALUE_UP )
		{
			position.y = BUFFER_VALUE_UP;
			velocity.y = 0;
			// Pinned at the upper limit, the car stays in place while the road and traffic carry
			// the forward motion.
			road.accelerate( getMaxAccel( carNum ), getMaxSpeed( carNum ) );
			cars.accelerate( getMaxAccel( carNum ), getMaxSpeed( carNum ) );
		}
		
		if( position.y > maxY - BUFFER_VALUE_DOWN - height )
		{
			position.y = maxY - BUFFER_VALUE_DOWN - height;
			velocity.y = 0;
			isRunning = false;
			road.deaccelerate();
			cars.deaccelerate();
		}
		
		if( position.x < roadBuffer )
		{
			position.x = roadBuffer;
			Gdx.input.vibrate( 10 );
			if( isReady ) stamina--;
		}
		
		// 136 serves as the road's right edge; with roadBuffer 37 and width 20, x cannot exceed
		// 79.
		if( position.x > 136 - roadBuffer - width )
		{
			position.x = 136 - roadBuffer - width;
			Gdx.input.vibrate( 10 );
			if( isReady ) stamina--;
		}
		
		carBounding.set( position.x, position.y, width, height );
		
		// The hitbox is a closed outline, inset 3 units on each side, reaching two thirds of the
		// car's height from y; the fifth vertex repeats the first.
		polygonVertices[0] = position.x + 3;
		polygonVertices[1] = position.y;
		polygonVertices[2] = position.x + 3;
		polygonVertices[3] = position.y + height/1.5f;
		polygonVertices[4] = position.x + width - 3;
		polygonVertices[5] = position.y + height/1.5f;
		polygonVertices[6] = position.x + width - 3;
		polygonVertices[7] = position.y;
		polygonVertices[8] = position.x + 3;
		polygonVertices[9] = position.y;
		
		polygonBounding.setVertices( polygonVertices );
		// Rotation pivots around the centre of the edge at y + height.
		polygonBounding.setOrigin( position.x + width/2, position.y + height );
		polygonBounding.setRotation( rotation );
		
		tilt = AssetsLoader.getTilt();
		// Tilt from -1 to 1 is a dead zone. Beyond it, sideways speed grows by 10 per step against
		// the tilt: tilt 3 gives -20 and tilt -3 gives 20. Rotation is -4 per step, so tilt 3
		// gives -12.
		if( tilt > 1 )
		{
			velocity.x = 10 + tilt * -10;
		}
		else if( tilt < -1 )
		{
			velocity.x = -10 + tilt * -10;
		}
		else
		{
			velocity.x = 0;
		}
		
		
		if( Math.abs( tilt ) > 1)
		{
			rotation = tilt * -4;
		}
		else
		{
			rotation = 0;
		}
		
		// Pitch climbs by delta/3 while speeding up and falls by delta/2 while backing off,
		// clamped to the model's range; model 3 climbs from 0.5 to 3.0 in 7.5 seconds. Direction 0
		// leaves the pitch unchanged.
		if( direction == 1 )
		{
			pitchValue += delta/3;
			if( pitchValue > getMaxPitch( carNum ) ) pitchValue = getMaxPitch( carNum ); 
			changePitch();
			isRunning = true;
		}
		else if( direction == -1 )
		{
			road.deaccelerate();
			cars.deaccelerate();
			pitchValue -= delta/2;
			if( pitchValue < getMinPitch( carNum ) ) pitchValue = getMinPitch( carNum ); 
			changePitch();
		}
	}
	
	public void setReady()
	{
		isReady = true;
	}
	
	public void stopEngine()
	{
		switch( carNum )
		{
			case 0: AssetsLoader.motor3.stop( motorSoundId ); break;
			case 1: AssetsLoader.motor3.stop( motorSoundId ); break;
			case 2: AssetsLoader.motor2.stop( motorSoundId ); break;
			case 3: AssetsLoader.motor1.stop( motorSoundId ); break;
			case 4: AssetsLoader.motor3.stop( motorSoundId ); break;
		}
	}
	
	public void changePitch()
	{
		switch( carNum )
		{
			case 0: AssetsLoader.motor3.setPitch( motorSoundId, pitchValue ); break;
			case 1: AssetsLoader.motor3.setPitch( motorSoundId, pitchValue ); break;
			case 2: AssetsLoader.motor2.setPitch( motorSoundId, pitchValue ); break;
			case 3: AssetsLoader.motor1.setPitch( motorSoundId, pitchValue ); break;
			case 4: AssetsLoader.motor3.setPitch( motorSoundId, pitchValue ); break;
		}
	}
	
	public void setRoadBuffer( int roadBuffer )
	{
		this.roadBuffer = roadBuffer;
	}
	
	public int getCarNum()
	{
		return carNum;
	}
	
	public void decreaseStamina( int amount )
	{
		// Stamina never drops below zero here.
		stamina -= amount;
		if( stamina < 0 ) stamina = 0;
	}
	
	public int getStamina()
	{
		return stamina;
	}
	
	public void fireRocket()
	{
		// Nothing happens while a rocket is in flight or when the stock is empty.
		if( ( !isFired ) && ( numRockets != 0 ) )
		{
			AssetsLoader.torpedo.play();
			isFired = true;
			rocketPosition.y = position.y;
			// The rocket starts at the car's y and is centred on the car horizontally.
			rocketPosition.x = position.x + width/2 - rocketWidth/2;
			rocketBounding.set( rocketPosition.x, rocketPosition.y, rocketWidth, rocketHeight );
			decRocket();
		}
	}
	
	public boolean isFired()
	{
		return isFired;
	}
	
	public void explodeRocket()
	{
		// Clearing the flag stops update from moving the rocket and lets fireRocket launch again.
		isFired = false;
	}

	public Rectangle getCarBounding()
	{
		return carBounding;
	}
	
	public Rectangle getRocketBounding()
	{
		return rocketBounding;
	}
	
	public int getRocketWidth()
	{
		return rocketWidth;
	}
	
	public int getRocketHeight()
	{
		return rocketHeight;
	}
	
	public int getRocketX()
	{
		return ( int )( rocketPosition.x );
	}
	
	public int getRocketY()
	{
		return ( int )( rocketPosition.y );
	}
	
	public int getNumRockets()
	{
		return numRockets;
	}
	
	public void incRocket()
	{
		// The rocket stock is capped at 10.
		if( numRockets < 10 ) numRockets++;
	}
	
	public void decRocket()
	{
		if( numRockets > 0 ) numRockets--;
	}
	
	public int getRotation()
	{
		return rotation;
	}
	
	public float[] getPolygonVertices()
	{
		// These are the vertices from the last update, with rotation applied.
		return polygonBounding.getTransformedVertices();
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	/**
	 * This value is added on top of the road's base scroll speed; unknown models get 0.
	 */
	private int getMaxSpeed( int numCar )
	{
		int speed = 0;
		switch( numCar )
		{
			case 0: speed = 100; break;
			case 1: speed = 150; break;
			case 2: speed = 200; break;
			case 3: speed = 300; break;
			case 4: speed = 500; break;
		}
		return speed;
	}
	
	private int getMaxAccel( int numCar )
	{
		int accel = 0;
		switch( numCar )
		{
			case 0: accel = 100; break;
			case 1: accel = 100; break;
			case 2: accel = 100; break;
			case 3: accel = 100; break;
			case 4: accel = 100; break;
		}
		return accel;
	}
	
	/**
	 * Pitch values are the top and bottom of each model's motor sound range; unknown models get 0.
	 */
	private float getMaxPitch( int numCar )
	{
		float pitch = 0;
		switch( numCar )
		{
			case 0: pitch = 1.5f; break;
			case 1: pitch = 2.0f; break;
			case 2: pitch = 2.5f; break;
			case 3: pitch = 3.0f; break;
			case 4: pitch = 4.0f; break;
		}
		return pitch;
	}
	
	private float getMinPitch( int numCar )
	{
		float pitch = 0;
		switch( numCar )
		{
			case 0: pitch = 0.2f; break;
			case 1: pitch = 0.08f; break;
			case 2: pitch = 0.2f; break;
			case 3: pitch = 0.5f; break;
			case 4: pitch = 0.2f; break;
		}
		return pitch;
	}
}
