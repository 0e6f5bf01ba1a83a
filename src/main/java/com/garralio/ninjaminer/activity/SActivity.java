package com.garralio.ninjaminer.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.garralio.ninjaminer.NinjaMiner;
import com.garralio.ninjaminer.utils.SpriteUtils;

/**
 * <p>
 * Base class for the game's screens; disposes the atlases it has loaded.
 */
public class SActivity {
    /**
     * Every atlas loaded through addAtlas is kept here so dispose can release it; atlases loaded
     * any other way are not tracked.
     */
    private Array<TextureAtlas> atlases = new Array<>();
    private NinjaMiner        activityRef;

    public SActivity(NinjaMiner nm) {
        this.activityRef = nm;
    }

    /**
     * Returns main activity reference
     *
     * @return {@link NinjaMiner} instance
     */
    protected NinjaMiner getActivity() {
        return activityRef;
    }

    public void create() {
    }

    /**
     * Disposes each tracked atlas once; the list is not cleared, so calling dispose twice would
     * dispose the same atlases again.
     */
    public void dispose() {
        for (TextureAtlas atlas : atlases)
            atlas.dispose();
    }

    public void render() {

    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Passes {@link TextureAtlas}'s relative path to the {@link SpriteUtils#loadAtlas(String)} to
     * load a corresponding texture atlas, keeps it for disposal and returns it.
     *
     * @param path relative path to atlas
     * @return loaded atlas
     */
    public TextureAtlas addAtlas(String path) {
        TextureAtlas atlas = SpriteUtils.loadAtlas(path);
        // Registers the atlas before returning it so the caller never has to dispose it by hand.
        atlases.add(atlas);
        return atlas;
    }

    /**
     * <p>
     * Must be called when the back key is hit. If not implemented, nothing happens with the back
     * key.
     */
    public void onBackKey() {
    }

    public void resize(int width, int height) {
    }
}
