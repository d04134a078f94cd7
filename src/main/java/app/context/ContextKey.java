package app.context;

/**
 * Key of the interceptor element, which a merged context keeps outermost.
 */
public final class ContextKey extends ContextKeyType {
    public static final ContextKey KEY = new ContextKey();

    private ContextKey() {
    }
}
