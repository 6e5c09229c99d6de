/*
 * Mutable UI state for one list item: a checked flag, an expanded flag and an int position. The
 * constructor sets all three, and setters change them one at a time.
 */
package view.state;

/**
 * 项状态
 *
 */
public class ItemState {
      public boolean checked;
      public boolean expanded;
      public int position;

      public ItemState (boolean checked, boolean expanded, int position) {
          super();
          this.checked = checked;
          this.expanded = expanded;
          this.position = position;
      }

      public int getPosition() {
          return this.position;
      }

      public boolean isExpanded() {
          return this.expanded;
      }

      public boolean isChecked() {
          return this.checked;
      }

      public void setPosition(int position) {
          this.position = position;
      }

      public void setChecked(boolean checked) {
          this.checked = checked;
      }

      public void setExpanded(boolean expanded) {
          this.expanded = expanded;
      }
}
