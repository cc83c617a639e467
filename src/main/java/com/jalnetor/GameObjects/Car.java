/*
 * A pooled traffic vehicle that reset() fills with a random kind, damage amount, start position
 * and speed. Each frame update() adds acceleration to the velocity, keeps the vertical speed
 * between initialSpeed and initialSpeed + maxSpeed, calls the Vehicle update, then rebuilds a
 * slightly taller rectangle and a closed polygon from the new position. isOut marks the car as
 * free for reuse. explode() switches the car to road speed and starts the runtime clock that
 * drives its explosion.
 */
package com.jalnetor.GameObjects;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalnetor.GameWorld.GameWorld;

import java.util.Random;

public class Car extends Vehicle {

	private Random rnd = new Random();
	private boolean isOut;
	/**
	 * Set in reset to 5..14, plus 10 for an ambulance or 15 for a fire truck or truck.
	 */
	private int dAmount; // damage amount
	private int carType;
	private boolean isExploding;
	private float runtime; // exploding time to animate
	/**
	 * Bottom limit passed to reset; update compares position.y against it to decide when the car
	 * has left.
	 */
	private int maxY; // to know if car out of screen
	private int vNum; // vehicle number
	private int vType; // vehicle Type
	private int roadNum;

	/**
	 * setY adds a random gap of 10..34 on top of the car height.
	 */
	private int MAX_BUFFER = 25;
	private int randomBuffer;

	private boolean isPolice;
	private boolean isFirefighters;
	private boolean isAmbulance;
	private boolean isTruck;

	private boolean isDamageDone;

	private GameWorld gameWorld;
	private Rectangle boundingRectForOthers;
	private Polygon polygonBounding;
	private float[] polygonVertices;
	private Vector2 acceleration;
	/**
	 * Floor for velocity.y in update; setSpeed and explode move it.
	 */
	private int initialSpeed;

	private int accel;
	/**
	 * Ceiling above initialSpeed, so the top speed is initialSpeed + maxSpeed.
	 */
	private int maxSpeed;

	/**
	 * The car starts out, so the handler skips it until reset; boundingRectForOthers is only
	 * created in reset, which must run before update.
	 */
	public Car(GameWorld gW) {
		polygonBounding = new Polygon();
		polygonVertices = new float[10];
		gameWorld = gW;
		isExploding = false;
		acceleration = new Vector2();

		isOut = true;
		isPolice = false;
		isFirefighters = false;
		isAmbulance = false;
		isTruck = false;
	}

	/**
	 * Unlock cost by car number, e.g. 4 gives 500; unknown numbers cost 0.
	 */
	public static int getCarUnlockValue(int cNum) {
		int unlockValue;

		switch (cNum) {
		case 0:
			unlockValue = 0;
			break;
		case 1:
			unlockValue = 100;
			break;
		case 2:
			unlockValue = 200;
			break;
		case 3:
			unlockValue = 300;
			break;
		case 4:
			unlockValue = 500;
			break;
		default:
			unlockValue = 0;
		}

		return unlockValue;
	}

	public void setRoadNum(int road) {
		roadNum = road;
	}

	public int getRoad() {
		return roadNum;
	}

	/**
	 * carType 0..19 picks the kind: 7 is police coming from below, 10 is an ambulance, 19 is a
	 * fire truck, 17 and 18 are trucks (19 is caught first), and the other 16 values are normal
	 * cars.
	 */
	public void reset(int roadX, int roadWidth, int roadMaxY) {
		super.reset(roadX, roadWidth);
		acceleration = new Vector2();

		position.x = roadX;
		width = roadWidth;
		isOut = false;
		isExploding = false;

		isPolice = false;
		isFirefighters = false;
		isAmbulance = false;
		isTruck = false;

		isDamageDone = false;

		maxY = roadMaxY;

		// 5..14 before the per-kind bonus.
		dAmount = rnd.nextInt(10) + 5;
		carType = rnd.nextInt(20);

		int speed;
		if (carType == 7) {
			// Police coming from below, moving up
			vType = 1;
			// The police car starts just below maxY; the speed is negated so it travels toward
			// smaller y.
			height = width * 2;
			position.y = maxY + height;
			// nextInt needs a positive bound, so Road.getSpeed() must exceed 10; with road speed
			// 50, nextInt(40) gives 0..39 and speed lands in 21..60.
			speed = Road.getSpeed() - rnd.nextInt(Road.getSpeed() - 10) + 10;
			speed = speed * -1;
			vNum = rnd.nextInt(4);
			isPolice = true;
		} else if (carType == 10) {
			// Ambulance
			vType = 2;
			isAmbulance = true;
			dAmount = dAmount + 10;
			height = width * 2;
			// Starts above the top at minus twice the height; CarsHandler then usually replaces
			// this via setY.
			position.y = -(height * 2);
			speed = Road.getSpeed() - rnd.nextInt(Road.getSpeed() - 10) + 10;
		} else if (carType == 19) {
			// Firefighters
			vType = 3;
			isFirefighters = true;
			dAmount = dAmount + 15;
			height = width * 4;
			position.y = -(height * 2);
			speed = Road.getSpeed() - rnd.nextInt(Road.getSpeed() - 10) + 10;
		} else if (carType >= 17) {
			// Truck
			vType = 4;
			isTruck = true;
			height = width * 4;
			dAmount = dAmount + 15;
			position.y = -(height * 2);
			speed = Road.getSpeed() - rnd.nextInt(Road.getSpeed() - 10) + 10;
			vNum = rnd.nextInt(4);
		} else {
			// Normal Car
			vType = 0;
			height = width * 2;
			position.y = -(height * 2);
			speed = Road.getSpeed() - rnd.nextInt(Road.getSpeed() - 10) + 10;
			// A draw of 28, 29 or 30 (3 in 31) turns a normal car into a police car with image
			// 0..3.
			vNum = rnd.nextInt(31);
			if (vNum >= 28) {
				vNum = rnd.nextInt(4);
				isPolice = true;
			}
		}

		// Slightly taller than the car, used for checks against other cars
		boundingRectForOthers = new Rectangle(position.x, position.y - 3, width, height + 3);
		setPolygonBounds();

		velocity = new Vector2(0, speed);
		initialSpeed = speed;
	}

	/**
	 * Five points with the last repeating the first close the rectangle into the polygon used for
	 * the player collision test.
	 */
	private void setPolygonBounds() {
		polygonVertices[0] = position.x;
		polygonVertices[1] = position.y;

		polygonVertices[2] = position.x;
		polygonVertices[3] = position.y + height;

		polygonVertices[4] = position.x + width;
		polygonVertices[5] = position.y + height;

		polygonVertices[6] = position.x + width;
		polygonVertices[7] = position.y;

		polygonVertices[8] = position.x;
		polygonVertices[9] = position.y;

		polygonBounding.setVertices(polygonVertices);
	}

	@Override
	public void update(float delta) {
		
		// cpy keeps the stored acceleration from being scaled in place.
		velocity.add(acceleration.cpy().scl(delta));

		// Hitting either bound zeroes acceleration, so deaccelerate stops at initialSpeed; e.g.
		// initialSpeed 40, maxSpeed 30 caps speed at 70.
		if (velocity.y < initialSpeed) {
			velocity.y = initialSpeed;
			acceleration.y = 0;
		} else if (velocity.y > initialSpeed + maxSpeed) {
			velocity.y = initialSpeed + maxSpeed;
			acceleration.y = 0;
		}
		
		super.update(delta);
		boundingRectForOthers.set(position.x, position.y - 3, width, height + 3);
		setPolygonBounds();

		if (vType != 1) { // This is not the police coming from below
			// CarsHandler stops updating cars once they are out, so this rocket reward runs once
			// per pass, and only if the car was not exploding.
			if (position.y > maxY + 5) {
				isOut = true;
				if (!isExploding) {
					if (gameWorld.getMyCar().getCarNum() == 4) {
						gameWorld.getMyCar().incRocket();
					}
				}
			}
		} else { // This is the police coming from below
			// Police are out once fully above 0 or beyond maxY plus five heights.
			if (position.y + height < 0 || position.y > maxY + (height * 5)) {
				isOut = true;
			}
		}

		if (isExploding) {
			runtime += delta;
		}
	}

	public Rectangle getBoundsForOthers() {
		return boundingRectForOthers;
	}

	public int getSpeed() {
		return (int) velocity.y;
	}

	public void setSpeed(int s) {
		initialSpeed = s;
		velocity.y = s;
	}

	public int imgNum() {
		return vNum;
	}

	public boolean isOut() {
		return isOut;
	}

	public boolean isPolice() {
		return isPolice;
	}

	public boolean isAmbulance() {
		return isAmbulance;
	}

	public boolean isFirefighters() {
		return isFirefighters;
	}

	public boolean isTruck() {
		return isTruck;
	}

	/**
	 * Clears role flags too, so a freed slot no longer counts as a siren vehicle.
	 */
	public void setOut() {
		isOut = true;
		isPolice = false;
		isFirefighters = false;
		isAmbulance = false;
		isTruck = false;
	}

	public void explode() {
		isExploding = true;
		// A wreck moves at road speed rather than its own; setSpeed moves the floor with it.
		setSpeed(Road.getSpeed());
		runtime = 0;
	}

	public int getDAmount() {
		return dAmount;
	}

	public boolean isExploding() {
		return isExploding;
	}

	public float getRuntime() {
		return runtime;
	}

	public void setDamageDone() {
		isDamageDone = true;
	}

	public boolean isDamageDone() {
		return isDamageDone;
	}

	public Polygon getBounds() {
		return polygonBounding;
	}

	public float[] getPolyVertices() {
		return polygonVertices;
	}

	/**
	 * Puts the car above the highest car on its road: e.g. min 0, height 60, gap 20 gives y = -80.
	 * The bounds are only refreshed on the next update.
	 */
	public void setY(int minYFromRoad) {
		randomBuffer = rnd.nextInt(MAX_BUFFER) + 10; // random buffer between
														// cars
		position.y = minYFromRoad - height - randomBuffer;
	}

	public int getCarType() {
		return carType;
	}

	/**
	 * accel is kept so deaccelerate can reverse it later.
	 */
	public void accelerate(int acclThreshold, int speedThreshold) {
		this.maxSpeed = speedThreshold;
		this.accel = acclThreshold;
		acceleration.y = acclThreshold;
	}

	public void deaccelerate() {
		acceleration.y = -accel;
	}

	/**
	 * reset recreates acceleration but leaves accel and maxSpeed, so this is the call that clears
	 * them.
	 */
	public void restart() {
		accel = 0;
		maxSpeed = 0;
		acceleration.y = 0;
	}
}
