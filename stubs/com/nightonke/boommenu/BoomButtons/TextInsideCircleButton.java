// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** Boom button with its text inside the circle. */
public class TextInsideCircleButton {
    public static class Builder extends ButtonBuilder<Builder> {
        /** Button corner radius, px. */
        public Builder buttonCornerRadius(int radius) {
            buttonCornerRadius = radius;
            return this;
        }
    }
}
