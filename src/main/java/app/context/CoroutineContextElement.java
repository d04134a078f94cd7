package app.context;

/**
 * One element of a context, stored under its own key.
 */
public interface CoroutineContextElement extends CoroutineContext {

    public ContextKeyType getKey();
}
