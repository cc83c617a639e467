/*
 * Turns touches into game actions: each touch is scaled from screen pixels to game units, then the
 * current gameWorld.gameMode decides which on-screen area it hit and which GameWorld method runs.
 * In RUNNING mode the accelerate area behaves as a hold button, where pressing speeds up and
 * releasing or dragging off it slows down, and the rocket fires on release in the bottom-left
 * corner. Key, mouse-move and scroll events are left unhandled.
 */
package com.jalnetor.Helpers;

import com.badlogic.gdx.InputProcessor;
import com.jalnetor.GameWorld.GameWorld;

public class InputHandler implements InputProcessor {
    private GameWorld gameWorld;
    /**
     * Bottom edge of the game area in game units; the bottom hit areas are measured up from it.
     */
    private int maxY;
    /**
     * Screen pixels per game unit on each axis.
     */
    private float scaleFactorX;
    private float scaleFactorY;

    public InputHandler(GameWorld myWorld,float scaleFactorX,
                        float scaleFactorY, int maxY) {
        // Reference to the GameWorld
        gameWorld = myWorld;

        this.maxY = maxY;
        this.scaleFactorX = scaleFactorX;
        this.scaleFactorY = scaleFactorY;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // With a factor of 2.5, a touch at screen x 300 becomes game x 120.
        int scaleX = scaleX(screenX);
        int scaleY = scaleY(screenY);

        switch (gameWorld.gameMode) {
            case MENU:
                // Touches are ignored until the world reports it is ready.
                if (gameWorld.isReady()) {
                    gameWorld.setChooseMode();
                }
                break;

            case RUNNING:
                // Accelerate area: right of x 114 and within 43 units of the bottom edge.
                if (scaleX > 114 && scaleY > maxY - 43) {
                    gameWorld.speedUpMyCar();
                }
                break;

            case CAR_CHOOSE:
                // The ads corner is tested before the bottom strip, so a touch in their overlap (x
                // up to 32, y above maxY - 20) shows ads and does not start the game.
                if (scaleX <= 32 && scaleY >= maxY - 32) {
                    gameWorld.showAds();
                }
                else if (scaleY > this.maxY - 20) {
                    gameWorld.start();
                }
                else if (scaleX < 60){
                    int h = gameWorld.getRenderer().getRoadDim();
                    for (int i = 1; i <= 3; i++) {
                        // Road rows are h+6 apart starting at 17; with h=30 they span 17..53,
                        // 53..89 and 89..125, and with no break a touch at y 53 calls
                        // changeRoad(0) and then changeRoad(1), so the later row wins.
                        if (scaleY >= (i-1)*h + 17 + (i-1)*6 && scaleY <= i*h + 17 + i*6) {
                            gameWorld.changeRoad(i-1);
                        }
                    }
                }
                else if (scaleX > 70){
                    int h = gameWorld.getRenderer().getCarWidth();
                    for (int i = 1; i <= 5; i++) {
                        // Rows are h+5 apart, as drawn; with h=24 they span 20..49 and 49..78, and
                        // on a shared edge the break keeps the first match.
                        if (scaleY >= (i-1)*h + 20 + (i-1)*5 && scaleY <= i*h + 20 + i*5) {
                            gameWorld.changeCar(i-1);
                            break;
                        }
                    }
                }
                break;

            case WRECKED:
            case BUSTED:
                if (gameWorld.isReady()) {
                    gameWorld.restart();
                }
                break;
            default:
                break;

        }

        // Returning true marks every touch as handled, whatever the mode.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int scaleX = scaleX(screenX);
        int scaleY = scaleY(screenY);

        if (gameWorld.gameMode == GameWorld.GameModes.RUNNING) {
            if (scaleX > 114 && scaleY > maxY - 43) {
                gameWorld.speedDownMyCar();
            }
            // The rocket fires when a finger lifts inside the bottom-left 22 by 23 area.
            if (scaleX < 22 && scaleY > maxY - 23) {
                gameWorld.fireRocket();
            }
        }
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        int scaleX = scaleX(x);
        int scaleY = scaleY(y);

        // Dragging out of the accelerate area slows the car even while the finger stays down, so
        // sliding off the button acts like letting go.
        if ((scaleX <= 114 || scaleY <= maxY - 43) && gameWorld.gameMode == GameWorld.GameModes.RUNNING) {
            gameWorld.speedDownMyCar();
        }

        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;
    }

    private int scaleX(int screenX) {
        // Integer division truncates, so game coordinates are whole units.
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

}
