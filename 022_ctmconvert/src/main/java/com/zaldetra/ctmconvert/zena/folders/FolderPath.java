/*
 * Ordered list of folder nodes whose accessors read names from the end of the list: the last node
 * added is the application and the one before it is the sub-application. The placeholder node is
 * never stored.
 */
package com.zaldetra.ctmconvert.zena.folders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class FolderPath {

    private final List<IFolderNode> path = new ArrayList<>();

    public void add(IFolderNode node) {
        if (node != FolderNode.empty()) {
            this.path.add(node);
        }
    }

    public Optional<String> getApplication() {
        return getFromEndOfPath(0);
    }

    public Optional<String> getSubApplication() {
        return getFromEndOfPath(1);
    }

    /**
     * Counts from the end: with nodes added as C, B, A, index 0 gives A and index 1 gives B; a
     * one-node path yields an empty sub-application.
     */
    private Optional<String> getFromEndOfPath(int index) {
        List<IFolderNode> reversedPath = getReversedPath();
        if (reversedPath.size() > index) {
            return Optional.ofNullable(reversedPath.get(index).getName());
        }
        return Optional.empty();
    }

    private List<IFolderNode> getReversedPath() {
        List<IFolderNode> reversedPath = new ArrayList<>(this.path);
        Collections.reverse(reversedPath);
        return reversedPath;
    }

    public Stream<IFolderNode> stream() {
        return this.path.stream();
    }


}
