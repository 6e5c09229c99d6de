/*
 * Copies int and long arrays into boxed arrays of equal length, and compares two objects where
 * either may be null.
 */
package app.data;

/**
 * Boxing and null-safe comparison for ArrayUtils' primitive overloads.
 */
public class ValueUtils {

    public static Integer[] box(int[] array) {
        Integer[] boxed = new Integer[array.length];
        for (int i = 0; i < array.length; i++) boxed[i] = array[i];
        return boxed;
    }

    public static Long[] box(long[] array) {
        Long[] boxed = new Long[array.length];
        for (int i = 0; i < array.length; i++) boxed[i] = array[i];
        return boxed;
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls are equal; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }
}
