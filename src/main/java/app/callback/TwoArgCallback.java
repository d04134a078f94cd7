/*
 * Callback that combines two objects into one result of any type.
 */
package app.callback;

public interface TwoArgCallback {
   Object combine(Object first, Object second);
}
