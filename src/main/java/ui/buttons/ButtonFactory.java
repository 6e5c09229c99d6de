/*
 * Supplies preset builders for BoomMenu buttons (ham, simple circle, text inside or outside a
 * circle, and sized) and builds lists of piece/button layout pairs with display labels. Most
 * builder methods take their image from nextBackground, which walks a shared static index over
 * bgResources, so each such call advances that index. The two pair-listing methods append the
 * pairs they keep to a list the caller passes in, and return labels appended in step with those
 * pairs.
 */
package ui.buttons;

import android.graphics.Color;
import android.util.Log;
import android.util.Pair;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.BoomButtons.SizedButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.nightonke.boommenu.Util;

import cn.hzw.graffiti.R;

import java.util.ArrayList;
import java.util.List;

public class ButtonFactory {

    /**
     * Created once when the class loads; getInstance returns this same object, even though every
     * other member is static.
     */
    public static ButtonFactory instance = new ButtonFactory();
    /**
     * Slot that nextBackground reads next; shared by every builder that calls it, and reset to 0
     * once it reaches bgResources.length.
     */
    public static int bgIndex = 0;
    /**
     * Images cycled by nextBackground; with a single entry here, every call returns the same
     * resource.
     */
    public static int[] bgResources = new int[] {
            R.mipmap.nav
    };

    /**
     * Appends each kept piece-place/button-place combination to pairs and returns labels that line
     * up with the pairs added in this call; entries already in pairs are left alone. Both loops
     * stop one short of values().length, so the last constant of each enum is never visited. A
     * combination is kept when its piece and button counts match, or its layout is Horizontal or
     * Vertical, and neither side is a HAM, Share or Custom entry.
     */
    public static List<String> getPairLabels(ArrayList<Pair> pairs) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < PiecePlaceEnum.values().length - 1; i++) {
            for (int j = 0; j < ButtonPlaceEnum.values().length - 1; j++) {
                // getEnum maps the loop index to a constant; pieceNumber and buttonNumber are
                // compared in the test below.
                PiecePlaceEnum type = PiecePlaceEnum.getEnum(i);
                ButtonPlaceEnum layout = ButtonPlaceEnum.getEnum(j);

                // A pair is kept only when the piece and button numbers match, or when the layout is
                // Horizontal or Vertical.
                if (type.pieceNumber() != layout.buttonNumber() && layout != ButtonPlaceEnum.Horizontal && layout != ButtonPlaceEnum.Vertical)
                    continue;

                // Added first and taken back below if excluded; each add and each removal touches
                // both lists, so they grow and shrink in step.
                pairs.add(new Pair(type, layout));
                // The label is the two constants' string forms joined by one space, so constants A
                // and B give "A B".
                labels.add(type + " " + layout);

                // Pairs involving HAM, Share or Custom entries are dropped again
                if (type == PiecePlaceEnum.HAM_1 ||
                        type == PiecePlaceEnum.HAM_2 ||
                        type == PiecePlaceEnum.HAM_3 ||
                        type == PiecePlaceEnum.HAM_4 ||
                        type == PiecePlaceEnum.HAM_5 ||
                        type == PiecePlaceEnum.HAM_6 ||
                        type == PiecePlaceEnum.Share ||
                        type == PiecePlaceEnum.Custom ||
                        layout == ButtonPlaceEnum.HAM_1 ||
                        layout == ButtonPlaceEnum.HAM_2 ||
                        layout == ButtonPlaceEnum.HAM_3 ||
                        layout == ButtonPlaceEnum.HAM_4 ||
                        layout == ButtonPlaceEnum.HAM_5 ||
                        layout == ButtonPlaceEnum.HAM_6 ||
                        layout == ButtonPlaceEnum.Custom) {
                    // Nothing is appended between the add and this check, so the last element of
                    // each list is the pair and label just added.
                    pairs.remove(pairs.size() - 1);
                    labels.remove(labels.size() - 1);
                }

            }
        }

        // Empty when no combination passes both tests; the caller's pairs list is then unchanged.
        return labels;
    }
    /**
     * Ham builder with the next cycled background and two AppCompat style resource ids passed as
     * its text and subtext resources; advances bgIndex once.
     */
    public static HamButton.Builder getDialogBuilder() {

        return new HamButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                .subNormalTextRes(R.style.ThemeOverlay_AppCompat_Dark);

    }

    /**
     * Same setup as getDialogBuilder plus a white piece color; also advances bgIndex.
     */
    public static HamButton.Builder getDialogBuilderWithColor() {

        return new HamButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.style.ThemeOverlay_AppCompat_Dialog_Alert)
                .subNormalTextRes(R.style.ThemeOverlay_AppCompat_Dark)
                .pieceColor(Color.WHITE);

    }

    // Cycles through the background resources
    public static int nextBackground() {
        // Wraps before reading rather than after, so bgIndex can rest at bgResources.length
        // between calls; with one resource the index goes 0 to 1, and the next call resets it to 0
        // and returns slot 0 again.
        if (bgIndex >= bgResources.length)
            bgIndex = 0;

        // Post-increment returns the current slot and moves the index on for the next call.
        return bgResources[bgIndex++];
    }

    public static ButtonFactory getInstance() {
        return instance;
    }

    /**
     * Ham builder with string resources for its text and subtext, plus the next cycled background.
     */
    public static HamButton.Builder getHamButtonBuilder() {
        return new HamButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_ham_button_text_normal)
                .subNormalTextRes(R.string.text_ham_button_sub_text_normal);

    }

    public static SimpleCircleButton.Builder getButtonBuilder() {
        return new SimpleCircleButton.Builder()
                .normalImageRes(nextBackground());
    }

    /**
     * Non-round circle button whose button and shadow corners share a 20 dp radius, converted to
     * pixels by Util.dp2px.
     */
    public static SimpleCircleButton.Builder getPaddedButtonBuilder() {
        return new SimpleCircleButton.Builder()
                .isRound(false)
                .shadowCornerRadius(Util.dp2px(20.0F))
                .buttonCornerRadius(Util.dp2px(20.0F))
                .normalImageRes(nextBackground());
    }

    /**
     * Same shape as getPaddedButtonBuilder but with a 10 dp radius and a text resource shown
     * inside the button.
     */
    public static TextInsideCircleButton.Builder getPaddedInsideCircleButtonBuilder() {
        return new TextInsideCircleButton.Builder()
                .isRound(false)
                .shadowCornerRadius(Util.dp2px(10.0F))
                .buttonCornerRadius(Util.dp2px(10.0F))
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_inside_circle_button_text_normal);
    }

    /**
     * Same pattern with a 15 dp radius and the text placed outside the button.
     */
    public static TextOutsideCircleButton.Builder getPaddedOutsideCircleButtonBuilder() {
        return new TextOutsideCircleButton.Builder()
                .isRound(false)
                .shadowCornerRadius(Util.dp2px(15.0F))
                .buttonCornerRadius(Util.dp2px(15.0F))
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_outside_circle_button_text_normal);
    }

    /**
     * Default-shaped inside-text builder with a white piece color.
     */
    public static TextInsideCircleButton.Builder getInsideCircleButtonBuilderWithColor() {
        return new TextInsideCircleButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_inside_circle_button_text_normal)
                .pieceColor(Color.WHITE);
    }


    public static TextOutsideCircleButton.Builder getOutsideCircleButtonBuilder() {
        return new TextOutsideCircleButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_outside_circle_button_text_normal);
    }

    /**
     * Adds a white piece color to the getOutsideCircleButtonBuilder setup.
     */
    public static TextOutsideCircleButton.Builder getOutsideCircleButtonBuilderWithColor() {
        return new TextOutsideCircleButton.Builder()
                .normalImageRes(nextBackground())
                .normalTextRes(R.string.text_outside_circle_button_text_normal)
                .pieceColor(Color.WHITE);
    }

    /**
     * Uses the drawable and text resources it is given, so unlike most builders here it leaves
     * bgIndex unchanged; it logs a debug line on each call.
     */
    public static TextInsideCircleButton.Builder getInsideCircleTextBuilder(int drawbleId, int textRes) {
        Log.d("MainActivitys","getTextInsideCircleButtonBuilder ");
        return new TextInsideCircleButton.Builder()
                .normalImageRes(drawbleId)
                .normalTextRes(textRes);
    }

    /**
     * Variant of getPairLabels with the same loop bounds, count test and append-then-undo
     * handling, but it keeps a pair only when both its piece type and its layout have a value at
     * or above HAM_1, and the type is not Share or Custom.
     */
    public static List<String> getFilteredPairLabels(ArrayList<Pair> pairs) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < PiecePlaceEnum.values().length - 1; i++) {
            for (int j = 0; j < ButtonPlaceEnum.values().length - 1; j++) {
                PiecePlaceEnum type = PiecePlaceEnum.getEnum(i);
                ButtonPlaceEnum layout = ButtonPlaceEnum.getEnum(j);

                if (type.pieceNumber() != layout.buttonNumber() && layout != ButtonPlaceEnum.Horizontal && layout != ButtonPlaceEnum.Vertical)
                    continue;

                pairs.add(new Pair(type, layout));
                labels.add(type + " " + layout);

                // Only types whose value is at least that of HAM_1, other than Share and Custom, are
                // kept, and only layouts whose value is at least that of HAM_1.
                if (type.getValue() < PiecePlaceEnum.HAM_1.getValue() || type == PiecePlaceEnum.Share || type == PiecePlaceEnum.Custom
                        || layout.getValue() < ButtonPlaceEnum.HAM_1.getValue()) {
                    // Drops the pair and label just added together, so both lists stay in step.
                    pairs.remove(pairs.size() - 1);
                    labels.remove(labels.size() - 1);
                    continue;
                }
            }
        }

        return labels;
    }

    /**
     * Fixed-size white button, 220 by 330 dp converted to pixels; no background is taken from the
     * cycle.
     */
    public static SizedButton.Builder getSizedBuilder() {
        return new SizedButton.Builder()
                .color(Color.WHITE)
                .width(Util.dp2px(220.0F))
                .height(Util.dp2px(330.0F));
    }

    /**
     * Ham builder that takes literal strings for its text and subtext instead of resource ids;
     * advances bgIndex.
     */
    public static HamButton.Builder getTextButtonBuilder(String title, String subtitle) {
        return new HamButton.Builder()
                .normalImageRes(nextBackground())
                .normalText(title)
                .subNormalText(subtitle);

    }

    /**
     * Like getInsideCircleTextBuilder but without the log line; the background comes from the
     * caller, not from the cycle.
     */
    public static TextInsideCircleButton.Builder getCircleButtonBuilder(int background,int resourceId) {
        return new TextInsideCircleButton.Builder()
                .normalImageRes(background)
                .normalTextRes(resourceId);

    }
}
