/*
 * Tests what the world saves when a run ends. A weaker run leaves higher stored records alone, and
 * a run's score and car count unlock cars and roads at set thresholds.
 */
package com.jalnetor.GameWorld;

import static org.junit.Assert.*;

import com.jalnetor.GameObjects.GameTest;
import com.jalnetor.Helpers.AssetsLoader;
import org.junit.Test;

public class GameWorldTest extends GameTest {

	@Test
	public void aWorseRunKeepsTheRecords() {
		AssetsLoader.setHighScore(1000);
		AssetsLoader.setCarsScore(50);
		race();
		world.carsInc();
		myCar.speedUp();
		frames(60);
		myCar.decreaseStamina(100);
		frames(1);
		assertEquals(1000, AssetsLoader.getHighScore());
		assertEquals(50, AssetsLoader.getCarsScore());
	}

	@Test
	public void carsAndRoadsUnlockAtTheirThresholds() {
		race();
		// 299 cars passes car 2's threshold but stays short of car 3's.
		for (int i = 0; i < 299; i++) world.carsInc();
		myCar.speedUp();
		while (Integer.parseInt(world.getScore()) < 5000) world.update(FRAME);
		myCar.decreaseStamina(100);
		frames(1);
		assertEquals(GameWorld.GameModes.WRECKED, world.gameMode);
		assertTrue(AssetsLoader.isCarUnlocked(2));
		assertFalse(AssetsLoader.isCarUnlocked(3));
		assertTrue(AssetsLoader.isRoadUnlocked(1));
		assertFalse(AssetsLoader.isRoadUnlocked(2));
	}
}
