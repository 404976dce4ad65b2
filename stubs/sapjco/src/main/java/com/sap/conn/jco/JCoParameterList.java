// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** The import, export or table parameters of a function. */
public class JCoParameterList extends JCoRecord {
}
