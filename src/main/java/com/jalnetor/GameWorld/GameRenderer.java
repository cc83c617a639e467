/*
 * Draws every frame of the game with a libGDX SpriteBatch and ShapeRenderer that share one y-down
 * orthographic camera, 136 units wide and gameHeight tall. render clears the screen and then picks
 * its drawing steps from GameWorld.gameMode: splash screens, the car and road chooser, or roads,
 * traffic, the player's car, buttons and stats, plus the game-over panel. The road handler, car
 * array and player car are fetched from GameWorld once, in the constructor, so the world must
 * already have built them. alphaValue and alphaRuntime drive a full-screen fade overlay, and
 * GameWorld resets them through setAlphaValue whenever it changes mode.
 */
package com.jalnetor.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnetor.GameObjects.Car;
import com.jalnetor.GameObjects.MyCar;
import com.jalnetor.GameObjects.Road;
import com.jalnetor.GameObjects.RoadsHandler;
import com.jalnetor.Helpers.AssetsLoader;

public class GameRenderer {
	
	private int gameHeight;
	
	// Game Objects
	private RoadsHandler road;
	/**
	 * The same array is read every frame; it is fetched only once, in initGameObjects.
	 */
	private Car[]	cars;
	private MyCar myCar;
	private GameWorld gameWorld;
	private TextureRegion carImg;
	private Animation<TextureRegion> myExplosion;
	
	private int roadDim,carHeight,carWidth;
	private int scoreMeasure,carsMeasure;
	private GlyphLayout textWidth;

	// Game Renderer
	private SpriteBatch batcher;
	private ShapeRenderer shaper;
	private OrthographicCamera cam;
	/**
	 * alphaValue is the overlay opacity. alphaRuntime adds up frame deltas since the last
	 * setAlphaValue, and each fading frame subtracts alphaRuntime/2, so the fade speeds up: at
	 * about 0.0167 s per frame, 15 frames subtract about 1.0 in total, and a fade from 1 ends in
	 * roughly a quarter second.
	 */
	private float	alphaValue,alphaRuntime;
	private int staminaBar;
	
	public GameRenderer(GameWorld gameWorld, int gameHeight) {
		this.gameWorld = gameWorld;
		this.gameHeight = gameHeight;

		cam = new OrthographicCamera();
		
		// Passing true flips the y axis, so y=0 is the top edge; every draw call below uses this
		// 136-wide space, and 68 is its horizontal centre.
		cam.setToOrtho(true, 136, gameHeight);
		
		batcher = new SpriteBatch();
		// Attach batcher to camera
		batcher.setProjectionMatrix(cam.combined);
		
		shaper = new ShapeRenderer();
		shaper.setProjectionMatrix(cam.combined);

		// initMeasures reads the score and car-count strings, so gameWorld must be assigned before
		// it runs.
		initMeasures();
		initGameObjects();
		initGameAssets();
		alphaValue = 1;
	}

	private void initMeasures() {
		// For example, gameHeight 204 gives roadDim 40, carHeight 40 and carWidth 20.
		roadDim = gameHeight / 5;
		carHeight = gameHeight / 5;
		carWidth = carHeight/2;
		textWidth = new GlyphLayout(AssetsLoader.myFont, "LOCKED");
		// Widths are measured so the text can be centred at x 68; getScore pads to a fixed length,
		// which keeps the width steady as the score grows.
		scoreMeasure = (int) new GlyphLayout(AssetsLoader.scoreFont,""+gameWorld.getScore()).width;
		carsMeasure = (int) new GlyphLayout(AssetsLoader.scoreFont, "X "+gameWorld.getCarsNum()).width;
		
	}

	public int getRoadDim() {
		return roadDim;
	}

	public int getCarHeight() {
		return carHeight;
	}

	public int getCarWidth() {
		return carWidth;
	}

	private void initGameAssets() {
		myExplosion = AssetsLoader.explosion;
	}

	private void initGameObjects() {
		road = gameWorld.getRoad();
		cars = gameWorld.getCarsHandler().getCarList();
		myCar = gameWorld.getMyCar();
	}
	
	public void render(float delta){
		
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		alphaRuntime += delta;
		// STARTING darkens the splash with a growing overlay; the other modes fade in from white.
		switch (gameWorld.gameMode) {
			case STARTING:
				drawSplash1();
				drawAlphaBackGround(delta);
				break;
			case MENU:
				drawSplash();
				// Once alphaValue falls below 0 it is clamped and the overlay is no longer drawn.
				alphaValue -= alphaRuntime/2;
				if(alphaValue<0)
					alphaValue = 0;
				else
					drawAlphaBackGround(new Color(1,1,1,alphaValue));
				break;
			case RUNNING:
				drawRoads();
				drawCars();
				drawMyCar();
				drawButtons();
				drawStats();
				alphaValue -= alphaRuntime/2;
				if(alphaValue<0)
					alphaValue = 0;
				else
					drawAlphaBackGround(new Color(1,1,1,alphaValue));
				break;
			case CAR_CHOOSE:
				drawSplash1();
				drawAlphaBackGround();
				drawLabelAndButton();
				drawChoosingCars();
				drawChoosingRoads();
				drawHighscore();
				drawMoreButton();
				alphaValue -= alphaRuntime/2;
				if(alphaValue<0)
					alphaValue = 0;
				else
					drawAlphaBackGround(new Color(1,1,1,alphaValue));
				break;
			case BUSTED:
				drawRoads();
				drawCars();
				drawMyCar();
				drawStats();
				drawGameOver();
				alphaValue -= alphaRuntime/2;
				if(alphaValue<0)
					alphaValue = 0;
				else
					drawAlphaBackGround(new Color(1,1,1,alphaValue));
				break;
			case WRECKED:
				drawRoads();
				drawCars();
				drawMyCar();
				drawStats();
				drawGameOver();
				alphaValue -= alphaRuntime/2;
				if(alphaValue<0)
					alphaValue = 0;
				else
					drawAlphaBackGround(new Color(1,1,1,alphaValue));
				break;
	
		}
	}

	/**
	 * GameWorld passes (1,0) to restart a white fade-in and (0,0) before STARTING so that the dark
	 * overlay grows from transparent.
	 */
	public void setAlphaValue(float value,float valueRuntime) {
		this.alphaRuntime = valueRuntime;
		this.alphaValue = value;
	}
	
	private void drawSplash() {
		batcher.begin();
		batcher.draw(AssetsLoader.splash,0,0,136,gameHeight);
		batcher.end();
	}

	private void drawSplash1() {
		batcher.begin();
		batcher.draw(AssetsLoader.splash1,0,0,136,gameHeight);
		batcher.end();
	}
	
	private void drawAlphaBackGround() {
		// Blending is turned on so the rectangle's alpha shows the scene underneath.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shaper.begin(ShapeRenderer.ShapeType.Filled);
		shaper.setColor(0,0,0,0.8f);
		shaper.rect(0,0,136,gameHeight);
		shaper.end();
	}

	private void drawAlphaBackGround(Color color) {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shaper.begin(ShapeRenderer.ShapeType.Filled);
		shaper.setColor(color);
		shaper.rect(0,0,136,gameHeight);
		shaper.end();
	}
	
	/**
	 * Adds delta/2 each frame, capped at 0.8, so starting from 0 the overlay reaches full darkness
	 * after 1.6 s; GameWorld leaves STARTING after 2 s.
	 */
	private void drawAlphaBackGround(float delta) {
		alphaValue += delta/2;
		if(alphaValue>0.8f) alphaValue =  0.8f;
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shaper.begin(ShapeRenderer.ShapeType.Filled);
		shaper.setColor(0,0,0,alphaValue);
		shaper.rect(0,0,136,gameHeight);
		shaper.end();
	}

	
	private void drawGameOver() {
		batcher.begin();
		batcher.draw(AssetsLoader.bgTable,0,0,136,gameHeight);
		switch(gameWorld.gameMode){
			case BUSTED:
				// The square 136x136 image is centred vertically: its top is at gameHeight/2-68,
				// and the retry bar sits directly below it at gameHeight/2+68.
				batcher.draw(AssetsLoader.bustedImage,0,gameHeight/2-136/2,136,136);
				break;
			case WRECKED:
				batcher.draw(AssetsLoader.wreckedImage,0,gameHeight/2-136/2,136,136);
				break;
		}
		// Retry appears only once GameWorld sets isReady, 3 s after the crash.
		if (gameWorld.isReady()) {
			batcher.draw(AssetsLoader.retry, 0,gameHeight/2+136/2, 136, 17);
		}
		batcher.end();
	}

	private void drawStats() {
		batcher.begin();
		batcher.draw(AssetsLoader.bgTable, 22,gameHeight-25,92,25);
		AssetsLoader.scoreFont.draw(batcher, gameWorld.getScore(), 68-scoreMeasure/2, gameHeight-15);		
		// The rocket icon turns 45 degrees about (2,8), the centre of its 4x16 box.
		batcher.draw(AssetsLoader.rocket, 28,gameHeight-15,2.0f,8.0f,4,16,1,1,45);
		AssetsLoader.myTinyFont.draw(batcher," X "+gameWorld.getMyCar().getNumRockets(), 34, gameHeight-10);
		batcher.draw(AssetsLoader.cars[0], 57,gameHeight-9,4,8);
		AssetsLoader.scoreFont.draw(batcher, gameWorld.getCarsNum(), 74-carsMeasure/2, gameHeight-7);
		if(gameWorld.getCarsHandler().isPolicePresent()) batcher.draw(AssetsLoader.policeLight,88, gameHeight-17,16,16);
		// isReady is false during the countdown at the start of a run, so the red countdown text
		// shows at mid-screen.
		if(!gameWorld.isReady()){
			AssetsLoader.myFont.setColor(Color.RED);
			AssetsLoader.myFont.draw(batcher, gameWorld.getCountDown(), 68,gameHeight/2);
		}
		batcher.end();
		// The bar is drawn after batcher.end so the batch and the shape renderer are never active
		// at once.
		staminaBar = calculateStaminaBar();
		shaper.begin(ShapeRenderer.ShapeType.Filled);
		shaper.setColor(Color.BLACK);
		shaper.rect(31, gameHeight-23, 75, 5);
		shaper.setColor(Color.GREEN);
		shaper.rect(32, gameHeight-22, staminaBar, 3);
		shaper.end();

}

	/**
	 * Maps stamina 0 to 100 onto 0 to 73 pixels, the inside of the 75-pixel black frame; 50 gives
	 * 50*73/100 = 36 with integer division.
	 */
	private int calculateStaminaBar() {
		return myCar.getStamina()*73/100;
	}

	private void drawMoreButton() {
	
		batcher.begin();
		batcher.draw(AssetsLoader.more, 0, gameHeight-32, 32, 32);		
		batcher.end();
	}

	private void drawHighscore() {
		// Layouts are rebuilt every frame so the text stays centred as the stored scores change.
		GlyphLayout high = new GlyphLayout(AssetsLoader.myFont, "HIGHSCORE "+AssetsLoader.getHighScore());
		GlyphLayout sco = new GlyphLayout(AssetsLoader.myFont, "CARS "+AssetsLoader.getCarsScore());
		
		batcher.begin();
		AssetsLoader.myFont.draw(batcher, "HIGHSCORE "+AssetsLoader.getHighScore(), 68-high.width/2, gameHeight-27+high.height);
		AssetsLoader.myFont.draw(batcher, "CARS "+AssetsLoader.getCarsScore(), 68-sco.width/2, gameHeight-17+sco.height);
		batcher.end();
	}

	private void drawChoosingRoads() {
		batcher.begin();
		// The three road previews are stacked with a step of roadDim+6 from y 20; with roadDim 40
		// that is 20, 66 and 112. The selection frame is 3 px larger on each side.
		for(int i = 0; i <= 2;i++){
			if (gameWorld.getRoad().getRoadType() == i)
				batcher.draw(AssetsLoader.selRect, 2,roadDim*i+17+(i*6), roadDim+6,roadDim+6);						
			batcher.draw(AssetsLoader.roads[i], 5,roadDim*i+20+(i*6), roadDim, roadDim);
			GlyphLayout tb = new GlyphLayout(AssetsLoader.myTinyFont, "NEED "+Road.getRoadUnlockValue(i));
			if(!AssetsLoader.isRoadUnlocked(i)) {
				AssetsLoader.myFont.draw(batcher, "LOCKED",roadDim/2+5-textWidth.width/2,roadDim*i+23+(i*6));				
				AssetsLoader.myTinyFont.draw(batcher, "NEED "+Road.getRoadUnlockValue(i),roadDim/2+5-tb.width/2,roadDim*i+23+(i*6)-textWidth.height+2);
			}
		}
		batcher.end();
	}

	private void drawChoosingCars() {
		// Runs again every frame so scoreMeasure and carsMeasure follow the current score and car
		// count.
		initMeasures();
		GlyphLayout tb;
		batcher.begin();
		// The five car sprites are rotated -90 degrees about their centre, so they lie sideways in
		// a column at the right edge, one every carWidth+5.
		for(int i = 0; i <= 4;i++){
			if (gameWorld.getMyCar().getCarNum() == i)
				batcher.draw(AssetsLoader.selRect, 133-carHeight,carWidth*i+20+(i*5), carWidth/2,carHeight/2, carWidth+6,carHeight+6,1,1,-90);						
			batcher.draw(AssetsLoader.players[i], 136-carHeight,carWidth*i+18+(i*5), carWidth/2,carHeight/2, carWidth,carHeight,1,1,-90);
			tb = new GlyphLayout(AssetsLoader.myTinyFont, "NEED "+Car.getCarUnlockValue(i));
			if(!AssetsLoader.isCarUnlocked(i)){
				AssetsLoader.myFont.draw(batcher, "LOCKED",136-carHeight+carWidth/2-textWidth.width/2,carWidth*i+28+(i*5));
				AssetsLoader.myTinyFont.draw(batcher, "NEED "+Car.getCarUnlockValue(i),136-carHeight+carWidth/2-tb.width/2,carWidth*i+28+(i*5)-textWidth.height+2);
			}
		}
		batcher.end();
	}

	private void drawLabelAndButton() {
		batcher.begin();
		batcher.draw(AssetsLoader.chooseLabel,0,0,136,17);
		batcher.draw(AssetsLoader.playButton,0,gameHeight-17,136,17);
		batcher.end();
	}

	private void drawButtons() {
		batcher.begin();
		batcher.draw(AssetsLoader.firebutton,2,gameHeight-23,20,20);
		batcher.draw(AssetsLoader.accelbutton,114,gameHeight-43,20,40);
		batcher.end();
	}

	private void drawMyCar() {
		batcher.begin();
		// The rocket is drawn first so the car covers it.
		if(myCar.isFired()) batcher.draw(AssetsLoader.rocket,myCar.getRocketX(),myCar.getRocketY(), myCar.getRocketWidth(), myCar.getRocketHeight());
		// The origin (width/2, height) makes the car turn about its bottom-centre point.
		batcher.draw(AssetsLoader.players[myCar.getCarNum()], myCar.getX(), myCar.getY(), myCar.getWidth()/2, myCar.getHeight(), myCar.getWidth(), myCar.getHeight(), 1, 1, myCar.getRotation());
		batcher.end();
		}

	private void drawCars() {
		batcher.begin();
		for(Car car:cars){
			if(!car.isOut()){
				// A car's type decides its sprite in this order: police, firefighters, ambulance,
				// truck, then ordinary car.
				if(car.isPolice())	carImg = AssetsLoader.polices[car.imgNum()];else
				if(car.isFirefighters()) carImg = AssetsLoader.firefighters;else
				if(car.isAmbulance()) carImg = AssetsLoader.ambulance;else
				if(car.isTruck()) carImg = AssetsLoader.trucks[car.imgNum()];else
				carImg = AssetsLoader.cars[car.imgNum()];
				// The explosion frame is picked from the car's own runtime and drawn square, using
				// the car's width for both sides.
				if(car.isExploding()) batcher.draw(myExplosion.getKeyFrame(car.getRuntime()), car.getX(), car.getY(), car.getWidth(), car.getWidth());else
				batcher.draw(carImg, car.getX(), car.getY(), car.getWidth(), car.getHeight());
			}
		}
		batcher.end();
	}

	/**
	 * All three road tiles share the texture of the selected road type.
	 */
	private void drawRoads() {
		batcher.begin();
		drawSingleRoad(road.getRoad1());
		drawSingleRoad(road.getRoad2());
		drawSingleRoad(road.getRoad3());
		batcher.end();
	}

	private void drawSingleRoad(Road thisRoad) {
			batcher.draw(AssetsLoader.roads[road.getRoadType()], thisRoad.getX(), thisRoad.getY(), thisRoad.getWidth(), thisRoad.getHeight());
	}
}
