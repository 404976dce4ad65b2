/*
 * Wraps a generated Variable, whose additional-properties map holds the name-value pair. The key,
 * value, match and toString methods all read only the map's first entry, so a variable is treated
 * as having one name and one value.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.generated.json.models.base.Variable;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class VariableWrapper {
    private final Variable variable;

    public VariableWrapper(Variable variable) {
        this.variable = variable;
    }

    /**
     * Because findFirst comes after the map step, only the first key is tested. An empty map
     * yields false. The pattern must match the whole key.
     */
    public boolean hasKeyWith(Pattern pattern) {
        final Stream<String> variableNames = variable.getAdditionalProperties().keySet()
                .stream();

        return variableNames
                .map(name -> pattern.matcher(name).matches())
                .findFirst()
                .orElse(false);
    }

    /**
     * The value is converted with toString. An empty map yields "".
     */
    public String getValue() {
        return this.variable.getAdditionalProperties().values()
                .stream()
                .map(Object::toString)
                .findFirst()
                .orElse("");
    }

    public String getKey() {
        return this.variable.getAdditionalProperties().keySet()
                .stream()
                .map(Object::toString)
                .findFirst()
                .orElse("");
    }

    /**
     * True when the variable's name is none of the names.
     */
    public boolean doesNotExistIn(List<String> names) {
        // An empty variable is compared by the key "", so it counts as absent unless names
        // contains "".
        return !names.contains(getKey());
    }

    public Variable getVariable() {
        return this.variable;
    }

    @Override
    public String toString() {
        // Gives "name=X, value=Y" for the first entry, or "" when there is none.
        final Optional<Map.Entry<String, Object>> variableNameAndValue = this.variable.getAdditionalProperties()
                .entrySet()
                .stream()
                .findFirst();

        return variableNameAndValue
                .map(entry -> "name=" + entry.getKey() + ", value=" + entry.getValue())
                .orElse("");
    }
}
