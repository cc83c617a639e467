/*
 * Tests that road speed stays between the base and the cap, and that three 136-unit segments keep
 * tiling the 240-unit view as they scroll.
 */
package com.jalnetor.GameObjects;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class RoadsHandlerTest {

	@Test
	public void speedStaysBetweenTheBaseAndTheCap() {
		Road road = new Road(0, 0, 136, 136, 240);
		road.accelerate(100, 50);
		// One whole-second update reaches 180. The two updates after deaccelerate stop at the base
		// of 130 and go no lower.
		road.update(1);
		assertEquals(180, Road.getSpeed());
		road.deaccelerate();
		road.update(1);
		road.update(1);
		assertEquals(130, Road.getSpeed());
	}

	@Test
	public void segmentsRecycleWithNoGap() {
		RoadsHandler roads = new RoadsHandler(136, 136, 240, 0);
		roads.accelerate(100, 300);
		for (int i = 0; i < 600; i++) {
			roads.update(1 / 60f);
			float[] y = {roads.getRoad1().getY(), roads.getRoad2().getY(), roads.getRoad3().getY()};
			Arrays.sort(y);
			assertEquals(136, y[1] - y[0], 0.01);
			assertEquals(136, y[2] - y[1], 0.01);
			// The top segment starts at or above the view's top and the lowest starts within 240,
			// so no gap ever shows.
			assertTrue(y[0] <= 0 && y[2] <= 240);
		}
	}
}
