package com.jalnetor.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.jalnetor.game.MainGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// A phone's portrait screen, three times the 136 x 240 game view.
		config.setWindowedMode(408, 720);
		// Score and spawning count frames, as on a phone.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MainGame(new LogAdsHandler()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new KeyboardTiltInput(window);
			}
		};
	}
}
