/*
 * Fields shared by every SQL task kind; the strings start empty, so attributes that never appear
 * read as "".
 */
package com.zaldetra.ctmconvert.zena.tasktypes.sql_query;

import com.zaldetra.ctmconvert.zena.run_as.LoginData;

public class SqlTask {

    public String FORMAT = "";
    public String APPEND_OUTPUT = "";
    public String DATABASENAME = "";
    public LoginData LOGIN = new LoginData();
    
    
}
