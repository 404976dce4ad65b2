/*
 * Treats a command as PeopleSoft only when it contains all four options -runcontrol,
 * -runlocationdescr, -process and -type, each followed by a space.
 */
package com.zaldetra.ctmconvert.tws;

public class PeopleSoftHandler {

	public static boolean isPeopleSoftJob(String docommand) {

		if (!docommand.contains("-runcontrol ")) {
			return false;
		}

		if (!docommand.contains("-runlocationdescr ")) {
			return false;
		}

		if (!docommand.contains("-process ")) {
			return false;
		}

		if (!docommand.contains("-type ")) {
			return false;
		}

		return true;
	}

}
