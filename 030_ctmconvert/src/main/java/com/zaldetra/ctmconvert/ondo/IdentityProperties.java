/*
 * Properties whose equals is identity only, so two instances with the same entries are not equal.
 * hashCode still depends on the contents, so changing an instance after using it as a hash key
 * makes it impossible to find again.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class IdentityProperties extends Properties {
    public IdentityProperties(){}
    public IdentityProperties(Properties properties) {
        putAll(properties);
    }
    @Override
    public synchronized boolean equals(Object o) {
        return o == this;
    }

    @Override
    public synchronized int hashCode() {
        return super.hashCode();
    }
}
