package encoders;

import java.util.Map;

/**
 * Names one field of an encoded object; properties map an annotation type to its settings.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
