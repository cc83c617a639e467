// Stand-in for the phone's accelerometer, which the desktop lacks: the arrow keys tilt the phone.
package com.jalnetor.game.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

public class KeyboardTiltInput extends DefaultLwjgl3Input {

	public KeyboardTiltInput(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public float getAccelerometerX() {
		// LEFT reads as the phone tilted to the left (positive), RIGHT as tilted to the right.
		if (isKeyPressed(Input.Keys.LEFT)) return 4;
		if (isKeyPressed(Input.Keys.RIGHT)) return -4;
		return 0;
	}
}
