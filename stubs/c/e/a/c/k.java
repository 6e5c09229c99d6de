// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a.c;

/** Simple circle boom button. */
public class k {
    public static class b_2 extends ButtonBuilder<b_2> {
        /** Button corner radius, px. */
        public b_2 r(int radius) {
            buttonCornerRadius = radius;
            return this;
        }
    }
}
