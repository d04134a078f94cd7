/*
 * A context built as a chain of final fields: each node holds a left context and one element, and
 * lookup, folding and key removal all walk that chain. get searches from this node's element
 * toward the left, fold applies the operation from the innermost element outward, and minusKey
 * rebuilds only the nodes it has to.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Context of a left part plus one element; chains of these hold any number of elements.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final CoroutineContextElement element;

    public CombinedContext(CoroutineContext left, CoroutineContextElement element) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(element, "element");
        this.left = left;
        this.element = element;
    }

    @Override
    public CoroutineContextElement get(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext cur = this;
        // Loops instead of recursing while the left side is another node, and hands the search to
        // the left context only at the end of the chain.
        while (true) {
            CoroutineContextElement found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            if (!(cur.left instanceof CombinedContext)) {
                return cur.left.get(key);
            }
            cur = (CombinedContext) cur.left;
        }
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Left to right: the innermost element is folded first.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(ContextKeyType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // When nothing was removed, the same object is returned and no copy is made; when only the
        // element remains, it is returned alone instead of being wrapped.
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyCoroutineContext.EMPTY ? element : new CombinedContext(newLeft, element);
    }
}
