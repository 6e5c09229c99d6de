package ui.buttons;

import android.util.Log;
import android.util.Pair;

import c.e.a.c.e_2;
import c.e.a.c.g_2;
import c.e.a.c.h_2;
import c.e.a.c.k;
import c.e.a.c.l;
import c.e.a.c.m;
import c.e.a.j.d_2;

import cn.hzw.graffiti.R;

import java.util.ArrayList;
import java.util.List;

public class ButtonFactory {

    public static ButtonFactory instance = new ButtonFactory();
    public static int bgIndex = 0;
    public static int[] bgResources = new int[] {
            R.mipmap.nav
    };

    /**
     * Returns "type layout" labels whose positions match the entries appended to pairs.
     */
    public static List<String> getPairLabels(ArrayList<Pair> pairs) {
        ArrayList<String> labels = new ArrayList<>();
        // Both loops stop one short of values().length, so the last constant of each enum is never
        // paired.
        for (int i = 0; i < d_2.values().length - 1; i++) {
            for (int j = 0; j < e_2.values().length - 1; j++) {
                d_2 type = d_2.a(i);
                e_2 layout = e_2.a(j);

                // A pair is kept only when type.d() equals layout.a(), or when the layout is
                // Horizontal or Vertical.
                if (type.d() != layout.a() && layout != e_2.Horizontal && layout != e_2.Vertical)
                    continue;

                // Each pair is added and then removed again if excluded, so pairs and labels
                // always have the same length and share indices. The caller's list is added to,
                // not cleared.
                pairs.add(new Pair(type, layout));
                labels.add(type + " " + layout);

                // Pairs involving HAM, Share or Custom entries are dropped again
                if (type == d_2.HAM_1 ||
                        type == d_2.HAM_2 ||
                        type == d_2.HAM_3 ||
                        type == d_2.HAM_4 ||
                        type == d_2.HAM_5 ||
                        type == d_2.HAM_6 ||
                        type == d_2.Share ||
                        type == d_2.Custom ||
                        layout == e_2.HAM_1 ||
                        layout == e_2.HAM_2 ||
                        layout == e_2.HAM_3 ||
                        layout == e_2.HAM_4 ||
                        layout == e_2.HAM_5 ||
                        layout == e_2.HAM_6 ||
                        layout == e_2.Custom) {
                    pairs.remove(pairs.size() - 1);
                    labels.remove(labels.size() - 1);
                }

            }
        }

        return labels;
    }
    /**
     * Every builder that calls nextBackground advances the shared static bgIndex.
     */
    public static h_2.b_2 getDialogBuilder() {

        return new h_2.b_2()
                .g(nextBackground())
                .x(R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                .M(R.style.ThemeOverlay_AppCompat_Dark);

    }

    public static h_2.b_2 getDialogBuilderWithColor() {

        return new h_2.b_2()
                .g(nextBackground())
                .x(R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                .M(R.style.ThemeOverlay_AppCompat_Dark)
                .h(-1);

    }

    // Cycles through the background resources
    public static int nextBackground() {
        // The index is wrapped before it is read, so any out-of-range bgIndex restarts at 0. With
        // one resource, every call returns R.mipmap.nav.
        if (bgIndex >= bgResources.length)
            bgIndex = 0;

        return bgResources[bgIndex++];
    }

    public static ButtonFactory getInstance() {
        return instance;
    }

    public static h_2.b_2 getHamButtonBuilder() {
        return new h_2.b_2()
                .g(nextBackground())
                .x(R.string.text_ham_button_text_normal)
                .M(R.string.text_ham_button_sub_text_normal);

    }

    public static k.b_2 getButtonBuilder() {
        return new k.b_2()
                .g(nextBackground());
    }

    public static k.b_2 getPaddedButtonBuilder() {
        return new k.b_2()
                .f(false)
                .k(c.e.a.k.a(20.0F))
                .r(c.e.a.k.a(20.0F))
                .g(nextBackground());
    }

    public static l.b_2 getPaddedInsideCircleButtonBuilder() {
        return new l.b_2()
                .f(false)
                .k(c.e.a.k.a(10.0F))
                .D(c.e.a.k.a(10.0F))
                .g(nextBackground())
                .x(R.string.text_inside_circle_button_text_normal);
    }

    public static m.b_2 getPaddedOutsideCircleButtonBuilder() {
        return new m.b_2()
                .f(false)
                .k(c.e.a.k.a(15.0F))
                .D(c.e.a.k.a(15.0F))
                .g(nextBackground())
                .x(R.string.text_outside_circle_button_text_normal);
    }

    public static l.b_2 getInsideCircleButtonBuilderWithColor() {
        return new l.b_2()
                .g(nextBackground())
                .x(R.string.text_inside_circle_button_text_normal)
                .h(-1);
    }


    public static m.b_2 getOutsideCircleButtonBuilder() {
        return new m.b_2()
                .g(nextBackground())
                .x(R.string.text_outside_circle_button_text_normal);
    }

    public static m.b_2 getOutsideCircleButtonBuilderWithColor() {
        return new m.b_2()
                .g(nextBackground())
                .x(R.string.text_outside_circle_button_text_normal)
                .h(-1);
    }

    /**
     * Uses the given drawable directly, so bgIndex is not advanced.
     */
    public static l.b_2 getInsideCircleTextBuilder(int drawbleId, int textRes) {
        Log.d("MainActivitys","getTextInsideCircleButtonBuilder ");
        return new l.b_2()
                .g(drawbleId)
                .x(textRes);
    }

    public static List<String> getFilteredPairLabels(ArrayList<Pair> pairs) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < d_2.values().length - 1; i++) {
            for (int j = 0; j < e_2.values().length - 1; j++) {
                d_2 type = d_2.a(i);
                e_2 layout = e_2.a(j);

                if (type.d() != layout.a() && layout != e_2.Horizontal && layout != e_2.Vertical)
                    continue;

                pairs.add(new Pair(type, layout));
                labels.add(type + " " + layout);

                // Only types whose a() is at least that of HAM_1, other than Share and Custom, are
                // kept, and only layouts whose b() is at least that of HAM_1.
                if (type.a() < d_2.HAM_1.a() || type == d_2.Share || type == d_2.Custom
                        || layout.b() < e_2.HAM_1.b()) {
                    pairs.remove(pairs.size() - 1);
                    labels.remove(labels.size() - 1);
                    continue;
                }
            }
        }

        return labels;
    }

    public static g_2.c_2 getSizedBuilder() {
        return new g_2.c_2()
                .G(-1)
                .E(c.e.a.k.a(220.0F))
                .F(c.e.a.k.a(330.0F));
    }

    public static h_2.b_2 getTextButtonBuilder(String title, String subtitle) {
        return new h_2.b_2()
                .g(nextBackground())
                .b(title)
                .e(subtitle);

    }

    /**
     * The background is taken from the caller, so bgIndex is not advanced.
     */
    public static l.b_2 getCircleButtonBuilder(int background,int resourceId) {
        return new l.b_2()
                .g(background)
                .x(resourceId);

    }
}
