// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** Error of an RFC call or of the connection; the group number tells the kind of error. */
public class JCoException extends Exception {
	public JCoException(int group, String message) {
		// The group is dropped here, while JCo keeps it for getGroup.
		super(message);
	}
}
