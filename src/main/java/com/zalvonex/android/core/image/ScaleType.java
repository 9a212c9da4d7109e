/*
 * Resize modes that Images.scale dispatches on: exact, bounded by a maximum, or unchanged.
 */
package com.zalvonex.android.core.image;

public enum ScaleType {
	
	MAXIMUM,
	EXACT,
	KEEP
	
}
