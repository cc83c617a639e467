/*
 * Cycles three stacked road tiles as one endless strip, with each tile starting at the tail of the
 * one before it. On each update, the first tile found past maxY is moved behind the tile above it.
 * The road type sets lateralBuffer and numRoads. Calls to accelerate, deaccelerate and restart go
 * to all three tiles.
 */
package com.jalnetor.GameObjects;

public class RoadsHandler 
{
	private Road r1, r2, r3;
	private int lateralBuffer, numRoads, roadType;
	
	public RoadsHandler( int width, int height, int maxY, int roadType )
	{
		r1 = new Road( 0, maxY - height, width, height, maxY );
		r2 = new Road( 0, r1.getTailY(), width, height, maxY );
		r3 = new Road( 0, r2.getTailY(), width, height, maxY );
		this.roadType = roadType;
		initRoad();
	}
	
	public void setRoadNum( int num )
	{
		roadType = num;
		initRoad();
	}
	
	private void initRoad()
	{
		switch( roadType )
		{
			// Types outside 0 to 2 keep the previous values.
			case 0: lateralBuffer = 37; numRoads = 3; break;
			case 1: lateralBuffer = 38; numRoads = 2; break;
			case 2: lateralBuffer = 26; numRoads = 4; break;
		}
	}
	
	public void accelerate( int accel, int speed )
	{
		r1.accelerate( accel, speed );
		r2.accelerate( accel, speed );
		r3.accelerate( accel, speed );
	}
	
	public void deaccelerate()
	{
		r1.deaccelerate();
		r2.deaccelerate();
		r3.deaccelerate();
	}
	
	public void update( float delta )
	{
		r1.update( delta );
		r2.update( delta );
		r3.update( delta );
		
		// Only one tile is recycled per update. r1 goes behind r3, r2 behind r1, and r3 behind r2,
		// which keeps the cyclic order.
		if( r1.isScrolledDown() )
		{
			r1.reset( r3.getTailY() );
		}
		else if( r2.isScrolledDown() )
		{
			r2.reset( r1.getTailY() );
		}
		else if( r3.isScrolledDown() )
		{
			r3.reset( r2.getTailY() );
		}
	}
	
	public Road getRoad1()
	{
		return r1;
	}
	
	public Road getRoad2()
	{
		return r2;
	}
	
	public Road getRoad3()
	{
		return r3;
	}
	
	public int getNumRoads()
	{
		return numRoads;
	}
	
	public int getLateralBuffer()
	{
		return lateralBuffer;
	}
	
	public int getRoadType()
	{
		return roadType;
	}
	
	public void restart()
	{
		r1.restart();
		r2.restart();
		r3.restart();
	}
}
