/*
 * Tests the traffic pool behind collisions, passing, spawning, sirens and speed matching. Each
 * test starts a race whose road was emptied with police marked present, so no car spawns unasked.
 * It then places or spawns cars from the handler's fixed car list and calls the handler directly.
 */
package com.jalnetor.GameObjects;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.audio.Sound;
import com.jalnetor.Helpers.AssetsLoader;
import java.util.function.Predicate;
import org.junit.Test;

public class CarsHandlerTest extends GameTest {

	private CarsHandler handler() {
		return world.getCarsHandler();
	}

	@Test
	public void aHitCostsTheCarsDamageOnceOnly() {
		race();
		// 0 means the race goes on. The test below gets 1 for a wreck and 2 for a bust.
		assertEquals(0, handler().checkMyCarCollision(myCar));
		Car hit = place(PLAIN, myCar.getX(), myCar.getY() - 15);
		assertEquals(0, handler().checkMyCarCollision(myCar));
		assertEquals(100 - hit.getDAmount(), myCar.getStamina());
		// A second check against the same overlapping car must not take stamina again.
		assertEquals(0, handler().checkMyCarCollision(myCar));
		assertEquals(100 - hit.getDAmount(), myCar.getStamina());
	}

	@Test
	public void policeBustsAndSpentStaminaWrecks() {
		race();
		place(Car::isPolice, myCar.getX(), myCar.getY() - 15);
		assertEquals(2, handler().checkMyCarCollision(myCar));
		handler().reset();
		// Leaves 1 stamina, so the next plain hit drops it to 0 and wrecks.
		myCar.decreaseStamina(myCar.getStamina() - 1);
		place(PLAIN, myCar.getX(), myCar.getY() - 15);
		assertEquals(1, handler().checkMyCarCollision(myCar));
		assertEquals(0, myCar.getStamina());
		handler().reset();
		// With no car touching after reset, the spent stamina alone still reports a wreck.
		assertEquals(1, handler().checkMyCarCollision(myCar));
	}

	@Test
	public void aPassedCarIsCountedOncePoliceNever() {
		race();
		// Both cars sit at y 220, behind the player's car. Only the plain one adds to the count,
		// and checking twice adds nothing more.
		place(PLAIN, 41, 220);
		place(Car::isPolice, 62, 220);
		handler().checkMyCarCollision(myCar);
		handler().checkMyCarCollision(myCar);
		assertEquals("00001", world.getCarsNum());
	}

	@Test
	public void newCarsKeepTheirSpacingInTheirOwnLane() {
		race();
		Car[] cars = handler().getCarList();
		do {
			handler().reset();
			// Lanes 1, 1 and 0 put cars at x 62, 62 and 41. The loop retries until the third car
			// is on the road and is not police.
			for (int lane : new int[] {1, 1, 0}) handler().createNewCar(lane, 41 + lane * 21, 13, 240);
		} while (cars[2].isOut() || cars[2].isPolice());
		assertTrue(cars[1].getY() + cars[1].getHeight() <= cars[0].getY());
		// A new car counts itself (reset puts it 2 heights up) but not the other lane.
		assertTrue(cars[2].getY() >= -3 * cars[2].getHeight() - 35);
	}

	@Test
	public void nothingSpawnsWhilePoliceIsOnTheRoad() {
		race();
		// With police marked present by race(), no car is taken from the pool.
		world.createNewCar();
		assertTrue(handler().getCarList()[0].isOut());
		handler().setPolicePresent(false);
		world.createNewCar();
		assertFalse(handler().getCarList()[0].isOut());
	}

	@Test
	public void sirensLoopWhileTheirVehicleIsOnTheRoad() {
		race();
		checkSiren(Car::isPolice, AssetsLoader.policeSound);
		checkSiren(Car::isAmbulance, AssetsLoader.ambulanceSound);
		checkSiren(Car::isFirefighters, AssetsLoader.fireTruckSound);
	}

	private void checkSiren(Predicate<Car> kind, Sound siren) {
		Car car = spawn(kind);
		// One loop a game: later vehicles of the kind resume it instead of starting another.
		verify(siren).loop();
		clearInvocations(siren);
		// 500 lies past the 240-unit view, so update(0) takes the car off the road.
		car.position.y = 500;
		handler().update(0);
		assertTrue(car.isOut());
		assertFalse(handler().isPolicePresent());
		// 1 is the id that the mocked loop() returned.
		verify(siren).pause(1L);
		spawn(kind);
		verify(siren, never()).loop();
		verify(siren).resume(1L);
	}

	private Car spawn(Predicate<Car> kind) {
		Car car = handler().getCarList()[0];
		do {
			// Respawns the first pool car until it comes out as the wanted kind.
			handler().reset();
			world.createNewCar();
		} while (!kind.test(car));
		return car;
	}

	@Test
	public void trafficMatchesSpeedsAndPoliceClearsTheWay() {
		race();
		// The faster car starts 10 units behind the slower one in the same lane, and after one
		// update the car ahead matches 80.
		Car slow = place(PLAIN, 41, 100), fast = place(PLAIN, 41, 110);
		slow.setSpeed(50);
		fast.setSpeed(80);
		handler().update(0);
		assertEquals(80, slow.getSpeed());
		// A police car placed between them makes both traffic cars leave while it stays.
		Car police = place(Car::isPolice, 41, 105);
		handler().update(0);
		assertTrue(slow.isOut());
		assertTrue(fast.isOut());
		assertFalse(police.isOut());
	}
}
