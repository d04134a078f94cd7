/*
 * Writes objects as protobuf wire-format bytes to out. encodeValue picks a branch by runtime type:
 * strings and byte arrays as length-delimited data, doubles and floats as fixed little-endian
 * bytes, other numbers, booleans and enums as varints. Collections repeat the field, and maps
 * become nested entry messages. Other objects go to a registered message or value encoder, or to
 * the fallback config. Nested messages pass through encodeMessage, which swaps out for a byte
 * counter to learn their length first. That makes out shared, mutable state that must be restored
 * after each nested call.
 */
package protobuf;

import encoderconfig.DefaultEncoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.MessageEncoder;
import encoders.MessageEncoderContext;
import encoders.ValueEncoder;
import proto.ProtoEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder implements MessageEncoderContext {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Descriptors with field numbers 1 and 2 stored under the Protobuf.class key, the key and value
   * layout of a protobuf map entry. Each property map is an unmodifiable copy.
   */
  public static final FieldDescriptor KEY_FIELD;

  public static final FieldDescriptor VALUE_FIELD;

  public static final DefaultEncoder DEFAULT_CONFIG;

  /**
   * A single context shared by every value-encoder call. encodeValue resets it before each use, so
   * a value encoder must finish with it before another value is encoded.
   */
  public final ProtobufValueContext contextEncoder = new ProtobufValueContext(this);

  public OutputStream out;

  /**
   * Looked up with obj.getClass(), so only an exact class match is found and subclasses fall
   * through to later branches.
   */
  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final DefaultEncoder config;

  static {
    ProtobufAnnotation keyAnnotation = new ProtobufAnnotation(1);
    HashMap keyProperties = new HashMap<>();
    keyProperties.put(Protobuf.class, keyAnnotation);
    KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
    ProtobufAnnotation valueAnnotation = new ProtobufAnnotation(2);
    HashMap valueProperties = new HashMap<>();
    valueProperties.put(Protobuf.class, valueAnnotation);
    VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
    // Passed as the message encoder for every Map.Entry written in the Map branch.
    DEFAULT_CONFIG = new DefaultEncoder(1);
  }

  public ProtobufEncoder(
      ByteArrayOutputStream outputStream,
      HashMap encoders,
      HashMap valueEncoders,
      DefaultEncoder config) {
    this.out = outputStream;
    this.objectEncoders = encoders;
    this.valueEncoders = valueEncoders;
    this.config = config;
  }

  /**
   * Reads the field number from the Protobuf.class property. A descriptor without one raises
   * EncodingException rather than writing a tag.
   */
  public static int getFieldNumber(FieldDescriptor field) {
    Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
    if (annotation == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return ((ProtobufAnnotation) annotation).tag;
  }

  @Override
  public final MessageEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
    // A zero long is never written, whatever the caller wants, so a reader sees the field as
    // absent.
    if (value == 0) {
      return this;
    }
    // The key is the field number shifted left three bits with wire type 0 (varint). For field 1
    // and value 300 the bytes are 0x08, then 0xAC 0x02.
    writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 0);
    writeVarint64(value);
    return this;
  }

  public final void encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
    if (skipDefault && value == 0) {
      return;
    }
    writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 0);
    writeVarint32(value);
  }

  @Override
  public final MessageEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
    encodeValue(fieldDescriptor, obj, true);
    return this;
  }

  public final void encodeValue(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
    if (obj == null) {
      return;
    }
    // Branch order matters. Double and Float are tested before Number so they get fixed-width wire
    // types 1 and 5 instead of a varint.
    if (obj instanceof CharSequence) {
      CharSequence charSequence = (CharSequence) obj;
      if (skipDefault && charSequence.length() == 0) {
        return;
      }
      writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
      byte[] bytes = charSequence.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      out.write(bytes);
    } else if (obj instanceof Collection) {
      // Each element repeats the same field with skipDefault false, so zero or empty elements are
      // still written and the element count is kept.
      for (Object element : (Collection) obj) {
        encodeValue(fieldDescriptor, element, false);
      }
    } else if (obj instanceof Map) {
      // Each entry is written as its own length-delimited message under this field, with
      // skipDefault false, so entries that encode to nothing still appear.
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
        encodeMessage(DEFAULT_CONFIG, fieldDescriptor, entry, false);
      }
    } else if (obj instanceof Double) {
      double doubleValue = ((Double) obj).doubleValue();
      if (skipDefault && doubleValue == 0.0d) {
        return;
      }
      writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 1);
      out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
    } else if (obj instanceof Float) {
      float floatValue = ((Float) obj).floatValue();
      if (skipDefault && floatValue == 0.0f) {
        return;
      }
      writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 5);
      out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
    } else if (obj instanceof Number) {
      long longValue = ((Number) obj).longValue();
      if (skipDefault && longValue == 0) {
        return;
      }
      // Same lookup as getFieldNumber, done inline, so a field with no annotation throws before
      // anything is written.
      Protobuf annotation = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
      if (annotation == null) {
        throw new EncodingException("Field has no @Protobuf config");
      }
      writeVarint32((((ProtobufAnnotation) annotation).tag << 3) | 0);
      writeVarint64(longValue);
    } else if (obj instanceof Boolean) {
      // Booleans become varint 1 or 0, so false is dropped when skipDefault is true.
      encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
    } else if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;
      if (skipDefault && bytes.length == 0) {
        return;
      }
      writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
      writeVarint32(bytes.length);
      out.write(bytes);
    } else {
      Class<?> cls = obj.getClass();
      // A registered message encoder wins over a value encoder registered for the same class.
      MessageEncoder messageEncoder = (MessageEncoder) objectEncoders.get(cls);
      if (messageEncoder != null) {
        encodeMessage(messageEncoder, fieldDescriptor, obj, skipDefault);
        return;
      }
      ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(cls);
      if (valueEncoder != null) {
        ProtobufValueContext valueContext = this.contextEncoder;
        // Clears the state left by the previous value-encoder call, so this one may write a single
        // value under this field.
        valueContext.written = false;
        valueContext.fieldDescriptor = fieldDescriptor;
        valueContext.skipDefault = skipDefault;
        valueEncoder.encode(obj, valueContext);
      } else if (obj instanceof ProtoEnum) {
        // Enums always skip the default, even inside a Collection where skipDefault is false, so
        // number or ordinal 0 is never written.
        encodeInt(fieldDescriptor, ((ProtoEnum) obj).number, true);
      } else if (obj instanceof Enum) {
        encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
      } else {
        // Any other type falls back to the instance config as its message encoder.
        encodeMessage(this.config, fieldDescriptor, obj, skipDefault);
      }
    }
  }

  // The first pass only measures the encoded length, which is written before the second pass.
  public final void encodeMessage(MessageEncoder messageEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
    long length;
    LengthCountingOutputStream counterOutputStream = new LengthCountingOutputStream();
    counterOutputStream.length = 0L;
    try {
      OutputStream outputStream = this.out;
      this.out = counterOutputStream;
      try {
        // Swaps out for a byte counter, and the finally block puts the real stream back even when
        // encoding throws.
        messageEncoder.encode(obj, this);
      } finally {
        this.out = outputStream;
      }
      length = counterOutputStream.length;
    } catch (Throwable th) {
      try {
        counterOutputStream.close();
      } catch (Throwable th2) {
        th.addSuppressed(th2);
      }
      throw th;
    }
    counterOutputStream.close();
    // An empty nested message is omitted only when skipDefault is true.
    if (skipDefault && length == 0) {
      return;
    }
    // The second pass calls encode again on the real stream. The encoder must write the same bytes
    // both times, or the length prefix will not match.
    writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
    writeVarint64(length);
    messageEncoder.encode(obj, this);
  }

  public final void writeVarint32(int value) throws IOException {
    // Writes seven bits per byte, low bits first, with the top bit set on every byte but the last.
    // The unsigned shift lets negative values finish too. Example: 300 gives 0xAC then 0x02.
    while ((value & (-128)) != 0) {
      this.out.write((value & 127) | 128);
      value >>>= 7;
    }
    this.out.write(value & 127);
  }

  public final void writeVarint64(long value) throws IOException {
    // Same scheme for a long. Casting to int before masking keeps only the low seven bits of each
    // step.
    while ((value & (-128)) != 0) {
      this.out.write((((int) value) & 127) | 128);
      value >>>= 7;
    }
    this.out.write(((int) value) & 127);
  }
}
