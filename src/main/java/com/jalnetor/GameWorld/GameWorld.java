/*
 * Holds the game state and runs its mode machine: STARTING turns into CAR_CHOOSE after 2 s,
 * start() enters RUNNING, a collision ends the run as WRECKED or BUSTED, and restart() goes back
 * to CAR_CHOOSE. update caps the frame delta and hands it to the handler for the current mode,
 * while GameRenderer reads the public gameMode and the padded score and count strings. setRenderer
 * must be called before start, endGame, restart or setChooseMode, since each of them calls the
 * renderer.
 */
package com.jalnetor.GameWorld;

import com.badlogic.gdx.graphics.Color;
import com.jalnetor.GameObjects.Car;
import com.jalnetor.GameObjects.CarsHandler;
import com.jalnetor.GameObjects.MyCar;
import com.jalnetor.GameObjects.Road;
import com.jalnetor.GameObjects.RoadsHandler;
import com.jalnetor.Helpers.AssetsLoader;
import com.jalnetor.game.IActivityRequestHandler;

import java.util.Random;

public class GameWorld {

	public enum GameModes {MENU,RUNNING,WRECKED,BUSTED,CAR_CHOOSE,STARTING}
	
	// Informazioni generiche
	private float readyTime,score;
	/**
	 * Gates scoring, car spawning and collisions; it is cleared by start and endGame and set again
	 * once the countdown or the game-over wait ends.
	 */
	private boolean isReady = false;
	private float runtime; 
	private Random random = new Random();
	private GameRenderer gameRenderer;
	private IActivityRequestHandler myHandler;
	
	public GameModes gameMode;
	private RoadsHandler road;	
	private CarsHandler carsHandler;
		
	private MyCar myCar;
	private int carWidth, maxY,carsNum;
		
	// Costruttore
	public GameWorld(IActivityRequestHandler mainGame, int midPointX,int midPointY) {

		maxY = midPointY*2;
		myHandler = mainGame;
		gameMode = GameModes.MENU;
		road = new RoadsHandler(136,136,midPointY*2,0);
		carsHandler = new CarsHandler(this);
		// Lane width: with a buffer of 10 and 3 lanes it is (136-20)/3-2 = 36.
		carWidth = (136-road.getLateralBuffer()*2)/road.getNumRoads()-2;
		// The player starts in the last lane, using the same x formula that createNewCar applies
		// with lane index numRoads-1.
		myCar = new MyCar((road.getNumRoads()-1)*carWidth+road.getLateralBuffer()+(road.getNumRoads()-1)*3+4, carWidth-5, maxY, this);
		AssetsLoader.unlockCar(0);
		AssetsLoader.unlockRoad(0);
		createNewCar();
		carsHandler.stopAllCarSounds();
		isReady = true;
		AssetsLoader.music.play();
		myHandler.showAds(true);
	}

	public void initGameWorld(){
	
		carWidth = (136-road.getLateralBuffer()*2)/road.getNumRoads()-2;
		myCar.reset((road.getNumRoads()-1)*carWidth+road.getLateralBuffer()+(road.getNumRoads()-1)*3+4,carWidth-5);
		carsHandler.reset();
		createNewCar();
		score=0;
		carsHandler.stopAllCarSounds();
		road.restart();
		carsHandler.restart();
		myCar.stopEngine();
		carsNum = 0;
	}

	public void createNewCar() {
		int x = random.nextInt(road.getNumRoads());
		carsHandler.createNewCar(x,carWidth*x+road.getLateralBuffer()+x*3+4,carWidth-5,maxY);		
	}
	
	// Update
	public void speedUpMyCar() {
		myCar.speedUp();
	}

	public void speedDownMyCar() {
		myCar.speedDown();
	}
	
	public void update(float delta){
		// Capping delta at 0.15 s stops a long stall from moving everything a large distance in
		// one step.
		if(delta > .15f){
			delta = .15f;
		}
		switch(gameMode){
			case RUNNING:
				updateRunning(delta);
				break;
			case BUSTED:
			case WRECKED:
				updateGameOver(delta);
				break;
			case STARTING:
				updateStarting(delta);
				break;
		default:
			break;
		}
	}

	private void updateStarting(float delta) {
		readyTime += delta;
		if(readyTime >= 2){
			gameMode = GameModes.CAR_CHOOSE;
			readyTime = 0;
		}
	}

	private void updateGameOver(float delta) {
		readyTime += delta;
		if(readyTime>=3) isReady = true;
	}

	private void updateRunning(float delta) {
		runtime += delta;
		readyTime += delta;
		// readyTime counts from start(); getCountDown shows 5 down to 0 and then GO until the race
		// begins at 6 s.
		if(readyTime>=6) {
			isReady = true;
			myCar.setReady();
		}
		road.update(delta);
		
		if(isReady){
			if(myCar.isRunning()) score += .3f;
			
			// After 2 s a coin flip is made every frame; runtime resets only when a car actually
			// spawns.
			if(runtime>=2){
				// vediamo se creare un'altra auto
				if(random.nextBoolean()) {
					createNewCar();
					runtime = 0;
				}
			}
						
			carsHandler.update(delta);		
			
			// A collision result of 1 means wrecked and 2 means busted; any other value lets the
			// run continue.
			int state = carsHandler.checkMyCarCollision(myCar);
			if(state == 1){
				endGame(GameModes.WRECKED); 
				AssetsLoader.wreckedSound.play();
			}else
			if(state == 2){
				endGame(GameModes.BUSTED); 
				AssetsLoader.policeSound.play();
			}
			
		}
		// The player's car updates every frame, even during the countdown.
		myCar.update(delta);	
	}

	private void endGame(GameModes gameMode) {
		this.gameMode = gameMode;
		readyTime = 0;
		myCar.stopEngine();
		AssetsLoader.music.stop();
		isReady = false;
		carsHandler.stopAllCarSounds();
		if(AssetsLoader.getHighScore()<score) AssetsLoader.setHighScore((int) score);
		if(AssetsLoader.getCarsScore()<carsNum)  AssetsLoader.setCarsScore(carsNum);
		// Every car whose unlock value is no higher than this run's car count gets unlocked, and
		// every road likewise by score.
		for(int i = 0;i<=4;i++){
			if(carsNum >= Car.getCarUnlockValue(i))
				AssetsLoader.unlockCar(i);
		}
		for(int i = 0;i<=2;i++){
			if(score >= Road.getRoadUnlockValue(i))
				AssetsLoader.unlockRoad(i);
		}
		gameRenderer.setAlphaValue(1,0);
		myHandler.showAds(true);
	}
	
	public RoadsHandler getRoad() {
		return road;
	}

	public CarsHandler getCarsHandler() {
		return carsHandler;
	}

	public MyCar getMyCar() {
		return myCar;
	}

	public void fireRocket() {
		myCar.fireRocket();
	}

	public void start() {
		gameRenderer.setAlphaValue(1,0);
		AssetsLoader.myFont.setColor(Color.BLUE);
		myCar.setRoadBuffer(road.getLateralBuffer());		
		gameMode = GameModes.RUNNING;
		score = 0;
		isReady=false;
		readyTime = 0;
		AssetsLoader.music.stop();		
		myCar.startEngine();
	}

	public void changeCar(int cNum) {
		if(AssetsLoader.isCarUnlocked(cNum)){
			myCar.setCarNum(cNum);
			AssetsLoader.choose.play();
			initGameWorld();
		}
	}

	public void changeRoad(int rNum) {
		if(AssetsLoader.isRoadUnlocked(rNum)){
			road.setRoadNum(rNum);
			AssetsLoader.choose.play();
			initGameWorld();
		}
	}

	public void setRenderer(GameRenderer gameRenderer) {
		this.gameRenderer	= gameRenderer;
	}

	public GameRenderer getRenderer() {
		return gameRenderer;
	}

	public String getScore() {
		String strScore = "";
		// Pads to six digits: the loop runs 6-length times, so 42 becomes "000042"; seven or more
		// digits get no padding.
		for(int i=0;i<=5-((""+(int)score).length());i++){
			strScore = "0"+strScore;
		}
		return strScore+(int)score;
	}
	
	public void restart(){
		initGameWorld();
		isReady = false;
		gameRenderer.setAlphaValue(1,0);
		gameMode = GameModes.CAR_CHOOSE;
		AssetsLoader.music.play();
		AssetsLoader.myFont.setColor(Color.YELLOW);
	}

	public boolean isReady() {
		return isReady;
	}

	public String getCountDown() {
		// Truncates readyTime: 2.4 gives "3", 5.0 gives "0", and anything above 5 gives "GO".
		return (readyTime<=5?""+(5-(int)readyTime):"GO");
	}

	public void setChooseMode() {
		// Alpha 0 lets the STARTING overlay grow from transparent.
		gameRenderer.setAlphaValue(0, 0);
		gameMode = GameModes.STARTING;
		
	}

	public String getCarsNum() {
		String strCars = "";
		// Pads to five digits the same way as getScore, so 7 becomes "00007".
		for(int i=0;i<=4-((""+carsNum).length());i++){
			strCars = "0"+strCars;
		}
		return strCars+carsNum;
	}

	public void carsInc() {
		carsNum++;
	}

	public void showAds() {
		myHandler.showAds(true);
		
	}
}
