/*
 * Base for a context element that is a context by itself, under one fixed key. Lookup and removal
 * react only to that key. Fold calls the operation once, with this element as the item. Combining
 * with another context folds that context's elements onto this one through the shared context
 * accumulator.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements CoroutineContextElement {
    /**
     * Fixed at construction and compared with Intrinsics.areEqual in get and minusKey.
     */
    private final ContextKeyType key;

    public AbstractContextElement(ContextKeyType key) {
        this.key = key;
    }

    @Override
    public ContextKeyType getKey(){
        return key;
    }

    @Override
    public CoroutineContextElement get(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Matches only its own key; any other key gives null.
        if (Intrinsics.areEqual(getKey(), key)){
            return this;
        }
        return null;
    }

    @Override
    public Object fold(Object initial, Function2 operation){
        Intrinsics.checkNotNullParameter(operation, "operation");
        // With a single element, the fold is one call of the operation on the initial value and
        // this.
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(getKey(), key)){
            // Removing the only key leaves the shared empty context.
            return EmptyCoroutineContext.EMPTY;
        }

        return this;
    }

    public CoroutineContext plus(CoroutineContext context) {
        /**
         * Returns a context containing elements from this context and elements from other {@link CoroutineContext}.
         * The elements from this context with the same key as in the other one are dropped.
         */
        Intrinsics.checkNotNullParameter(context, "context");
        // The comparison is by reference to the EMPTY singleton, so only that instance takes the
        // shortcut.
        if (context == (CoroutineContext)EmptyCoroutineContext.EMPTY) {
            return this;
        } else {
            // The fold starts from this element as accumulator and adds each element of context in
            // turn.
            return (CoroutineContext)context.fold(this, ContextFoldOperation.contextAccumulator);
        }
    }

}
