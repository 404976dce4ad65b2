// Stand-in for the EM's internal DBInitializer (the EM libraries cannot be had): hands out a
// DataSource for the EM database configured by the system properties ctmem.db.url, ctmem.db.user,
// ctmem.db.password (a named source reads ctmem.db.<name>.url, ... first).
package com.zaldetra.ctmem.common;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;
import javax.sql.DataSource;

public final class DBInitializer {
    private DBInitializer() {
    }

    public static DataSource getDataSource() {
        return getDataSource(null);
    }

    public static DataSource getDataSource(String name) {
        String url = setting(name, "url");
        if (url == null || url.isBlank()) {
            throw new IllegalStateException("No EM database is configured" + (name == null ? "" : " for " + name));
        }
        return new DriverManagerDataSource(url, setting(name, "user"), setting(name, "password"));
    }

    static String setting(String name, String key) {
        String value = name == null ? null : System.getProperty("ctmem.db." + name + "." + key);
        return value != null ? value : System.getProperty("ctmem.db." + key);
    }

    private record DriverManagerDataSource(String url, String user, String password) implements DataSource {
        @Override
        public Connection getConnection() throws SQLException {
            return DriverManager.getConnection(url, user, password);
        }

        @Override
        public Connection getConnection(String username, String pass) throws SQLException {
            return DriverManager.getConnection(url, username, pass);
        }

        @Override
        public PrintWriter getLogWriter() {
            return null;
        }

        /**
         * Drops the writer, so getLogWriter stays null, though the DataSource contract returns the
         * last writer set.
         */
        @Override
        public void setLogWriter(PrintWriter out) {
        }

        /**
         * Sets the JVM-wide DriverManager timeout, not one for this source alone as the DataSource
         * contract describes.
         */
        @Override
        public void setLoginTimeout(int seconds) {
            DriverManager.setLoginTimeout(seconds);
        }

        @Override
        public int getLoginTimeout() {
            return DriverManager.getLoginTimeout();
        }

        @Override
        public Logger getParentLogger() {
            return Logger.getLogger("ctmem");
        }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            throw new SQLException("not a wrapper");
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) {
            return false;
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
