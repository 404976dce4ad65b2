// Stand-in for the EM's internal DBConnectParameters (the EM libraries cannot be had): fills the
// connection parameters from the same system properties DBInitializer reads.
package com.zaldetra.ctmem.common;

import com.zaldetra.ctmem.infra.parameters.SimpleDBConnInitializationParams;

public class DBConnectParameters {
    public void initDBParameters(SimpleDBConnInitializationParams params) {
        String url = DBInitializer.setting(null, "url");
        if (url == null || url.isBlank()) {
            throw new IllegalStateException("No EM database is configured");
        }
        params.setUrl(url);
        params.setUser(DBInitializer.setting(null, "user"));
        String type = DBInitializer.setting(null, "type");
        // jdbc:<type>:... names the database type when no type is set.
        params.setDbType(type != null ? type : url.split(":")[1].toUpperCase());
    }
}
