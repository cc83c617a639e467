/*
 * Tests each visible job through the whole game: splash, intro, choice screen, countdown, driving
 * by touch and tilt, traffic, crashes, rockets, game over and saved records. Drawing is checked by
 * spying on fonts, or by swapping in mocked textures whose bind() shows they were drawn. Sounds
 * and ads are checked on the mocks that GameTest sets up.
 */
package com.jalnetor.game;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.GameObjects.Car;
import com.jalnetor.GameObjects.GameTest;
import com.jalnetor.GameObjects.Road;
import com.jalnetor.GameWorld.GameWorld.GameModes;
import com.jalnetor.Helpers.AssetsLoader;
import org.junit.Test;

/** One test a job of ../shared/JOBS.md, through the game as the launcher starts it. */
public class JobsTest extends GameTest {

	@Test
	public void startOpensTheSplashWithMusicAndAnAdRequest() {
		// A single frame already shows the menu, starts the music and requests ads.
		frames(1);
		assertEquals(GameModes.MENU, world.gameMode);
		verify(AssetsLoader.music).play();
		verify(ads).showAds(true);
	}

	@Test
	public void tapOnTheSplashLeadsThroughTheIntroToTheChoice() {
		tap(200, 300);
		// 110 frames is still in the intro, and 15 more (125, as in toChoice) reach the choice
		// screen.
		frames(110);
		assertEquals(GameModes.STARTING, world.gameMode);
		frames(15);
		assertEquals(GameModes.CAR_CHOOSE, world.gameMode);
	}

	@Test
	public void choiceScreenShowsLockedEntriesRecordsPlayAndMore() {
		toChoice();
		// The spies replace the fonts after the choice screen loads, so the next frame's draw
		// calls can be counted.
		BitmapFont font = AssetsLoader.myFont = spy(AssetsLoader.myFont);
		BitmapFont tiny = AssetsLoader.myTinyFont = spy(AssetsLoader.myTinyFont);
		Texture play = mock(Texture.class), more = mock(Texture.class);
		AssetsLoader.playButton = new TextureRegion(play);
		AssetsLoader.more = new TextureRegion(more);
		frames(1);
		// On fresh records, all six entries with a need are drawn as locked.
		verify(font, times(6)).draw(any(), eq("LOCKED"), anyFloat(), anyFloat());
		for (String need : new String[] {"NEED 100", "NEED 200", "NEED 300", "NEED 500", "NEED 5000", "NEED 10000"})
			verify(tiny).draw(any(), eq(need), anyFloat(), anyFloat());
		verify(font).draw(any(), eq("HIGHSCORE 0"), anyFloat(), anyFloat());
		verify(font).draw(any(), eq("CARS 0"), anyFloat(), anyFloat());
		verify(play, atLeastOnce()).bind();
		verify(more, atLeastOnce()).bind();
	}

	@Test
	public void anUnlockedCarIsChosenALockedOneRefused() {
		toChoice();
		// (100, 61) units hits car row 1, at 29 + 32 = 61.
		tap(300, 183);
		assertEquals(0, myCar.getCarNum());
		// The choose sound plays only for an accepted pick.
		verify(AssetsLoader.choose, never()).play();
		AssetsLoader.unlockCar(1);
		tap(300, 183);
		assertEquals(1, myCar.getCarNum());
		verify(AssetsLoader.choose).play();
	}

	@Test
	public void anUnlockedRoadIsChosenWithItsLanesALockedOneRefused() {
		toChoice();
		// (30, 98) units hits road row 1, at 54 + 44 = 98.
		tap(90, 294);
		assertEquals(0, world.getRoad().getRoadType());
		AssetsLoader.unlockRoad(1);
		AssetsLoader.unlockRoad(2);
		tap(90, 294);
		assertEquals(2, world.getRoad().getNumRoads());
		// (30, 152) units hits road row 2, at 108 + 44 = 152.
		tap(90, 456);
		assertEquals(4, world.getRoad().getNumRoads());
		verify(AssetsLoader.choose, times(2)).play();
	}

	@Test
	public void moreButtonAsksForAdsAndDoesNotStartPlay() {
		toChoice();
		tap(30, 700);
		// One request comes at start and one from this tap.
		verify(ads, times(2)).showAds(true);
		assertEquals(GameModes.CAR_CHOOSE, world.gameMode);
	}

	@Test
	public void playCountsDownThenScrollsAndSpawnsTrafficInLanes() {
		toChoice();
		tap(300, 700);
		// Emptying the pool right after the tap keeps the countdown road clear.
		world.getCarsHandler().reset();
		assertEquals(GameModes.RUNNING, world.gameMode);
		assertEquals("5", world.getCountDown());
		float roadY = world.getRoad().getRoad1().getY();
		frames(150);
		assertEquals("3", world.getCountDown());
		// The road scrolls even while the countdown runs.
		assertNotEquals(roadY, world.getRoad().getRoad1().getY(), 0);
		frames(215);
		assertEquals("GO", world.getCountDown());
		assertTrue(world.isReady());
		frames(60);
		int spawned = 0;
		for (Car car : world.getCarsHandler().getCarList()) {
			if (!car.isOut()) {
				spawned++;
				// Every spawned car stands in a lane at x 41 plus a multiple of 21.
				assertEquals(0, (car.getX() - 41) % 21);
			}
		}
		assertTrue(spawned > 0);
	}

	@Test
	public void acceleratorDrivesUpAndSpeedsTheWorldReleaseSlowsIt() {
		race();
		Car ahead = place(PLAIN, 41, -300);
		int speed = ahead.getSpeed();
		// (127, 217) units lies in the accelerator zone.
		touch.touchDown(380, 650, 0, 0);
		frames(180);
		// 80 is the highest y the driven car reaches.
		assertEquals(80, myCar.getY());
		assertTrue(Road.getSpeed() > 130);
		assertTrue(ahead.getSpeed() > speed);
		// Acceleration raises the motor pitch above the 0.2 it returns to on release.
		verify(AssetsLoader.motor3, atLeastOnce()).setPitch(anyLong(), floatThat(pitch -> pitch > 0.2f));
		touch.touchUp(380, 650, 0, 0);
		frames(180);
		assertEquals(188, myCar.getY());
		assertEquals(130, Road.getSpeed());
		verify(AssetsLoader.motor3, atLeastOnce()).setPitch(anyLong(), eq(0.2f));
	}

	@Test
	public void tiltSteersAndLeansTheCarAndTheEdgeCostsStaminaOncePlayBegins() {
		toChoice();
		tap(300, 700);
		// A positive reading moves the car left from 83 and leans it by -16.
		when(Gdx.input.getAccelerometerX()).thenReturn(4f);
		frames(2);
		assertTrue(myCar.getX() < 83);
		assertEquals(-16, myCar.getRotation());
		frames(240);
		// 37 is the left edge the car stops at. The edge costs nothing while the countdown is
		// still running.
		assertEquals(37, myCar.getX());
		assertEquals(100, myCar.getStamina());
		frames(130);
		// After 372 frames in all, past the 365-frame countdown, touching the edge costs stamina.
		assertTrue(myCar.getStamina() < 100);
		when(Gdx.input.getAccelerometerX()).thenReturn(-4f);
		frames(3);
		assertTrue(myCar.getX() > 37);
		assertEquals(16, myCar.getRotation());
	}

	@Test
	public void statsShowScoreCarsRocketsAndPoliceLight() {
		race();
		BitmapFont score = AssetsLoader.scoreFont = spy(AssetsLoader.scoreFont);
		BitmapFont tiny = AssetsLoader.myTinyFont = spy(AssetsLoader.myTinyFont);
		Texture light = mock(Texture.class);
		AssetsLoader.policeLight = new TextureRegion(light);
		touch.touchDown(380, 650, 0, 0);
		frames(30);
		// A car at y 220 is already behind the player, so it is counted at once.
		place(PLAIN, 41, 220);
		frames(1);
		assertTrue(Integer.parseInt(world.getScore()) > 0);
		assertEquals("00001", world.getCarsNum());
		verify(score).draw(any(), eq(world.getScore()), anyFloat(), anyFloat());
		verify(score).draw(any(), eq("00001"), anyFloat(), anyFloat());
		verify(tiny, atLeastOnce()).draw(any(), eq(" X 0"), anyFloat(), anyFloat());
		// The police light is drawn because race() marked police present.
		verify(light, atLeastOnce()).bind();
	}

	@Test
	public void crashesCostStaminaAndHittingPoliceBusts() {
		race();
		Car hit = place(PLAIN, myCar.getX(), myCar.getY() - 15);
		frames(1);
		assertEquals(100 - hit.getDAmount(), myCar.getStamina());
		verify(AssetsLoader.crash).play();
		// Vibration lasts 50 ms per crash.
		verify(Gdx.input).vibrate(50);
		// Hitting police ends the run as busted, however much stamina is left.
		place(Car::isPolice, myCar.getX(), myCar.getY() - 15);
		frames(1);
		assertEquals(GameModes.BUSTED, world.gameMode);
	}

	@Test
	public void carFourGainsRocketsAndFiresThemAtTraffic() {
		AssetsLoader.unlockCar(4);
		toChoice();
		// (100, 150) units picks car 4.
		tap(300, 450);
		play();
		place(PLAIN, 41, 250);
		assertEquals(1, myCar.getNumRockets());
		tap(30, 700);
		assertTrue(myCar.isFired());
		assertEquals(0, myCar.getNumRockets());
		Car target = place(PLAIN, myCar.getX(), myCar.getY() - 30);
		// Placed 30 units ahead and 20 slower, the target is hit by the rocket within four frames.
		target.setSpeed(Road.getSpeed() - 20);
		frames(4);
		assertTrue(target.isExploding());
		frames(1);
		// An exploding car is set to the road's speed and counted as passed.
		assertEquals(Road.getSpeed(), target.getSpeed());
		assertEquals("00001", world.getCarsNum());
		verify(AssetsLoader.explode).play();
	}

	@Test
	public void wreckShowsGameOverThenRetryLeadsBackToTheChoice() {
		race();
		Texture wrecked = mock(Texture.class), retry = mock(Texture.class);
		AssetsLoader.wreckedImage = new TextureRegion(wrecked);
		AssetsLoader.retry = new TextureRegion(retry);
		myCar.decreaseStamina(100);
		frames(1);
		assertEquals(GameModes.WRECKED, world.gameMode);
		verify(AssetsLoader.wreckedSound).play();
		verify(wrecked, atLeastOnce()).bind();
		tap(200, 300);
		// For the first 185 frames of game over the retry button is not drawn, and taps do
		// nothing.
		frames(170);
		assertEquals(GameModes.WRECKED, world.gameMode);
		verify(retry, never()).bind();
		frames(15);
		verify(retry, atLeastOnce()).bind();
		// Once retry shows, a tap returns to the choice screen.
		tap(200, 300);
		assertEquals(GameModes.CAR_CHOOSE, world.gameMode);
	}

	@Test
	public void recordsAndUnlocksAreKeptOnDisk() {
		race();
		touch.touchDown(380, 650, 0, 0);
		for (int i = 0; i < 100; i++) world.carsInc();
		frames(60);
		myCar.decreaseStamina(100);
		frames(1);
		// Reads the saved file from disk, not through the game's preferences, to prove it was
		// written.
		Preferences saved = new HeadlessPreferences("SR", ".prefs/");
		assertEquals(Integer.parseInt(world.getScore()), saved.getInteger("Highscore"));
		assertTrue(saved.getInteger("Highscore") > 0);
		assertEquals(100, saved.getInteger("Carsscore"));
		// 100 cars unlock car 1 but not car 2.
		assertTrue(saved.getBoolean("P1"));
		assertFalse(saved.getBoolean("P2"));
	}
}
