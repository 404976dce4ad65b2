/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldetra.ctmconvert.rules;

public class JobFilter {
}
