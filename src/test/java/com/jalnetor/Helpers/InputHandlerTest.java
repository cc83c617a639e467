/*
 * Tests the touch zones in screen pixels, at 3 pixels a game unit: the accelerator, the fire
 * button, and the car and road rows of the choice screen.
 */
package com.jalnetor.Helpers;

import static org.junit.Assert.*;

import com.jalnetor.GameObjects.GameTest;
import org.junit.Test;

public class InputHandlerTest extends GameTest {

	@Test
	public void theAcceleratorZoneDrivesAndADragOutOfItBrakes() {
		race();
		touch.touchDown(344, 650, 0, 0);
		touch.touchDown(380, 591, 0, 0);
		frames(30);
		// Neither earlier touch lies in the accelerator zone, so the car stays at its resting 188.
		assertEquals(188, myCar.getY());
		touch.touchDown(347, 594, 0, 0);
		frames(30);
		// Below 188 means the touch at x 347 drove the car up the screen.
		assertTrue(myCar.getY() < 188);
		// Dragging out to x 200 leaves the zone and brakes the car back to rest.
		touch.touchDragged(200, 650, 0);
		frames(90);
		assertEquals(188, myCar.getY());
	}

	@Test
	public void theFireButtonFiresOnReleaseInsideItOnly() {
		race();
		myCar.incRocket();
		touch.touchDown(30, 700, 0, 0);
		// Release at 66 pixels (22 units) falls outside the button, while 63 (21 units) is inside.
		touch.touchUp(66, 700, 0, 0);
		assertFalse(myCar.isFired());
		touch.touchUp(63, 700, 0, 0);
		assertTrue(myCar.isFired());
	}

	@Test
	public void choiceRowsPickTheirEntryAndTheGapBetweenPicksNothing() {
		for (int i = 1; i <= 4; i++) AssetsLoader.unlockCar(i);
		AssetsLoader.unlockRoad(1);
		AssetsLoader.unlockRoad(2);
		toChoice();
		for (int i = 4; i >= 0; i--) {
			// Car rows lie 29 units apart from y 32. For example, row 4 is tapped at (29 * 4 + 32)
			// * 3 = 444 pixels.
			tap(300, (29 * i + 32) * 3);
			assertEquals(i, myCar.getCarNum());
		}
		for (int i = 2; i >= 0; i--) {
			// Road rows lie 54 units apart from y 44.
			tap(90, (54 * i + 44) * 3);
			assertEquals(i, world.getRoad().getRoadType());
		}
		// (65, 152) units lies between the rows, so nothing changes.
		tap(195, 456);
		assertEquals(0, world.getRoad().getRoadType());
		assertEquals(0, myCar.getCarNum());
	}
}
