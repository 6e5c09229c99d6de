// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** Ham (wide) boom button. */
public class HamButton {
    public static class Builder extends ButtonBuilder<Builder> {
        public int subNormalTextRes;
        public String subNormalText;

        /** Sub text resource. */
        public Builder subNormalTextRes(int res) {
            subNormalTextRes = res;
            return this;
        }

        /** Text. */
        public Builder normalText(String text) {
            normalText = text;
            return this;
        }

        /** Sub text. */
        public Builder subNormalText(String text) {
            subNormalText = text;
            return this;
        }
    }
}
