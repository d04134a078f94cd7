package encoders;

/**
 * Encodes an object as a message, field by field.
 */
public interface MessageEncoder<T> extends Encoder<T, MessageEncoderContext> {
}
