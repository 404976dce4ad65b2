// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** A structure parameter: one record of named fields. */
public class JCoStructure extends JCoRecord {
}
