/*
 * Sets up the play screen by building one world, its renderer and a touch handler around a game
 * view sized from the screen. The world is created first and only then given its renderer. Each
 * frame updates the world before drawing it.
 */
package com.jalnetor.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.jalnetor.GameWorld.GameRenderer;
import com.jalnetor.GameWorld.GameWorld;
import com.jalnetor.Helpers.InputHandler;
import com.jalnetor.game.IActivityRequestHandler;

public class GameScreen extends ScreenAdapter {

	private GameWorld world;
	private GameRenderer renderer;

	public GameScreen(IActivityRequestHandler handler) {
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		// The view is always 136 game units wide; its height follows the screen's shape.
		float gameHeight = screenHeight / (screenWidth / 136);

		// 68 is half of the 136-unit width, and the second number is half the view height, which
		// is 120 on a 408 x 720 screen.
		world = new GameWorld(handler, 68, (int) (gameHeight / 2));
		renderer = new GameRenderer(world, (int) gameHeight);
		world.setRenderer(renderer);

		// Passes pixels per unit on each axis. At 408 x 720 the view is 720 / (408 / 136) = 240
		// units high, so both scales come out as 3.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / 136, screenHeight / gameHeight, (int) gameHeight));
	}

	@Override
	public void render(float delta) {
		world.update(delta);
		renderer.render(delta);
	}
}
