/*
 * A static controller for one looping background track, loaded from "music/" plus the index plus
 * the platform extension. Every method returns at once when the platform reports no music.
 * startPlaying releases the previous track before it loads the next. Playback starts, and resumes,
 * only while State.music is on. dispose stops and frees the track and clears the reference, so
 * pause, stop and resume do nothing until startPlaying runs again.
 */
package com.garralio.ninjaminer.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.garralio.ninjaminer.Supplies;
import com.garralio.ninjaminer.game.save.State;

public class MusicSystem {
	public static final int MUSIC_PUZZLE2 = 1;
	public static final int MUSIC_ENEMIES = 2;
	public static final int MUSIC_ESCAPE = 3;
	public static final int MUSIC_PUZZLE1 = 4;
	
	private static Music currentPlaying = null;
	/**
	 * Used when -1 is passed before any track has been chosen.
	 */
	private static int currentIndex = 1;
	
	public static void init() {
		if(!Supplies.platform.hasMusic()) return;
		
	}
	
	public static void startPlaying(int toPlayIndex) {
		if(!Supplies.platform.hasMusic()) return;
		
		// -1 replays the last chosen track
		if(toPlayIndex != -1) currentIndex = toPlayIndex;
		
		// Releases the old Music before the reference is replaced.
		dispose();
		
		// Example: index 3 loads "music/3" followed by the platform's extension.
		currentPlaying = Gdx.audio.newMusic(Gdx.files.internal("music/" + currentIndex + Supplies.platform.getMusicExtension()));
		currentPlaying.setLooping(true);
		
		if(State.music) currentPlaying.play();
	}
	
	public static void pauseCurrent() {
		if(!Supplies.platform.hasMusic()) return;
		
		if(currentPlaying != null) {
			currentPlaying.pause();
		}
	}
	
	public static void resumeCurrent() {
		if(!Supplies.platform.hasMusic()) return;
		
		if(State.music && currentPlaying != null) {
			currentPlaying.play();
		}
	}
	
	public static void stopAll() {
		if(!Supplies.platform.hasMusic()) return;
		
		if(currentPlaying != null)
		currentPlaying.stop();
	}
	
	public static void dispose() {
		if(!Supplies.platform.hasMusic()) return;
		
		if(currentPlaying != null) {
			if(currentPlaying.isPlaying()) currentPlaying.stop();
			currentPlaying.dispose();
			currentPlaying = null;
		}
	}
}
