package com.solriria.engine;

import java.util.Random;

public class Global {
	
	private static final Random RANDOM = new Random();
	
	/** A random int from min to max, both included. */
	public static int RAND_RANGE(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
