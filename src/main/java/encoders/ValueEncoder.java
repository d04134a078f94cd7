package encoders;

/**
 * Encodes an object as one plain value.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
