// Stand-in for the phone's ad service, which is not rebuilt here: it only logs each request.
package com.jalnetor.game.desktop;

import com.badlogic.gdx.Gdx;
import com.jalnetor.game.IActivityRequestHandler;

public class LogAdsHandler implements IActivityRequestHandler {

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", "showAds(" + show + ")");
	}
}
