/*
 * Groups integer attribute ids into fixed arrays, and pairs each array with constants that give
 * the zero-based position of an attribute within it. A value is read by taking an array together
 * with its matching index constant. So an index only means something against its own array, and
 * only while that array keeps its current order. Some arrays have a constant for every position,
 * some for only a few, and some for none.
 */
package app.resources;

/** Styleable attribute arrays and the position of each attribute within its array. */
public final class StyleableRes {

    /**
     * No position constants are declared for this two-element array.
     */
    public static final int[] firstAttrSet = { 16843534, 2130969611 };

    public static final int[] secondAttrSet = { 16843247, 16843248, 16843249, 2130968968, 2130969715, 2130969716 };
    /**
     * Each constant equals its own offset, so secondAttrSetIndex3 = 3 selects the fourth value,
     * 2130968968. Inserting a value ahead of it would put every later constant out of step with
     * the array.
     */
    public static final int secondAttrSetIndex0 = 0, secondAttrSetIndex1 = 1, secondAttrSetIndex2 = 2, secondAttrSetIndex3 = 3, secondAttrSetIndex4 = 4, secondAttrSetIndex5 = 5;

    public static final int[] thirdAttrSet = { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968961, 2130968962, 2130968963, 2130968967, 2130969484, 2130969544 };
    public static final int thirdAttrSetIndex0 = 0, thirdAttrSetIndex1 = 1, thirdAttrSetIndex2 = 2, thirdAttrSetIndex3 = 3, thirdAttrSetIndex4 = 4, thirdAttrSetIndex5 = 5, thirdAttrSetIndex6 = 6, thirdAttrSetIndex7 = 7, thirdAttrSetIndex8 = 8, thirdAttrSetIndex9 = 9, thirdAttrSetIndex10 = 10, thirdAttrSetIndex11 = 11;

    /**
     * Single-element array whose only value also ends fifthAttrSet.
     */
    public static final int[] fourthAttrSet = { 2130969919 };
    public static final int fourthAttrSetIndex0 = 0;

    /**
     * Begins with the same four values, in the same order, as sixthAttrSet and adds a fifth.
     * Positions 0 to 3 therefore select the same value in both sets.
     */
    public static final int[] fifthAttrSet = { 16842930, 16843256, 2130969026, 2130969027, 2130969919 };
    public static final int fifthAttrSetIndex0 = 0, fifthAttrSetIndex1 = 1, fifthAttrSetIndex2 = 2, fifthAttrSetIndex3 = 3, fifthAttrSetIndex4 = 4;

    public static final int[] sixthAttrSet = { 16842930, 16843256, 2130969026, 2130969027 };
    public static final int sixthAttrSetIndex0 = 0, sixthAttrSetIndex1 = 1, sixthAttrSetIndex2 = 2, sixthAttrSetIndex3 = 3;

    /**
     * 36 values, with one index constant per position, running from 0 to 35.
     */
    public static final int[] seventhAttrSet = { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968624, 2130968626, 2130968954, 2130968957, 2130969011, 2130969013, 2130969134, 2130969164, 2130969170, 2130969201, 2130969231, 2130969246, 2130969499, 2130969527, 2130969610, 2130969630, 2130969651, 2130969714, 2130969848, 2130969946 };
    public static final int seventhAttrSetIndex0 = 0, seventhAttrSetIndex1 = 1, seventhAttrSetIndex2 = 2, seventhAttrSetIndex3 = 3, seventhAttrSetIndex4 = 4, seventhAttrSetIndex5 = 5, seventhAttrSetIndex6 = 6, seventhAttrSetIndex7 = 7, seventhAttrSetIndex8 = 8, seventhAttrSetIndex9 = 9,
            seventhAttrSetIndex10 = 10, seventhAttrSetIndex11 = 11, seventhAttrSetIndex12 = 12, seventhAttrSetIndex13 = 13, seventhAttrSetIndex14 = 14, seventhAttrSetIndex15 = 15, seventhAttrSetIndex16 = 16, seventhAttrSetIndex17 = 17, seventhAttrSetIndex18 = 18, seventhAttrSetIndex19 = 19,
            seventhAttrSetIndex20 = 20, seventhAttrSetIndex21 = 21, seventhAttrSetIndex22 = 22, seventhAttrSetIndex23 = 23, seventhAttrSetIndex24 = 24, seventhAttrSetIndex25 = 25, seventhAttrSetIndex26 = 26, seventhAttrSetIndex27 = 27, seventhAttrSetIndex28 = 28, seventhAttrSetIndex29 = 29,
            seventhAttrSetIndex30 = 30, seventhAttrSetIndex31 = 31, seventhAttrSetIndex32 = 32, seventhAttrSetIndex33 = 33, seventhAttrSetIndex34 = 34, seventhAttrSetIndex35 = 35;

    /**
     * eighthAttrSet and ninthAttrSet hold the same four values in the same order, but are separate
     * arrays, and neither has position constants.
     */
    public static final int[] eighthAttrSet = { 16842994, 16843049, 16843050, 2130968625 };

    public static final int[] ninthAttrSet = { 16842994, 16843049, 16843050, 2130968625 };

    public static final int[] tenthAttrSet = { 16843239, 2130969193, 2130969500 };
    /**
     * Only positions 1 and 2 have constants; position 0 has none.
     */
    public static final int tenthAttrSetIndex1 = 1, tenthAttrSetIndex2 = 2;

    public static final int[] eleventhAttrSet = { 16843039, 16843040, 2130969405, 2130969409 };
    /**
     * Constants cover positions 2 and 3 only.
     */
    public static final int eleventhAttrSetIndex2 = 2, eleventhAttrSetIndex3 = 3;

    /**
     * Seventeen values and no position constants.
     */
    public static final int[] twelfthAttrSet = { 2130968757, 2130968964, 2130968999, 2130969004, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969608, 2130969720, 2130969721 };

    public static final int[] thirteenthAttrSet = { 16842994, 16843062, 2130968619, 2130969418, 2130969607, 2130969639, 2130969914 };
    /**
     * Position 0 has no constant; the rest run from 1 through 6.
     */
    public static final int thirteenthAttrSetIndex1 = 1, thirteenthAttrSetIndex2 = 2, thirteenthAttrSetIndex3 = 3, thirteenthAttrSetIndex4 = 4, thirteenthAttrSetIndex5 = 5, thirteenthAttrSetIndex6 = 6;

    /**
     * Same ten values in the same order as fifteenthAttrSet, so fourteenthAttrSetIndexN and
     * fifteenthAttrSetIndexN select equal values for every N.
     */
    public static final int[] fourteenthAttrSet = { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968968, 2130969715, 2130969716, 2130969724, 2130969725 };
    public static final int fourteenthAttrSetIndex0 = 0, fourteenthAttrSetIndex1 = 1, fourteenthAttrSetIndex2 = 2, fourteenthAttrSetIndex3 = 3, fourteenthAttrSetIndex4 = 4, fourteenthAttrSetIndex5 = 5, fourteenthAttrSetIndex6 = 6, fourteenthAttrSetIndex7 = 7, fourteenthAttrSetIndex8 = 8, fourteenthAttrSetIndex9 = 9;

    public static final int[] fifteenthAttrSet = { 16843247, 16843248, 16843249, 16843627, 16843628, 2130968968, 2130969715, 2130969716, 2130969724, 2130969725 };
    public static final int fifteenthAttrSetIndex0 = 0, fifteenthAttrSetIndex1 = 1, fifteenthAttrSetIndex2 = 2, fifteenthAttrSetIndex3 = 3, fifteenthAttrSetIndex4 = 4, fifteenthAttrSetIndex5 = 5, fifteenthAttrSetIndex6 = 6, fifteenthAttrSetIndex7 = 7, fifteenthAttrSetIndex8 = 8, fifteenthAttrSetIndex9 = 9;
}
