// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a.c;

/** Ham (wide) boom button. */
public class h_2 {
    public static class b_2 extends ButtonBuilder<b_2> {
        public int subNormalTextRes;
        public String subNormalText;

        /** Sub text resource. */
        public b_2 M(int res) {
            subNormalTextRes = res;
            return this;
        }

        /** Text. */
        public b_2 b(String text) {
            normalText = text;
            return this;
        }

        /** Sub text. */
        public b_2 e(String text) {
            subNormalText = text;
            return this;
        }
    }
}
