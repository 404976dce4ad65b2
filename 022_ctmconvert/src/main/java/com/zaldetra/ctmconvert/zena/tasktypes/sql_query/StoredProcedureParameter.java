/*
 * One stored-procedure parameter as read from the XML; the fields start empty rather than null.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

public class StoredProcedureParameter {
    public String NAME = "";
    public String EXTTYPE = "";
    public String DIRECTION = "";
    public String VALUE = "";
}
