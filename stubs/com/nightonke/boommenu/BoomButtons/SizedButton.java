// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** A boom button of a set colour and size. */
public class SizedButton {
    public static class Builder {
        public int color;
        public int width;
        public int height;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** Width, px. */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /** Height, px. */
        public Builder height(int height) {
            this.height = height;
            return this;
        }
    }
}
