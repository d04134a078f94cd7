/*
 * Checks the context chain: plus with an element of the same key replaces the old one, get and
 * minusKey find elements by key, and removing every key ends in EmptyCoroutineContext.EMPTY. A
 * context is rendered by folding toString labels, so each assertion on a string also checks order.
 */
package app.context;

import static org.junit.Assert.*;

import org.junit.Test;

public class LibContextTest {
    /**
     * toString returns the label so the folded string shows which elements remain and in what
     * order.
     */
    static AbstractContextElement el(ContextKeyType k, String s) {
        return new AbstractContextElement(k) {
            @Override public String toString() { return s; }
        };
    }

    static String str(CoroutineContext c) {
        // Folds from an empty string with stringAccumulator, giving text such as "C, B, I".
        return (String) c.fold("", ContextFoldOperation.stringAccumulator);
    }

    @Test public void plusGetMinusKeyFold() {
        ContextKeyType k1 = new ContextKeyType(), k2 = new ContextKeyType();
        AbstractContextElement a = el(k1, "A"), b = el(k2, "B"), c = el(k1, "C");
        ContextKeyElement i = new ContextKeyElement() {
            @Override public String toString() { return "I"; }
        };
        // i added first still ends outermost; c replaces a (same key)
        CoroutineContext ctx = a.plus(i.plus(c.plus(b)));
        assertEquals("C, B, I", str(ctx));
        assertSame(c, ctx.get(k1));
        assertSame(i, ctx.get(ContextKey.KEY));
        assertEquals("C, I", str(ctx.minusKey(k2)));
        assertEquals("B, I", str(ctx.minusKey(k1)));
        assertEquals("C, B", str(ctx.minusKey(ContextKey.KEY)));
        // Once only b is left, minusKey returns the element itself rather than a one-element
        // wrapper.
        assertSame(b, ctx.minusKey(k1).minusKey(ContextKey.KEY));
        assertSame(EmptyCoroutineContext.EMPTY, ctx.minusKey(k1).minusKey(k2).minusKey(ContextKey.KEY));
        assertSame(a, a.plus(EmptyCoroutineContext.EMPTY));
        assertSame(c, a.plus(c));
        assertNull(b.get(k1));
    }
}
