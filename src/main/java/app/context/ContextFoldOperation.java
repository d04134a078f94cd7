/*
 * Supplies two shared two-argument fold functions, chosen by the integer kind. stringAccumulator
 * builds a comma-separated text of elements. contextAccumulator adds one element to an accumulated
 * context. Context.plus and fold pass these in as the operation.
 */
package app.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFoldOperation extends Lambda implements Function2 {
    public static final ContextFoldOperation stringAccumulator = new ContextFoldOperation(0);
    public static final ContextFoldOperation contextAccumulator = new ContextFoldOperation(1);
    public final int kind;

    public ContextFoldOperation(int id) {
        // Declares an arity of two for the Lambda base.
        super(2);
        this.kind = id;
    }

    // kind 0 joins elements into a string; any other kind merges them into a context,
    // keeping the element stored under ContextKey.KEY outermost
    @Override
    public final Object invoke(Object accumulated, Object item) {
        CoroutineContext element = null;
        switch (kind) {
            case 0: {
                String acc = (String)accumulated;
                CoroutineContextElement element2 = (CoroutineContextElement)item;
                Intrinsics.checkNotNullParameter(acc, "acc");
                // The first element gives just its text, and later ones are appended after a
                // comma: folding A then B from an empty string gives "A, B".
                return acc.length() == 0 ? element2.toString() : acc + ", " + element2;
            }
            default: {
                CoroutineContext acc = (CoroutineContext)accumulated;
                CoroutineContextElement element2 = (CoroutineContextElement)item;
                // Starting from the element alone covers the case where nothing else remains after
                // removal.
                element = element2;
                Intrinsics.checkNotNullParameter(acc, "acc");
                // Dropping any element with the same key lets the new element replace it instead
                // of duplicating it.
                CoroutineContext minusKey = acc.minusKey(element2.getKey());
                if (minusKey != EmptyCoroutineContext.EMPTY) {
                    ContextKeyElement element3 = (ContextKeyElement) minusKey.get(ContextKey.KEY);
                    if (element3 == null) {
                        // With no ContextKey.KEY element present, the new element is simply
                        // appended on the right.
                        element = new CombinedContext(minusKey, element2);
                    } else {
                        // The ContextKey.KEY element is taken out so it can be put back after the
                        // new element.
                        CoroutineContext minusContext = minusKey.minusKey(ContextKey.KEY);
                        if (minusContext == EmptyCoroutineContext.EMPTY) {
                            element = new CombinedContext(element2, element3);
                        } else {
                            // For an accumulator (X, K), with K stored under ContextKey.KEY,
                            // adding Y gives ((X, Y), K). If Y replaces X, the removal leaves only
                            // K, and the line above gives (Y, K).
                            element = new CombinedContext(new CombinedContext(minusContext, element2), element3);
                        }
                    }
                }
                break;
            }
        }

        return element;
    }
}
