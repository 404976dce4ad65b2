// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** The function modules of the stand-in system; getFunction gives null for a function it does not have. */
public class JCoRepository {
	private final StandInSystem system;

	JCoRepository(StandInSystem system) {
		this.system = system;
	}

	public JCoFunction getFunction(String name) throws JCoException {
		return StandInSystem.FUNCTIONS.contains(name) ? new JCoFunction(name, system) : null;
	}
}
