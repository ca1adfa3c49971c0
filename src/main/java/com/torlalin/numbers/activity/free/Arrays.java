/*
 * Holds fixed lookup tables for number-themed screens and games: int drawable resource ids from
 * this package's R.drawable class and English prompt strings, all kept as public static arrays
 * with no methods. Most tables are parallel and are read with one shared index, so index i takes
 * ArrLetters[i], ArrImages[i], ArrHeader[i], ArrBottomImage[i] and ArrColor[i] together. Each game
 * section pairs a prompt array with a table of images at the same index, and the images in a row
 * match the count named in its prompt. Every field is public, static and non-final, so an
 * assignment or element write from any class is seen by every later reader in the process.
 */
package com.torlalin.numbers.activity.free;

/**
 * Acts only as a container for static tables: it declares no constructor, instance fields or
 * methods, so callers read the arrays directly as Arrays.Name. Its simple name is the same as
 * java.util.Arrays, so a file that imports both must write one of them with its full package name.
 */
public class Arrays {

    /**
     * Has twenty entries, n1 through n20 in order, so the drawable for number n sits at index n -
     * 1. For example, index 4 yields n5 and index 19 yields n20. This length of 20 sets the valid
     * index range 0 to 19 that the other parallel per-number tables follow. An index of 20 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int ArrLetters[] = {

            R.drawable.n1, R.drawable.n2, R.drawable.n3,
            R.drawable.n4, R.drawable.n5, R.drawable.n6,
            R.drawable.n7, R.drawable.n8, R.drawable.n9,
            R.drawable.n10, R.drawable.n11, R.drawable.n12,
            R.drawable.n13, R.drawable.n14, R.drawable.n15,
            R.drawable.n16, R.drawable.n17, R.drawable.n18,
            R.drawable.n19, R.drawable.n20
    };

    /**
     * Follows the same layout as ArrLetters: f1 through f20 sit at indices 0 to 19, so
     * ArrImages[i] and ArrLetters[i] carry the same number suffix. Inserting or removing one entry
     * here without doing the same in the sibling tables shifts every later pairing by one.
     */
    public static int ArrImages[] = {
            R.drawable.f1, R.drawable.f2, R.drawable.f3,
            R.drawable.f4, R.drawable.f5, R.drawable.f6,
            R.drawable.f7, R.drawable.f8, R.drawable.f9,
            R.drawable.f10, R.drawable.f11, R.drawable.f12,
            R.drawable.f13, R.drawable.f14, R.drawable.f15,
            R.drawable.f16, R.drawable.f17, R.drawable.f18,
            R.drawable.f19, R.drawable.f20
    };

    /**
     * Lists ten distinct bg_X_X drawables, for X = 1 to 8, 10 and 11 (there is no 9), and then
     * repeats the same ten from index 10. As a result, index i and index i + 10 give the same
     * drawable: indices 3 and 13 both give bg_4_4, and index 8 gives bg_10_10, not bg_9_9. The
     * total stays at 20 so the table lines up with ArrLetters.
     */
    public static int ArrHeader[] = {

            R.drawable.bg_1_1, R.drawable.bg_2_2, R.drawable.bg_3_3,
            R.drawable.bg_4_4, R.drawable.bg_5_5, R.drawable.bg_6_6,
            R.drawable.bg_7_7, R.drawable.bg_8_8, R.drawable.bg_10_10,
            R.drawable.bg_11_11, R.drawable.bg_1_1, R.drawable.bg_2_2,
            R.drawable.bg_3_3, R.drawable.bg_4_4, R.drawable.bg_5_5,
            R.drawable.bg_6_6, R.drawable.bg_7_7, R.drawable.bg_8_8,
            R.drawable.bg_10_10, R.drawable.bg_11_11
    };

    /**
     * Holds n1_1 through n20_1 at indices 0 to 19, in the same order as ArrLetters.
     * ArrBottomImage[i] therefore shares its number with ArrLetters[i]; for example, index 9 gives
     * n10_1 next to n10.
     */
    public static int ArrBottomImage[] = {

            R.drawable.n1_1, R.drawable.n2_1, R.drawable.n3_1,
            R.drawable.n4_1, R.drawable.n5_1, R.drawable.n6_1,
            R.drawable.n7_1, R.drawable.n8_1, R.drawable.n9_1,
            R.drawable.n10_1, R.drawable.n11_1, R.drawable.n12_1,
            R.drawable.n13_1, R.drawable.n14_1, R.drawable.n15_1,
            R.drawable.n16_1, R.drawable.n17_1, R.drawable.n18_1,
            R.drawable.n19_1, R.drawable.n20_1
    };
    /**
     * Uses the same ten-step cycle as ArrHeader, with the plain bg_X names in place of bg_X_X. At
     * every index the two tables carry the same suffix; for example, index 8 gives bg_10 here and
     * bg_10_10 there, and index 18 gives the same pair again. A change to the cycle in one table
     * must be made in the other, or a screen's two backgrounds stop matching.
     */
    public static int ArrColor[] = {
            R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6,
            R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_10,
            R.drawable.bg_11, R.drawable.bg_1, R.drawable.bg_2,
            R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5,
            R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8,
            R.drawable.bg_10, R.drawable.bg_11
    };


    /**
     * Holds six drawables, d_1 to d_6, at indices 0 to 5. Any index taken for it, random or
     * computed, must stay within 0 to 5; 6 or more throws ArrayIndexOutOfBoundsException.
     */
    public static int ArrDiceBackground[] = {
            R.drawable.d_1,
            R.drawable.d_2,
            R.drawable.d_3,
            R.drawable.d_4,
            R.drawable.d_5,
            R.drawable.d_6
    };

    /**
     * Is parallel to ArrDiceBackground: d_opt_k sits at index k - 1, just as d_k does there. One
     * index therefore picks a matching pair; for example, index 2 gives d_3 and d_opt_3. Both
     * tables must stay at length 6 and in the same order.
     */
    public static int ArrOption[] = {
            R.drawable.d_opt_1,
            R.drawable.d_opt_2,
            R.drawable.d_opt_3,
            R.drawable.d_opt_4,
            R.drawable.d_opt_5,
            R.drawable.d_opt_6
    };


//    Popping baloons ==================================================================================
    public static String questions[] = {
            "Tap Five Balloons of Number 0",
            "Tap Five Balloons of Number 1",
            "Tap Seven Balloons of Number 2",
            "Tap Five Balloons of Number 3",
            "Tap Five Balloons of Number 4",

            "Tap Five Balloons of Number 5",
            "Tap Seven Balloons of Number 6",
            "Tap Five Balloons of Number 7",
            "Tap Five Balloons of Number 8",
            "Tap Five Balloons of Number 9",

            "Tap Five Balloons of Number 10",
            "Tap Five Balloons of Number 11",
            "Tap Seven Balloons of Number 12",
            "Tap Five Balloons of Number 13",
            "Tap Five Balloons of Number 14",

            "Tap Five Balloons of Number 15",
            "Tap Seven Balloons of Number 16",
            "Tap Five Balloons of Number 17",
            "Tap Five Balloons of Number 18",
            "Tap Five Balloons of Number 19",

            "Tap Five Balloons of Number 20"
    };

    /**
     * Is paired with questions, the prompt list just above. Both have 21 entries, indices 0 to 20,
     * one more than the 20-entry per-number tables, because the prompts run from Number 0 to
     * Number 20. Row r has ten drawables; its first entry is baloon_r, the balloon the prompt asks
     * for, and the rest are other balloon drawables. The number of copies of baloon_r in a row
     * matches the count word in questions[r]. Row 0 holds baloon_0 at positions 0, 2, 5, 7 and 8,
     * five times, to match "Five". Row 2 holds baloon_2 at positions 0, 1, 2, 4, 5, 7 and 9, seven
     * times, to match "Seven". Rows 2, 6, 12 and 16 hold seven copies; every other row holds five.
     */
    public static int baloons[][] = {

            {// 0
                    R.drawable.baloon_0, R.drawable.baloon_2, R.drawable.baloon_0, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_0, R.drawable.baloon_5, R.drawable.baloon_0, R.drawable.baloon_0, R.drawable.baloon_8
            },
            {// 1
                    R.drawable.baloon_1, R.drawable.baloon_5, R.drawable.baloon_1, R.drawable.baloon_2, R.drawable.baloon_1,
                    R.drawable.baloon_7, R.drawable.baloon_1, R.drawable.baloon_1, R.drawable.baloon_3, R.drawable.baloon_0
            },

            {       // 2
                    R.drawable.baloon_2, R.drawable.baloon_2, R.drawable.baloon_2, R.drawable.baloon_3, R.drawable.baloon_2,
                    R.drawable.baloon_2, R.drawable.baloon_5, R.drawable.baloon_2, R.drawable.baloon_8, R.drawable.baloon_2
            },

            { // 3
                    R.drawable.baloon_3, R.drawable.baloon_5, R.drawable.baloon_3, R.drawable.baloon_2, R.drawable.baloon_3,
                    R.drawable.baloon_7, R.drawable.baloon_3, R.drawable.baloon_1, R.drawable.baloon_3, R.drawable.baloon_0
            },
            { //4
                    R.drawable.baloon_4, R.drawable.baloon_5, R.drawable.baloon_4, R.drawable.baloon_2, R.drawable.baloon_4,
                    R.drawable.baloon_7, R.drawable.baloon_4, R.drawable.baloon_1, R.drawable.baloon_4, R.drawable.baloon_0
            },

            { // 5
                    R.drawable.baloon_5, R.drawable.baloon_5, R.drawable.baloon_3, R.drawable.baloon_1, R.drawable.baloon_5,
                    R.drawable.baloon_2, R.drawable.baloon_4, R.drawable.baloon_5, R.drawable.baloon_9, R.drawable.baloon_5
            },
            { //6
                    R.drawable.baloon_6, R.drawable.baloon_6, R.drawable.baloon_3, R.drawable.baloon_6, R.drawable.baloon_6,
                    R.drawable.baloon_2, R.drawable.baloon_6, R.drawable.baloon_6, R.drawable.baloon_9, R.drawable.baloon_6
            },

            { //7
                    R.drawable.baloon_7, R.drawable.baloon_2, R.drawable.baloon_7, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_7, R.drawable.baloon_5, R.drawable.baloon_7, R.drawable.baloon_7, R.drawable.baloon_0
            },

            { // 8
                    R.drawable.baloon_8, R.drawable.baloon_2, R.drawable.baloon_8, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_8, R.drawable.baloon_5, R.drawable.baloon_8, R.drawable.baloon_8, R.drawable.baloon_0
            },

            { // 9
                    R.drawable.baloon_9, R.drawable.baloon_2, R.drawable.baloon_9, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_9, R.drawable.baloon_5, R.drawable.baloon_9, R.drawable.baloon_9, R.drawable.baloon_0
            },
            { // 10

                    R.drawable.baloon_10, R.drawable.baloon_2, R.drawable.baloon_10, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_10, R.drawable.baloon_5, R.drawable.baloon_10, R.drawable.baloon_10, R.drawable.baloon_0
            },
            {       // 11
                    R.drawable.baloon_11, R.drawable.baloon_5, R.drawable.baloon_11, R.drawable.baloon_2, R.drawable.baloon_11,
                    R.drawable.baloon_7, R.drawable.baloon_11, R.drawable.baloon_11, R.drawable.baloon_3, R.drawable.baloon_0
            },

            { //  12
                    R.drawable.baloon_12, R.drawable.baloon_12, R.drawable.baloon_12, R.drawable.baloon_3, R.drawable.baloon_12,
                    R.drawable.baloon_12, R.drawable.baloon_15, R.drawable.baloon_12, R.drawable.baloon_8, R.drawable.baloon_12
            },

            { //  13
                    R.drawable.baloon_13, R.drawable.baloon_15, R.drawable.baloon_13, R.drawable.baloon_2, R.drawable.baloon_13,
                    R.drawable.baloon_17, R.drawable.baloon_13, R.drawable.baloon_1, R.drawable.baloon_13, R.drawable.baloon_0
            },
            {
                    R.drawable.baloon_14, R.drawable.baloon_5, R.drawable.baloon_14, R.drawable.baloon_2, R.drawable.baloon_14,
                    R.drawable.baloon_7, R.drawable.baloon_14, R.drawable.baloon_1, R.drawable.baloon_14, R.drawable.baloon_10
            },
            {  // 15

                    R.drawable.baloon_15, R.drawable.baloon_15, R.drawable.baloon_3, R.drawable.baloon_11, R.drawable.baloon_15,
                    R.drawable.baloon_12, R.drawable.baloon_4, R.drawable.baloon_15, R.drawable.baloon_9, R.drawable.baloon_15
            },
            {  // 16
                    R.drawable.baloon_16, R.drawable.baloon_16, R.drawable.baloon_3, R.drawable.baloon_16, R.drawable.baloon_16,
                    R.drawable.baloon_2, R.drawable.baloon_16, R.drawable.baloon_16, R.drawable.baloon_19, R.drawable.baloon_16
            },
            {  // 17
                    R.drawable.baloon_17, R.drawable.baloon_2, R.drawable.baloon_17, R.drawable.baloon_3, R.drawable.baloon_11,
                    R.drawable.baloon_17, R.drawable.baloon_5, R.drawable.baloon_17, R.drawable.baloon_17, R.drawable.baloon_0
            },
            {  // 18
                    R.drawable.baloon_18, R.drawable.baloon_2, R.drawable.baloon_18, R.drawable.baloon_3, R.drawable.baloon_11,
                    R.drawable.baloon_18, R.drawable.baloon_5, R.drawable.baloon_18, R.drawable.baloon_18, R.drawable.baloon_0
            },
            {  // 19
                    R.drawable.baloon_19, R.drawable.baloon_2, R.drawable.baloon_19, R.drawable.baloon_3, R.drawable.baloon_11,
                    R.drawable.baloon_19, R.drawable.baloon_5, R.drawable.baloon_19, R.drawable.baloon_19, R.drawable.baloon_10
            },
            {  // 20
                    R.drawable.baloon_20, R.drawable.baloon_2, R.drawable.baloon_20, R.drawable.baloon_3, R.drawable.baloon_1,
                    R.drawable.baloon_20, R.drawable.baloon_5, R.drawable.baloon_20, R.drawable.baloon_20, R.drawable.baloon_0
            }
    };


    //    =============================20 Questions===============================
    public static String jellQues[] = {
            "Drag and Drop 1 Blue Jelly Beans",
            "Drag and Drop 2 Green Jelly Beans",
            "Drag and Drop 3 Purple Jelly Beans",
            "Drag and Drop 4 Red Jelly Beans",
            "Drag and Drop 5 Red Jelly Beans",

            "Drag and Drop 6 Red Jelly Beans",
            "Drag and Drop 7 Purple Jelly Beans",
            "Drag and Drop 8 Green Jelly Beans",
            "Drag and Drop 9 Blue Jelly Beans",
            "Drag and Drop 10 Purple Jelly Beans",


            "Drag and Drop 11 Blue Jelly Beans",
            "Drag and Drop 12 Green Jelly Beans",
            "Drag and Drop 13 Purple Jelly Beans",
            "Drag and Drop 14 Red Jelly Beans",
            "Drag and Drop 15 Red Jelly Beans",

            "Drag and Drop 16 Red Jelly Beans",
            "Drag and Drop 17 Purple Jelly Beans",
            "Drag and Drop 18 Green Jelly Beans",
            "Drag and Drop 19 Blue Jelly Beans",
            "Drag and Drop 20 Purple Jelly Beans"
    };


    /**
     * Is paired with jellQues, the prompt list above, which has 20 entries. jellQues[i] asks for i
     * + 1 beans, and row i of this table has 20 drawables whose first entry is the bean the prompt
     * counts. That drawable appears exactly i + 1 times in the row. Row 0 holds jelly_1 only once,
     * matching 1. Row 6 holds jelly_7 at positions 0, 2, 4, 5, 7, 9 and 11, seven times. Row 9
     * holds jelly_10 ten times, and row 19 is all twenty jelly_10. Rows 10 to 19 start with the
     * same jelly_1 to jelly_10 as rows 0 to 9, each with ten more copies. An edited row must keep
     * 20 entries and keep this count in step with its prompt.
     */
    public static int jellyBeans[][] = {
// q1 =================================================================================================
            {
                    R.drawable.jelly_1,  R.drawable.jelly_2,  R.drawable.jelly_5,  R.drawable.jelly_3, R.drawable.jelly_7,
                    R.drawable.jelly_4,  R.drawable.jelly_6,  R.drawable.jelly_5,  R.drawable.jelly_3, R.drawable.jelly_4,
                    R.drawable.jelly_5,  R.drawable.jelly_8,  R.drawable.jelly_3,  R.drawable.jelly_7, R.drawable.jelly_4,
                    R.drawable.jelly_6,  R.drawable.jelly_5,  R.drawable.jelly_3,  R.drawable.jelly_4, R.drawable.jelly_5
            },

// q2 ===================================================================================================
            {
                    R.drawable.jelly_2, R.drawable.jelly_1, R.drawable.jelly_6, R.drawable.jelly_9, R.drawable.jelly_6,
                    R.drawable.jelly_1, R.drawable.jelly_3, R.drawable.jelly_3, R.drawable.jelly_9, R.drawable.jelly_4,
                    R.drawable.jelly_2, R.drawable.jelly_7, R.drawable.jelly_9, R.drawable.jelly_6, R.drawable.jelly_1,
                    R.drawable.jelly_3, R.drawable.jelly_3, R.drawable.jelly_9, R.drawable.jelly_4, R.drawable.jelly_5

            },
            //q3 ==================================================================================================
            {
                    R.drawable.jelly_3, R.drawable.jelly_1, R.drawable.jelly_2, R.drawable.jelly_9, R.drawable.jelly_4,
                    R.drawable.jelly_1, R.drawable.jelly_5, R.drawable.jelly_3, R.drawable.jelly_6, R.drawable.jelly_4,
                    R.drawable.jelly_8, R.drawable.jelly_3, R.drawable.jelly_1, R.drawable.jelly_4, R.drawable.jelly_1,
                    R.drawable.jelly_5, R.drawable.jelly_9, R.drawable.jelly_6, R.drawable.jelly_4, R.drawable.jelly_8
            },
            // q4 =========================================================================================================
            {
                    R.drawable.jelly_4, R.drawable.jelly_2, R.drawable.jelly_1, R.drawable.jelly_3,R.drawable.jelly_9,
                    R.drawable.jelly_4, R.drawable.jelly_8, R.drawable.jelly_1, R.drawable.jelly_4,R.drawable.jelly_7,
                    R.drawable.jelly_4, R.drawable.jelly_10, R.drawable.jelly_3,R.drawable.jelly_9, R.drawable.jelly_3,
                    R.drawable.jelly_8,R.drawable.jelly_1, R.drawable.jelly_2, R.drawable.jelly_7, R.drawable.jelly_1
            },
            // q5 ===========================================================================================================
            {
                    R.drawable.jelly_5, R.drawable.jelly_2, R.drawable.jelly_5,R.drawable.jelly_3,R.drawable.jelly_9,
                    R.drawable.jelly_5, R.drawable.jelly_1, R.drawable.jelly_3, R.drawable.jelly_2,R.drawable.jelly_7,
                    R.drawable.jelly_5, R.drawable.jelly_5,R.drawable.jelly_3,R.drawable.jelly_9, R.drawable.jelly_10,
                    R.drawable.jelly_2,R.drawable.jelly_1,R.drawable.jelly_2,R.drawable.jelly_7,R.drawable.jelly_1
            },
            //q6
            {
                    R.drawable.jelly_6,R.drawable.jelly_10,R.drawable.jelly_6,R.drawable.jelly_10,R.drawable.jelly_1,
                    R.drawable.jelly_6,R.drawable.jelly_3,R.drawable.jelly_6,R.drawable.jelly_1,R.drawable.jelly_6,
                    R.drawable.jelly_6,R.drawable.jelly_10,R.drawable.jelly_7,R.drawable.jelly_2,R.drawable.jelly_10,
                    R.drawable.jelly_3,R.drawable.jelly_9,R.drawable.jelly_2,R.drawable.jelly_2,R.drawable.jelly_1
            },
            //q7 ==================================================================================================================
            {
                    R.drawable.jelly_7, R.drawable.jelly_2, R.drawable.jelly_7, R.drawable.jelly_1, R.drawable.jelly_7,
                    R.drawable.jelly_7, R.drawable.jelly_6, R.drawable.jelly_7, R.drawable.jelly_5, R.drawable.jelly_7,
                    R.drawable.jelly_9, R.drawable.jelly_7, R.drawable.jelly_1, R.drawable.jelly_4, R.drawable.jelly_1,
                    R.drawable.jelly_5, R.drawable.jelly_6, R.drawable.jelly_4, R.drawable.jelly_8, R.drawable.jelly_9
            },
            // q8 =====================================================================================
            {
                    R.drawable.jelly_8, R.drawable.jelly_10, R.drawable.jelly_8, R.drawable.jelly_3, R.drawable.jelly_8,
                    R.drawable.jelly_8, R.drawable.jelly_4, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_5,
                    R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_9, R.drawable.jelly_6, R.drawable.jelly_1,
                    R.drawable.jelly_3,R.drawable.jelly_3, R.drawable.jelly_9, R.drawable.jelly_4, R.drawable.jelly_5
            },
            // q9
            {
                    R.drawable.jelly_9, R.drawable.jelly_4, R.drawable.jelly_9, R.drawable.jelly_3, R.drawable.jelly_9,
                    R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_2, R.drawable.jelly_9, R.drawable.jelly_9,
                    R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_3, R.drawable.jelly_7, R.drawable.jelly_4,
                    R.drawable.jelly_6, R.drawable.jelly_5, R.drawable.jelly_3,R.drawable.jelly_4, R.drawable.jelly_5
            },
            {
                    R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_1,
                    R.drawable.jelly_10,R.drawable.jelly_10, R.drawable.jelly_2, R.drawable.jelly_10, R.drawable.jelly_10,
                    R.drawable.jelly_9,R.drawable.jelly_10, R.drawable.jelly_1, R.drawable.jelly_4, R.drawable.jelly_1,
                    R.drawable.jelly_5,R.drawable.jelly_2, R.drawable.jelly_6,R.drawable.jelly_4, R.drawable.jelly_10
            },
            // q11
            {
                    R.drawable.jelly_1, R.drawable.jelly_2, R.drawable.jelly_5, R.drawable.jelly_1, R.drawable.jelly_7,
                    R.drawable.jelly_1, R.drawable.jelly_6, R.drawable.jelly_5, R.drawable.jelly_1, R.drawable.jelly_1,
                    R.drawable.jelly_5, R.drawable.jelly_1, R.drawable.jelly_1, R.drawable.jelly_1, R.drawable.jelly_4,
                    R.drawable.jelly_1, R.drawable.jelly_1, R.drawable.jelly_3, R.drawable.jelly_4, R.drawable.jelly_1
            },
            // q12
            {
                    R.drawable.jelly_2, R.drawable.jelly_1, R.drawable.jelly_6, R.drawable.jelly_2, R.drawable.jelly_6,
                    R.drawable.jelly_1, R.drawable.jelly_2, R.drawable.jelly_3, R.drawable.jelly_2, R.drawable.jelly_2,
                    R.drawable.jelly_2, R.drawable.jelly_2, R.drawable.jelly_9, R.drawable.jelly_2, R.drawable.jelly_1,
                    R.drawable.jelly_2, R.drawable.jelly_3, R.drawable.jelly_2, R.drawable.jelly_2, R.drawable.jelly_2
            },
            // q13
            {
                    R.drawable.jelly_3, R.drawable.jelly_1, R.drawable.jelly_3, R.drawable.jelly_9, R.drawable.jelly_3,
                    R.drawable.jelly_1, R.drawable.jelly_3, R.drawable.jelly_3, R.drawable.jelly_3, R.drawable.jelly_4,
                    R.drawable.jelly_3, R.drawable.jelly_9, R.drawable.jelly_3, R.drawable.jelly_4, R.drawable.jelly_3,
                    R.drawable.jelly_3, R.drawable.jelly_3, R.drawable.jelly_6, R.drawable.jelly_3, R.drawable.jelly_3
            },
            // q14
            {
                    R.drawable.jelly_4, R.drawable.jelly_2, R.drawable.jelly_4, R.drawable.jelly_4, R.drawable.jelly_9,
                    R.drawable.jelly_4, R.drawable.jelly_8, R.drawable.jelly_4, R.drawable.jelly_4, R.drawable.jelly_4,
                    R.drawable.jelly_4, R.drawable.jelly_10, R.drawable.jelly_4, R.drawable.jelly_9, R.drawable.jelly_4,
                    R.drawable.jelly_8, R.drawable.jelly_4, R.drawable.jelly_4, R.drawable.jelly_4, R.drawable.jelly_4
            },
            // q15
            {
                    R.drawable.jelly_5, R.drawable.jelly_2, R.drawable.jelly_5, R.drawable.jelly_5, R.drawable.jelly_9,
                    R.drawable.jelly_5, R.drawable.jelly_5, R.drawable.jelly_3, R.drawable.jelly_5, R.drawable.jelly_5,
                    R.drawable.jelly_5, R.drawable.jelly_10, R.drawable.jelly_5, R.drawable.jelly_9, R.drawable.jelly_5,
                    R.drawable.jelly_5, R.drawable.jelly_5, R.drawable.jelly_5, R.drawable.jelly_5, R.drawable.jelly_5
            },
            // q16
            {
                    R.drawable.jelly_6, R.drawable.jelly_10, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_1,
                    R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6,
                    R.drawable.jelly_6, R.drawable.jelly_10, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6,
                    R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_6, R.drawable.jelly_1
            },
            // q17
            {
                    R.drawable.jelly_7, R.drawable.jelly_2, R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_7,
                    R.drawable.jelly_7, R.drawable.jelly_6, R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_7,
                    R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_1, R.drawable.jelly_7, R.drawable.jelly_7,
                    R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_7, R.drawable.jelly_7
            },
            // q18
            {
                    R.drawable.jelly_8, R.drawable.jelly_10, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8,
                    R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8,
                    R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_8,
                    R.drawable.jelly_8, R.drawable.jelly_8, R.drawable.jelly_9, R.drawable.jelly_8, R.drawable.jelly_8
            },
            // q19
            {
                    R.drawable.jelly_9, R.drawable.jelly_4, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9,
                    R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9,
                    R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9,
                    R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9, R.drawable.jelly_9
            },
            // q20
            {
                    R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10,
                    R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10,
                    R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10,
                    R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10, R.drawable.jelly_10
            }


    };

    /**
     * Holds five rows of exactly 24 button drawables each, mixing plain and _1 variants of red,
     * blue, green, yellow, purple, orange and black. Java does not force the rows to the same
     * length, so a reader that indexes up to 23 relies on every row keeping 24 entries. A shorter
     * row would throw ArrayIndexOutOfBoundsException. Rows 2 and 4 match entry for entry except
     * the last, which is black_btn in row 2 and green_btn in row 4. The first five entries set
     * each row's opening pattern; for example, row 0 starts red_btn, blue_btn_1, and row 3 starts
     * blue_btn, green_btn_1.
     */
    public static int btnBg2[][] = {


            {       //1
                    R.drawable.red_btn, R.drawable.blue_btn_1, R.drawable.blue_btn, R.drawable.blue_btn_1, R.drawable.blue_btn, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.blue_btn_1, R.drawable.blue_btn,

                    R.drawable.green_btn_1, R.drawable.green_btn,
                    R.drawable.green_btn_1, R.drawable.green_btn,

                    R.drawable.yellow_btn_1, R.drawable.yellow_btn_1, R.drawable.yellow_btn_1,
                    R.drawable.red_btn_1,
                    R.drawable.purple_btn,
                    R.drawable.purple_btn, R.drawable.orange_btn,
                    R.drawable.black_btn,R.drawable.red_btn,
                    R.drawable.yellow_btn,
                    R.drawable.black_btn_1,
            },

            {       //2
                    R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.green_btn, R.drawable.yellow_btn,

                    R.drawable.blue_btn, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.green_btn_1,

                    R.drawable.green_btn, R.drawable.green_btn_1,  R.drawable.green_btn,
                    R.drawable.yellow_btn_1,
                    R.drawable.yellow_btn_1, R.drawable.yellow_btn_1,
                    R.drawable.purple_btn, R.drawable.black_btn_1,R.drawable.purple_btn,
                    R.drawable.orange_btn,
                    R.drawable.black_btn,
            },

            {       //3
                    R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.green_btn, R.drawable.yellow_btn,

                    R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.red_btn_1, R.drawable.green_btn_1,

                    R.drawable.green_btn, R.drawable.green_btn_1, R.drawable.red_btn_1,
                    R.drawable.red_btn,
                    R.drawable.yellow_btn_1,
                    R.drawable.yellow_btn_1, R.drawable.purple_btn,R.drawable.black_btn_1,
                    R.drawable.purple_btn,R.drawable.orange_btn,
                    R.drawable.black_btn,

            },

            {       //4
                    R.drawable.blue_btn, R.drawable.green_btn_1, R.drawable.blue_btn, R.drawable.red_btn_1, R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.green_btn, R.drawable.yellow_btn,

                    R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.red_btn_1, R.drawable.green_btn_1,

                    R.drawable.green_btn, R.drawable.green_btn_1,  R.drawable.blue_btn_1,
                    R.drawable.blue_btn_1,
                    R.drawable.yellow_btn_1,
                    R.drawable.yellow_btn_1,  R.drawable.purple_btn,R.drawable.black_btn_1,
                    R.drawable.purple_btn, R.drawable.orange_btn,
                    R.drawable.black_btn,

            },

            {       //5
                    R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn, R.drawable.red_btn_1, R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.blue_btn, R.drawable.green_btn, R.drawable.yellow_btn,

                    R.drawable.red_btn_1, R.drawable.blue_btn_1,
                    R.drawable.red_btn_1, R.drawable.green_btn_1,

                    R.drawable.green_btn, R.drawable.green_btn_1,  R.drawable.red_btn_1,
                    R.drawable.red_btn,
                    R.drawable.yellow_btn_1,
                    R.drawable.yellow_btn_1,  R.drawable.purple_btn,R.drawable.black_btn_1,
                    R.drawable.purple_btn, R.drawable.orange_btn,
                    R.drawable.green_btn,

            }


    };


    /**
     * Holds three rows of 24 button drawables each, the same row length as btnBg2. Every row here
     * repeats a loose nine-plus-eight-plus-seven grouping of colours, with a few _1 variants
     * placed among the plain ones. For example, row 0 has yellow_btn_1 at position 3, and row 1
     * has red_btn there instead. Any index from 0 to 23 is valid for each row; adding a row means
     * giving it 24 entries as well.
     */
    public static int btnBg[][] = {
            {       //1
                    R.drawable.green_btn, R.drawable.black_btn, R.drawable.blue_btn, R.drawable.yellow_btn_1, R.drawable.red_btn,
                    R.drawable.orange_btn, R.drawable.red_btn, R.drawable.purple_btn_1, R.drawable.green_btn,

                    R.drawable.black_btn, R.drawable.blue_btn, R.drawable.green_btn_1, R.drawable.yellow_btn,
                    R.drawable.red_btn, R.drawable.orange_btn,  R.drawable.purple_btn, R.drawable.blue_btn_1,

                    R.drawable.green_btn, R.drawable.black_btn,  R.drawable.blue_btn, R.drawable.yellow_btn,
                    R.drawable.red_btn_1, R.drawable.orange_btn,R.drawable.purple_btn
            },

            {       //2
                    R.drawable.green_btn, R.drawable.black_btn, R.drawable.blue_btn, R.drawable.red_btn, R.drawable.red_btn,
                    R.drawable.green_btn, R.drawable.red_btn, R.drawable.purple_btn_1, R.drawable.green_btn,

                    R.drawable.black_btn, R.drawable.blue_btn, R.drawable.green_btn_1, R.drawable.yellow_btn_1,
                    R.drawable.red_btn, R.drawable.orange_btn, R.drawable.purple_btn, R.drawable.blue_btn_1,

                    R.drawable.green_btn, R.drawable.green_btn, R.drawable.red_btn, R.drawable.yellow_btn_1,
                    R.drawable.red_btn_1, R.drawable.orange_btn,R.drawable.purple_btn

            },

            {       //3
                    R.drawable.green_btn, R.drawable.blue_btn_1, R.drawable.blue_btn, R.drawable.blue_btn_1, R.drawable.red_btn,
                    R.drawable.orange_btn, R.drawable.red_btn, R.drawable.purple_btn_1, R.drawable.green_btn,

                    R.drawable.red_btn, R.drawable.blue_btn, R.drawable.green_btn_1, R.drawable.yellow_btn,
                    R.drawable.red_btn, R.drawable.orange_btn,  R.drawable.red_btn_1, R.drawable.blue_btn_1,

                    R.drawable.green_btn, R.drawable.black_btn,  R.drawable.blue_btn, R.drawable.yellow_btn,
                    R.drawable.red_btn_1, R.drawable.green_btn,R.drawable.blue_btn_1

            }
    };


    /* Blocks and Eggs ==============================================================================================*/
    public static int BlocksBg[] = {
            R.drawable.block_1,
            R.drawable.block_2,
            R.drawable.block_3,
            R.drawable.block_4,
            R.drawable.block_5,
            R.drawable.block_6,
            R.drawable.block_7,
            R.drawable.block_8,
            R.drawable.block_9,
            R.drawable.block_10,
            R.drawable.block_11,
            R.drawable.block_12,
            R.drawable.block_13,
            R.drawable.block_14,
            R.drawable.block_15,
            R.drawable.block_16,
            R.drawable.block_17,
            R.drawable.block_18,
            R.drawable.block_19,
            R.drawable.block_20
    };


    /**
     * Holds egg_1 through egg_20 at indices 0 to 19, parallel to eggQue below. Index i stands for
     * number i + 1 in both tables; for example, index 0 gives egg_1 and the prompt "Catch Five
     * eggs of Number 1". BlocksBg, just above, uses the same layout with block_1 to block_20, so
     * BlocksBg[i], arrEggs[i] and eggQue[i] all carry number i + 1. This differs from the balloon
     * tables, where index r stands for number r itself.
     */
    public static int arrEggs[] = {
            R.drawable.egg_1,
            R.drawable.egg_2,
            R.drawable.egg_3,
            R.drawable.egg_4,
            R.drawable.egg_5,
            R.drawable.egg_6,
            R.drawable.egg_7,
            R.drawable.egg_8,
            R.drawable.egg_9,
            R.drawable.egg_10,
            R.drawable.egg_11,
            R.drawable.egg_12,
            R.drawable.egg_13,
            R.drawable.egg_14,
            R.drawable.egg_15,
            R.drawable.egg_16,
            R.drawable.egg_17,
            R.drawable.egg_18,
            R.drawable.egg_19,
            R.drawable.egg_20
    };


    /**
     * Has twenty prompts, and every one asks for five eggs. Unlike the balloon prompts, the count
     * never varies, so only the number at the end of each string changes, from 1 at index 0 to 20
     * at index 19. Its length of 20 matches arrEggs, and any new prompt needs a matching egg
     * drawable at the same index.
     */
    public static String eggQue[] = {
            "Catch Five eggs of Number 1",
            "Catch Five eggs of Number 2",
            "Catch Five eggs of Number 3",
            "Catch Five eggs of Number 4",
            "Catch Five eggs of Number 5",

            "Catch Five eggs of Number 6",
            "Catch Five eggs of Number 7",
            "Catch Five eggs of Number 8",
            "Catch Five eggs of Number 9",
            "Catch Five eggs of Number 10",


            "Catch Five eggs of Number 11",
            "Catch Five eggs of Number 12",
            "Catch Five eggs of Number 13",
            "Catch Five eggs of Number 14",
            "Catch Five eggs of Number 15",

            "Catch Five eggs of Number 16",
            "Catch Five eggs of Number 17",
            "Catch Five eggs of Number 18",
            "Catch Five eggs of Number 19",
            "Catch Five eggs of Number 20"
    };


    /**
     * Holds eight drawables, so its valid indices are 0 to 7. The first two are listed out of
     * suffix order: index 0 gives b_2 and index 1 gives b_1, while b_3 to b_8 sit at indices 2 to
     * 7. A reader that assumes index k - 1 gives b_k gets the wrong image for k = 1 and k = 2.
     * This table is not parallel to the 20-entry tables, so it cannot be read with their index.
     */
    public static int arrButterfly[] = {
            R.drawable.b_2, R.drawable.b_1, R.drawable.b_3, R.drawable.b_4, R.drawable.b_5,
            R.drawable.b_6, R.drawable.b_7, R.drawable.b_8
    };
}
