package com.solriria.engine;

import android.media.SoundPool;

import com.solriria.logic.UserOptions;
import com.solriria.xmasslotchamp2015.R;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;

/**
 * Sound effects from res/raw. Effect n is R.raw.sound_n.
 */
public class SoundManager {
	
	private static SoundManager instance = null;
	
	private static final int[] EFFECTS = { 2, 3, 4, 8, 9, 10, 11 };
	private static final int[] RESOURCES = { R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_8, R.raw.sound_9, R.raw.sound_10, R.raw.sound_11 };
	
	SoundPool m_pool = null;
	int[] m_soundId = new int[12];
	/** Streams that play() started, stopped by stopBGM. */
	ArrayList<Integer> m_streams = new ArrayList<Integer>();
	
	public static SoundManager getInstance() {
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}
	
	/** Loads the effects into a new pool for the activity that starts. */
	public void loadResource() {
		if(m_pool != null)
			m_pool.release();
		m_pool = new SoundPool.Builder().setMaxStreams(8).build();
		for(int i = 0; i < EFFECTS.length; i++)
			m_soundId[EFFECTS[i]] = m_pool.load(CCDirector.sharedDirector().getActivity(), RESOURCES[i], 1);
	}
	
	/** Plays effect n while sound is on. */
	public void playSound(int n) {
		if(UserOptions.getInstance().GetSound())
			m_streams.add(m_pool.play(m_soundId[n], 1.f, 1.f, 1, 0, 1.f));
	}
	
	public void stopBGM() {
		for(int stream : m_streams)
			m_pool.stop(stream);
		m_streams.clear();
	}
}
