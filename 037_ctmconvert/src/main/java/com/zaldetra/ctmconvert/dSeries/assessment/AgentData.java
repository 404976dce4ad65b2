/*
 * Holds one agent's connection settings, with helpers that flatten the user map to text and return
 * "" when it is null.
 */
package com.zaldetra.ctmconvert.dSeries.assessment;

import java.util.Map;

public record AgentData(String name, String description, String template, String type, String container, String address,
                        String port, String encryptkey, Map<String, String> users) {
    public String userNames() {
        if (users != null) {
            return String.join(", ", users.keySet());
        } else {
            return "";
        }
    }

    public String firstLogin() {
        if (users != null) {
            return users.keySet().stream().findFirst().orElse("");
        } else {
            return "";
        }
    }

    /**
     * Returns the first value in map iteration order, which need not match the order users were
     * read.
     */
    public String firstCred() {
        if (users != null) {
            return users.values().stream().findFirst().orElse("");
        } else {
            return "";
        }
    }
}
