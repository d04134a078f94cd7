/*
 * Declares the operations a context offers: fold over its elements, lookup by key and removal by
 * key.
 */
package app.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    public Object fold(Object initial, Function2 operation);

    public CoroutineContextElement get(ContextKeyType key);

    public CoroutineContext minusKey(ContextKeyType key);
}
