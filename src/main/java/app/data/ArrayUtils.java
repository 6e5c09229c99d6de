/*
 * Static helpers that turn arrays into text and step through arrays cyclically. formatMatrix walks
 * the rows of a two-dimensional array and builds its text from formatVector. formatVector picks a
 * branch by the exact primitive array type and joins the elements into a bracketed, tab-separated
 * list. Both return an android.util.Pair whose first element is a size. appendArray and
 * toDebugString instead read the array's depth and element type from its toString form and print
 * each innermost array with Arrays.toString. findNext and findPrevious find an element by
 * ValueUtils.isEqual and return its neighbour, and their primitive overloads delegate to the
 * Object[] versions.
 */
package app.data;

import android.util.Pair;

import com.dorvidex.olros.util.UtilTestLog;

import java.util.Arrays;

public class ArrayUtils {

    /**
     * The constructor exists but always throws AssertionError, so no instance can be created and
     * callers use the static methods.
     */
    public ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * Formats a two-dimensional array row by row; the result is ((rows, columns), text).
     */
    public static Pair formatMatrix(Object matrix) {
        // Rows are formatted one at a time with formatVector, whose text already ends in ']', and
        // each row is followed by a newline; the size half of each row's Pair is ignored.
        StringBuilder builder = new StringBuilder();
        int rows;
        int columns;
        // The instanceof chain picks the exact element type because a primitive two-dimensional
        // array such as int[][] is not an Object[][] and needs its own cast.
        if (matrix instanceof int[][]) {
            int[][] values = (int[][]) matrix;
            rows = values.length;
            // The column count is read from the first row only, so rows of other lengths are still
            // reported with the first row's width; with no rows both counts are 0 and the text is
            // empty.
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                builder.append(formatVector(values[row]).second + "\n");
                // One UtilTestLog debug line is written for each row, so a matrix produces as many
                // log lines as it has rows.
                UtilTestLog.getInstance().showLogDebug("101010101010", "endless loop  >>>>>>>>>>>>>>>>>>>>");
            }
        } else if (matrix instanceof byte[][]) {
            byte[][] values = (byte[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("11-11-11-11", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof short[][]) {
            short[][] values = (short[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("12-12-12-12-12", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof long[][]) {
            long[][] values = (long[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("13-13-13-13-13", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof float[][]) {
            float[][] values = (float[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("14-14-14-14-14", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof double[][]) {
            double[][] values = (double[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("15-15-15-15-15", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof boolean[][]) {
            boolean[][] values = (boolean[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("16-16-16-16-16", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else if (matrix instanceof char[][]) {
            char[][] values = (char[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("17-17-17-17-17", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        } else {
            // Any other argument is cast to Object[][]; a value that is not a two-dimensional
            // array of a reference type throws ClassCastException here, and null passes the cast
            // but fails at values.length with NullPointerException.
            Object[][] values = (Object[][]) matrix;
            rows = values.length;
            columns = rows == 0 ? 0 : values[0].length;

            for (int row = 0; row < values.length; ++row) {
                UtilTestLog.getInstance().showLogDebug("18-18-18-18-18", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                builder.append(formatVector(values[row]).second + "\n");
            }
        }

        // For new int[][]{{1, 2}, {3, 4}} this returns ((2, 2), "[1,\t2]\n[3,\t4]\n"), with the
        // inner Pair holding rows then columns as boxed Integers.
        return Pair.create(Pair.create(rows, columns), builder.toString());
    }

    /**
     * Formats a one-dimensional array; the result is (length, text).
     */
    public static Pair formatVector(Object vector) {
        // The opening bracket is written first so that the closing replace can keep index 0 and
        // rewrite only what follows it.
        StringBuilder builder = new StringBuilder("[");
        int length;
        // Each primitive array type has its own branch because a primitive array cannot be cast to
        // Object[]; every branch appends each element followed by ",\t".
        if (vector instanceof int[]) {
            int[] values = (int[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("19-19-19-19", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                int value = values[index];
                // Every element, including the last, gets the ",\t" suffix, and the closing step
                // removes those two trailing characters; for {1, 2} the builder holds "[1,\t2,\t"
                // before that step and "[1,\t2]" after it.
                builder.append(value + ",\t");
            }
        } else if (vector instanceof byte[]) {
            byte[] values = (byte[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("20-20-20-20-20", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                byte value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof short[]) {
            short[] values = (short[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("21-21-21-21-21", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                short value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof long[]) {
            long[] values = (long[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("22-22-22-22", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                long value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof float[]) {
            float[] values = (float[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("23-23-23-23", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                float value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof double[]) {
            double[] values = (double[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("24-24-24-24-24", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                double value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof boolean[]) {
            boolean[] values = (boolean[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("25-25-25-25-25", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                boolean value = values[index];
                builder.append(value + ",\t");
            }
        } else if (vector instanceof char[]) {
            char[] values = (char[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("26-26-26-26-26", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                char value = values[index];
                // A char concatenated with a String contributes the character itself, not its
                // numeric code, so {'a'} formats as "[a]".
                builder.append(value + ",\t");
            }
        } else {
            // The fallback casts to Object[], so an argument that is not a reference array throws
            // ClassCastException, and null fails with NullPointerException at values.length.
            Object[] values = (Object[]) vector;
            length = values.length;
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                UtilTestLog.getInstance().showLogDebug("27-27-27-27", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                Object value = values[index];
                // Object elements go through ObjectFormatter.format instead of string
                // concatenation, so their text is whatever that formatter returns.
                builder.append(ObjectFormatter.format(value) + ",\t");
            }
        }

        // Replace the trailing ",\t" with the closing bracket; an empty array gives "[]"
        return Pair.create(length, builder.replace(Math.max(1, builder.length() - 2), builder.length(), "]").toString());
    }

    /**
     * Depth is the number of leading '[' characters in the value's toString(). For an array that
     * string starts with its type descriptor, so an int[][] gives 2 and an int[] gives 1. For a
     * non-array it counts whatever leading brackets its toString happens to have.
     */
    public static int countArrayDepth(Object array) {
        int depth = 0;

        for (int index = 0; index < array.toString().length(); ++index) {
            if (array.toString().charAt(index) != '[') {
                break;
            }

            ++depth;
        }

        return depth;
    }

    /**
     * The type code is the single character after the last '[' in the toString() form: 'I' for
     * int[], 'J' for long[], 'Z' for boolean[] and 'L' for any reference array. A non-array gives
     * char 0, and null throws inside isArray.
     */
    public static char getComponentType(Object array) {
        if (isArray(array)) {
            String text = array.toString();
            return text.substring(text.lastIndexOf("[") + 1, text.lastIndexOf("[") + 2).charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * Throws NullPointerException for null, because getClass() is called on the value.
     */
    public static boolean isArray(Object value) {
        return value.getClass().isArray();
    }

    /**
     * The text is built by appendArray, so a non-array value yields its plain toString(), and each
     * innermost array of a nested array is printed on its own line.
     */
    public static String toDebugString(Object value) {
        StringBuilder builder = new StringBuilder();
        appendArray(builder, value);
        return builder.toString();
    }

    /**
     * An empty array is rejected with IllegalArgumentException, where the Object[] overload would
     * return defaultValue; a null array throws NullPointerException at array.length.
     */
    public static int findNext(int[] array, int current, int defaultValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            // The Object[] overload returns an element of the boxed array or the boxed
            // defaultValue, and the result is unboxed back to int here.
            return (Integer) findNext(ValueUtils.box(array), current, defaultValue, wrap);
        }
    }

    public static long findNext(long[] array, long current, long defaultValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return (Long) findNext(ValueUtils.box(array), current, defaultValue, wrap);
        }
    }

    /**
     * Returns the element after {@code current}, wrapping to the first one if {@code wrap} is set.
     */
    public static Object findNext(Object[] array, Object current, Object defaultValue, boolean wrap) {
        // Null and empty arrays return defaultValue without searching.
        if (isNullOrEmpty(array)) {
            return defaultValue;
        } else {
            int found = -1;

            int index;
            // A linear search finds the first element equal to current by ValueUtils.isEqual; with
            // duplicates, the neighbour of the first match is returned.
            for (index = 0; index < array.length; ++index) {
                UtilTestLog.getInstance().showLogDebug("29-29-29-29", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                if (ValueUtils.isEqual(current, array[index])) {
                    found = index;
                    break;
                }
            }

            // If current is not in the array, defaultValue is returned whatever wrap is.
            if (found == -1) {
                return defaultValue;
            } else {
                // Example with {A, B, C}: current B gives C; current C gives A when wrap is true
                // and defaultValue when it is false.
                if (found != array.length - 1) {
                    index = found + 1;
                } else {
                    if (!wrap) {
                        return defaultValue;
                    }

                    index = 0;
                }

                return array[index];
            }
        }
    }

    /**
     * As with the int findNext, an empty array throws IllegalArgumentException, and any other
     * result comes from the Object[] findPrevious and is unboxed.
     */
    public static int findPrevious(int[] array, int current, int defaultValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return (Integer) findPrevious(ValueUtils.box(array), current, defaultValue, wrap);
        }
    }

    public static long findPrevious(long[] array, long current, long defaultValue, boolean wrap) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        } else {
            return (Long) findPrevious(ValueUtils.box(array), current, defaultValue, wrap);
        }
    }

    /**
     * This equals the four-argument form with a null default, so null comes back both when current
     * is missing and when current is last and wrap is false.
     */
    public static Object findNext(Object[] array, Object current, boolean wrap) {
        return findNext(array, current, null, wrap);
    }

    /**
     * Returns the element before {@code current}, wrapping to the last one if {@code wrap} is set.
     */
    public static Object findPrevious(Object[] array, Object current, Object defaultValue, boolean wrap) {
        // Mirror of findNext: it searches for the first match and steps back one place.
        if (isNullOrEmpty(array)) {
            return defaultValue;
        } else {
            int found = -1;

            int index;
            for (index = 0; index < array.length; ++index) {
                UtilTestLog.getInstance().showLogDebug("28-28-28-28-28", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                if (ValueUtils.isEqual(current, array[index])) {
                    found = index;
                    break;
                }
            }

            if (found == -1) {
                return defaultValue;
            } else {
                // Example with {A, B, C}: current B gives A; current A gives C when wrap is true
                // and defaultValue otherwise.
                if (found != 0) {
                    index = found - 1;
                } else {
                    if (!wrap) {
                        return defaultValue;
                    }

                    index = array.length - 1;
                }

                return array[index];
            }
        }
    }

    /**
     * Uses null as the default, with the same meaning as the null default of findNext.
     */
    public static Object findPrevious(Object[] array, Object current, boolean wrap) {
        return findPrevious(array, current, null, wrap);
    }

    /**
     * findNext and findPrevious both use this guard before searching.
     */
    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Recurses through nested arrays: a non-array is appended with toString(), a multi-dimensional
     * array is split into its sub-arrays, and each one-dimensional array is printed with
     * Arrays.toString followed by a newline.
     */
    public static void appendArray(StringBuilder builder, Object value) {
        if (!isArray(value)) {
            builder.append(value.toString());
        } else if (countArrayDepth(value) != 1) {
            for (int index = 0; index < ((Object[]) value).length; ++index) {
                UtilTestLog.getInstance().showLogDebug("30-30-30-30", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                appendArray(builder, ((Object[]) value)[index]);
            }
        } else {
            // The descriptor character selects the cast; 'L' covers every reference array, whose
            // elements Arrays.toString prints with their own toString().
            char componentType = getComponentType(value);
            switch (componentType) {
                case 'B':
                    builder.append(Arrays.toString((byte[]) value));
                    builder.append("\n");
                    break;
                case 'C':
                    builder.append(Arrays.toString((char[]) value));
                    builder.append("\n");
                    break;
                case 'D':
                    builder.append(Arrays.toString((double[]) value));
                    builder.append("\n");
                    break;
                case 'F':
                    builder.append(Arrays.toString((float[]) value));
                    builder.append("\n");
                    break;
                case 'I':
                    builder.append(Arrays.toString((int[]) value));
                    builder.append("\n");
                    break;
                case 'J':
                    builder.append(Arrays.toString((long[]) value));
                    builder.append("\n");
                    break;
                case 'L':
                    builder.append(Arrays.toString((Object[]) value));
                    builder.append("\n");
                    break;
                case 'S':
                    builder.append(Arrays.toString((short[]) value));
                    builder.append("\n");
                    break;
                case 'Z':
                    builder.append(Arrays.toString((boolean[]) value));
                    builder.append("\n");
            }
        }

    }
}
