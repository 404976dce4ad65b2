package com.zaldetra.toolbox.xml_json_compare;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds key filters and key renamers from a JSON file of the form
 * {"mappers":[{"type","attributes","target","value","enabled"}]}.
 */
public class Mappers {

    public static final String TYPE_ATTRIBUTE = "type";
    public static final String ATTRIBUTES = "attributes";
    public static final String VALUE = "value";
    public static final String FILTER = "filter";
    public static final String TRANSFORM = "transform";
    public static final String TARGET_ATTRIBUTE = "target";
    public static final String MAPPERS = "mappers";
    public static final String ENABLED = "enabled";

    private final List<Function<String, String>> jsonMappers = new ArrayList<>();
    private final List<Function<String, String>> xmlMappers = new ArrayList<>();
    private final List<Function<String, String>> generalMappers = new ArrayList<>();

    private final List<Predicate<String>> jsonFiters = new ArrayList<>();
    private final List<Predicate<String>> xmlFilters = new ArrayList<>();
    private final List<Predicate<String>> generalFilters = new ArrayList<>();


    public Mappers(InputFile inputFile) {
        this();
        loadMappers(inputFile);
    }

    public Mappers() { }

    private void loadMappers(InputFile inputFile) {
        JSONObject json = new JSONObject(inputFile.asString());
        load(json);
    }

    public Predicate<String> getFilterFor(TARGET target) {
        List<Predicate<String>> filters = getFiltersBy(target);

        // All filters must accept a key: general ones first, then target ones. With none, every
        // key passes.
        return concat(generalFilters, filters)
            .stream()
            .reduce((Predicate<String>) s -> true, Predicate::and);
    }

    public Function<String, String> getMapperFor(TARGET target) {
        List<Function<String, String>> mappers = getMapperBy(target);

        // compose applies the function added last first. For example, with general [g] and target
        // [t], a key k becomes g(t(k)). With none, keys stay unchanged.
        return concat(generalMappers, mappers)
            .stream()
            .reduce((Function<String, String>) s -> s, Function::compose);
    }

    private List<Function<String, String>> getMapperBy(TARGET target) {
        List<Function<String, String>> mappers;
        switch (target) {
            case JSON: {
                mappers = jsonMappers;
                break;
            }
            case XML: {
                mappers = xmlMappers;
                break;
            }
            // Only GENERAL reaches here, so it gets just the general list; getFor then uses it
            // twice.
            default: {
                mappers = generalMappers;
            }
        }
        return mappers;
    }

    private List<Predicate<String>> getFiltersBy(TARGET target) {
        List<Predicate<String>> filters;
        switch (target) {
            case JSON: {
                filters = jsonFiters;
                break;
            }
            case XML: {
                filters = xmlFilters;
                break;
            }
            default: {
                filters = generalFilters;
            }
        }
        return filters;
    }

    private void load(JSONObject json) {

        JSONArray mappers = json.getJSONArray(MAPPERS);

        List<JSONObject> jsonObjects = IntStream.range(0, mappers.length())
            .mapToObj(mappers::getJSONObject)
            .filter(this::isEnabled)
            .collect(Collectors.toList());

        jsonObjects.forEach(data -> {
            List<String> attributes = getAttributes(data);
            TARGET target = getTarget(data);
            String type = data.getString(TYPE_ATTRIBUTE);
            // Types other than "filter" and "transform" are skipped without error.
            if (type.equals(FILTER)) { // filter
                addFilter(attributes, target);
            } else if (type.equals(TRANSFORM)) { // mapper
                addMapper(data, attributes, target);
            }
        });

    }

    private boolean isEnabled(JSONObject data) {
        // Entries without "enabled" count as enabled.
        return !data.has(ENABLED) || data.getBoolean(ENABLED);
    }

    private void addMapper(JSONObject data, List<String> attributes, TARGET target) {
        String newValue = data.get(VALUE).toString();
        // Replaces a key only when it exactly equals a listed attribute. For example, attributes
        // ["A","B"] with value "X" map "A" to "X" and leave "C" unchanged.
        Function<String, String> mapper = originalValue ->
            attributes.stream().anyMatch(attribute -> attribute.equals(originalValue))
                ? newValue
                : originalValue;
        getMapperBy(target).add(mapper);
    }

    private void addFilter(List<String> attributes, TARGET target) {
        // Rejects exactly the listed keys.
        Predicate<String> ignoreIfAttributesContainInput = input -> !attributes.contains(input);
        getFiltersBy(target).add(ignoreIfAttributesContainInput);
    }

    private TARGET getTarget(JSONObject data) {
        // A missing target becomes "", which maps to GENERAL and applies to both sides.
        String target = data.has(TARGET_ATTRIBUTE)
            ? data.getString(TARGET_ATTRIBUTE)
            : "";
        return TARGET.from(target);
    }

    private List<String> getAttributes(JSONObject data) {
        JSONArray attributesJsonArray = data.getJSONArray(ATTRIBUTES);
        return IntStream.range(0, attributesJsonArray.length())
            .mapToObj(attributesJsonArray::getString)
            .collect(Collectors.toList());
    }

    private <T> List<T> concat(List<T> left, List<T> right) {
        return Stream.concat(left.stream(), right.stream())
            .collect(Collectors.toList());
    }

    public enum TYPE {
        FILTER,
        MAPPER,
        IDENTITY
    }

    public enum TARGET {
        JSON,
        XML,
        GENERAL;

        public static TARGET from(String target) {
            // Case-sensitive, so "XML" also falls to GENERAL.
            if (target.equals("xml")) return XML;
            if (target.equals("json")) return JSON;
            return GENERAL;
        }
    }

}
