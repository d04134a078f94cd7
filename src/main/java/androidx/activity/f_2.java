package androidx.activity;

/**
 * String joining helper.
 */
public class f_2 {

    // Appends a and b to the builder and returns its text.
    public static String m(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
