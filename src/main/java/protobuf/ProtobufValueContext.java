/*
 * Lets a value encoder write exactly one value, a string or a boolean, under the field and
 * skipDefault setting that ProtobufEncoder stored here before the call. Each write is passed back
 * to that encoder, and the written flag blocks any second write until the encoder resets it.
 */
package protobuf;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class ProtobufValueContext implements ValueEncoderContext {
    public FieldDescriptor fieldDescriptor;
    public boolean written = false;
    public boolean skipDefault = false;
    public final ProtobufEncoder encoder;

    public ProtobufValueContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        // A second write before the encoder resets this flag throws EncodingException instead of
        // emitting a second value for the same field.
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
        // Goes through the string branch of encodeValue, so an empty string is dropped when
        // skipDefault is true.
        this.encoder.encodeValue(this.fieldDescriptor, value, this.skipDefault);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.written = true;
        // Written as varint 1 or 0. false is omitted when skipDefault is true.
        this.encoder.encodeInt(this.fieldDescriptor, value ? 1 : 0, this.skipDefault);
        return this;
    }
}
