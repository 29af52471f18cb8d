/*
 * Holds fixed tables of integer attribute ids as int arrays, one array per set. Alongside selected
 * arrays are int constants that name positions inside them, so a caller working with values laid
 * out in an array's order can pick an entry by name instead of by a bare number. Nothing is
 * computed here: all data is fixed when the class initializes. The only link between an array
 * ATTRS_n and its constants is that ATTRS_n_INDEX_k equals k and must stay below ATTRS_n.length.
 * Within every array the ids run in ascending numeric order, and many ids recur across several
 * arrays.
 */
package app.res;

/**
 * Attribute id sets; each set is followed by the positions of its attributes within it.
 */
public final class AttrIds {

    /**
     * Twenty-nine ids with no position constants, so entries are reached only by numeric index,
     * and inserting or removing an id shifts every later position for code that indexes this
     * array. The C-style int NAME[] declaration has the same type as int[]. Here and in every
     * array below, final fixes only the reference, so a write into an element would be seen by
     * every reader of this shared array.
     */
    public static final int ATTRS_1[] = new int[] {2130968658, 2130968666, 2130968667, 2130968930, 2130968931,
        2130968932, 2130968933, 2130968934, 2130968935, 2130968976, 2130969003, 2130969004, 2130969038, 2130969177,
        2130969185, 2130969191, 2130969192, 2130969196, 2130969216, 2130969241, 2130969373, 2130969510, 2130969568,
        2130969592, 2130969593, 2130969742, 2130969746, 2130969889, 2130969903};
    /**
     * Its sole id, 16842931, sits at index 0 and also opens ATTRS_44, ATTRS_69 and ATTRS_102, so
     * the same id is position 0 in four different sets.
     */
    public static final int ATTRS_2[] = new int[] {16842931};
    /**
     * The single id 16843071 is also the first entry of ATTRS_27 and appears inside larger sets
     * such as ATTRS_133 at position 3, which ATTRS_133_INDEX_3 names.
     */
    public static final int ATTRS_3[] = new int[] {16843071};
    /**
     * Zero-length array: any indexed read throws ArrayIndexOutOfBoundsException, and a loop over
     * it runs no iterations. No position constants exist for it. ATTRS_14 is a separate, equally
     * empty array object, so the two compare unequal with == even though Arrays.equals reports
     * them equal.
     */
    public static final int ATTRS_4[] = new int[0];
    /**
     * Six ids whose first two, 2130968658 and 2130968666, are also the first two of ATTRS_1, while
     * its last, 2130969903, is also the last of ATTRS_1.
     */
    public static final int ATTRS_5[] = new int[] {2130968658, 2130968666, 2130968831, 2130969177, 2130969746,
        2130969903};
    public static final int ATTRS_6[] = new int[] {2130969069, 2130969223};
    public static final int ATTRS_7[] = new int[] {16842994, 2130968735, 2130968738, 2130969360, 2130969361,
        2130969506, 2130969680, 2130969688};
    /**
     * Holds the same six ids, in the same order, as ATTRS_124. They are two distinct array
     * objects, so Arrays.equals reports them equal, == does not, and editing one leaves the other
     * unchanged.
     */
    public static final int ATTRS_8[] = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its second id, 16843161, is also the sole entry of ATTRS_125 and the first entry of
     * ATTRS_10, so it sits at index 1 here but at index 0 in those sets.
     */
    public static final int ATTRS_9[] = new int[] {16842960, 16843161};
    public static final int ATTRS_10[] = new int[] {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine ids, every one of which is named by the constants that follow. Its last seven are all
     * in the 2130969xxx range, while the first three are in the 1684xxxx range.
     */
    public static final int ATTRS_11[] = new int[] {16842964, 16843919, 16844096, 2130969038, 2130969070, 2130969349,
        2130969350, 2130969351, 2130969732};
    /**
     * Positions 0 through 8 each get one constant, and each constant's value equals the number in
     * its name. For example ATTRS_11_INDEX_3 is 3 and selects ATTRS_11[3], which is 2130969038.
     * Reordering ATTRS_11 without renumbering these constants would make each name select a
     * different id.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_11_INDEX_8 = 8;
    /**
     * Four ids in two adjacent pairs, 2130969723 and 2130969724, then 2130969728 and 2130969729,
     * with no position constants.
     */
    public static final int ATTRS_12[] = new int[] {2130969723, 2130969724, 2130969728, 2130969729};
    public static final int ATTRS_13[] = new int[] {2130969345, 2130969346, 2130969347};
    /**
     * These three constants cover every entry of the three-element ATTRS_13. ATTRS_13_INDEX_2
     * equals 2 and selects 2130969347, the last id, and any index of 3 or more would throw.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_13_INDEX_2 = 2;
    /**
     * A second zero-length set, a different object from ATTRS_4, so the same rules for empty
     * arrays hold here.
     */
    public static final int ATTRS_14[] = new int[0];
    /**
     * Four ids, led by 16843033, with no constants, so callers index it numerically.
     */
    public static final int ATTRS_15[] = new int[] {16843033, 2130969711, 2130969886, 2130969887};
    public static final int ATTRS_16[] = new int[] {16843074, 2130969880, 2130969881, 2130969882};
    /**
     * Seven ids, all in the 1684xxxx range and none in the 2130968xxx to 2130969xxx range that
     * most other sets draw on.
     */
    public static final int ATTRS_17[] = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
        16843667};
    /**
     * Twenty-two ids starting with 16842804. It contains all four ids that close ATTRS_131
     * (2130969143, 2130969152, 2130969795, 2130969850), though here they are not consecutive,
     * since 2130969270 and 2130969353 fall between them.
     */
    public static final int ATTRS_18[] = new int[] {16842804, 2130968651, 2130968652, 2130968653, 2130968654,
        2130968655, 2130969016, 2130969017, 2130969018, 2130969019, 2130969021, 2130969022, 2130969023, 2130969024,
        2130969042, 2130969107, 2130969143, 2130969152, 2130969270, 2130969353, 2130969795, 2130969850};
    /**
     * Well over a hundred ids with no position constants. After two ids in the 1684xxxx range
     * comes a nearly continuous run from 2130968578 to 2130968610 that leaves out 2130968591, so
     * index i in that run is not simply 2130968576 plus i once the gap is passed.
     */
    public static final int ATTRS_19[] = new int[] {16842839, 16842926, 2130968578, 2130968579, 2130968580,
        2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
        2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
        2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968649, 2130968707,
        2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741, 2130968777, 2130968788,
        2130968844, 2130968845, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968876, 2130968878,
        2130968900, 2130968945, 2130968994, 2130968999, 2130969000, 2130969006, 2130969011, 2130969029, 2130969030,
        2130969034, 2130969035, 2130969037, 2130969191, 2130969210, 2130969356, 2130969357, 2130969358, 2130969359,
        2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
        2130969541, 2130969542, 2130969543, 2130969567, 2130969569, 2130969600, 2130969602, 2130969603, 2130969604,
        2130969645, 2130969650, 2130969652, 2130969653, 2130969699, 2130969700, 2130969758, 2130969818, 2130969820,
        2130969821, 2130969822, 2130969824, 2130969825, 2130969826, 2130969827, 2130969838, 2130969839, 2130969906,
        2130969907, 2130969909, 2130969910, 2130969961, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980,
        2130969981, 2130969982, 2130969983, 2130969984, 2130969985};
    /**
     * Twenty-seven ids, each one named by a constant below.
     */
    public static final int ATTRS_20[] = new int[] {2130968647, 2130968659, 2130968670, 2130968671, 2130968672,
        2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
        2130968683, 2130968684, 2130968685, 2130968686, 2130969193, 2130969194, 2130969269, 2130969435, 2130969439,
        2130969517, 2130969519, 2130969958, 2130969959};
    /**
     * Constants 0 through 26 cover all twenty-seven entries. For example ATTRS_20_INDEX_0 selects
     * 2130968647 and ATTRS_20_INDEX_26 selects 2130969959, the last id. Because these are
     * compile-time int constants, code that uses them keeps the old number until it is recompiled
     * after a change here.
     */
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_11 = 11;
    public static final int ATTRS_20_INDEX_12 = 12;
    public static final int ATTRS_20_INDEX_13 = 13;
    public static final int ATTRS_20_INDEX_14 = 14;
    public static final int ATTRS_20_INDEX_15 = 15;
    public static final int ATTRS_20_INDEX_16 = 16;
    public static final int ATTRS_20_INDEX_17 = 17;
    public static final int ATTRS_20_INDEX_18 = 18;
    public static final int ATTRS_20_INDEX_19 = 19;
    public static final int ATTRS_20_INDEX_20 = 20;
    public static final int ATTRS_20_INDEX_21 = 21;
    public static final int ATTRS_20_INDEX_22 = 22;
    public static final int ATTRS_20_INDEX_23 = 23;
    public static final int ATTRS_20_INDEX_24 = 24;
    public static final int ATTRS_20_INDEX_25 = 25;
    public static final int ATTRS_20_INDEX_26 = 26;
    public static final int ATTRS_21[] = new int[] {16843065, 2130969182, 2130969217, 2130969222, 2130969450,
        2130969671, 2130969673, 2130969918, 2130969921, 2130969928};
    /**
     * Seventeen ids with no constants. Its first two, 2130968621 and 2130968668, are followed by
     * 2130969038, an id shared with many other sets.
     */
    public static final int ATTRS_22[] = new int[] {2130968621, 2130968668, 2130969038, 2130969088, 2130969089,
        2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969186, 2130969445, 2130969509, 2130969533,
        2130969535, 2130969536, 2130969614};
    /**
     * Five ids ending with the pair 2130969657 and 2130969665, the same two ids that make up
     * ATTRS_84.
     */
    public static final int ATTRS_23[] = new int[] {16843072, 2130968920, 2130969235, 2130969657, 2130969665};
    /**
     * Twenty-four ids. Its four ids after the first three (2130968668, 2130968693, 2130968694,
     * 2130968695) are not the same as the next four, 2130968696 through 2130968700, since
     * 2130968698 is absent; do not assume consecutive positions hold consecutive ids.
     */
    public static final int ATTRS_24[] = new int[] {16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968694,
        2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130968702, 2130969160, 2130969382,
        2130969383, 2130969384, 2130969533, 2130969535, 2130969536, 2130969540, 2130969657, 2130969665, 2130969670};
    /**
     * Constants exist for positions 0 through 21 and for 23 of its 24 entries. For example
     * ATTRS_24_INDEX_23 selects 2130969670, the last id, while position 22 holds 2130969665 and
     * has no named constant in this class.
     */
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_24_INDEX_9 = 9;
    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_24_INDEX_19 = 19;
    public static final int ATTRS_24_INDEX_20 = 20;
    public static final int ATTRS_24_INDEX_21 = 21;
    public static final int ATTRS_24_INDEX_23 = 23;
    public static final int ATTRS_25[] = new int[] {2130968630};
    public static final int ATTRS_26[] = new int[] {2130969599, 2130969668};
    /**
     * Thirteen ids. After the leading pair, 16843071 and 16843072, it holds 2130968936,
     * 2130968937, 2130968939, 2130968940 and 2130968942, a subset of the consecutive run that
     * ATTRS_117 holds in full.
     */
    public static final int ATTRS_27[] = new int[] {16843071, 16843072, 2130968752, 2130968753, 2130968754,
        2130968756, 2130968757, 2130968758, 2130968936, 2130968937, 2130968939, 2130968940, 2130968942};
    /**
     * Eleven ids, 2130968760 through 2130968770 with no gaps, so position k holds 2130968760 plus
     * k.
     */
    public static final int ATTRS_28[] = new int[] {2130968760, 2130968761, 2130968762, 2130968763, 2130968764,
        2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770};
    /**
     * The only constant for ATTRS_28. It selects 2130968760; the other ten positions are indexed
     * numerically by whatever code reads them.
     */
    public static final int ATTRS_28_INDEX_0 = 0;
    public static final int ATTRS_29[] = new int[] {16843016, 2130968774, 2130968775, 2130968776};
    /**
     * Forty-two ids: seven in the 1684xxxx range, then ids from 2130968780 upward.
     */
    public static final int ATTRS_30[] = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
        16843237, 2130968780, 2130968781, 2130968785, 2130968786, 2130968789, 2130968790, 2130968791, 2130968793,
        2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806,
        2130968808, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130969056,
        2130969183, 2130969197, 2130969202, 2130969618, 2130969657, 2130969665, 2130969676, 2130969840, 2130969855};
    /**
     * Constants cover positions 0 through 37 and 39 through 41. For example ATTRS_30_INDEX_37
     * selects 2130969657 and ATTRS_30_INDEX_41 selects 2130969855, the last id, while position 38
     * holds 2130969665 and has no constant here.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_30_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_5 = 5;
    public static final int ATTRS_30_INDEX_6 = 6;
    public static final int ATTRS_30_INDEX_7 = 7;
    public static final int ATTRS_30_INDEX_8 = 8;
    public static final int ATTRS_30_INDEX_9 = 9;
    public static final int ATTRS_30_INDEX_10 = 10;
    public static final int ATTRS_30_INDEX_11 = 11;
    public static final int ATTRS_30_INDEX_12 = 12;
    public static final int ATTRS_30_INDEX_13 = 13;
    public static final int ATTRS_30_INDEX_14 = 14;
    public static final int ATTRS_30_INDEX_15 = 15;
    public static final int ATTRS_30_INDEX_16 = 16;
    public static final int ATTRS_30_INDEX_17 = 17;
    public static final int ATTRS_30_INDEX_18 = 18;
    public static final int ATTRS_30_INDEX_19 = 19;
    public static final int ATTRS_30_INDEX_20 = 20;
    public static final int ATTRS_30_INDEX_21 = 21;
    public static final int ATTRS_30_INDEX_22 = 22;
    public static final int ATTRS_30_INDEX_23 = 23;
    public static final int ATTRS_30_INDEX_24 = 24;
    public static final int ATTRS_30_INDEX_25 = 25;
    public static final int ATTRS_30_INDEX_26 = 26;
    public static final int ATTRS_30_INDEX_27 = 27;
    public static final int ATTRS_30_INDEX_28 = 28;
    public static final int ATTRS_30_INDEX_29 = 29;
    public static final int ATTRS_30_INDEX_30 = 30;
    public static final int ATTRS_30_INDEX_31 = 31;
    public static final int ATTRS_30_INDEX_32 = 32;
    public static final int ATTRS_30_INDEX_33 = 33;
    public static final int ATTRS_30_INDEX_34 = 34;
    public static final int ATTRS_30_INDEX_35 = 35;
    public static final int ATTRS_30_INDEX_36 = 36;
    public static final int ATTRS_30_INDEX_37 = 37;
    public static final int ATTRS_30_INDEX_39 = 39;
    public static final int ATTRS_30_INDEX_40 = 40;
    public static final int ATTRS_30_INDEX_41 = 41;
    /**
     * Seven ids whose last two, 2130969654 and 2130969691, also occupy positions 2 and 3 of
     * ATTRS_76, where ATTRS_76_INDEX_2 and ATTRS_76_INDEX_3 name them.
     */
    public static final int ATTRS_31[] = new int[] {2130968779, 2130968800, 2130968801, 2130968802, 2130969654,
        2130969689, 2130969691};
    public static final int ATTRS_32[] = new int[] {2130969218, 2130969220, 2130969221};
    public static final int ATTRS_33[] = new int[] {2130968820, 2130968823};
    /**
     * Both entries of the two-element ATTRS_33 are named: index 0 selects 2130968820 and index 1
     * selects 2130968823.
     */
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_33_INDEX_1 = 1;
    /**
     * Its middle id, 2130969413, is the sole entry of ATTRS_108, so ATTRS_34_INDEX_1 and
     * ATTRS_108_INDEX_0 reach the same id through different arrays at different positions.
     */
    public static final int ATTRS_34[] = new int[] {2130968821, 2130969413, 2130969655};
    /**
     * Three constants covering every entry of ATTRS_34, from 2130968821 at 0 to 2130969655 at 2.
     */
    public static final int ATTRS_34_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_1 = 1;
    public static final int ATTRS_34_INDEX_2 = 2;
    /**
     * Twenty-four ids with no constants. Its run from 2130969072 to 2130969079 is consecutive, but
     * the ids around that run are not.
     */
    public static final int ATTRS_35[] = new int[] {2130968835, 2130968836, 2130968837, 2130968943, 2130969072,
        2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969087, 2130969154,
        2130969438, 2130969639, 2130969641, 2130969733, 2130969889, 2130969891, 2130969892, 2130969899, 2130969902,
        2130969905};
    public static final int ATTRS_36[] = new int[] {2130969283, 2130969284};
    public static final int ATTRS_37[] = new int[] {16843173, 16843551, 16844359, 2130968631, 2130969265};
    /**
     * Four ids whose first two, 16843015 and 2130968732, also open ATTRS_80, and whose third,
     * 2130968743, is the first entry of ATTRS_83.
     */
    public static final int ATTRS_38[] = new int[] {16843015, 2130968732, 2130968743, 2130968744};
    /**
     * A long set that shares with ATTRS_40 and ATTRS_42 the run 2130969123 to 2130969141, leaving
     * out 2130969136 in each. The three sets still differ elsewhere in their members, so positions
     * in one do not carry over to another.
     */
    public static final int ATTRS_39[] = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968636, 2130968639, 2130968688, 2130968689, 2130968690, 2130968772, 2130968925, 2130968926, 2130969015,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
        2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
        2130969173, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
        2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
        2130969339, 2130969340, 2130969343, 2130969348, 2130969500, 2130969501, 2130969549, 2130969557, 2130969565,
        2130969594, 2130969595, 2130969596, 2130969931, 2130969933, 2130969935, 2130969966};
    /**
     * Differs from ATTRS_39 and ATTRS_42 by holding 16842965 through 16842969, the run 2130968812
     * to 2130968816, and 2130969344. Its lengths and positions therefore do not line up with
     * either of them.
     */
    public static final int ATTRS_40[] = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
        16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
        16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968688, 2130968689,
        2130968690, 2130968772, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968922, 2130968925,
        2130968926, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
        2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140,
        2130969141, 2130969173, 2130969277, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
        2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
        2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
        2130969337, 2130969338, 2130969339, 2130969340, 2130969343, 2130969344, 2130969348};
    public static final int ATTRS_41[] = new int[] {2130968928, 2130969564};
    /**
     * Close in content to ATTRS_39 but not equal. It holds 16843189 and 16843190, and from its
     * 2130969285 run it leaves out 2130969303 and 2130969326, which ATTRS_39 contains. Every later
     * position therefore shifts relative to that set.
     */
    public static final int ATTRS_42[] = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
        16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968636, 2130968639, 2130968688, 2130968689, 2130968690, 2130968772, 2130968921, 2130968925,
        2130968926, 2130968993, 2130969015, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
        2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138,
        2130969139, 2130969140, 2130969141, 2130969173, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
        2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
        2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969327,
        2130969328, 2130969329, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
        2130969338, 2130969339, 2130969340, 2130969343, 2130969348, 2130969500, 2130969501, 2130969549, 2130969557,
        2130969565, 2130969596, 2130969721, 2130969933, 2130969935};
    public static final int ATTRS_43[] = new int[] {2130969264, 2130969731};
    /**
     * Seven ids starting with 16842931, the sole id of ATTRS_2. Its run 2130969280 to 2130969282
     * is followed by two ids further on, 2130969331, 2130969341 and 2130969342.
     */
    public static final int ATTRS_44[] = new int[] {16842931, 2130969280, 2130969281, 2130969282, 2130969331,
        2130969341, 2130969342};
    /**
     * Eleven ids. The run from 2130968970 to 2130968979 leaves out 2130968976, so positions past
     * that point are one id further on than a plain count would give.
     */
    public static final int ATTRS_45[] = new int[] {2130968646, 2130968970, 2130968971, 2130968972, 2130968973,
        2130968974, 2130968975, 2130968977, 2130968978, 2130968979, 2130969447};
    public static final int ATTRS_46[] = new int[] {2130968644, 2130968645, 2130968687, 2130968843, 2130969020,
        2130969159, 2130969698, 2130969861};
    /**
     * Its only id, 2130969038, recurs widely. ATTRS_11_INDEX_3, ATTRS_75_INDEX_9 and
     * ATTRS_121_INDEX_6 each select this same id in their own arrays.
     */
    public static final int ATTRS_47[] = new int[] {2130969038};
    /**
     * Seven ids including 2130969038, the sole member of ATTRS_47, at position 1.
     */
    public static final int ATTRS_48[] = new int[] {2130968834, 2130969038, 2130969080, 2130969081, 2130969183,
        2130969676, 2130969681};
    public static final int ATTRS_49[] = new int[] {2130968691, 2130968692};
    /**
     * Both entries named. Index 0 selects 2130968691, which is also the only id of ATTRS_51.
     */
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_1 = 1;
    /**
     * Seventeen ids beginning with 16842766, the same first id as ATTRS_76, ATTRS_90, ATTRS_119
     * and ATTRS_133.
     */
    public static final int ATTRS_50[] = new int[] {16842766, 2130968668, 2130968669, 2130968706, 2130969038,
        2130969056, 2130969095, 2130969096, 2130969183, 2130969195, 2130969437, 2130969586, 2130969618, 2130969657,
        2130969665, 2130969676, 2130969951};
    public static final int ATTRS_51[] = new int[] {2130968691};
    /**
     * Names the one entry of ATTRS_51, which equals ATTRS_49[0], 2130968691. The same id sits at
     * position 0 in both arrays.
     */
    public static final int ATTRS_51_INDEX_0 = 0;
    public static final int ATTRS_52[] = new int[] {16842927, 2130969252, 2130969354};
    /**
     * Seven consecutive ids, 2130969144 through 2130969150, so position k holds 2130969144 plus k.
     */
    public static final int ATTRS_53[] = new int[] {2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
        2130969149, 2130969150};
    /**
     * Ten ids: five in the 1684xxxx range, then 2130969142, 2130969151 to 2130969153, and
     * 2130969940.
     */
    public static final int ATTRS_54[] = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969142,
        2130969151, 2130969152, 2130969153, 2130969940};
    public static final int ATTRS_55[] = new int[] {16843017, 16843264, 2130969156};
    /**
     * Three constants covering all of ATTRS_55. For example index 2 selects 2130969156, the last
     * id.
     */
    public static final int ATTRS_55_INDEX_0 = 0;
    public static final int ATTRS_55_INDEX_1 = 1;
    public static final int ATTRS_55_INDEX_2 = 2;
    /**
     * Three ids. ATTRS_57 below holds the same ids minus the middle 16842960, so ATTRS_56[1] is
     * 16842960 while ATTRS_57[1] is 16842961.
     */
    public static final int ATTRS_56[] = new int[] {16842755, 16842960, 16842961};
    public static final int ATTRS_57[] = new int[] {16842755, 16842961};
    /**
     * Twelve ids, all in the 1684xxxx range, with no constants.
     */
    public static final int ATTRS_58[] = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
        16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int ATTRS_59[] = new int[] {16843173, 16844052};
    /**
     * Fourteen ids with no constants. Its middle run 2130969211 to 2130969214 is its only
     * consecutive stretch longer than two.
     */
    public static final int ATTRS_60[] = new int[] {2130968633, 2130968703, 2130968725, 2130968944, 2130968965,
        2130969211, 2130969212, 2130969213, 2130969214, 2130969530, 2130969620, 2130969626, 2130969636, 2130969968};
    public static final int ATTRS_61[] = new int[] {2130969382, 2130969383, 2130969384, 2130969533, 2130969535,
        2130969536, 2130969538, 2130969540};
    /**
     * Nineteen ids that contain all twelve ids of ATTRS_137, shifted one place. For example
     * ATTRS_137[0] is 16843552, which here is ATTRS_62[1], since this set opens with 16843551.
     */
    public static final int ATTRS_62[] = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968969, 2130969158, 2130969500, 2130969502,
        2130969931, 2130969933, 2130969935};
    /**
     * Twenty-one ids ending with 2130969970 through 2130969974. ATTRS_65 is identical up to its
     * last five, which instead run from 2130969969 to 2130969973, so the two sets cannot be used
     * in place of each other.
     */
    public static final int ATTRS_63[] = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130968969, 2130969158, 2130969500, 2130969502, 2130969933,
        2130969935, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974};
    public static final int ATTRS_64[] = new int[] {2130968969, 2130969015, 2130969158, 2130969262, 2130969502,
        2130969549, 2130969551, 2130969552, 2130969553, 2130969554, 2130969692, 2130969933};
    public static final int ATTRS_65[] = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130968969, 2130969158, 2130969500, 2130969502, 2130969933,
        2130969935, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973};
    /**
     * Thirteen ids mixing three short consecutive runs: 2130969502 to 2130969504, 2130969937 to
     * 2130969939, and 2130969963 to 2130969965.
     */
    public static final int ATTRS_66[] = new int[] {2130969158, 2130969502, 2130969503, 2130969504, 2130969520,
        2130969522, 2130969523, 2130969937, 2130969938, 2130969939, 2130969963, 2130969964, 2130969965};
    /**
     * Long set sharing the run from 2130969285 with ATTRS_39, but it leaves out 2130969319 and
     * ends with 2130969436, 2130969441, 2130969449 and 2130969453, so its positions match neither
     * ATTRS_39 nor ATTRS_40.
     */
    public static final int ATTRS_67[] = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
        16843002, 16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968772, 2130968925, 2130968926,
        2130969173, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
        2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
        2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130969343, 2130969348, 2130969436, 2130969441, 2130969449, 2130969453};
    /**
     * Nine ids, the last four in the 2130969xxx range, with no constants.
     */
    public static final int ATTRS_68[] = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130969004,
        2130969009, 2130969443, 2130969674};
    public static final int ATTRS_69[] = new int[] {16842931, 16842996, 16842997, 16843137};
    public static final int ATTRS_70[] = new int[] {2130969215, 2130969219, 2130969927};
    public static final int ATTRS_71[] = new int[] {16843436, 16843437};
    public static final int ATTRS_72[] = new int[] {2130968661, 2130968662, 2130968663, 2130968664, 2130968668};
    /**
     * Five constants cover every entry of ATTRS_72. ATTRS_72_INDEX_4 selects 2130968668, an id
     * that also appears in sets such as ATTRS_88, ATTRS_121 and ATTRS_141.
     */
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_72_INDEX_3 = 3;
    public static final int ATTRS_72_INDEX_4 = 4;
    /**
     * Six consecutive ids, 2130969385 through 2130969390, with no constants, so position k holds
     * 2130969385 plus k.
     */
    public static final int ATTRS_73[] = new int[] {2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
        2130969390};
    public static final int ATTRS_74[] = new int[] {16843296, 16843916, 2130969028, 2130969684, 2130969685,
        2130969686, 2130969687};
    /**
     * Seven constants cover every entry of the seven-element ATTRS_74. For example
     * ATTRS_74_INDEX_2 selects 2130969028 and ATTRS_74_INDEX_6 selects 2130969687, the last id.
     */
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_6 = 6;
    /**
     * Twenty-two ids. Positions 1 to 4, 16843191 through 16843194, hold the same four ids that
     * occupy positions 0 to 3 of ATTRS_78.
     */
    public static final int ATTRS_75[] = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
        2130968668, 2130968669, 2130968953, 2130969038, 2130969196, 2130969198, 2130969199, 2130969200, 2130969203,
        2130969204, 2130969618, 2130969657, 2130969665, 2130969734, 2130969735, 2130969904};
    /**
     * Constants cover positions 0 through 16 and 19 through 21. ATTRS_75_INDEX_16 selects
     * 2130969618 and ATTRS_75_INDEX_19 selects 2130969734, while positions 17 and 18, holding
     * 2130969657 and 2130969665, have no constants here.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_2 = 2;
    public static final int ATTRS_75_INDEX_3 = 3;
    public static final int ATTRS_75_INDEX_4 = 4;
    public static final int ATTRS_75_INDEX_5 = 5;
    public static final int ATTRS_75_INDEX_6 = 6;
    public static final int ATTRS_75_INDEX_7 = 7;
    public static final int ATTRS_75_INDEX_8 = 8;
    public static final int ATTRS_75_INDEX_9 = 9;
    public static final int ATTRS_75_INDEX_10 = 10;
    public static final int ATTRS_75_INDEX_11 = 11;
    public static final int ATTRS_75_INDEX_12 = 12;
    public static final int ATTRS_75_INDEX_13 = 13;
    public static final int ATTRS_75_INDEX_14 = 14;
    public static final int ATTRS_75_INDEX_15 = 15;
    public static final int ATTRS_75_INDEX_16 = 16;
    public static final int ATTRS_75_INDEX_19 = 19;
    public static final int ATTRS_75_INDEX_20 = 20;
    public static final int ATTRS_75_INDEX_21 = 21;
    public static final int ATTRS_76[] = new int[] {16842766, 2130968778, 2130969654, 2130969691};
    /**
     * Four constants, one per entry of ATTRS_76, from 16842766 at 0 to 2130969691 at 3.
     */
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_3 = 3;
    /**
     * Eleven ids, led by 16843277, then 2130968668 and the run 2130968980 to 2130968983.
     */
    public static final int ATTRS_77[] = new int[] {16843277, 2130968668, 2130968980, 2130968981, 2130968982,
        2130968983, 2130969516, 2130969601, 2130969986, 2130969987, 2130969988};
    /**
     * Constants cover positions 1 to 5 and 7 to 10. For example ATTRS_77_INDEX_5 selects
     * 2130968983 and ATTRS_77_INDEX_7 selects 2130969601, while position 0 (16843277) and position
     * 6 (2130969516) have no constants here.
     */
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int ATTRS_77_INDEX_3 = 3;
    public static final int ATTRS_77_INDEX_4 = 4;
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_9 = 9;
    public static final int ATTRS_77_INDEX_10 = 10;
    public static final int ATTRS_78[] = new int[] {16843191, 16843192, 16843193, 16843194, 2130969233, 2130969245,
        2130969246, 2130969253, 2130969254, 2130969259};
    /**
     * All ten positions are named. ATTRS_78_INDEX_0 selects 16843191, the same id that
     * ATTRS_75_INDEX_1 selects in its own array, showing that a shared id can sit at different
     * positions.
     */
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_78_INDEX_2 = 2;
    public static final int ATTRS_78_INDEX_3 = 3;
    public static final int ATTRS_78_INDEX_4 = 4;
    public static final int ATTRS_78_INDEX_5 = 5;
    public static final int ATTRS_78_INDEX_6 = 6;
    public static final int ATTRS_78_INDEX_7 = 7;
    public static final int ATTRS_78_INDEX_8 = 8;
    public static final int ATTRS_78_INDEX_9 = 9;
    /**
     * Thirteen ids. Its first run, 2130968780 and then 2130968782 to 2130968785, overlaps ids held
     * in ATTRS_30.
     */
    public static final int ATTRS_79[] = new int[] {16843237, 2130968755, 2130968780, 2130968782, 2130968783,
        2130968784, 2130968785, 2130969618, 2130969657, 2130969665, 2130969725, 2130969734, 2130969735};
    public static final int ATTRS_80[] = new int[] {16843015, 2130968732, 2130968734, 2130968736, 2130968737,
        2130968743, 2130968771, 2130968787, 2130969059, 2130969066, 2130969953};
    /**
     * Constants cover positions 0 to 4 and 6 to 10 of its eleven entries. Position 5 holds
     * 2130968743, which here has no constant but which ATTRS_83_INDEX_0 names in ATTRS_83.
     * ATTRS_80_INDEX_10 selects 2130969953, also ATTRS_83[1] and the sole entry of ATTRS_128.
     */
    public static final int ATTRS_80_INDEX_0 = 0;
    public static final int ATTRS_80_INDEX_1 = 1;
    public static final int ATTRS_80_INDEX_2 = 2;
    public static final int ATTRS_80_INDEX_3 = 3;
    public static final int ATTRS_80_INDEX_4 = 4;
    public static final int ATTRS_80_INDEX_6 = 6;
    public static final int ATTRS_80_INDEX_7 = 7;
    public static final int ATTRS_80_INDEX_8 = 8;
    public static final int ATTRS_80_INDEX_9 = 9;
    public static final int ATTRS_80_INDEX_10 = 10;
    public static final int ATTRS_81[] = new int[] {2130969726, 2130969727};
    public static final int ATTRS_82[] = new int[] {2130969005, 2130969007, 2130969008, 2130969010, 2130969271};
    /**
     * Constants cover positions 0 to 3 of five entries. For example ATTRS_82_INDEX_3 selects
     * 2130969010, while the last id, 2130969271 at position 4, has no constant.
     */
    public static final int ATTRS_82_INDEX_0 = 0;
    public static final int ATTRS_82_INDEX_1 = 1;
    public static final int ATTRS_82_INDEX_2 = 2;
    public static final int ATTRS_82_INDEX_3 = 3;
    public static final int ATTRS_83[] = new int[] {2130968743, 2130969953};
    /**
     * Both entries named: index 0 selects 2130968743 and index 1 selects 2130969953.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_83_INDEX_1 = 1;
    public static final int ATTRS_84[] = new int[] {2130969657, 2130969665};
    /**
     * Both entries named. The pair 2130969657 and 2130969665 recurs, adjacent, in many larger
     * sets, for example at positions 8 and 9 of ATTRS_121 and at positions 62 and 63 of ATTRS_133.
     */
    public static final int ATTRS_84_INDEX_0 = 0;
    public static final int ATTRS_84_INDEX_1 = 1;
    /**
     * Seven ids in two runs, 2130969865 to 2130969868 and 2130969922 to 2130969924.
     */
    public static final int ATTRS_85[] = new int[] {2130969865, 2130969866, 2130969867, 2130969868, 2130969922,
        2130969923, 2130969924};
    public static final int ATTRS_86[] = new int[] {16843958, 16844159, 2130969353};
    /**
     * Three constants covering all of ATTRS_86. Its positions 1 and 2 hold the same ids as
     * positions 1 and 2 of ATTRS_87, 16844159 and 2130969353, so those constants select equal ids
     * in both sets.
     */
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_86_INDEX_2 = 2;
    public static final int ATTRS_87[] = new int[] {16842804, 16844159, 2130969353};
    /**
     * ATTRS_87 differs from ATTRS_86 only at position 0. ATTRS_87_INDEX_0 selects 16842804 where
     * ATTRS_86_INDEX_0 selects 16843958.
     */
    public static final int ATTRS_87_INDEX_0 = 0;
    public static final int ATTRS_87_INDEX_1 = 1;
    public static final int ATTRS_87_INDEX_2 = 2;
    public static final int ATTRS_88[] = new int[] {2130968668, 2130968822, 2130969263};
    public static final int ATTRS_89[] = new int[] {2130969374, 2130969376, 2130969509, 2130969743, 2130969890};
    /**
     * Five constants, one per entry. For example ATTRS_89_INDEX_2 selects 2130969509 and
     * ATTRS_89_INDEX_4 selects 2130969890.
     */
    public static final int ATTRS_89_INDEX_0 = 0;
    public static final int ATTRS_89_INDEX_1 = 1;
    public static final int ATTRS_89_INDEX_2 = 2;
    public static final int ATTRS_89_INDEX_3 = 3;
    public static final int ATTRS_89_INDEX_4 = 4;
    public static final int ATTRS_90[] = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three ids whose leading entries include 16842766, 16842960 and 16843156, all also
     * present in ATTRS_90, though at different positions.
     */
    public static final int ATTRS_91[] = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
        16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
        2130968632, 2130968929, 2130969203, 2130969204, 2130969518, 2130969672, 2130969912};
    public static final int ATTRS_92[] = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
        16843057, 2130969584, 2130969736};
    /**
     * Six consecutive ids, 2130969454 through 2130969459, with no constants.
     */
    public static final int ATTRS_93[] = new int[] {2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
        2130969459};
    public static final int ATTRS_94[] = new int[] {2130968636, 2130968639, 2130969015, 2130969499, 2130969501,
        2130969549, 2130969594, 2130969595, 2130969596, 2130969933};
    public static final int ATTRS_95[] = new int[] {2130969521, 2130969524};
    public static final int ATTRS_96[] = new int[] {2130968642, 2130968966, 2130969277, 2130969460, 2130969500,
        2130969677};
    public static final int ATTRS_97[] = new int[] {2130968984, 2130969278};
    public static final int ATTRS_98[] = new int[] {2130969792, 2130969793, 2130969794};
    public static final int ATTRS_99[] = new int[] {16843093, 16843097, 16843173, 2130969381, 2130969657};
    /**
     * Sixteen ids with no constants, including the run 2130969242 to 2130969244 and another from
     * 2130969256 to 2130969259.
     */
    public static final int ATTRS_100[] = new int[] {2130968614, 2130968668, 2130969038, 2130969231, 2130969232,
        2130969237, 2130969238, 2130969242, 2130969243, 2130969244, 2130969256, 2130969257, 2130969258, 2130969259,
        2130969268, 2130969444};
    public static final int ATTRS_101[] = new int[] {2130969176, 2130969240, 2130969446, 2130969533, 2130969538,
        2130969540, 2130969657, 2130969665};
    /**
     * Thirty-six ids. Its first id, 16842931, is the sole entry of ATTRS_2.
     */
    public static final int ATTRS_102[] = new int[] {16842931, 16842964, 16842973, 16843039, 2130968709, 2130969007,
        2130969008, 2130969026, 2130969038, 2130969176, 2130969232, 2130969234, 2130969236, 2130969237, 2130969238,
        2130969239, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
        2130969255, 2130969257, 2130969259, 2130969260, 2130969444, 2130969657, 2130969665, 2130969737, 2130969738,
        2130969739, 2130969740, 2130969913};
    /**
     * Constants cover positions 1 through 28 and 31 through 35. For example ATTRS_102_INDEX_28
     * selects 2130969444 and ATTRS_102_INDEX_35 selects 2130969913, the last id. Position 0 and
     * positions 29 and 30, which hold 2130969657 and 2130969665, have no constants here.
     */
    public static final int ATTRS_102_INDEX_1 = 1;
    public static final int ATTRS_102_INDEX_2 = 2;
    public static final int ATTRS_102_INDEX_3 = 3;
    public static final int ATTRS_102_INDEX_4 = 4;
    public static final int ATTRS_102_INDEX_5 = 5;
    public static final int ATTRS_102_INDEX_6 = 6;
    public static final int ATTRS_102_INDEX_7 = 7;
    public static final int ATTRS_102_INDEX_8 = 8;
    public static final int ATTRS_102_INDEX_9 = 9;
    public static final int ATTRS_102_INDEX_10 = 10;
    public static final int ATTRS_102_INDEX_11 = 11;
    public static final int ATTRS_102_INDEX_12 = 12;
    public static final int ATTRS_102_INDEX_13 = 13;
    public static final int ATTRS_102_INDEX_14 = 14;
    public static final int ATTRS_102_INDEX_15 = 15;
    public static final int ATTRS_102_INDEX_16 = 16;
    public static final int ATTRS_102_INDEX_17 = 17;
    public static final int ATTRS_102_INDEX_18 = 18;
    public static final int ATTRS_102_INDEX_19 = 19;
    public static final int ATTRS_102_INDEX_20 = 20;
    public static final int ATTRS_102_INDEX_21 = 21;
    public static final int ATTRS_102_INDEX_22 = 22;
    public static final int ATTRS_102_INDEX_23 = 23;
    public static final int ATTRS_102_INDEX_24 = 24;
    public static final int ATTRS_102_INDEX_25 = 25;
    public static final int ATTRS_102_INDEX_26 = 26;
    public static final int ATTRS_102_INDEX_27 = 27;
    public static final int ATTRS_102_INDEX_28 = 28;
    public static final int ATTRS_102_INDEX_31 = 31;
    public static final int ATTRS_102_INDEX_32 = 32;
    public static final int ATTRS_102_INDEX_33 = 33;
    public static final int ATTRS_102_INDEX_34 = 34;
    public static final int ATTRS_102_INDEX_35 = 35;
    public static final int ATTRS_103[] = new int[] {2130968819, 2130969791};
    /**
     * Nineteen ids with no constants. Its run 2130969706 to 2130969710 and its final run
     * 2130969914 to 2130969916 are consecutive.
     */
    public static final int ATTRS_104[] = new int[] {2130968648, 2130969012, 2130969013, 2130969014, 2130969352,
        2130969432, 2130969440, 2130969505, 2130969514, 2130969526, 2130969619, 2130969706, 2130969707, 2130969708,
        2130969709, 2130969710, 2130969914, 2130969915, 2130969916};
    public static final int ATTRS_105[] = new int[] {16843126, 16843465, 2130969529};
    public static final int ATTRS_106[] = new int[] {2130969722};
    public static final int ATTRS_107[] = new int[] {16842972, 16843551, 2130969319, 2130969500, 2130969966};
    public static final int ATTRS_108[] = new int[] {2130969413};
    /**
     * Names the only entry, 2130969413, the same id that ATTRS_34_INDEX_1 selects in ATTRS_34.
     */
    public static final int ATTRS_108_INDEX_0 = 0;
    public static final int ATTRS_109[] = new int[] {2130969451, 2130969957};
    public static final int ATTRS_110[] = new int[] {2130969532, 2130969539};
    /**
     * Twelve ids, led by 16842948, which is also the first id of ATTRS_39, ATTRS_40, ATTRS_42 and
     * ATTRS_67 and the sole id of ATTRS_142.
     */
    public static final int ATTRS_111[] = new int[] {16842948, 16842987, 16842993, 2130969100, 2130969101, 2130969102,
        2130969103, 2130969104, 2130969279, 2130969617, 2130969697, 2130969712};
    /**
     * The only constant for this twelve-element set. It selects 16842948; the other eleven
     * positions are reached by numeric index only.
     */
    public static final int ATTRS_111_INDEX_0 = 0;
    public static final int ATTRS_112[] = new int[] {2130969225};
    /**
     * Names the single entry of ATTRS_112, 2130969225. Any index other than 0 would throw.
     */
    public static final int ATTRS_112_INDEX_0 = 0;
    public static final int ATTRS_113[] = new int[] {2130968698};
    /**
     * Names the single entry of ATTRS_113, 2130968698.
     */
    public static final int ATTRS_113_INDEX_0 = 0;
    public static final int ATTRS_114[] = new int[] {16842804, 16843087, 16843088, 2130968668, 2130968985, 2130968987,
        2130969038, 2130969155, 2130969184, 2130969509, 2130969734, 2130969735, 2130969888};
    /**
     * Twenty-nine ids with no constants. Seven in the 1684xxxx range lead, followed by ids from
     * 2130968637 upward.
     */
    public static final int ATTRS_115[] = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
        16843364, 2130968637, 2130968638, 2130968650, 2130968657, 2130968668, 2130968824, 2130968919, 2130968986,
        2130969161, 2130969176, 2130969184, 2130969205, 2130969276, 2130969597, 2130969598, 2130969642, 2130969643,
        2130969644, 2130969741, 2130969750, 2130969952, 2130969967};
    public static final int ATTRS_116[] = new int[] {2130968948, 2130968949, 2130968950, 2130968951, 2130968952,
        2130968954, 2130968955, 2130968956, 2130968957, 2130968958};
    /**
     * Ten constants covering all of ATTRS_116. The ids skip 2130968953, so ATTRS_116_INDEX_4
     * selects 2130968952 while ATTRS_116_INDEX_5 selects 2130968954, not 2130968953.
     */
    public static final int ATTRS_116_INDEX_0 = 0;
    public static final int ATTRS_116_INDEX_1 = 1;
    public static final int ATTRS_116_INDEX_2 = 2;
    public static final int ATTRS_116_INDEX_3 = 3;
    public static final int ATTRS_116_INDEX_4 = 4;
    public static final int ATTRS_116_INDEX_5 = 5;
    public static final int ATTRS_116_INDEX_6 = 6;
    public static final int ATTRS_116_INDEX_7 = 7;
    public static final int ATTRS_116_INDEX_8 = 8;
    public static final int ATTRS_116_INDEX_9 = 9;
    /**
     * Eleven ids. Its first seven run 2130968936 to 2130968942 without gaps and so include
     * 2130968938 and 2130968941, which ATTRS_27 does not hold.
     */
    public static final int ATTRS_117[] = new int[] {2130968936, 2130968937, 2130968938, 2130968939, 2130968940,
        2130968941, 2130968942, 2130969657, 2130969665, 2130969734, 2130969735};
    public static final int ATTRS_118[] = new int[] {16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968947,
        2130969657, 2130969665};
    /**
     * Constants cover positions 2 through 6 of eight entries. ATTRS_118_INDEX_2 selects 16843840
     * and ATTRS_118_INDEX_6 selects 2130969657, while positions 0, 1 and 7 (the last being
     * 2130969665) have no constants here.
     */
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_6 = 6;
    /**
     * Thirty ids. Its final run, 2130969925 to 2130969927, ends with 2130969927, the last id of
     * ATTRS_70 as well.
     */
    public static final int ATTRS_119[] = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969174,
        2130969175, 2130969266, 2130969267, 2130969452, 2130969862, 2130969863, 2130969864, 2130969869, 2130969870,
        2130969871, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969883, 2130969884, 2130969885,
        2130969918, 2130969919, 2130969920, 2130969925, 2130969926, 2130969927};
    public static final int ATTRS_120[] = new int[] {2130969694, 2130969695, 2130969696};
    public static final int ATTRS_121[] = new int[] {16843039, 2130968612, 2130968640, 2130968665, 2130968668,
        2130968669, 2130969038, 2130969433, 2130969657, 2130969665};
    /**
     * Ten constants cover every entry. For example ATTRS_121_INDEX_6 selects 2130969038, and
     * indexes 8 and 9 select the ATTRS_84 pair, 2130969657 and 2130969665.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_121_INDEX_2 = 2;
    public static final int ATTRS_121_INDEX_3 = 3;
    public static final int ATTRS_121_INDEX_4 = 4;
    public static final int ATTRS_121_INDEX_5 = 5;
    public static final int ATTRS_121_INDEX_6 = 6;
    public static final int ATTRS_121_INDEX_7 = 7;
    public static final int ATTRS_121_INDEX_8 = 8;
    public static final int ATTRS_121_INDEX_9 = 9;
    public static final int ATTRS_122[] = new int[] {16842930, 16843126, 16843131, 16843362, 2130969568};
    public static final int ATTRS_123[] = new int[] {16842960, 2130968927};
    public static final int ATTRS_124[] = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int ATTRS_125[] = new int[] {16843161};
    public static final int ATTRS_126[] = new int[] {2130968988};
    /**
     * Fourteen ids with no constants. It begins 16843044, 16843045, 16843074, the last of which
     * also opens ATTRS_16.
     */
    public static final int ATTRS_127[] = new int[] {16843044, 16843045, 16843074, 2130969679, 2130969705, 2130969754,
        2130969755, 2130969759, 2130969872, 2130969873, 2130969874, 2130969917, 2130969929, 2130969930};
    public static final int ATTRS_128[] = new int[] {2130969953};
    public static final int ATTRS_129[] = new int[] {16842754, 16842994, 16843087};
    /**
     * Twenty-seven ids running from 2130969762 with only two gaps, 2130969784 and 2130969787 being
     * absent.
     */
    public static final int ATTRS_130[] = new int[] {2130969762, 2130969763, 2130969764, 2130969765, 2130969766,
        2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775,
        2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969785,
        2130969786, 2130969788, 2130969789, 2130969790};
    /**
     * All twenty-seven positions are named. Up to index 21 the selected id is 2130969762 plus the
     * index, so ATTRS_130_INDEX_21 selects 2130969783. After the first gap ATTRS_130_INDEX_22
     * selects 2130969785, and after the second ATTRS_130_INDEX_24 selects 2130969788.
     */
    public static final int ATTRS_130_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_3 = 3;
    public static final int ATTRS_130_INDEX_4 = 4;
    public static final int ATTRS_130_INDEX_5 = 5;
    public static final int ATTRS_130_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_7 = 7;
    public static final int ATTRS_130_INDEX_8 = 8;
    public static final int ATTRS_130_INDEX_9 = 9;
    public static final int ATTRS_130_INDEX_10 = 10;
    public static final int ATTRS_130_INDEX_11 = 11;
    public static final int ATTRS_130_INDEX_12 = 12;
    public static final int ATTRS_130_INDEX_13 = 13;
    public static final int ATTRS_130_INDEX_14 = 14;
    public static final int ATTRS_130_INDEX_15 = 15;
    public static final int ATTRS_130_INDEX_16 = 16;
    public static final int ATTRS_130_INDEX_17 = 17;
    public static final int ATTRS_130_INDEX_18 = 18;
    public static final int ATTRS_130_INDEX_19 = 19;
    public static final int ATTRS_130_INDEX_20 = 20;
    public static final int ATTRS_130_INDEX_21 = 21;
    public static final int ATTRS_130_INDEX_22 = 22;
    public static final int ATTRS_130_INDEX_23 = 23;
    public static final int ATTRS_130_INDEX_24 = 24;
    public static final int ATTRS_130_INDEX_25 = 25;
    public static final int ATTRS_130_INDEX_26 = 26;
    public static final int ATTRS_131[] = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969143, 2130969152, 2130969795, 2130969850};
    /**
     * Constants cover positions 0 to 10, 12 and 14 of sixteen entries. ATTRS_131_INDEX_12 selects
     * 2130969143 and ATTRS_131_INDEX_14 selects 2130969795. Positions 11 (16844165), 13
     * (2130969152) and 15 (2130969850) have no constants here.
     */
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_131_INDEX_1 = 1;
    public static final int ATTRS_131_INDEX_2 = 2;
    public static final int ATTRS_131_INDEX_3 = 3;
    public static final int ATTRS_131_INDEX_4 = 4;
    public static final int ATTRS_131_INDEX_5 = 5;
    public static final int ATTRS_131_INDEX_6 = 6;
    public static final int ATTRS_131_INDEX_7 = 7;
    public static final int ATTRS_131_INDEX_8 = 8;
    public static final int ATTRS_131_INDEX_9 = 9;
    public static final int ATTRS_131_INDEX_10 = 10;
    public static final int ATTRS_131_INDEX_12 = 12;
    public static final int ATTRS_131_INDEX_14 = 14;
    public static final int ATTRS_132[] = new int[] {2130969845};
    /**
     * Names the single entry of ATTRS_132, 2130969845.
     */
    public static final int ATTRS_132_INDEX_0 = 0;
    /**
     * Seventy-four ids, the longest set with position constants. Its positions 62 and 63 hold
     * 2130969657 and 2130969665, the ATTRS_84 pair.
     */
    public static final int ATTRS_133[] = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
        16843098, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
        2130968722, 2130968723, 2130968724, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964,
        2130968967, 2130968968, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052,
        2130969053, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068,
        2130969071, 2130969178, 2130969179, 2130969180, 2130969181, 2130969187, 2130969188, 2130969189, 2130969190,
        2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969561, 2130969562, 2130969563, 2130969581,
        2130969582, 2130969583, 2130969657, 2130969665, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718,
        2130969719, 2130969720, 2130969747, 2130969748, 2130969749};
    /**
     * Constants cover positions 0 through 61 and 64 through 73. For example ATTRS_133_INDEX_61
     * selects 2130969583 and ATTRS_133_INDEX_73 selects 2130969749, the last id, while positions
     * 62 and 63 have no constants. Inserting an id anywhere early in ATTRS_133 would require
     * renumbering every later constant.
     */
    public static final int ATTRS_133_INDEX_0 = 0;
    public static final int ATTRS_133_INDEX_1 = 1;
    public static final int ATTRS_133_INDEX_2 = 2;
    public static final int ATTRS_133_INDEX_3 = 3;
    public static final int ATTRS_133_INDEX_4 = 4;
    public static final int ATTRS_133_INDEX_5 = 5;
    public static final int ATTRS_133_INDEX_6 = 6;
    public static final int ATTRS_133_INDEX_7 = 7;
    public static final int ATTRS_133_INDEX_8 = 8;
    public static final int ATTRS_133_INDEX_9 = 9;
    public static final int ATTRS_133_INDEX_10 = 10;
    public static final int ATTRS_133_INDEX_11 = 11;
    public static final int ATTRS_133_INDEX_12 = 12;
    public static final int ATTRS_133_INDEX_13 = 13;
    public static final int ATTRS_133_INDEX_14 = 14;
    public static final int ATTRS_133_INDEX_15 = 15;
    public static final int ATTRS_133_INDEX_16 = 16;
    public static final int ATTRS_133_INDEX_17 = 17;
    public static final int ATTRS_133_INDEX_18 = 18;
    public static final int ATTRS_133_INDEX_19 = 19;
    public static final int ATTRS_133_INDEX_20 = 20;
    public static final int ATTRS_133_INDEX_21 = 21;
    public static final int ATTRS_133_INDEX_22 = 22;
    public static final int ATTRS_133_INDEX_23 = 23;
    public static final int ATTRS_133_INDEX_24 = 24;
    public static final int ATTRS_133_INDEX_25 = 25;
    public static final int ATTRS_133_INDEX_26 = 26;
    public static final int ATTRS_133_INDEX_27 = 27;
    public static final int ATTRS_133_INDEX_28 = 28;
    public static final int ATTRS_133_INDEX_29 = 29;
    public static final int ATTRS_133_INDEX_30 = 30;
    public static final int ATTRS_133_INDEX_31 = 31;
    public static final int ATTRS_133_INDEX_32 = 32;
    public static final int ATTRS_133_INDEX_33 = 33;
    public static final int ATTRS_133_INDEX_34 = 34;
    public static final int ATTRS_133_INDEX_35 = 35;
    public static final int ATTRS_133_INDEX_36 = 36;
    public static final int ATTRS_133_INDEX_37 = 37;
    public static final int ATTRS_133_INDEX_38 = 38;
    public static final int ATTRS_133_INDEX_39 = 39;
    public static final int ATTRS_133_INDEX_40 = 40;
    public static final int ATTRS_133_INDEX_41 = 41;
    public static final int ATTRS_133_INDEX_42 = 42;
    public static final int ATTRS_133_INDEX_43 = 43;
    public static final int ATTRS_133_INDEX_44 = 44;
    public static final int ATTRS_133_INDEX_45 = 45;
    public static final int ATTRS_133_INDEX_46 = 46;
    public static final int ATTRS_133_INDEX_47 = 47;
    public static final int ATTRS_133_INDEX_48 = 48;
    public static final int ATTRS_133_INDEX_49 = 49;
    public static final int ATTRS_133_INDEX_50 = 50;
    public static final int ATTRS_133_INDEX_51 = 51;
    public static final int ATTRS_133_INDEX_52 = 52;
    public static final int ATTRS_133_INDEX_53 = 53;
    public static final int ATTRS_133_INDEX_54 = 54;
    public static final int ATTRS_133_INDEX_55 = 55;
    public static final int ATTRS_133_INDEX_56 = 56;
    public static final int ATTRS_133_INDEX_57 = 57;
    public static final int ATTRS_133_INDEX_58 = 58;
    public static final int ATTRS_133_INDEX_59 = 59;
    public static final int ATTRS_133_INDEX_60 = 60;
    public static final int ATTRS_133_INDEX_61 = 61;
    public static final int ATTRS_133_INDEX_64 = 64;
    public static final int ATTRS_133_INDEX_65 = 65;
    public static final int ATTRS_133_INDEX_66 = 66;
    public static final int ATTRS_133_INDEX_67 = 67;
    public static final int ATTRS_133_INDEX_68 = 68;
    public static final int ATTRS_133_INDEX_69 = 69;
    public static final int ATTRS_133_INDEX_70 = 70;
    public static final int ATTRS_133_INDEX_71 = 71;
    public static final int ATTRS_133_INDEX_72 = 72;
    public static final int ATTRS_133_INDEX_73 = 73;
    public static final int ATTRS_134[] = new int[] {16842804, 2130969054, 2130969055};
    /**
     * Three constants covering all of ATTRS_134. Index 0 selects 16842804, the same id
     * ATTRS_87_INDEX_0 selects in ATTRS_87, and indexes 1 and 2 select 2130969054 and 2130969055.
     */
    public static final int ATTRS_134_INDEX_0 = 0;
    public static final int ATTRS_134_INDEX_1 = 1;
    public static final int ATTRS_134_INDEX_2 = 2;
    /**
     * Thirty ids with no constants. Its run 2130968930 to 2130968935 also appears in ATTRS_1.
     */
    public static final int ATTRS_135[] = new int[] {16842927, 16843072, 2130968733, 2130968832, 2130968833,
        2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969373, 2130969375, 2130969434,
        2130969444, 2130969507, 2130969508, 2130969568, 2130969742, 2130969744, 2130969745, 2130969889, 2130969893,
        2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969900, 2130969901};
    public static final int ATTRS_136[] = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
        16843087, 2130968668, 2130969675};
    /**
     * Twelve ids, all of which also appear, one place later, in ATTRS_62.
     */
    public static final int ATTRS_137[] = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843770, 16843840, 2130969931};
    /**
     * Eleven ids, led by 16842960, with no constants.
     */
    public static final int ATTRS_138[] = new int[] {16842960, 2130968656, 2130968923, 2130968924, 2130969032,
        2130969278, 2130969497, 2130969549, 2130969713, 2130969932, 2130969934};
    /**
     * Five ids. Its first, 2130968927, is also the second entry of ATTRS_123, followed by the
     * consecutive run 2130969610 to 2130969613.
     */
    public static final int ATTRS_139[] = new int[] {2130968927, 2130969610, 2130969611, 2130969612, 2130969613};
    public static final int ATTRS_140[] = new int[] {16842752, 16842970, 2130969534, 2130969537, 2130969860};
    public static final int ATTRS_141[] = new int[] {16842964, 2130968668, 2130968669};
    public static final int ATTRS_142[] = new int[] {16842948};
    /**
     * Three ids in the 1684xxxx range. The pair 16842994 and 16842995 is consecutive, and 16842960
     * also leads ATTRS_123 and ATTRS_138.
     */
    public static final int ATTRS_143[] = new int[] {16842960, 16842994, 16842995};
}
