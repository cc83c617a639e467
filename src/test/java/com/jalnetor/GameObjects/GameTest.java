package com.jalnetor.GameObjects;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.jalnetor.GameWorld.GameWorld;
import com.jalnetor.Screens.GameScreen;
import com.jalnetor.game.IActivityRequestHandler;
import com.jalnetor.game.MainGame;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.Predicate;
import org.junit.Before;
import org.mockito.ArgumentCaptor;
import org.mockito.invocation.InvocationOnMock;

/**
 * Runs the game as the launcher joins it (MainGame, GameScreen, GameWorld, GameRenderer,
 * InputHandler) on libGDX's headless backend, on a 408 x 720 screen, with GL, audio and input
 * mocked. The "SR" records live under target/test-home (see the pom) and start empty each test.
 */
public abstract class GameTest {
	protected static final float FRAME = 1 / 60f;
	protected static final Predicate<Car> PLAIN = c -> !c.isPolice() && !c.isAmbulance() && !c.isFirefighters() && !c.isTruck();

	static {
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	protected IActivityRequestHandler ads = mock(IActivityRequestHandler.class);
	protected GameScreen screen;
	protected GameWorld world;
	protected MyCar myCar;
	protected InputProcessor touch;

	@Before
	public void startGame() throws Exception {
		Gdx.gl = Gdx.gl20 = mock(GL20.class, GameTest::gl);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(408);
		when(Gdx.graphics.getHeight()).thenReturn(720);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenAnswer(call -> {
			Sound sound = mock(Sound.class);
			when(sound.loop()).thenReturn(1L);
			return sound;
		});
		when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
		Gdx.input = mock(Input.class);
		Gdx.app.getPreferences("SR").clear();
		Gdx.app.getPreferences("SR").flush();

		MainGame game = new MainGame(ads);
		game.create();
		screen = (GameScreen) game.getScreen();
		Field field = GameScreen.class.getDeclaredField("world");
		field.setAccessible(true);
		world = (GameWorld) field.get(screen);
		myCar = world.getMyCar();
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(processor.capture());
		touch = processor.getValue();
	}

	/** Shaders compile and link; the rest of GL does nothing. */
	private static Object gl(InvocationOnMock call) throws Throwable {
		String name = call.getMethod().getName();
		if (name.startsWith("glCreate")) return 1;
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = call.getArgument(1);
			((IntBuffer) call.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
		}
		return RETURNS_DEFAULTS.answer(call);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) screen.render(FRAME);
	}

	/** A touch in screen pixels: the game view is 136 x 240 units, 3 pixels a unit. */
	protected void tap(int x, int y) {
		touch.touchDown(x, y, 0, 0);
		touch.touchUp(x, y, 0, 0);
	}

	protected void toChoice() {
		tap(200, 300);
		frames(125);
	}

	/** From the splash to a race past its countdown, on a road where nothing else spawns. */
	protected void race() {
		toChoice();
		play();
	}

	protected void play() {
		tap(300, 700);
		frames(365);
		world.getCarsHandler().reset();
		world.getCarsHandler().setPolicePresent(true);
	}

	/** A traffic car of the given kind, 13 wide, its top-left corner at x, y. */
	protected Car place(Predicate<Car> kind, int x, int y) {
		for (Car car : world.getCarsHandler().getCarList()) {
			if (car.isOut()) {
				do {
					car.reset(x, 13, 240);
				} while (!kind.test(car));
				car.position.y = y;
				car.update(0);
				return car;
			}
		}
		throw new IllegalStateException("no free car");
	}
}
