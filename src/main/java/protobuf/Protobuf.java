package protobuf;

/**
 * Protobuf settings of a field; FieldDescriptor.properties holds them under Protobuf.class.
 */
public interface Protobuf {
}
