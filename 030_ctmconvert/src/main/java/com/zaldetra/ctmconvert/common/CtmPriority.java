package com.zaldetra.ctmconvert.common;

/**
 * Maps an integer range onto two-character codes built from 36 symbols.
 */
public class CtmPriority {
	
	private int minRangeValue;
	private int maxRangeValue;
	private float gapBetweenHits;
	private boolean reversePriority;

	/**
	 * There are 1296 two-character codes, so the highest index, 1295, is "99".
	 */
	private final float ARR_LENGTH = 36 * 36;
	private char[] arr_36 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
	
	/**
	 * Set range parameters
	 */
	public CtmPriority(int minRangeValue, int maxRangeValue) {
		// If reverse Min and Max
		if (minRangeValue < maxRangeValue) {
			this.minRangeValue = minRangeValue;
			this.maxRangeValue = maxRangeValue;
			reversePriority = false;
		} else {
			this.minRangeValue = maxRangeValue;
			this.maxRangeValue = minRangeValue;
			reversePriority = true;
		}
		
		// Calculate gap between hits
		gapBetweenHits = (ARR_LENGTH - 1) / (this.maxRangeValue - this.minRangeValue);		
	}

	/**
	 * Map original priority by given ranges (if necessary reverse) 
	 */
	public String calculatePriority(int origPriority) {	
		// If reversePriority is true - reverse the given priority and set it.
		if (reversePriority) {
			// Mirrors the value within the range. Example: given 10..1, input 10 becomes 1 and
			// yields "AA".
			origPriority = maxRangeValue + minRangeValue - origPriority; 
		}
		
		// check if original priority is in the given range
		if (origPriority < minRangeValue)
		{
			origPriority = minRangeValue;
		} else if (origPriority > maxRangeValue)
		{
			origPriority = maxRangeValue;
		}
		origPriority = origPriority - minRangeValue;
		
		// Example: range 1..10 and input 5 give offset 4 and location 575.6. 575/36 = 15 gives
		// 'P', and 575%36 = 35 gives '9', so the result is "P9".
		return convertArr2Priority(origPriority, origPriority * gapBetweenHits);
	}
	
	/*
	 * ########################################################################
	 * PRIVATE
	 */
	
	/**
	 * Convert priority location from [A-Z0-9] table
	 */
	private String convertArr2Priority(int origPriority, float location) {
		StringBuilder priority = new StringBuilder();		
		
		int arrLength = arr_36.length;
		// The cast binds before the division, so this is integer division of the truncated
		// location.
		int pos = (int) location / arrLength;
		priority.append(arr_36[pos]);
		
		pos = ((int)location) % arrLength;
		priority.append(arr_36[pos]);
		
		return priority.toString();
	}
	
}
