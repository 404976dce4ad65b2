// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** One call of a function module: fill the import parameters, execute, read the export and table parameters. */
public class JCoFunction {
	private final String name;
	private final StandInSystem system;
	private final JCoParameterList importParameters = new JCoParameterList();
	private JCoParameterList exportParameters = new JCoParameterList();
	private JCoParameterList tableParameters = new JCoParameterList();

	JCoFunction(String name, StandInSystem system) {
		this.name = name;
		this.system = system;
	}

	public String getName() {
		return name;
	}

	public JCoParameterList getImportParameterList() {
		return importParameters;
	}

	public JCoParameterList getExportParameterList() {
		return exportParameters;
	}

	public JCoParameterList getTableParameterList() {
		return tableParameters;
	}

	public void execute(JCoDestination destination) throws JCoException {
		// Puts in new lists, so lists fetched before execute go stale, whereas JCo fills the same
		// lists.
		exportParameters = new JCoParameterList();
		tableParameters = new JCoParameterList();
		system.execute(this, destination);
	}
}
