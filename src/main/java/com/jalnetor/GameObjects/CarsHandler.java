/*
 * Manages a fixed pool of 50 Car objects that are reused instead of reallocated. createNewCar
 * fills the first free slot. update moves active cars and resolves overlaps between them.
 * checkMyCarCollision tests the player's rocket and body against each active car. Siren loops
 * start when a police car, ambulance or fire truck spawns and pause when that vehicle leaves, is
 * hit or is pushed out; their sound ids are kept so a later spawn can resume them. While
 * isPolicePresent is true, no new car spawns.
 */
package com.jalnetor.GameObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.jalnetor.GameWorld.GameWorld;
import com.jalnetor.Helpers.AssetsLoader;

public class CarsHandler {
	
	/**
	 * Every loop hard-codes indices 0..49, so resizing the array means updating them.
	 */
	Car[] carList = new Car[50];
	private boolean isPolicePresent;
	private GameWorld gameWorld;
	
	/**
	 * 0 means no loop has started yet; createNewCar loops the first time and resumes afterwards.
	 */
	private long policeSoundId;
	private boolean isPolicePlaying;
	
	private long ambulanceSoundId;
	private boolean isAmbulancePlaying;
	
	private long fireTruckSoundId;
	private boolean isFirePlaying;
	
	public CarsHandler(GameWorld gw) {
		isPolicePresent = false;
		gameWorld = gw;
		for (int i = 0; i <= 49; i++) {
			carList[i] = new Car(gw);
		}
	}

	public void setPolicePresent(boolean b) {
		isPolicePresent = b;
	}
	
	public boolean isPolicePresent() {
		return isPolicePresent;
	}
	
	/**
	 * Returns 1 if stamina is already 0 or drops to 0 on a hit, 2 on hitting a police car, and 0
	 * for no hit or any other hit. It stops at the first car the player hits.
	 */
	public int checkMyCarCollision(MyCar myCar) {
		int check = 1;
		
		if (myCar.getStamina() > 0) {
			for (int j = 0; j <= 49; j++) {
				if (!carList[j].isOut() && !carList[j].isExploding()) {

					if (myCar.isFired() == true
							&& Intersector.overlaps(
									carList[j].getBoundsForOthers(),
									myCar.getRocketBounding())) { // if the two
																	// rec are
																	// overlaped

						myCar.explodeRocket();

						// Only the hit vehicle's siren is paused; a police hit also clears
						// isPolicePresent so spawning resumes.
						if (carList[j].isPolice()) {
							isPolicePresent = false;
							AssetsLoader.policeSound.pause(policeSoundId);
							isPolicePlaying = false;
						} else if (carList[j].isAmbulance()) {
							AssetsLoader.ambulanceSound.pause(ambulanceSoundId);
							isAmbulancePlaying = false;
						} else if (carList[j].isFirefighters()) {
							AssetsLoader.fireTruckSound.pause(fireTruckSoundId);
							isFirePlaying = false;
						}

						carList[j].explode();
						gameWorld.carsInc();
						AssetsLoader.explode.play();
						Gdx.input.vibrate(100);

					}

					// To increase my car score
					if ((myCar.getY() + myCar.getHeight()) <= carList[j].getY()
							&& carList[j].isDamageDone() == false
							&& carList[j].isPolice() == false) {
						carList[j].setDamageDone();
						gameWorld.carsInc();
					}

					// Collision

					if (carList[j].isDamageDone() == false) {				

						// Tests the four segments between consecutive points of the player's
						// vertex array (points 0-1 through 3-4) against this car's polygon.
						if (Intersector.intersectSegmentPolygon(
								new Vector2(myCar.getPolygonVertices()[0],
										myCar.getPolygonVertices()[1]),
								new Vector2(myCar.getPolygonVertices()[2],
										myCar.getPolygonVertices()[3]),
								carList[j].getBounds())

								|| Intersector.intersectSegmentPolygon(
										new Vector2(
												myCar.getPolygonVertices()[2],
												myCar.getPolygonVertices()[3]),
										new Vector2(
												myCar.getPolygonVertices()[4],
												myCar.getPolygonVertices()[5]),
										carList[j].getBounds())
								|| Intersector.intersectSegmentPolygon(
										new Vector2(
												myCar.getPolygonVertices()[4],
												myCar.getPolygonVertices()[5]),
										new Vector2(
												myCar.getPolygonVertices()[6],
												myCar.getPolygonVertices()[7]),
										carList[j].getBounds())
								|| Intersector.intersectSegmentPolygon(
										new Vector2(
												myCar.getPolygonVertices()[6],
												myCar.getPolygonVertices()[7]),
										new Vector2(
												myCar.getPolygonVertices()[8],
												myCar.getPolygonVertices()[9]),
										carList[j].getBounds())) {
					
							// Marks the car so it damages the player only once.
							carList[j].setDamageDone();
							Gdx.input.vibrate(50);
							myCar.decreaseStamina(carList[j].getDAmount());

							AssetsLoader.crash.play();

							// Game over is reported before the police check, so a fatal police hit
							// returns 1.
							if (myCar.getStamina() <= 0) {
								return check;
							}

							check = 0;
							if (carList[j].isPolice()) {
								check = 2;
							}

							return check;
						}
					}

				} // if car[j] is not out
			} // forloop to check with each car in the list

			return 0; // 0 means nothing is hit
		} else {
			return check;
		}

	}

	/**
	 * Handles only pairs with different speeds, so a matched pair is skipped on later frames. If
	 * either car is police, the other leaves the road and its siren stops. Otherwise the car with
	 * the lower speed value takes the higher one, e.g. 30 and 45 both become 45.
	 */
	private void checkCarCollision(int i) {
		for (int j = 0; j <= 49; j++) {
			if (j != i && carList[j].isOut() == false
					&& carList[j].getSpeed() != carList[i].getSpeed()
					&& Intersector.overlaps(carList[j].getBoundsForOthers(),
							carList[i].getBoundsForOthers())) {
				
				if (carList[j].isPolice()){
					if (carList[i].isAmbulance()) {
						AssetsLoader.ambulanceSound.pause(ambulanceSoundId);
						isAmbulancePlaying = false;
					} else if (carList[i].isFirefighters()) {
						AssetsLoader.fireTruckSound.pause(fireTruckSoundId);
						isFirePlaying = false;
					}
					carList[i].setOut();					
				} else if (carList[i].isPolice()){
					if (carList[j].isAmbulance()) {
						AssetsLoader.ambulanceSound.pause(ambulanceSoundId);
						isAmbulancePlaying = false;
					} else if (carList[j].isFirefighters()) {
						AssetsLoader.fireTruckSound.pause(fireTruckSoundId);
						isFirePlaying = false;
					}
					carList[j].setOut();
				} else if (carList[j].getSpeed() < carList[i].getSpeed()) {
					carList[j].setSpeed(carList[i].getSpeed());
				} else if (carList[j].getSpeed() > carList[i].getSpeed()) {
					carList[i].setSpeed(carList[j].getSpeed());
				}
				
			}

		}

	}
	
	/**
	 * Car.update sets isOut without clearing role flags, so the checks below can still see which
	 * siren belonged to a car that just left.
	 */
	public void update(float delta) {

		for (int i = 0; i <= 49; i++) {
			if (!carList[i].isOut()) {
				carList[i].update(delta);
				if (carList[i].isOut() && carList[i].isPolice()) {
					isPolicePresent = false;
					AssetsLoader.policeSound.pause(policeSoundId);
					isPolicePlaying = false;
				} else if (carList[i].isOut() && carList[i].isAmbulance()){
					AssetsLoader.ambulanceSound.pause(ambulanceSoundId);
					isAmbulancePlaying = false;
				} else if (carList[i].isOut() && carList[i].isFirefighters()){
					AssetsLoader.fireTruckSound.pause(fireTruckSoundId);
					isFirePlaying = false;
				}
				
				checkCarCollision(i);
				
			}

		}

	}

	/**
	 * Does nothing while a police car is present or when no slot is free; only the first free slot
	 * is used.
	 */
	public void createNewCar(int road, int pos_x, int car_w, int maxY) {

		if (!isPolicePresent) {
			for (int i = 0; i <= 49; i++) {

				if (carList[i].isOut()) {
					carList[i].reset(pos_x, car_w, maxY);					
					carList[i].setRoadNum(road);
					// Type 7 keeps its start below the screen.
					if (carList[i].getCarType() != 7) {
						// NOT the police coming from below
						carList[i].setY(getMinYFromRoad(road));
					}
					
					// This also covers normal cars that became police during reset.
					if (carList[i].isPolice()){
						isPolicePresent = true;
						if (!isPolicePlaying) {					
							if (policeSoundId == 0) {
								policeSoundId = AssetsLoader.policeSound.loop();
							} else {
								AssetsLoader.policeSound.resume(policeSoundId);
							}				
							isPolicePlaying = true;							
						}
					} else if (carList[i].isAmbulance()) {	
						if (!isAmbulancePlaying){
							if (ambulanceSoundId == 0) {
								ambulanceSoundId = AssetsLoader.ambulanceSound.loop();
							} else {
								AssetsLoader.ambulanceSound.resume(ambulanceSoundId);
							}
							isAmbulancePlaying = true;
						}						
					}else if (carList[i].isFirefighters()) {	
						if (!isFirePlaying){
							if (fireTruckSoundId == 0) {
								fireTruckSoundId = AssetsLoader.fireTruckSound.loop();
							} else {
								AssetsLoader.fireTruckSound.resume(fireTruckSoundId);
							}
							isFirePlaying = true;
						}						
					}

					break;
				}

			}
		}
	}

	public Car[] getCarList() {
		return carList;
	}

	public void reset() {
		for (int i = 0; i <= 49; i++) {
			carList[i].setOut();
		}

		isPolicePresent = false;
		stopAllCarSounds();
	}

	/**
	 * Starts at 0, so the result never exceeds 0. The car just reset is already active on this
	 * road at minus twice its height, so with height 40 on an empty road it returns -80 and setY
	 * places the car between -130 and -154.
	 */
	private int getMinYFromRoad(int road) {
		int minYFromRoad = 0;
		for (int i = 0; i <= 49; i++) {
			if (!carList[i].isOut() && !carList[i].isPolice()){
				if (road == carList[i].getRoad()) {
					if (carList[i].getY() < minYFromRoad) {
						minYFromRoad = carList[i].getY();
					}
				}
				
			}
		}

		return minYFromRoad;
	}		

	public void stopAllCarSounds() {
		// The sounds are paused, not stopped, so each id stays valid for a later resume.
		AssetsLoader.policeSound.pause(policeSoundId);
		isPolicePlaying = false;
		
		AssetsLoader.ambulanceSound.pause(ambulanceSoundId);
		isAmbulancePlaying = false;
		
		AssetsLoader.fireTruckSound.pause(fireTruckSoundId);
		isFirePlaying = false;
	}

	/**
	 * Only active cars get it; cars spawned later do not.
	 */
	public void accelerate(int acclThreshold, int speedThreshold) {
		for (Car car: carList) {
			if (!car.isOut()) {
				car.accelerate(acclThreshold, speedThreshold);
			}
		}		
	}
	
	public void deaccelerate() {
		for (Car car: carList) {
			if (!car.isOut()) {
				car.deaccelerate();
			}
		}		
	}
	
	/**
	 * Unlike accelerate, this clears every slot, including free ones.
	 */
	public void restart() {
		for (Car car: carList) {
			car.restart();
		}		
	}
}
