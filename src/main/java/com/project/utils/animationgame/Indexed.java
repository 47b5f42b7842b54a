/*
 * Declares two mode constants and an index getter for implementers.
 */
package com.project.utils.animationgame;

public interface Indexed {
	
	public static final int MODE_NORMAL = 0;
	public static final int MODE_FAST = 1; 

	public int getIndex();
	
}
