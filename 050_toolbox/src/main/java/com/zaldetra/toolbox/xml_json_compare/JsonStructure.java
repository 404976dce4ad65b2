/*
 * Adapts an org.json object tree to Structure. The root is parsed from an InputFile and has an
 * empty name and no parent. Each nested object value becomes a child named by its key, sharing the
 * same Mappers, with this node as its parent. Non-object values become string attribute pairs, and
 * key filtering and mapping use the JSON target of Mappers.
 */
package com.zaldetra.toolbox.xml_json_compare;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONObject;

public class JsonStructure implements Structure {

    private final JSONObject json;
    private final String name;
    private final Mappers mappers;
    private final Structure parent;

    /**
     * Used on initial build (level 0)
     **/
    public JsonStructure(InputFile jsonDraft, Mappers mappers) {
        this(new JSONObject(jsonDraft.asString()), "", mappers, null);
    }

    public JsonStructure(JSONObject json, String name, Mappers mappers, Structure parent) {
        this.json = json;
        this.name = name;
        this.mappers = mappers;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        // A node without a "Type" key reports "unknown". That type then becomes the change name
        // when the node is reported as missing.
        return json.has("Type") ? json.getString("Type") : "unknown";
    }

    @Override
    public Optional<Structure> getParent() {
        return Optional.ofNullable(parent);
    }

    @Override
    public List<Pair<String, String>> getAttributes() {

        // toMap turns nested objects into Maps whose text looks like "{k=v}", so the brace test
        // drops them as attributes, while arrays such as "[1,2]" are kept as text. A plain string
        // value that starts with "{" and ends with "}" is dropped too.
        return json.toMap()
            .entrySet()
            .stream()
            .filter(entry -> !isObject(String.valueOf(entry.getValue())))
            .map(entry ->
                (Pair<String, String>) new ImmutablePair(entry.getKey(), String.valueOf(entry.getValue()))
            )
            .collect(Collectors.toList());
    }

    @Override
    public List<Structure> getChildren() {
        // Only JSONObject values become children, so objects inside arrays are not descended into.
        // New child wrappers are created on every call.
        List<Object> names = new ArrayList<>(json.keySet());
        return names.stream()
            .filter(jsonName -> json.get(jsonName.toString()) instanceof JSONObject)
            .map(jsonName -> {
                JSONObject jsonObject = json.getJSONObject(jsonName.toString());
                return new JsonStructure(jsonObject, jsonName.toString(), mappers, this);
            })
            .collect(Collectors.toList());
    }

    @Override
    public Predicate<String> getFilter() {
        return mappers.getFilterFor(Mappers.TARGET.JSON);
    }

    @Override
    public Function<String, String> getMapper() {
        return mappers.getMapperFor(Mappers.TARGET.JSON);
    }

    private boolean isObject(String item) {
        boolean hasObjectStart = item.startsWith("{");
        boolean hasObjectEnd = item.endsWith("}");
        return hasObjectStart && hasObjectEnd;
    }

    @Override
    public String toString() {
        return getName();
    }
}
