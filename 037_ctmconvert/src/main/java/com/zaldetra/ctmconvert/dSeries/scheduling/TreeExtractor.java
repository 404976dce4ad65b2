/*
 * Walks down a tree of tokens by token type and records the data of each child it moves into. Each
 * get moves to a child whose token type is among the requested ones. Each getOptional moves to a
 * child of that type when there is one and otherwise stays on the current node. Every extractor in
 * one walk shares the same route list. A failed get yields an extractor whose later get calls keep
 * failing. The route can be read back as a Route or handed to a creator function to build a
 * result.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.Token;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.TokenType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.empty;

class TreeExtractor {
    private final TreeNode<Token> tree;
    /**
     * Shared by reference across every extractor in one walk, so each successful step appends to
     * the same list.
     */
    private final List<Token> route;

    public TreeExtractor(TreeNode<Token> tree) {
        this(tree, new ArrayList<>());
    }

    private TreeExtractor(TreeNode<Token> tree,
                          List<Token> route) {
        this.tree = tree;
        this.route = route;
    }

    public TreeExtractor get(TokenType... type) {
        // The token type of each child is tested against the given types. The child chosen comes
        // from TreeNode.getChildBy.
        Optional<TreeNode<Token>> child = tree.getChildBy(i -> List.of(type).contains(i.getData().type()));
        return child
                .map(next())
                .orElse(new EmptyTreeExtractor());
    }

    /**
     * Appends the child's token to the shared route before returning an extractor positioned on
     * that child.
     */
    private Function<TreeNode<Token>, TreeExtractor> next() {
        return token -> {
            route.add(token.getData());
            return new TreeExtractor(token, route);
        };
    }

    /**
     * When no child has this type, the walk stays on the current node and the route is left
     * unchanged.
     */
    public TreeExtractor getOptional(TokenType type) {
        Optional<TreeNode<Token>> child = tree.getChildBy(i -> i.getData().type() == type);
        return child
                .filter( c -> c.getData().type() == type )
                .map(next())
                .orElseGet(() -> child
                        .map(token -> new TreeExtractor(token, route))
                        .orElse(this));
    }

    public Route getRoute() {
        // The Route wraps the live route list without copying it, so later steps in the same walk
        // change what it reports.
        return new Route(route);
    }

    public <T> Optional<T> convert(Function<List<Token>, T> creator) {
        // A null result from the creator becomes an empty Optional.
        return Optional.ofNullable(creator.apply(this.route));
    }

    private static class EmptyTreeExtractor extends TreeExtractor {

        /**
         * A single placeholder node holding an EMPTY token with empty text, shared by every empty
         * extractor. Its route starts out as a new empty list.
         */
        private static final TreeNode<Token> emptyTree = new TreeNode<>(empty(""));

        public EmptyTreeExtractor() {
            super(emptyTree);
        }

        @Override
        public TreeExtractor get(TokenType... type) {
            return new EmptyTreeExtractor();
        }
    }

    public static class Route {
        private final List<Token> tokensRoute;

        public Route(List<Token> tokensRoute) {
            this.tokensRoute = tokensRoute;
        }

        public boolean isEmpty() {
            return tokensRoute.isEmpty();
        }

        public boolean isNotEmpty() {
            return !isEmpty();
        }

        /**
         * Returns the position-th token of the given type, counting from zero. It throws
         * IndexOutOfBoundsException when there are too few tokens of that type.
         */
        public Token get(TokenType type, int position) {
            return tokensRoute.stream()
                    .filter( i -> i.type() == type )
                    .collect(Collectors.toList())
                    .get(position);

        }

        /**
         * Returns the first token of the given type, or an EMPTY token with empty text when the
         * route has none.
         */
        public Token get(TokenType type) {
            return tokensRoute.stream()
                    .filter( i -> i.type() == type)
                    .findFirst()
                    .orElse(empty(""));
        }

        /**
         * Plain index into the route in the order the tokens were walked. An index outside the
         * route throws.
         */
        public Token get(int index) {
            return tokensRoute.get(index);
        }
    }
}
