package com.zaldetra.toolbox.xml_json_compare;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Collects differences in insertion order; left entries print with "<<" and right entries with
 * ">>".
 */
public class Changes {

    public static final String LEFT_CHANGE = "<<";
    public static final String RIGHT_CHANGE = ">>";
    private final List<Change> differences = new ArrayList<>();

    public void addRightChange(Change change) {
        differences.add(change.setDirection(DIRECTION.RIGHT));
    }

    public void addLeftChange(Change change) {
        differences.add(change.setDirection(DIRECTION.LEFT));
    }

    public void addChange(Change left, Change right) {
        addLeftChange(left);
        addRightChange(right);
    }

    public boolean hasChanges() {
        return !differences.isEmpty();
    }

    @Override
    public String toString() {
        // Only top-level changes get a direction prefix; nested ones get a tab instead.
        return differences.stream()
            .map(change -> change.getDirection() + change.toString())
            .collect(Collectors.joining("\n"));
    }

    enum DIRECTION {
        LEFT,
        RIGHT
    }

    public static class Change {
        private final Optional<Change> parent;
        private final String name;
        private final String value;
        private DIRECTION direction;

        /**
         * A null parent makes this a top-level change.
         */
        public Change(String name, String value, Change parent) {
            this.name = name;
            this.value = value;
            this.parent = Optional.ofNullable(parent);
        }

        /**
         * Rebuilds the structure's ancestor chain as Change parents, using each ancestor's type as
         * name and its name as value.
         */
        public Change(String name, String value, Optional<Structure> parent) {
            this.name = name;
            this.value = value;
            this.parent = parent.map(p -> new Change(p.getType(), p.getName(), p.getParent()));
        }

        public Change(String name) {
            this(name, "", Optional.empty());
        }

        /**
         * The type becomes the name and the structure's name the value, so a node prints as
         * "type->name".
         */
        public Change(Structure structure) {
            this(structure.getType(), structure.getName(), structure.getParent());
        }


        public Optional<Change> getParent() {
            return parent;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Renders only this node, not its parents. For example, name "a", value "1" under a
            // parent prints "\ta->1"; an empty value drops the arrow.
            String indent = getParent().map(p -> "\t").orElse("");
            String self = Stream.of(getName(), getValue())
                .filter(s -> !s.isEmpty())
                .collect(Collectors.joining("->"));
            return indent + self;
        }

        public String getDirection() {
            String prefix = direction == DIRECTION.LEFT ? LEFT_CHANGE : RIGHT_CHANGE;
            // A direction that was never set prints as ">>".
            return parent.map(p -> "").orElse(prefix);
        }

        public Change setDirection(DIRECTION direction) {
           this.direction = direction;
            return this;
        }

    }

}
