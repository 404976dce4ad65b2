package com.zaldetra.toolbox.xml_json_compare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class StructureCompare  {

    private final Structure left;
    private final Structure right;
    private final Changes changes;

    public StructureCompare(Structure left, Structure right) {
        this.left = left;
        this.right = right;
        this.changes = new Changes();
    }

    public Changes compare(){
        return compare(left, right);
    }

    /**
     * Keeps the elements of left whose property value does not occur in right, in left's order and
     * with duplicates kept.
     */
    private static <T, R> List<T> diffListsByProperty(List<T> left, List<T> right, Function<T, R> propertyGetter) {
        List<T> diff = new ArrayList<>(left);
        List<R> names = right.stream().map(propertyGetter).collect(Collectors.toList());
        return diff.stream()
            .filter(s -> !names.contains(propertyGetter.apply(s)))
            .collect(Collectors.toList());
    }

    private void compareAttributes(Structure left, Structure right) {
        List<Pair<String, String>> leftAttributes = left.transformAttributes();
        List<Pair<String, String>> rightAttributes = right.transformAttributes();

        // Attributes match by key only, so the same key with different values reports nothing.
        List<Pair<String, String>> onlyInLeft = diffListsByProperty(
            leftAttributes,
            rightAttributes,
            Pair::getKey
        );

        // Both sides use left's name for the parent; compare calls this only when the names are
        // equal.
        onlyInLeft.forEach(diff -> changes.addLeftChange(
            new Changes.Change(
                diff.getKey(),
                diff.getValue(),
                new Changes.Change(left.getName())
            )
        ));

        List<Pair<String, String>> onlyInRight = diffListsByProperty(
            rightAttributes,
            leftAttributes,
            Pair::getKey
        );

        onlyInRight.forEach(diff -> changes.addRightChange(
            new Changes.Change(
                diff.getKey(),
                diff.getValue(),
                new Changes.Change(left.getName())
            )
        ));
    }

    /**
     * Nodes with different names are reported whole on both sides, and their contents are not
     * compared. All results go into one shared Changes.
     */
    private Changes compare(Structure left, Structure right) {
        if (!left.getName().equals(right.getName())) {
            changes.addChange(new Changes.Change(left), new Changes.Change(right));
        } else {
            compareAttributes(left, right);
            compareChildren(left.getChildren(), right.getChildren());
        }
        return changes;
    }

    private <T> void iterateLists(List<T> left, List<T> right, BiConsumer<T, T> consumer) {
        Iterator<T> leftIterator = left.iterator();
        Iterator<T> rightIterator = right.iterator();

        while(leftIterator.hasNext() && rightIterator.hasNext()){
            consumer.accept(leftIterator.next(), rightIterator.next());
        }
    }

    private void compareChildren(List<Structure> left, List<Structure> right) {
        // Sorting by name lets the two remainders pair up by position below.
        List<Structure> leftSorted = left.stream().sorted().collect(Collectors.toList());
        List<Structure> rightSorted = right.stream().sorted().collect(Collectors.toList());

        List<Structure> onlyInLeft = diffListsByProperty(leftSorted, rightSorted, Structure::getName);
        onlyInLeft.forEach(diff -> changes.addLeftChange(new Changes.Change(diff)));

        List<Structure> onlyInRight = diffListsByProperty(rightSorted, leftSorted, Structure::getName);
        onlyInRight.forEach(diff -> changes.addRightChange(new Changes.Change(diff)));

        // Each remainder holds only names the other side also has. If one name repeats more on one
        // side, pairs shift, and the iteration stops at the shorter list.
        List<Structure> leftReminder = leftSorted.stream()
            .filter(i -> !onlyInLeft.contains(i))
            .collect(Collectors.toList());

        List<Structure> rightReminder = rightSorted.stream()
            .filter(i -> !onlyInRight.contains(i))
            .collect(Collectors.toList());

        iterateLists(
            leftReminder,
            rightReminder,
            this::compare
        );
    }

}
