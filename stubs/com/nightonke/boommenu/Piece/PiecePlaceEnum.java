// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu.Piece;

/** Where the pieces of a boom button sit: the value, and how many pieces the place holds. */
public enum PiecePlaceEnum {
    DOT_1(0, 1),
    DOT_2_1(1, 2),
    DOT_2_2(2, 2),
    DOT_3_1(3, 3),
    DOT_3_2(4, 3),
    DOT_3_3(5, 3),
    DOT_3_4(6, 3),
    DOT_4_1(7, 4),
    DOT_4_2(8, 4),
    DOT_4_3(9, 4),
    DOT_4_4(10, 4),
    DOT_5_1(11, 5),
    DOT_5_2(12, 5),
    DOT_5_3(13, 5),
    DOT_5_4(14, 5),
    DOT_6_1(15, 6),
    DOT_6_2(16, 6),
    DOT_6_3(17, 6),
    DOT_6_4(18, 6),
    DOT_6_5(19, 6),
    DOT_6_6(20, 6),
    DOT_7_1(21, 7),
    DOT_7_2(22, 7),
    DOT_7_3(23, 7),
    DOT_7_4(24, 7),
    DOT_8_1(25, 8),
    DOT_8_2(26, 8),
    DOT_8_3(27, 8),
    DOT_8_4(28, 8),
    DOT_8_5(29, 8),
    DOT_8_6(30, 8),
    DOT_8_7(31, 8),
    DOT_9_1(32, 9),
    DOT_9_2(33, 9),
    DOT_9_3(34, 9),
    HAM_1(35, 1),
    HAM_2(36, 2),
    HAM_3(37, 3),
    HAM_4(38, 4),
    HAM_5(39, 5),
    HAM_6(40, 6),
    Share(99999, -1),
    Custom(100000, -1),
    Unknown(-1, 0);

    private final int value;
    private final int pieceNumber;

    PiecePlaceEnum(int value, int pieceNumber) {
        this.value = value;
        this.pieceNumber = pieceNumber;
    }

    /** The constant at index i, Unknown when out of range. */
    public static PiecePlaceEnum getEnum(int i) {
        return i < 0 || i >= values().length ? Unknown : values()[i];
    }

    public int getValue() {
        return value;
    }

    /** Number of pieces; 0 for Unknown, -1 for Share and Custom. */
    public int pieceNumber() {
        return pieceNumber;
    }
}
