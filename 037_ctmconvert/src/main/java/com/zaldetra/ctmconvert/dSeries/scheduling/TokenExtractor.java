/*
 * Walks a token list as a chain of typed steps and records each token that matches along the way.
 * Each successful get or getOptional consumes the head token and returns a new extractor over the
 * rest. All extractors in one chain share the same path list, so the recorded tokens build up
 * across the whole chain. A required get that fails switches to an extractor that ignores every
 * later call and writes nothing to a tree. toTree then writes the recorded path under a root as
 * one nested branch.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.Token;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventSchedulingTokenizer.TokenType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TokenExtractor {
    private final List<Token> tokens;
    /**
     * This list is shared by reference with every extractor derived from this one. Tokens added
     * through any of them are visible to all of them.
     */
    private final List<Token> path;

    public TokenExtractor(List<Token> tokens) {
        this(tokens, new ArrayList<>());
    }

    private TokenExtractor(List<Token> tokens, List<Token> path) {
        this.tokens = new ArrayList<>(tokens);
        this.path = path;
    }

    /**
     * Matches only the head token, never a later one. On a match the token is appended to the
     * shared path and an extractor over the remaining tokens is returned.
     */
    public TokenExtractor get(TokenType... type) {
        if (hasNext()) {
            Token token = getNext();
            if (List.of(type).contains(token.type())) {
                path.add(token);
                return new TokenExtractor(tokens.stream().skip(1).collect(Collectors.toList()), path);
            }
        }
        // The empty extractor gets its own fresh path. Tokens already added to the shared path by
        // earlier steps stay there.
        return new EmptyTokenExtractor(tokens);
    }

    private boolean hasNext() {
        return !tokens.isEmpty();
    }

    private Token getNext() {
        return tokens.get(0);
    }

    /**
     * Each token becomes the child of the previous one. A path of MONTH then DAY adds the month
     * under root and the day under the month.
     */
    public void toTree(TreeNode<Token> root) {
        TreeNode<Token> tree = root;
        for (Token item : path) {
            tree = tree.addChild(item);
        }
    }

    public List<Token> getTokens() {
        return tokens;
    }

    /**
     * On no match the head token is not consumed: the chain continues with the same tokens and the
     * same shared path.
     */
    public TokenExtractor getOptional(TokenType ... type) {
        if (hasNext()) {
            Token token = getNext();
            if (List.of(type).contains(token.type())) {
                path.add(token);
                return new TokenExtractor(tokens.stream().skip(1).collect(Collectors.toList()), path);
            }
        }
        return new TokenExtractor(tokens, path);
    }

    /**
     * Absorbs all further get and getOptional calls and adds nothing to a tree, so one failed
     * required step stops the whole chain.
     */
    private static class EmptyTokenExtractor extends TokenExtractor {
        public EmptyTokenExtractor(List<Token> tokens) {
            super(tokens);
        }

        @Override
        public void toTree(TreeNode<Token> root) {
        }

        @Override
        public TokenExtractor get(TokenType... type) {
            return this;
        }

        @Override
        public TokenExtractor getOptional(TokenType ... type) {
            return this;
        }
    }

}
