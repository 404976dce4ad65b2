/*
 * Wraps one Gson instance that both serialize and deserialize use. setGson replaces it for every
 * later call and returns this so the calls can be chained. Deserialization reads through a lenient
 * JsonReader and, when a String was wanted and parsing still fails, returns the raw body instead
 * of throwing.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Gson set up for the models: it writes and reads the names given by their SerializedName
 * annotations and leaves null fields out.
 */
public class JSON {
    private Gson gson;

    public JSON() {
        // A default builder with no custom adapters, so Gson's own defaults decide field naming
        // and null handling.
        gson = new GsonBuilder().create();
    }

    public Gson getGson() {
        return gson;
    }

    public JSON setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    /**
     * Serialize the given Java object into JSON string.
     *
     * @param obj Object
     * @return String representation of the JSON
     */
    public String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Deserialize the given JSON string to Java object. The reader is lenient, so a reply that is a
     * plain string (not quoted) still reads as a String.
     *
     * @param <T> Type
     * @param body The JSON string
     * @param returnType The type to deserialize into
     * @return The deserialized Java object
     */
    public <T> T deserialize(String body, Type returnType) {
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(body));
            // Lenient mode accepts input that strict JSON rejects, such as an unquoted string
            // value, so a plain-text reply can still be read.
            jsonReader.setLenient(true);
            return gson.fromJson(jsonReader, returnType);
        } catch (JsonParseException e) {
            // Only a String target gets the raw body back; for any other type the parse error
            // propagates to the caller unchanged.
            if (returnType.equals(String.class)) {
                return (T) body;
            }
            throw e;
        }
    }
}
