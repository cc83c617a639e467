package com.jalnetor.game;

/**
 * The platform's ad service, handed to MainGame by the launcher.
 */
public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
