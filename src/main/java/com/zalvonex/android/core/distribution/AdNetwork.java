/*
 * Integer codes for the supported ad networks, with a test for whether a value is one of them and
 * a check that throws IllegalArgumentException for any other value.
 */
package com.zalvonex.android.core.distribution;

import util.Messages;

public final class AdNetwork {
	
	private AdNetwork() {
	}
	
	public static final int NONE   = 1;
	public static final int ADMOB  = 2;
	public static final int AMAZON = 3;
	
	/**
	 * Only 1, 2 and 3 pass; zero and negative values fail.
	 */
	public static boolean isValid(int adNetwork) { 
		    return adNetwork == NONE
		        || adNetwork == ADMOB
		        || adNetwork == AMAZON
		    	;
	}

	public static void check(int adNetwork) {
		if(!isValid(adNetwork)) {
			throw new IllegalArgumentException(Messages.withValue(adNetwork, "Invalid ad network: "));
		}
	}
	
}
