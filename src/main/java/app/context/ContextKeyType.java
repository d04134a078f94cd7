package app.context;

/**
 * Key of a context element. Keys match by identity, so each key is one shared instance.
 */
public class ContextKeyType {
}
