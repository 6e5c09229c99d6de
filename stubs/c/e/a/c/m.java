// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a.c;

/** Boom button with its text outside the circle. */
public class m {
    public static class b_2 extends ButtonBuilder<b_2> {
        /** Button corner radius, px. */
        public b_2 D(int radius) {
            buttonCornerRadius = radius;
            return this;
        }
    }
}
