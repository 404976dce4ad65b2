/*
 * Runs at most one action from a chain of conditional branches, much like an if/else-if ladder.
 * `ifTrue` starts the chain with a `DefaultOrElse`. Each `orIfTrue` either runs its action and
 * returns `emptyOrElse`, or returns the same link so the next branch is tried. Once `emptyOrElse`
 * is returned, every later call is ignored.
 */
package com.zaldetra.ctmconvert.common;

import java.util.function.Consumer;

public interface OrElse
{
    <T> OrElse orElse(T aValue, Consumer<? super T> action);

    OrElse orIfTrue(boolean condition, Runnable action);

    static OrElse ifTrue(boolean condition, Runnable action)
    {
        return (new DefaultOrElse()).orIfTrue(condition, action);
    }

    class DefaultOrElse implements OrElse
    {
        @Override
        public <T> OrElse orElse(T aValue, Consumer<? super T> action)
        {
            // The value returned by `GlobalFunctions.ifPresent` becomes the next link of the
            // chain, so later branches depend on what it returns.
            return GlobalFunctions.ifPresent(aValue, action);
        }

        @Override
        public OrElse orIfTrue(boolean condition, Runnable action)
        {
            if(condition)
            {
                action.run();
                // Returning the shared no-op instance stops every later branch in the chain from
                // running.
                return emptyOrElse;
            }

            return this;
        }
    }

    /**
     * Terminal link shared by all chains: both methods ignore their arguments and return itself.
     */
    OrElse emptyOrElse = new OrElse()
    {
        @Override
        public <T> OrElse orElse(T aValue, Consumer<? super T> action)
        {
            return this;
        }

        @Override
        public OrElse orIfTrue(boolean condition, Runnable action)
        {
            return this;
        }
    };
}
