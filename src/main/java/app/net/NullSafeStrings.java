package app.net;

/**
 * String comparisons that accept null.
 */
public class NullSafeStrings {
    /**
     * Two nulls are equal; null and a non-null string are not.
     */
    public static boolean equalsSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }
        // a is non-null here, and String.equals returns false when b is null.
        return a.equals(b);
    }
}
