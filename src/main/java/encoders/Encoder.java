package encoders;

import java.io.IOException;

/**
 * Writes a value through the given context.
 */
public interface Encoder<T, C> {

    void encode(T value, C context) throws IOException;
}
