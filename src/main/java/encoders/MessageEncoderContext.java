package encoders;

import java.io.IOException;

/**
 * Receives the fields of a message.
 */
public interface MessageEncoderContext {

    MessageEncoderContext add(FieldDescriptor field, long value) throws IOException;

    MessageEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
