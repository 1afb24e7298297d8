/*
 * Holds integer position values and int arrays as static members of an abstract class with no
 * methods, so everything is read through the class name. The plain int fields are compile-time
 * constants that the Java compiler copies into each class that reads them, so a changed value only
 * takes effect once those readers are recompiled. The arrays are built once in the static
 * initializer when the class is first initialized, and reading one of the int constants alone does
 * not trigger that. Nothing here ties a position constant to a particular array, so every caller
 * chooses the pairing itself.
 */
package resources;

/**
 * Attribute indices and styleable attribute arrays.
 */
public abstract class AttrIds {
    /**
     * Letter names and their 0, 1, 2 and 3 suffixes form separate numbering families rather than
     * one value per letter: attrA, attrA0, attrA1 and attrA2 hold 2, 1, 4 and 3. Many unrelated
     * names share a value, so two names with an equal number are not shown to mean the same entry.
     */
    public static final int attrA = 2;

    public static final int attrA0 = 1;

    /**
     * The 1-suffixed upper-letter names run without gaps from 4 at attrA1 to 22 at attrS1; after
     * that the family restarts, with attrU1 at 1, attrV1 at 5, attrW1 at 7, attrX1 at 8 and attrZ1
     * at 0.
     */
    public static final int attrA1 = 4;

    /**
     * The 2-suffixed upper-letter names climb by exactly one from 3 here to 28 at attrZ2, and
     * attrLowerA3 carries the count on to 29, so a letter added in the middle of this chain shifts
     * every later value if the chain is to stay unbroken.
     */
    public static final int attrA2 = 3;

    public static final int attrB = 3;

    /**
     * attrB0 at 86 stands apart from its neighbours, attrA0 at 1 and the run that opens at attrC0
     * with 116.
     */
    public static final int attrB0 = 86;

    public static final int attrB1 = 5;

    public static final int attrB2 = 4;

    public static final int attrC = 4;

    /**
     * attrC0 through attrM0 count 116 to 126 in letter order; 126 is the last valid position of
     * styleableLowerY0, which has 127 entries, and exceeds the length of every other array in this
     * class, so these values stay in bounds only for that array.
     */
    public static final int attrC0 = 116;

    public static final int attrC1 = 6;

    public static final int attrC2 = 5;

    public static final int attrD = 5;

    public static final int attrD0 = 117;

    public static final int attrD1 = 7;

    public static final int attrD2 = 6;

    public static final int attrE0 = 118;

    public static final int attrE1 = 8;

    public static final int attrE2 = 7;

    public static final int attrF0 = 119;

    public static final int attrF1 = 9;

    public static final int attrF2 = 8;

    /**
     * The unsuffixed upper-letter family restarts several times: attrA to attrD hold 2 to 5, attrG
     * to attrN count 0 to 7, attrQ to attrS 1 to 3, attrU to attrX 0 to 3, and attrZ is 0.
     */
    public static final int attrG = 0;

    public static final int attrG0 = 120;

    public static final int attrG1 = 10;

    public static final int attrG2 = 9;

    public static final int attrH = 1;

    public static final int attrH0 = 121;

    public static final int attrH1 = 11;

    public static final int attrH2 = 10;

    public static final int attrI = 2;

    public static final int attrI0 = 122;

    public static final int attrI1 = 12;

    public static final int attrI2 = 11;

    public static final int attrJ = 3;

    public static final int attrJ0 = 123;

    public static final int attrJ1 = 13;

    public static final int attrJ2 = 12;

    public static final int attrK = 4;

    public static final int attrK0 = 124;

    public static final int attrK1 = 14;

    public static final int attrK2 = 13;

    public static final int attrL = 5;

    public static final int attrL0 = 125;

    public static final int attrL1 = 15;

    public static final int attrL2 = 14;

    public static final int attrM = 6;

    public static final int attrM0 = 126;

    public static final int attrM1 = 16;

    public static final int attrM2 = 15;

    public static final int attrN = 7;

    public static final int attrN1 = 17;

    public static final int attrN2 = 16;

    /**
     * Past attrM0 the 0-suffixed family drops back: attrO0 and attrQ0 both hold 0, attrR0 to
     * attrT0 count 1 to 3, and attrV0 to attrY0 count 0 to 3.
     */
    public static final int attrO0 = 0;

    public static final int attrO1 = 18;

    public static final int attrO2 = 17;

    public static final int attrP1 = 19;

    public static final int attrP2 = 18;

    public static final int attrQ = 1;

    public static final int attrQ0 = 0;

    public static final int attrQ1 = 20;

    public static final int attrQ2 = 19;

    public static final int attrR = 2;

    public static final int attrR0 = 1;

    public static final int attrR1 = 21;

    public static final int attrR2 = 20;

    public static final int attrS = 3;

    public static final int attrS0 = 2;

    public static final int attrS1 = 22;

    public static final int attrS2 = 21;

    public static final int attrT0 = 3;

    public static final int attrT2 = 22;

    public static final int attrU = 0;

    public static final int attrU1 = 1;

    public static final int attrU2 = 23;

    public static final int attrV = 1;

    public static final int attrV0 = 0;

    public static final int attrV1 = 5;

    public static final int attrV2 = 24;

    public static final int attrW = 2;

    public static final int attrW0 = 1;

    public static final int attrW1 = 7;

    public static final int attrW2 = 25;

    public static final int attrX = 3;

    public static final int attrX0 = 2;

    public static final int attrX1 = 8;

    public static final int attrX2 = 26;

    public static final int attrY0 = 3;

    public static final int attrY2 = 27;

    public static final int attrZ = 0;

    public static final int attrZ1 = 0;

    public static final int attrZ2 = 28;

    /**
     * The lower-letter 0 family counts 1 to 6 from attrLowerA0 to attrLowerF0, restarts at
     * attrLowerH0 with 1 and climbs to 15 at attrLowerV0, then jumps to 18 and 19 for attrLowerW0
     * and attrLowerX0; attrLowerZ0 is 0.
     */
    public static final int attrLowerA0 = 1;

    /**
     * The lower 2-suffixed names: attrLowerA2 is 2, attrLowerD2 and attrLowerE2 are 0 and 1,
     * attrLowerH2 to attrLowerL2 count 0 to 4, attrLowerO2 to attrLowerQ2 count 0 to 2, and
     * attrLowerY2 and attrLowerZ2 are 0 and 2.
     */
    public static final int attrLowerA2 = 2;

    /**
     * attrLowerA3 at 29 is one past attrZ2; the other 3-suffixed names stay between 0 and 4, with
     * attrLowerF3 to attrLowerH3 and attrLowerJ3 to attrLowerL3 each counting 0 to 2.
     */
    public static final int attrLowerA3 = 29;

    /**
     * Unsuffixed lower-letter names rise with gaps: 0 to 3 from attrLowerB to attrLowerE, then 7,
     * 9, 10, 12, 13, 14, 15, 17, 20, 22, 25, 26, 27 and 28 up to attrLowerS; attrLowerU,
     * attrLowerW and attrLowerZ drop back to 0.
     */
    public static final int attrLowerB = 0;

    public static final int attrLowerB0 = 2;

    /**
     * attrLowerB1 to attrLowerJ1 count 0 to 8; the family then restarts at attrLowerM1 with 0,
     * again at attrLowerP1 running to 5 at attrLowerU1, and at attrLowerW1 running to 3 at
     * attrLowerZ1.
     */
    public static final int attrLowerB1 = 0;

    public static final int attrLowerC = 1;

    public static final int attrLowerC0 = 3;

    public static final int attrLowerC1 = 1;

    public static final int attrLowerC3 = 0;

    public static final int attrLowerD = 2;

    public static final int attrLowerD0 = 4;

    public static final int attrLowerD1 = 2;

    public static final int attrLowerD2 = 0;

    public static final int attrLowerD3 = 4;

    public static final int attrLowerE = 3;

    public static final int attrLowerE0 = 5;

    public static final int attrLowerE1 = 3;

    public static final int attrLowerE2 = 1;

    public static final int attrLowerF = 7;

    public static final int attrLowerF0 = 6;

    public static final int attrLowerF1 = 4;

    public static final int attrLowerF3 = 0;

    public static final int attrLowerG = 9;

    public static final int attrLowerG1 = 5;

    public static final int attrLowerG3 = 1;

    public static final int attrLowerH = 10;

    public static final int attrLowerH0 = 1;

    public static final int attrLowerH1 = 6;

    public static final int attrLowerH2 = 0;

    public static final int attrLowerH3 = 2;

    public static final int attrLowerI = 12;

    public static final int attrLowerI0 = 2;

    public static final int attrLowerI1 = 7;

    public static final int attrLowerI2 = 1;

    public static final int attrLowerJ = 13;

    public static final int attrLowerJ0 = 3;

    public static final int attrLowerJ1 = 8;

    public static final int attrLowerJ2 = 2;

    public static final int attrLowerJ3 = 0;

    public static final int attrLowerK = 14;

    public static final int attrLowerK0 = 4;

    public static final int attrLowerK2 = 3;

    public static final int attrLowerK3 = 1;

    public static final int attrLowerL = 15;

    public static final int attrLowerL0 = 5;

    public static final int attrLowerL2 = 4;

    public static final int attrLowerL3 = 2;

    public static final int attrLowerM = 17;

    public static final int attrLowerM0 = 6;

    public static final int attrLowerM1 = 0;

    public static final int attrLowerN = 20;

    public static final int attrLowerN0 = 7;

    public static final int attrLowerN1 = 1;

    public static final int attrLowerO = 22;

    public static final int attrLowerO0 = 8;

    public static final int attrLowerO2 = 0;

    public static final int attrLowerP = 25;

    public static final int attrLowerP0 = 9;

    public static final int attrLowerP1 = 0;

    public static final int attrLowerP2 = 1;

    public static final int attrLowerQ = 26;

    public static final int attrLowerQ0 = 10;

    public static final int attrLowerQ1 = 1;

    public static final int attrLowerQ2 = 2;

    public static final int attrLowerR = 27;

    public static final int attrLowerR0 = 11;

    public static final int attrLowerR1 = 2;

    /**
     * From here to attrLowerW2 the values jump to 10 through 15, skipping 5 to 9, which no lower
     * 2-suffixed name uses.
     */
    public static final int attrLowerR2 = 10;

    public static final int attrLowerS = 28;

    public static final int attrLowerS0 = 12;

    public static final int attrLowerS1 = 3;

    public static final int attrLowerS2 = 11;

    public static final int attrLowerT0 = 13;

    public static final int attrLowerT1 = 4;

    public static final int attrLowerT2 = 12;

    public static final int attrLowerU = 0;

    public static final int attrLowerU0 = 14;

    public static final int attrLowerU1 = 5;

    public static final int attrLowerU2 = 13;

    public static final int attrLowerV0 = 15;

    public static final int attrLowerV2 = 14;

    public static final int attrLowerW = 0;

    public static final int attrLowerW0 = 18;

    public static final int attrLowerW1 = 0;

    public static final int attrLowerW2 = 15;

    public static final int attrLowerX0 = 19;

    public static final int attrLowerX1 = 1;

    public static final int attrLowerY1 = 2;

    public static final int attrLowerY2 = 0;

    public static final int attrLowerZ = 0;

    public static final int attrLowerZ0 = 0;

    public static final int attrLowerZ1 = 3;

    public static final int attrLowerZ2 = 2;

    /**
     * Each styleable field is a blank static final, so the static block must assign it exactly
     * once; leaving one out or assigning it twice fails compilation. Only the reference is fixed:
     * element values can still be written, and every reader shares the same array instance.
     */
    public static final int[] styleableLowerA;

    public static final int[] styleableT;

    public static final int[] styleableV;

    public static final int[] styleableX;

    public static final int[] styleableY;

    public static final int[] styleableE;

    public static final int[] styleableF;

    public static final int[] styleableO;

    public static final int[] styleableP;

    public static final int[] styleableTA;

    public static final int[] styleableYA;

    public static final int[] styleableG0;

    public static final int[] styleableLowerY0;

    public static final int[] styleableN0;

    public static final int[] styleableP0;

    public static final int[] styleableU0;

    public static final int[] styleableZ0;

    public static final int[] styleableLowerA1;

    public static final int[] styleableLowerK1;

    public static final int[] styleableLowerL1;

    public static final int[] styleableLowerO1;

    public static final int[] styleableLowerV1;

    public static final int[] styleableT1;

    public static final int[] styleableY1;

    public static final int[] styleableLowerB2;

    public static final int[] styleableLowerC2;

    public static final int[] styleableLowerF2;

    public static final int[] styleableLowerG2;

    public static final int[] styleableLowerM2;

    public static final int[] styleableLowerN2;

    public static final int[] styleableLowerX2;

    public static final int[] styleableLowerB3;

    public static final int[] styleableLowerE3;

    public static final int[] styleableLowerI3;

    static {
        // 29 values in ascending numeric order, positions 0 to 28. Like every array here, smaller
        // values come before larger ones, so inserting an entry moves each later element up one
        // position, and any constant used as a position past it must move too.
        styleableLowerA = new int[] {
                2130968650,
                2130968657,
                2130968658,
                2130968878,
                2130968879,
                2130968880,
                2130968881,
                2130968882,
                2130968883,
                2130968925,
                2130968947,
                2130968948,
                2130968980,
                2130969104,
                2130969112,
                2130969120,
                2130969121,
                2130969125,
                2130969139,
                2130969162,
                2130969282,
                2130969406,
                2130969466,
                2130969474,
                2130969475,
                2130969610,
                2130969614,
                2130969741,
                2130969755
        };

        // One element, so only position 0 is valid; the same value also opens styleableLowerK1.
        styleableT = new int[]{
                16842931
        };

        styleableV = new int[]{
                16843071
        };

        // Empty, length 0: any indexed read throws ArrayIndexOutOfBoundsException, while a loop
        // over it runs zero times.
        styleableX = new int[]{
        };

        // Six entries, positions 0 to 5; five of them also appear in styleableLowerA, including
        // its first two, but the arrays are separate objects, so writing to one leaves the other
        // unchanged.
        styleableY = new int[]{
                2130968650,
                2130968657,
                2130968795,
                2130969104,
                2130969614,
                2130969755
        };

        styleableE = new int[]{
                2130969009,
                2130969146
        };

        // Eight entries: one smaller value first, then seven larger ones; its first value also
        // appears in styleableLowerI3.
        styleableF = new int[]{
                16842994,
                2130968725,
                2130968728,
                2130969271,
                2130969272,
                2130969401,
                2130969546,
                2130969566
        };

        // Empty like styleableX, but a separate array object, so the two compare unequal with ==
        // even though both have length 0.
        styleableO = new int[]{
        };

        styleableP = new int[]{
                16843033,
                2130969579,
                2130969738,
                2130969739
        };

        // Four entries; its first value also sits at position 2 of styleableLowerM2.
        styleableTA = new int[]{
                16843074,
                2130969731,
                2130969732,
                2130969733
        };

        // Seven entries, all from the smaller range; the first is also position 0 of styleableG0
        // and styleableLowerF2.
        styleableYA = new int[]{
                16842804,
                16843117,
                16843118,
                16843119,
                16843120,
                16843666,
                16843667
        };

        // Twenty-two entries, positions 0 to 21; four of its values, 2130969079, 2130969089,
        // 2130969660 and 2130969709, are also the last four of styleableLowerN2, at positions 12
        // to 15 there.
        styleableG0 = new int[]{
                16842804,
                2130968642,
                2130968643,
                2130968644,
                2130968645,
                2130968646,
                2130968960,
                2130968961,
                2130968962,
                2130968963,
                2130968965,
                2130968966,
                2130968967,
                2130968968,
                2130968984,
                2130969043,
                2130969079,
                2130969089,
                2130969191,
                2130969264,
                2130969660,
                2130969709
        };

        // 127 entries, positions 0 to 126, the longest array here; it is the only one long enough
        // for attrC0 through attrM0. Its two smaller values come first, then 125 larger ones.
        styleableLowerY0 = new int[]{
                16842839,
                16842926,
                2130968577,
                2130968578,
                2130968579,
                2130968580,
                2130968581,
                2130968582,
                2130968583,
                2130968584,
                2130968585,
                2130968586,
                2130968587,
                2130968588,
                2130968589,
                2130968591,
                2130968592,
                2130968593,
                2130968594,
                2130968595,
                2130968596,
                2130968597,
                2130968598,
                2130968599,
                2130968600,
                2130968601,
                2130968602,
                2130968603,
                2130968604,
                2130968605,
                2130968606,
                2130968607,
                2130968608,
                2130968609,
                2130968614,
                2130968618,
                2130968619,
                2130968620,
                2130968621,
                2130968640,
                2130968697,
                2130968717,
                2130968718,
                2130968719,
                2130968720,
                2130968721,
                2130968730,
                2130968731,
                2130968748,
                2130968759,
                2130968808,
                2130968809,
                2130968810,
                2130968812,
                2130968813,
                2130968814,
                2130968815,
                2130968840,
                2130968842,
                2130968864,
                2130968893,
                2130968944,
                2130968945,
                2130968946,
                2130968950,
                2130968955,
                2130968973,
                2130968974,
                2130968977,
                2130968978,
                2130968979,
                2130969120,
                2130969136,
                2130969267,
                2130969268,
                2130969269,
                2130969270,
                2130969273,
                2130969274,
                2130969275,
                2130969276,
                2130969277,
                2130969278,
                2130969279,
                2130969280,
                2130969281,
                2130969434,
                2130969435,
                2130969436,
                2130969465,
                2130969467,
                2130969479,
                2130969481,
                2130969482,
                2130969483,
                2130969519,
                2130969520,
                2130969521,
                2130969522,
                2130969576,
                2130969577,
                2130969624,
                2130969683,
                2130969685,
                2130969686,
                2130969687,
                2130969689,
                2130969690,
                2130969691,
                2130969692,
                2130969698,
                2130969699,
                2130969758,
                2130969759,
                2130969761,
                2130969762,
                2130969803,
                2130969813,
                2130969814,
                2130969815,
                2130969816,
                2130969817,
                2130969818,
                2130969819,
                2130969820,
                2130969821,
                2130969822
        };

        styleableN0 = new int[]{
                2130968622
        };

        // Four entries; like styleableU0 it opens with one smaller value followed by three larger
        // ones, and the two opening values differ by one.
        styleableP0 = new int[]{
                16843016,
                2130968745,
                2130968746,
                2130968747
        };

        styleableU0 = new int[]{
                16843015,
                2130968722,
                2130968732,
                2130968733
        };

        // Eight entries, all from the larger range, positions 0 to 7.
        styleableZ0 = new int[]{
                2130968635,
                2130968636,
                2130968678,
                2130968807,
                2130968964,
                2130969097,
                2130969575,
                2130969712
        };

        // Nine entries: five smaller values then four larger ones; 2130968948 also appears in
        // styleableLowerA at position 11.
        styleableLowerA1 = new int[]{
                16842927,
                16842948,
                16843046,
                16843047,
                16843048,
                2130968948,
                2130968953,
                2130969347,
                2130969541
        };

        styleableLowerK1 = new int[]{
                16842931,
                16842996,
                16842997,
                16843137
        };

        styleableLowerL1 = new int[]{
                16843436,
                16843437
        };

        // Six entries; five of them also appear in styleableLowerV1 at other positions, for
        // example 16842766 at position 0 here and 1 there.
        styleableLowerO1 = new int[]{
                16842766,
                16842960,
                16843156,
                16843230,
                16843231,
                16843232
        };

        // Twenty-three entries, thirteen smaller then ten larger, positions 0 to 22.
        styleableLowerV1 = new int[]{
                16842754,
                16842766,
                16842960,
                16843014,
                16843156,
                16843230,
                16843231,
                16843233,
                16843234,
                16843235,
                16843236,
                16843237,
                16843375,
                2130968590,
                2130968610,
                2130968612,
                2130968624,
                2130968877,
                2130969131,
                2130969132,
                2130969415,
                2130969539,
                2130969764
        };

        // Nine entries; its first value is also position 1 of styleableLowerY0.
        styleableT1 = new int[]{
                16842926,
                16843052,
                16843053,
                16843054,
                16843055,
                16843056,
                16843057,
                2130969471,
                2130969604
        };

        // Three entries; 16843126 also appears at position 1 of styleableLowerG2.
        styleableY1 = new int[]{
                16843126,
                16843465,
                2130969423
        };

        styleableLowerB2 = new int[]{
                2130969590
        };

        styleableLowerC2 = new int[]{
                2130969425,
                2130969432
        };

        // Twenty-nine entries, seven smaller then twenty-two larger; it has the same length as
        // styleableLowerA but different contents, so a position in bounds for one reads a
        // different value in the other.
        styleableLowerF2 = new int[]{
                16842804,
                16842970,
                16843039,
                16843087,
                16843088,
                16843296,
                16843364,
                2130968626,
                2130968627,
                2130968641,
                2130968649,
                2130968659,
                2130968788,
                2130968869,
                2130968936,
                2130969099,
                2130969103,
                2130969111,
                2130969133,
                2130969194,
                2130969476,
                2130969477,
                2130969516,
                2130969517,
                2130969518,
                2130969609,
                2130969620,
                2130969796,
                2130969805
        };

        // Five entries; the last, 2130969466, also appears in styleableLowerA and
        // styleableLowerX2.
        styleableLowerG2 = new int[]{
                16842930,
                16843126,
                16843131,
                16843362,
                2130969466
        };

        // Fourteen entries, three smaller then eleven larger, positions 0 to 13.
        styleableLowerM2 = new int[]{
                16843044,
                16843045,
                16843074,
                2130969545,
                2130969578,
                2130969622,
                2130969623,
                2130969625,
                2130969723,
                2130969724,
                2130969725,
                2130969770,
                2130969782,
                2130969783
        };

        // Sixteen entries, twelve smaller then four larger; the last four are shared with
        // styleableG0.
        styleableLowerN2 = new int[]{
                16842901,
                16842902,
                16842903,
                16842904,
                16842906,
                16842907,
                16843105,
                16843106,
                16843107,
                16843108,
                16843692,
                16844165,
                2130969079,
                2130969089,
                2130969660,
                2130969709
        };

        // Thirty entries, positions 0 to 29, the second longest array here; ten of its values also
        // appear in styleableLowerA, including the six consecutive ones from 2130968878 to
        // 2130968883.
        styleableLowerX2 = new int[]{
                16842927,
                16843072,
                2130968723,
                2130968796,
                2130968797,
                2130968878,
                2130968879,
                2130968880,
                2130968881,
                2130968882,
                2130968883,
                2130969282,
                2130969284,
                2130969339,
                2130969348,
                2130969403,
                2130969404,
                2130969466,
                2130969610,
                2130969612,
                2130969613,
                2130969741,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969752,
                2130969753
        };

        // Five entries; its second value is also position 1 of styleableLowerF2.
        styleableLowerB3 = new int[]{
                16842752,
                16842970,
                2130969427,
                2130969430,
                2130969711
        };

        // Three entries; 2130968659 also appears in styleableLowerF2.
        styleableLowerE3 = new int[]{
                16842964,
                2130968659,
                2130968660
        };

        // Three entries, all smaller values; the first is shared with styleableLowerO1 and
        // styleableLowerV1, the second with styleableF.
        styleableLowerI3 = new int[]{
                16842960,
                16842994,
                16842995
        };
    }
}
