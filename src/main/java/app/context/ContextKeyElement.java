package app.context;

/**
 * Element stored under ContextKey.KEY.
 */
public class ContextKeyElement extends AbstractContextElement {

    public ContextKeyElement() {
        super(ContextKey.KEY);
    }
}
