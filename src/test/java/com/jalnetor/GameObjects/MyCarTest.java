/*
 * Tests the player's car: rockets earned from passed traffic, the rules for firing, and how the
 * accelerator lifts road and traffic speeds that braking then brings back.
 */
package com.jalnetor.GameObjects;

import static org.junit.Assert.*;

import org.junit.Test;

public class MyCarTest extends GameTest {

	@Test
	public void onlyCarFourGainsRocketsFromUnexplodedCarsUpToTen() {
		race();
		// y 250 is past the 240-unit view, so the car is passed as soon as it is placed. No rocket
		// is earned yet, because the car in use is not number 4.
		place(PLAIN, 41, 250);
		assertEquals(0, myCar.getNumRockets());
		myCar.setCarNum(4);
		place(PLAIN, 41, 250);
		assertEquals(1, myCar.getNumRockets());
		Car wreck = place(PLAIN, 41, 100);
		// A car that leaves while exploded earns no rocket.
		wreck.explode();
		wreck.position.y = 250;
		wreck.update(0);
		assertTrue(wreck.isOut());
		assertEquals(1, myCar.getNumRockets());
		// Twelve more passes would reach 13, but the stock stops at 10.
		for (int i = 0; i < 12; i++) place(PLAIN, 41, 250);
		assertEquals(10, myCar.getNumRockets());
	}

	@Test
	public void aRocketNeedsStockAndNoneInFlight() {
		race();
		myCar.fireRocket();
		assertFalse(myCar.isFired());
		myCar.incRocket();
		myCar.incRocket();
		myCar.fireRocket();
		myCar.fireRocket();
		assertTrue(myCar.isFired());
		assertEquals(1, myCar.getNumRockets());
		// 150 frames at 60 fps is 2.5 s, long enough for the rocket in flight to finish.
		frames(150);
		assertFalse(myCar.isFired());
		myCar.fireRocket();
		assertEquals(0, myCar.getNumRockets());
	}

	@Test
	public void theTopHandsSpeedToTheWorldUpToTheCarsCapAndBrakingTakesItBack() {
		race();
		Car ahead = place(PLAIN, 41, -1200);
		int speed = ahead.getSpeed();
		myCar.speedUp();
		frames(240);
		// The road goes from its base of 130 to 230, and the car ahead gains the same 100.
		assertEquals(230, Road.getSpeed());
		assertEquals(speed + 100, ahead.getSpeed());
		myCar.speedDown();
		frames(30);
		// 188 is the car's resting y, and it is still driving down toward it.
		assertTrue(myCar.getY() < 188);
		assertTrue(Road.getSpeed() < 230);
		frames(60);
		assertEquals(130, Road.getSpeed());
		assertEquals(speed, ahead.getSpeed());
		assertFalse(myCar.isRunning());
	}
}
