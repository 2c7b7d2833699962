/*
 * Compile-time switches for the optional services. MainActivity reads USE_AD_MOB_FULL at creation
 * to decide whether to load a full-screen interstitial ad.
 */
package com.solriria.xmasslotchamp2015;

public class ConfigUtils {
	
	public static final boolean GOOGLE_PLAY_IN_CLOUD_SAVE = false;
	public static final boolean AD_MOB_DEBUG = false;
	public static final boolean USE_AD_MOB = false;
	public static final boolean USE_AD_MOB_FULL = true;
	
	public static final boolean USE_CHARTBOOST = false;
	
	public static final boolean IS_OUYA_APP = false;
	
	public static final boolean USE_GOOGLE_PLAY_GAME_SERVICES = false;
}
