/*
 * Empty class in the dialogs package, with no fields or methods.
 */
package ui.dialogs;

public class DialogPlaceholder {
}
