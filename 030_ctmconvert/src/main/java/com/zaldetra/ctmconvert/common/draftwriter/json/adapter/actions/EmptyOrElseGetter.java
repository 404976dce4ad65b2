/*
 * Represents a fallback chain in which no value has been chosen yet. Each or method either returns
 * this same object, which keeps the chain empty, or switches to a WithValueOrElseGetter that holds
 * the chosen getter and its argument. This lets callers chain alternatives and end with orDefault.
 * Every path funnels into ifNotNullGet, where a null argument keeps the chain empty.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class EmptyOrElseGetter<RETURNED> implements OrElseGetter<RETURNED> {

    @Override
    public <T> OrElseGetter<RETURNED> orIfNotNullGet(final T nullableValue, final Function<T, RETURNED> valueGetter) {
        return ifNotNullGet(nullableValue, valueGetter);
    }

    @Override
    public <T> OrElseGetter<RETURNED> orIfNotNullGet(final T nullableValue, final Supplier<RETURNED> valueGetter) {
        return ifNotNullGet(nullableValue, ignore -> valueGetter.get());
    }

    @Override
    public OrElseGetter<RETURNED> orIfTrueGet(final boolean value, final Supplier<RETURNED> valueGetter) {
        // The supplier is chosen only when OrElseGetter.trueOrNull yields a non-null value for the
        // flag.
        return orIfNotNullGet(OrElseGetter.trueOrNull(value), ignore -> valueGetter.get());
    }

    @Override
    public <T> OrElseGetter<RETURNED> orIfTrueGet(T value, Predicate<T> predicate, Function<T, RETURNED> valueGetter) {
        return orIfTrueGet(Optional.ofNullable(value), predicate, valueGetter);
    }

    @Override
    public <T> OrElseGetter<RETURNED> orIfTrueGet(final Optional<T> value, final Predicate<T> predicate, final Function<T, RETURNED> valueGetter) {
        // An empty Optional, or a value that fails the predicate, returns this. A passing value
        // goes on to ifNotNullGet.
        return value.filter(predicate).map(theValue -> ifNotNullGet(theValue, valueGetter)).orElse(this);
    }

    @Override
    public OrElseGetter<RETURNED> orIfPresentGet(final OrElseGetter<RETURNED> value) {
        // The given getter replaces this one outright, whether or not it holds a value.
        return value;
    }

    @Override
    public OrElseGetter<RETURNED> orIfPresentGet(final Optional<RETURNED> value) {
        return this.<Optional<RETURNED>>orIfTrueGet(value, Optional::isPresent, Optional::get);
    }

    @Override
    public OrElseGetter<RETURNED> orIfPresentGet(RETURNED value) {
        // A null value keeps the chain empty. A non-null value is wrapped in an Optional, with
        // Optional::get as the getter.
        return this.<Optional<RETURNED>>orIfTrueGet(Optional.ofNullable(value), Optional::isPresent, Optional::get);
    }

    @Override
    public <T> OrElseGetter<RETURNED> orIfPresentGet(Optional<T> value, Function<T, RETURNED> valueGetter) {
        return orIfTrueGet(value, v -> value.isPresent(), valueGetter);
    }

    @Override
    public RETURNED orDefault(final RETURNED defaultValue) {
        // No value was chosen, so the default is the result.
        return defaultValue;
    }

    @Override
    public <T> OrElseGetter<RETURNED> ifNotNullGet(T nullableValue, Function<T, RETURNED> valueGetter) {
        return Optional.ofNullable(nullableValue)
                .map(valueGetterParameter -> presentOrElseGet(valueGetterParameter, valueGetter))
                .orElse(this);
    }

    @NotNull
    private <T> OrElseGetter<RETURNED> presentOrElseGet(T valueGetterParameter, Function<T, RETURNED> valueGetter) {
        return new WithValueOrElseGetter<>(valueGetter, valueGetterParameter);
    }
}
