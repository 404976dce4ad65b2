// Stand-in for the EM's internal connection parameters holder (the EM libraries cannot be had).
package com.zaldetra.ctmem.infra.parameters;

public class SimpleDBConnInitializationParams {
    private String dbType;
    private String url;
    private String user;

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
