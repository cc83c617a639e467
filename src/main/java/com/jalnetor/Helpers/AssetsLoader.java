/*
 * Loads every image, font, sound and the music track of the game into public static fields, and
 * keeps saved scores and unlock flags in a Preferences store named "SR". load must run first: it
 * fills the fields the rest of the game reads and opens the store, so the score and unlock
 * accessors throw a NullPointerException if called before it. Each image passes through the shared
 * texture field in turn and is wrapped in a region that keeps its own texture reference, which is
 * why dispose frees textures through the regions rather than through texture.
 */
package com.jalnetor.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetsLoader {
    /**
     * Stays null until load opens the store; every score and unlock accessor below reads or writes
     * through it.
     */
    private static Preferences prefs;
    /**
     * After load this holds only the most recently loaded image, the last explosion frame; every
     * region keeps its own reference to the texture it was built from.
     */
    public static Texture texture;
    public static Music music;
    public static Sound choose, fireTruckSound, ambulanceSound, policeSound, wreckedSound, crash, motor1, motor2, motor3, explode, torpedo;
    /**
     * Built in load from the exs frames; stays null until then.
     */
    public static Animation explosion;
    public static TextureRegion logo = new TextureRegion(), firefighters = new TextureRegion();
    public static TextureRegion rocket = new TextureRegion();
    public static TextureRegion ambulance = new TextureRegion(), firebutton = new TextureRegion(), chooseLabel = new TextureRegion();
    /**
     * Each array's length matches the inclusive loop bound in load, for example 28 entries for
     * car0.png through car27.png.
     */
    public static TextureRegion[] cars = new TextureRegion[28];
    public static TextureRegion[] polices = new TextureRegion[4];
    public static TextureRegion[] trucks = new TextureRegion[4];
    public static TextureRegion[] exs = new TextureRegion[29];
    /**
     * The five player images and three roads pair with the unlock flags P0 to P4 and R0 to R2
     * seeded in load.
     */
    public static TextureRegion[] players = new TextureRegion[5];
    public static TextureRegion[] roads = new TextureRegion[3];
    public static TextureRegion playButton = new TextureRegion(), policeLight = new TextureRegion(), selRect = new TextureRegion();
    public static TextureRegion bgTable = new TextureRegion(), accelbutton = new TextureRegion(), more = new TextureRegion();
    public static TextureRegion wreckedImage = new TextureRegion(), bustedImage = new TextureRegion();
    public static TextureRegion splash = new TextureRegion(), retry = new TextureRegion(), splash1 = new TextureRegion();
    /**
     * These starting values are replaced in load by fonts read from myfont.fnt.
     */
    public static BitmapFont myFont = new BitmapFont(), myTinyFont = new BitmapFont(), scoreFont = new BitmapFont();


    public static void load(){
        // Every image takes the same three steps: load it into texture, set linear filtering so it
        // stays smooth when scaled, then wrap it in a region.
        texture = new Texture(Gdx.files.internal("mylogo.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        logo = new TextureRegion(texture);
        // The logo is left as loaded, while every other region is flipped vertically.
        logo.flip(false,false);

        texture = new Texture(Gdx.files.internal("firefighters.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        firefighters = new TextureRegion(texture);
        // flip(false, true) mirrors the image vertically, matching the negative y scale given to
        // the fonts below, so both draw upright under a y-down camera.
        firefighters.flip(false,true);

        texture = new Texture(Gdx.files.internal("ambulance.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        ambulance = new TextureRegion(texture);
        ambulance.flip(false,true);

        texture = new Texture(Gdx.files.internal("firebutton.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        firebutton = new TextureRegion(texture);
        firebutton.flip(false,true);

        texture = new Texture(Gdx.files.internal("select.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        chooseLabel = new TextureRegion(texture);
        chooseLabel.flip(false,true);

        texture = new Texture(Gdx.files.internal("selrect.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        selRect = new TextureRegion(texture);
        selRect.flip(false,true);

        texture = new Texture(Gdx.files.internal("play.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        playButton = new TextureRegion(texture);
        playButton.flip(false,true);

        texture = new Texture(Gdx.files.internal("accel.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        accelbutton = new TextureRegion(texture);
        accelbutton.flip(false,true);

        texture = new Texture(Gdx.files.internal("more.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        more = new TextureRegion(texture);
        more.flip(false,true);

        texture = new Texture(Gdx.files.internal("rocket.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        rocket = new TextureRegion(texture);
        rocket.flip(false,true);

        texture = new Texture(Gdx.files.internal("bgtable.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        bgTable = new TextureRegion(texture);
        bgTable.flip(false,true);

        texture = new Texture(Gdx.files.internal("policelight.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        policeLight = new TextureRegion(texture);
        policeLight.flip(false,true);

        texture = new Texture(Gdx.files.internal("wrecked.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        wreckedImage = new TextureRegion(texture);
        wreckedImage.flip(false,true);

        texture = new Texture(Gdx.files.internal("busted.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        bustedImage = new TextureRegion(texture);
        bustedImage.flip(false,true);

        texture = new Texture(Gdx.files.internal("retry.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        retry = new TextureRegion(texture);
        retry.flip(false,true);

        texture = new Texture(Gdx.files.internal("splash.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        splash = new TextureRegion(texture);
        splash.flip(false,true);

        texture = new Texture(Gdx.files.internal("splash1.png"));
        texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        splash1 = new TextureRegion(texture);
        splash1.flip(false,true);

        // Each loop runs to an inclusive bound, so file numbers and array indexes both go from 0
        // to length minus 1; a missing file makes the Texture constructor throw, and load stops
        // there.
        for (int i=0; i<=27; i++){
            texture = new Texture(Gdx.files.internal("car"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            cars[i] = new TextureRegion(texture);
            cars[i].flip(false,true);
        }

        for (int i=0; i<=3; i++){
            texture = new Texture(Gdx.files.internal("police"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            polices[i] = new TextureRegion(texture);
            polices[i].flip(false,true);
        }

        for (int i=0; i<=3; i++){
            texture = new Texture(Gdx.files.internal("truck"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            trucks[i] = new TextureRegion(texture);
            trucks[i].flip(false,true);
        }

        for (int i=0; i<=4; i++){
            texture = new Texture(Gdx.files.internal("p"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            players[i] = new TextureRegion(texture);
            players[i].flip(false,true);
        }

        for (int i=0; i<=2; i++){
            texture = new Texture(Gdx.files.internal("road"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            roads[i] = new TextureRegion(texture);
            roads[i].flip(false,true);
        }

        for (int i=0; i<=28; i++){
            texture = new Texture(Gdx.files.internal("explosion"+i+".png"));
            texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
            exs[i] = new TextureRegion(texture);
            exs[i].flip(false,true);
        }
        // 29 frames at 0.08 s each give one cycle of 2.32 s; LOOP restarts at frame 0 after that
        // instead of holding the last frame.
        explosion = new Animation(0.08f, exs);
        explosion.setPlayMode(Animation.PlayMode.LOOP);

        // All three fonts come from the same file and differ only in scale and colour; the
        // negative y scale flips the glyphs to match the flipped images, and 0.3 against 0.2 makes
        // this font half again as large as the other two.
        myFont = new BitmapFont(Gdx.files.internal("myfont.fnt"),false);
        myFont.getData().setScale(0.3f, -0.3f);
        myFont.setColor(Color.YELLOW);

        myTinyFont = new BitmapFont(Gdx.files.internal("myfont.fnt"),false);
        myTinyFont.getData().setScale(0.2f, -0.2f);
        myTinyFont.setColor(Color.RED);

        scoreFont = new BitmapFont(Gdx.files.internal("myfont.fnt"),false);
        scoreFont.getData().setScale(0.2f, -0.2f);
        scoreFont.setColor(Color.BLUE);

        prefs = Gdx.app.getPreferences("SR");

        // Defaults are written only for keys that are missing, so saved values survive restarts;
        // these puts are not flushed here and reach storage only when a later setter flushes.
        if (!prefs.contains("Highscore")) {
            prefs.putInteger("Highscore", 0);
        }
        if (!prefs.contains("Carsscore")) {
            prefs.putInteger("Carsscore", 0);
        }
        // Road 0 and car 0 start unlocked, so a fresh install always has a road and a car to pick.
        if (!prefs.contains("R0")) {
            prefs.putBoolean("R0", true);
        }
        if (!prefs.contains("P0")) {
            prefs.putBoolean("P0", true);
        }
        // Roads 1 to 2 and cars 1 to 4 start locked, which fills out the three roads and five
        // player images.
        for (int i=1; i<=2; i++){
            if (!prefs.contains("R"+i)) {
                prefs.putBoolean("R"+i, false);
            }
        }
        for (int i=1; i<=4; i++){
            if (!prefs.contains("P"+i)) {
                prefs.putBoolean("P"+i, false);
            }
        }
                
        // In libGDX, Sound loads the whole clip into memory for short effects, while Music streams
        // a long track.
        policeSound = Gdx.audio.newSound(Gdx.files.internal("police.ogg"));
        ambulanceSound = Gdx.audio.newSound(Gdx.files.internal("ambulance.ogg"));
        fireTruckSound = Gdx.audio.newSound(Gdx.files.internal("firetruck.ogg"));

        motor1 = Gdx.audio.newSound(Gdx.files.internal("motor1.ogg"));
        motor2 = Gdx.audio.newSound(Gdx.files.internal("motor2.ogg"));
        motor3 = Gdx.audio.newSound(Gdx.files.internal("motor3.ogg"));

        wreckedSound = Gdx.audio.newSound(Gdx.files.internal("wreckedsound.ogg"));
        crash = Gdx.audio.newSound(Gdx.files.internal("crash.ogg"));
        explode = Gdx.audio.newSound(Gdx.files.internal("explode.ogg"));
        torpedo = Gdx.audio.newSound(Gdx.files.internal("torpedo.ogg"));

        choose = Gdx.audio.newSound(Gdx.files.internal("choose.mp3"));
        
        music = Gdx.audio.newMusic(Gdx.files.internal("music.ogg"));
        // The track is set to loop but is not started here.
        music.setLooping(true);
    }

    /**
     * Flushing on every write stores the value right away instead of waiting for a later flush.
     */
    public static void setHighScore(int val) {
        prefs.putInteger("Highscore", val);
        prefs.flush();
    }

    public static int getHighScore() {
        // getInteger returns 0 for a missing key, but load has already seeded this one.
        return prefs.getInteger("Highscore");
    }

    public static void setCarsScore(int val) {
        prefs.putInteger("Carsscore", val);
        prefs.flush();
    }

    public static int getCarsScore() {
        return prefs.getInteger("Carsscore");
    }

    public static void unlockRoad(int numR) {
        // The key is "R" plus the index with no range check, so unlockRoad(1) sets "R1" and an
        // index outside 0 to 2 just writes an unused key.
        prefs.putBoolean("R"+numR, true);
        prefs.flush();
    }

    public static void unlockCar(int numC) {
        prefs.putBoolean("P"+numC, true);
        prefs.flush();
    }

    public static boolean isRoadUnlocked(int numR) {
        // getBoolean returns false for a missing key, so any index load did not seed reads as
        // locked.
        return prefs.getBoolean("R"+numR);
    }

    public static boolean isCarUnlocked(int numC) {
        return prefs.getBoolean("P"+numC);
    }

    public static int getTilt(){
        // The cast truncates toward zero: a reading of 2.7 gives 2, -2.7 gives -2, and anything
        // between -1 and 1 gives 0.
        return (int) Gdx.input.getAccelerometerX();
    }

    /**
     * Call only after load and only once; the textures, fonts, sounds and music it frees cannot be
     * used afterwards.
     */
    public static void dispose () {
        // Each image was loaded into the shared texture field in turn, so each is freed through
        // its region; splash1 shares logo's texture.
        for (TextureRegion region : new TextureRegion[] {logo, firefighters, ambulance, firebutton, chooseLabel, selRect,
                playButton, accelbutton, more, rocket, bgTable, policeLight, wreckedImage, bustedImage, retry, splash}) {
            region.getTexture().dispose();
        }
        for (TextureRegion[] regions : new TextureRegion[][] {cars, polices, trucks, players, roads, exs}) {
            for (TextureRegion region : regions) {
                region.getTexture().dispose();
            }
        }
        myFont.dispose();
        myTinyFont.dispose();
        scoreFont.dispose();
        
        fireTruckSound.dispose();
        ambulanceSound.dispose();
        policeSound.dispose();

        motor1.dispose();
        motor2.dispose();
        motor3.dispose();
        
        wreckedSound.dispose();
        explode.dispose();
        crash.dispose();
        torpedo.dispose();
        
        choose.dispose();
        music.dispose();
    }

}
