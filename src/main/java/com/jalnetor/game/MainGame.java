/*
 * Entry point that the launcher builds with the ad handler, which it keeps for the screen it
 * creates. Shared assets are loaded before that screen is made and freed after the base class's
 * own disposal.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.jalnetor.Helpers.AssetsLoader;
import com.jalnetor.Screens.GameScreen;

public class MainGame extends Game {

	private IActivityRequestHandler myHandler;

	public MainGame(IActivityRequestHandler handler) {
		myHandler = handler;
	}

	@Override
	public void create() {
		AssetsLoader.load();
		setScreen(new GameScreen(myHandler));
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetsLoader.dispose();
	}
}
