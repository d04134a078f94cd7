package protobuf;

import static org.junit.Assert.*;

import encoderconfig.DefaultEncoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.MessageEncoder;
import encoders.ValueEncoder;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.*;
import org.junit.Test;
import proto.ProtoEnum;

/**
 * Drives ProtobufEncoder with FieldDescriptors that carry a Protobuf tag, and compares the exact
 * bytes written to out as hex. Other types are encoded through the msgs and values maps, keyed by
 * class. An unannotated field, an unregistered type, or a value encoder adding a second value
 * throws EncodingException.
 */
public class LibProtobufTest {
    static class Sub {}

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final HashMap<Class<?>, Object> msgs = new HashMap<>(), values = new HashMap<>();
    final ProtobufEncoder enc = new ProtobufEncoder(out, msgs, values, new DefaultEncoder(0));

    static FieldDescriptor f(int tag) {
        return new FieldDescriptor("f", Collections.singletonMap(Protobuf.class, new ProtobufAnnotation(tag)));
    }

    String hex() {
        // Pads to two hex digits per byte, because BigInteger drops leading zero bytes.
        return String.format("%0" + out.size() * 2 + "x", new BigInteger(1, out.toByteArray()));
    }

    @Test public void writesEachFieldKind() throws Exception {
        msgs.put(Sub.class, (MessageEncoder<Sub>) (s, c) -> c.add(f(1), 1L));
        enc.add(f(1), 150L).add(f(2), "hi").add(f(3), 1.0).add(f(4), 1f).add(f(5), new byte[] {7})
            .add(f(6), Arrays.asList(1, 0)).add(f(7), Collections.singletonMap("k", 1))
            .add(f(8), new ProtoEnum(3)).add(f(9), new Sub()).add(f(10), 0L).add(f(11), "");
        // Each field is a key (tag<<3 | wire type) then its data. 150 gives 08 9601, a varint:
        // 0x96 with its continuation bit, then 1. The zero long and empty string of fields 10 and
        // 11 write nothing.
        assertEquals("089601" + "12026869" + "19000000000000f03f" + "250000803f" + "2a0107" + "30013000"
            + "3a050a016b1001" + "4003" + "4a020801", hex());
    }

    @Test public void valueEncoderTakesOneValue() throws Exception {
        values.put(Date.class, (ValueEncoder<Date>) (d, c) -> {
            c.add("a");
            if (d.getTime() > 0) c.add(true);
        });
        enc.add(f(1), new Date(0));
        assertEquals("0a0161", hex());
        // new Date(1) makes the encoder add a second value, and two values for one field are
        // rejected.
        assertThrows(EncodingException.class, () -> enc.add(f(2), new Date(1)));
    }

    @Test public void rejectsUnannotatedFieldAndUnregisteredType() throws Exception {
        assertThrows(EncodingException.class, () -> enc.add(new FieldDescriptor("x", new HashMap<>()), 5L));
        assertThrows(EncodingException.class, () -> enc.add(f(1), new Object()));
        enc.add(f(1), 1L);
        assertEquals("0801", hex());
    }
}
