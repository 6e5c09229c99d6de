// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.BoomButtons;

/** Where boom buttons are placed: the value, and how many buttons the place holds. */
public enum ButtonPlaceEnum {
    SC_1(0, 1),
    SC_2_1(1, 2),
    SC_2_2(2, 2),
    SC_3_1(3, 3),
    SC_3_2(4, 3),
    SC_3_3(5, 3),
    SC_3_4(6, 3),
    SC_4_1(7, 4),
    SC_4_2(8, 4),
    SC_4_3(9, 4),
    SC_4_4(10, 4),
    SC_5_1(11, 5),
    SC_5_2(12, 5),
    SC_5_3(13, 5),
    SC_5_4(14, 5),
    SC_6_1(15, 6),
    SC_6_2(16, 6),
    SC_6_3(17, 6),
    SC_6_4(18, 6),
    SC_6_5(19, 6),
    SC_6_6(20, 6),
    SC_7_1(21, 7),
    SC_7_2(22, 7),
    SC_7_3(23, 7),
    SC_7_4(24, 7),
    SC_8_1(25, 8),
    SC_8_2(26, 8),
    SC_8_3(27, 8),
    SC_8_4(28, 8),
    SC_8_5(29, 8),
    SC_8_6(30, 8),
    SC_8_7(31, 8),
    SC_9_1(32, 9),
    SC_9_2(33, 9),
    SC_9_3(34, 9),
    HAM_1(35, 1),
    HAM_2(36, 2),
    HAM_3(37, 3),
    HAM_4(38, 4),
    HAM_5(39, 5),
    HAM_6(40, 6),
    Horizontal(Integer.MAX_VALUE - 2, -1),
    Vertical(Integer.MAX_VALUE - 1, -1),
    Custom(Integer.MAX_VALUE, -1),
    Unknown(-1, 0);

    private final int value;
    private final int buttonNumber;

    ButtonPlaceEnum(int value, int buttonNumber) {
        this.value = value;
        this.buttonNumber = buttonNumber;
    }

    /** The constant at index i, Unknown when out of range. */
    public static ButtonPlaceEnum getEnum(int i) {
        return i < 0 || i >= values().length ? Unknown : values()[i];
    }

    /** Number of buttons; 0 for Unknown, -1 for Horizontal, Vertical and Custom. */
    public int buttonNumber() {
        return buttonNumber;
    }

    public int getValue() {
        return value;
    }
}
