/*
 * Defines a fluent chain for picking the first available value among alternatives, ending in
 * orDefault as the fallback. The or methods and ifNotNullGet each offer one candidate under a
 * condition: a non-null value, a true flag or predicate, or a present Optional.
 * WithValueOrElseGetter is the state once a value source is fixed: every alternative method
 * returns the same instance unchanged, so later candidates are ignored, and orDefault ignores its
 * argument and returns the stored getter applied to the stored parameter.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public interface OrElseGetter<RETURNED> {
    <T> OrElseGetter<RETURNED> orIfNotNullGet(T nullableValue, Function<T, RETURNED> valueGetter);

    <T> OrElseGetter<RETURNED> orIfNotNullGet(T nullableValue, Supplier<RETURNED> valueGetter);

    OrElseGetter<RETURNED> orIfTrueGet(boolean value, Supplier<RETURNED> valueGetter);

    <T> OrElseGetter<RETURNED> orIfTrueGet(T value, Predicate<T> predicate, Function<T, RETURNED> valueGetter);

    <T> OrElseGetter<RETURNED> orIfTrueGet(Optional<T> value, Predicate<T> predicate, Function<T, RETURNED> valueGetter);

    OrElseGetter<RETURNED> orIfPresentGet(OrElseGetter<RETURNED> orElseGetter);

    OrElseGetter<RETURNED> orIfPresentGet(Optional<RETURNED> value);

    OrElseGetter<RETURNED> orIfPresentGet(RETURNED value);

    <T> OrElseGetter<RETURNED> orIfPresentGet(Optional<T> value, Function<T, RETURNED> valueGetter);

    RETURNED orDefault(RETURNED defaultValue);

    <T1> OrElseGetter<RETURNED> ifNotNullGet(T1 nullableValue, Function<T1, RETURNED> valueGetter);

    @Nullable
    static Boolean trueOrNull(boolean value) {
        return value ? value : null;
    }

    class WithValueOrElseGetter<T, RETURNED> implements OrElseGetter<RETURNED> {
        /**
         * Applied only when orDefault is called, and again on each call, so the value is not
         * cached.
         */
        private final Function<T, RETURNED> valueGetter;
        private final T valueGetterParameter;

        public WithValueOrElseGetter(Function<T, RETURNED> valueGetter, T valueGetterParameter) {
            this.valueGetter = valueGetter;
            this.valueGetterParameter = valueGetterParameter;
        }

        @Override
        public <U> OrElseGetter<RETURNED> orIfNotNullGet(U nullableValue, Function<U, RETURNED> valueGetter) {
            return this;
        }

        @Override
        public <T> OrElseGetter<RETURNED> orIfNotNullGet(T nullableValue, Supplier<RETURNED> valueGetter) {
            return this;
        }

        @Override
        public OrElseGetter<RETURNED> orIfTrueGet(boolean value, Supplier<RETURNED> valueGetter) {
            return this;
        }

        @Override
        public <T> OrElseGetter<RETURNED> orIfTrueGet(T value, Predicate<T> predicate, Function<T, RETURNED> valueGetter) {
            return this;
        }

        @Override
        public <T> OrElseGetter<RETURNED> orIfTrueGet(Optional<T> value, Predicate<T> predicate, Function<T, RETURNED> valueGetter) {
            return this;
        }

        @Override
        public OrElseGetter<RETURNED> orIfPresentGet(OrElseGetter<RETURNED> orElseGetter) { return this; }

        @Override
        public OrElseGetter<RETURNED> orIfPresentGet(Optional<RETURNED> value) { return this; }

        @Override
        public OrElseGetter<RETURNED> orIfPresentGet(RETURNED value) { return this; }

        @Override
        public <T> OrElseGetter<RETURNED> orIfPresentGet(Optional<T> value, Function<T, RETURNED> valueGetter) {
            return this;
        }

        @Override
        public RETURNED orDefault(RETURNED defaultValue) {
            // Evaluated here rather than at construction, so any exception from the getter
            // surfaces at orDefault.
            return this.valueGetter.apply(this.valueGetterParameter);
        }

        @Override
        public <T1> OrElseGetter<RETURNED> ifNotNullGet(T1 nullableValue, Function<T1, RETURNED> valueGetter) {
            return this;
        }
    }
}
