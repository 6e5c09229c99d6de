// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a.c;

/** A sized boom piece. */
public class g_2 {
    public static class c_2 {
        public int color;
        public int width;
        public int height;

        public c_2 G(int color) {
            this.color = color;
            return this;
        }

        /** Width, px. */
        public c_2 E(int width) {
            this.width = width;
            return this;
        }

        /** Height, px. */
        public c_2 F(int height) {
            this.height = height;
            return this;
        }
    }
}
