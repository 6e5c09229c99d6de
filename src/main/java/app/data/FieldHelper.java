/*
 * Supplies an input filter that drops whitespace from typed or pasted text, and installs that
 * filter on an edit field.
 */
package app.data;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Keeps whitespace out of a file-name or directory input.
 */
public class FieldHelper {

    public static final InputFilter NO_WHITESPACE = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Null keeps the input as typed; otherwise the kept characters replace it, so pasting "a
        // b" inserts "ab".
        return kept.length() == end - start ? null : kept;
    };

    public static void attach(EditText input) {
        input.setFilters(new InputFilter[]{NO_WHITESPACE});
    }
}
