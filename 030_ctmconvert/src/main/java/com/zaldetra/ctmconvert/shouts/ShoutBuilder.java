/*
 * Fluent base for building shout notifications as Properties with the keys DEST, URGENCY and
 * MESSAGE. Each add method writes one key through setProperty into a shared PropertiesBuilder and
 * returns this, so calls can be chained before build. Subclasses add further keys through the
 * protected setProperty.
 */
package com.zaldetra.ctmconvert.shouts;

import com.zaldetra.ctmconvert.utils.PropertiesBuilder;

import java.util.Properties;

public abstract class ShoutBuilder {
    /**
     * Each destination is written as its plain text, e.g. EM as "EM" and LOG as "IOALOG".
     */
    public static final Destination EM = new Destination("EM");
    public static final Destination CONSOLE = new Destination("CONSOLE");
    public static final Destination LOG = new Destination("IOALOG");
    private final PropertiesBuilder builder = new PropertiesBuilder();

    protected ShoutBuilder() {
    }

    /**
     * Sets the destination to EM and the urgency to REGULAR, written as "R".
     */
    public ShoutBuilder setDefaults() {
        addDestination(EM);
        return addUrgency(Urgency.REGULAR);
    }

    public Properties build() {
        return builder.build();
    }

    public ShoutBuilder addUrgency(Urgency urgency) {
        return setProperty("URGENCY", urgency.toString());
    }

    public ShoutBuilder addDestination(Destination destination) {
        return setProperty("DEST", destination.toString());
    }

    public ShoutBuilder addMessage(String message) {
        return setProperty("MESSAGE", message);
    }

    /**
     * Returns this so subclass methods and chained calls keep working on the same builder.
     */
    protected ShoutBuilder setProperty(String key, String value) {
        builder.setProperty(key, value);
        return this;
    }

    /**
     * Urgency is written as one letter: R, U or V.
     */
    public enum Urgency {
        REGULAR("R"),
        URGENT("U"),
        VERY_URGENT("V");

        private final String data;

        Urgency(String urgency) {
            data = urgency;
        }

        @Override
        public String toString() {
            return data;
        }
    }

    public static class Destination {
        private final String data;

        public Destination(String destination) {
            data = destination;
        }

        @Override
        public String toString() {
            return data;
        }
    }


}
