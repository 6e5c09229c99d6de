// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** Simple circle boom button. */
public class SimpleCircleButton {
    public static class Builder extends ButtonBuilder<Builder> {
        /** Button corner radius, px. */
        public Builder buttonCornerRadius(int radius) {
            buttonCornerRadius = radius;
            return this;
        }
    }
}
