package encoderconfig;

import java.io.IOException;
import java.util.Map;

import encoders.EncodingException;
import encoders.MessageEncoder;
import encoders.MessageEncoderContext;
import protobuf.ProtobufEncoder;

/**
 * Encoder used when no registered one matches: mode 1 writes a map entry as its key and value
 * fields; any other mode rejects the type.
 */
public final class DefaultEncoder implements MessageEncoder<Object> {
    public final int mode;

    public DefaultEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public void encode(Object value, MessageEncoderContext context) throws IOException {
        switch (mode) {
            case 1: {
                Map.Entry entry = (Map.Entry) value;
                context.add(ProtobufEncoder.KEY_FIELD, entry.getKey());
                context.add(ProtobufEncoder.VALUE_FIELD, entry.getValue());
                break;
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
