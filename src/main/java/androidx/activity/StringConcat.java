package androidx.activity;

/**
 * String joining helper.
 */
public class StringConcat {

    // Appends a and b to the builder and returns its text.
    public static String concat(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
