// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a.c;

/** Boom button with its text inside the circle. */
public class l {
    public static class b_2 extends ButtonBuilder<b_2> {
        /** Button corner radius, px. */
        public b_2 D(int radius) {
            buttonCornerRadius = radius;
            return this;
        }
    }
}
