// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** Settings shared by the boom button builders; each setter returns the builder. */
@SuppressWarnings("unchecked")
public abstract class ButtonBuilder<T extends ButtonBuilder<T>> {
    public int normalImageRes;
    public int normalTextRes;
    public String normalText;
    public int pieceColor;
    public boolean round = true;
    public int shadowCornerRadius;
    public int buttonCornerRadius;

    /** Image resource. */
    public T normalImageRes(int res) {
        normalImageRes = res;
        return (T) this;
    }

    /** Text resource. */
    public T normalTextRes(int res) {
        normalTextRes = res;
        return (T) this;
    }

    /** Colour of the piece that stands for the button. */
    public T pieceColor(int color) {
        pieceColor = color;
        return (T) this;
    }

    /** Round button. */
    public T isRound(boolean round) {
        this.round = round;
        return (T) this;
    }

    /** Corner radius of the shadow, px. */
    public T shadowCornerRadius(int radius) {
        shadowCornerRadius = radius;
        return (T) this;
    }
}
