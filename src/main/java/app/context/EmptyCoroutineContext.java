/*
 * Stands for a context with no elements, shared through the EMPTY singleton that other code
 * compares by reference. Lookups return null, fold gives back its initial value and removing any
 * key returns the same instance.
 */
package app.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    @Override
    public final CoroutineContextElement get(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object initial, Function2 operation){
        // With no elements, the operation is never called, so the initial value passes through
        // unchanged.
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final int hashCode(){
        // The constant hash matches there being a single shared instance.
        return 0;
    }

}
