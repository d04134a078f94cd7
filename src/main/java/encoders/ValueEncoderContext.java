package encoders;

import java.io.IOException;

/**
 * Receives the single value of a ValueEncoder.
 */
public interface ValueEncoderContext {

    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
