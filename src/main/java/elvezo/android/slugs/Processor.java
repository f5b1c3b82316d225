/*
 * Runs the level script of the slug game. setLevel chooses a level and loads its starting data:
 * hunter cell, girl cell, stones and slug quota. process is called with an elapsed time count and
 * fills one shared task slot, which callers then read through getTask, getArg1 and getArg2. All
 * state is static, so one script runs at a time and every reader sees the same values. setLevel
 * must run before process, because process switches on the stored level, and each process call
 * overwrites the slot. slugKilled counts down the quota that setLevel loaded and reports when it
 * is used up.
 */
package elvezo.android.slugs;

/**
 * Every field and method is static, so an instance would share the same level, task and quota
 * values as the class itself.
 */
public class Processor {
    /**
     * Task code for a single slug: arg1 holds a SLUG_ kind index and arg2 an ALLOCATION_ cell
     * code, both widened to float by setTask.
     */
    public static final byte ADD_SLUG = 1; // допустим, нужно добавить слизня
    /**
     * Task code for moving the girl: arg1 is a signed fraction such as -0.3f or 0.4f, and arg2 is
     * a positive amount such as 300 or 700, or -1, the value of MOVE_FOREVER.
     */
    public static final byte MOVE_GIRL = 3;
    /**
     * Written into task by idle; arg1 and arg2 keep whatever the last setTask stored.
     */
    public static final byte DO_NOTHING = 0; // кейс ожидания
    /**
     * Serves as the level number of the endless script in setLevel and process. It is also passed
     * as a girl cell to setData, where any negative value means no girl.
     */
    public static final byte SURVIVE_MODE = -1; // режим выживания
    /**
     * Task code for a group spawn: arg1 holds the SLUG_ kind and arg2 the group size, one of
     * GROUP_2 to GROUP_4.
     */
    public static final byte ADD_SLUGS_GROUP = 2; // добавляем группу слизней за раз

    /**
     * Cell codes carried in arg2 of ADD_SLUG tasks; the scripts below use the values 0 to 3.
     */
    private static final byte ALLOCATION_CENTER = 0;
    private static final byte ALLOCATION_LEFT = 1;
    private static final byte ALLOCATION_RIGHT = 2;
    private static final byte ALLOCATION_RANDOM = 3;
    private static final byte ALLOCATION_NULL = -1;

    /**
     * Group sizes carried in arg2 of ADD_SLUGS_GROUP; each value equals the slug count in its
     * name.
     */
    private static final byte GROUP_2 = 2; // 2 слизня в группе
    private static final byte GROUP_3 = 3;
    private static final byte GROUP_4 = 4;
    /**
     * Slug kinds are zero-based indexes, so SLUG_1 travels in arg1 as 0.0f and SLUG_5 as 4.0f.
     */
    private static final byte SLUG_1 = 0;
    private static final byte SLUG_2 = 1;
    private static final byte SLUG_3 = 2;
    private static final byte SLUG_4 = 3;
    private static final byte SLUG_5 = 4;

    /**
     * Same value as the -1 that levels 21, 26 and 28 pass as a literal in arg2 of MOVE_GIRL.
     */
    private static final float MOVE_FOREVER = -1;

    /**
     * Current script selector: 1 to 30 pick a fixed timeline, SURVIVE_MODE picks the endless one,
     * and any other value makes process idle.
     */
    private static byte level = 1;
    /**
     * task, arg1 and arg2 together form the one-slot output of process, rewritten on every call.
     */
    private static byte task = 0;
    private static float arg1 = 0;
    private static float arg2 = 0;
    /**
     * Five stone positions. setLevel zeroes them and setData refills all five, while stonescount
     * is stored separately. Level 1, for example, has 3 stones with every position 0.
     */
    private static int[] stoneslocations = new int[5]; // позиции камней
    private static byte stonescount = 0;
    /**
     * Remaining slug quota; slugKilled decrements it and can take it below zero.
     */
    private static int slugstokill = 0;
    /**
     * Set in setData from the sign of the girl cell rather than given directly by a level.
     */
    private static boolean girlpresent = false;
    /**
     * Cell code read by getGirlLocation; the -1 stored for levels without a girl falls into its
     * default case.
     */
    private static byte girllocation = 0; // 0 - center, 1-left, 2-right cell
    /**
     * Cell code read by getHunterLocation, which uses the same 0, 1, 2 mapping as the girl.
     */
    private static byte hunterlocation = 0;

    /**
     * Copies one level's parameters into the static fields; only setLevel calls it. The byte casts
     * keep only the low byte, so the cell and count arguments must fit in a byte, and every call
     * below passes values from -1 to 5.
     */
    private static void setData (int hunterLocationCell, int slugs, int stonesCount, int positionStone1, int positionStone2, int positionStone3, int positionStone4, int positionStone5, int girlLocation) {
        hunterlocation = (byte)hunterLocationCell;
        stonescount = (byte)stonesCount;
        slugstokill = slugs;
        stoneslocations[0] = positionStone1;
        stoneslocations[1] = positionStone2;
        stoneslocations[2] = positionStone3;
        stoneslocations[3] = positionStone4;
        stoneslocations[4] = positionStone5;
        // A negative girl cell means the level has no girl: SURVIVE_MODE (-1) gives false, and 0,
        // 1 or 2 give true.
        girlpresent = (girlLocation >= 0);
        // Stored even when negative, so getGirlLocation still returns the center position for a
        // level with no girl.
        girllocation = (byte)girlLocation;
    }

     /**
      * True when the last setLevel gave a girl cell of 0 or more.
      */
     public static boolean isGirlPresent() { return girlpresent; }

    /**
     * Maps the girl cell to an x position. Cell 1 gives 50, cell 2 gives the screen width minus
     * 80, and any other value, including 0 and -1, gives width/2 - 15. With a width of 480 these
     * come to 50, 400 and 225.
     */
    public static int getGirlLocation() {
        switch (girllocation) {
            case 1: return 50;
            // The right-hand position is measured back from the screen width, so it follows the
            // width, while cell 1 stays at 50.
            case 2: return GameActivity.P_SCREEN_WIDTH - 80;
            default: return (GameActivity.P_SCREEN_WIDTH/2) - 15;
        }
    }

    /**
     * Same mapping as getGirlLocation, applied to the hunter cell, so a hunter and girl on the
     * same cell get the same x.
     */
    public static int getHunterLocation() {
        switch (hunterlocation) {
            case 1: return 50;
            case 2: return GameActivity.P_SCREEN_WIDTH - 80;
            default: return (GameActivity.P_SCREEN_WIDTH/2) - 15;
        }
    }

    /**
     * Reads the quota without changing it; slugKilled is the only method here that lowers it.
     */
    public static int getSlugsToKill() { return slugstokill; }

    /**
     * Takes one slug off the quota and reports whether it has run out. With level 1's quota of 13,
     * the first 12 calls return false and the 13th returns true.
     */
    public static boolean slugKilled() {
        --slugstokill;
        // Tests < 1 rather than == 0, so calls made after the quota is reached still return true
        // while the count goes negative.
        return (slugstokill < 1);
    }

    /**
     * Count loaded by setLevel; it can exceed the number of nonzero positions in
     * getStonesLocations.
     */
    public static byte getStonesCount() { return stonescount; }

    /**
     * Returns the field's own array rather than a copy, so writes through it change what later
     * callers see until the next setLevel zeroes it.
     */
    public static int[] getStonesLocations() { return stoneslocations; }

    /**
     * Valid only until the next process call rewrites it.
     */
    public static byte getTask() { return task; }

    /**
     * A float even when it carries a kind or cell code, so callers convert it back; SLUG_3, for
     * example, arrives as 2.0f.
     */
    public static float getArg1() { return arg1; }

    public static float getArg2() { return arg2; }

    /**
     * Writes all three output fields in one step, replacing the previous task's arguments with
     * this task's.
     */
    private static void setTask(byte newTask, float val1, float val2) {
        task = newTask;
        arg1 = val1;
        arg2 = val2;
    }

    /**
     * Resets only the task code; arg1 and arg2 keep the values last stored by setTask.
     */
    private static void idle() { task = DO_NOTHING; }

    /**
     * Selects the script that process follows and loads that level's starting data. Call it before
     * the first process of a level. It does not reset task or its arguments, so the slot holds the
     * previous level's last task until process runs.
     */
    public static void setLevel(byte lvl) {
        level = lvl;
        // Clears old stone positions. The listed cases overwrite all five again through setData,
        // so the clearing only matters in the default case.
        for (byte i = 0; i < stoneslocations.length; ++i) stoneslocations[i] = 0;
        // Switching on a byte lets SURVIVE_MODE (-1) match its own case alongside 1 to 30.
        switch (level) {
            // setData's arguments run hunter cell, slug quota, stone count, five stone positions,
            // girl cell. Here: center hunter, a quota of 10000, 5 stones at position 0, and no
            // girl.
            case SURVIVE_MODE: setData(0, 10000, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            // Center hunter, 13 slugs, 3 stones with all positions 0, and a girl cell of -1, so
            // isGirlPresent is false.
            case 1: setData(0, 13, 3, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 2: setData(0, 20, 4, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 3: setData(0, 18, 2, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 4: setData(0, 28, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 5: setData(0, 26, 1, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 6: setData(0, 17, 3, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 7: setData(0, 32, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            // Hunter on cell 2 and one stone, whose position is 10.
            case 8: setData(2, 12, 1, 10, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 9: setData(0, 28, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            // A girl cell of 0 makes isGirlPresent true, with the girl at the center x from
            // getGirlLocation.
            case 10: setData(1, 8, 5, 0, 0, 0, 0, 0, 0); break;
            case 11: setData(1, 48, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 12: setData(0, 16, 4, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 13: setData(2, 16, 5, 0, 0, 0, 0, 0, 0); break;
            case 14: setData(1, 54, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 15: setData(0, 31, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 16: setData(1, 16, 5, 0, 0, 0, 0, 0, 0); break;
            // The first three stone positions are computed from GameActivity.P_SCREEN_WIDTH when
            // setLevel runs, 10, 20 and 30 below it; the other two are 100 and 110, and the girl
            // is on cell 2.
            case 17: setData(1, 16, 5, (GameActivity.P_SCREEN_WIDTH - 10), (GameActivity.P_SCREEN_WIDTH - 20), (GameActivity.P_SCREEN_WIDTH - 30),
                    100, 110, 2); break;
            // Quota of 100 with three stones at 5, 15 and 25.
            case 18: setData(0, 100, 5, 5, 15, 25, 0, 0, SURVIVE_MODE); break;
            case 19: setData(0, 16, 1, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 20: setData(0, 30, 5, 10, 0, 0, 0, 0, 0); break;
            case 21: setData(2, 16, 5, 0, 0, 0, 0, 0, 2); break;
            case 22: setData(0, 32, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            // All five stone positions are set here: 5, 15, 23, 34 and 47.
            case 23: setData(2, 54, 5, 5, 15, 23, 34, 47, SURVIVE_MODE); break;
            case 24: setData(0, 16, 3, 0, 0, 0, 0, 0, 1); break;
            // Two stones, the first at 10 and the second 15 below the screen width, read when
            // setLevel runs.
            case 25: setData(0, 24, 2, 10,
                    (GameActivity.P_SCREEN_WIDTH - 15), 0, 0, 0, SURVIVE_MODE); break;
            case 26: setData(2, 16, 5, 0, 0, 0, 0, 0, 1); break;
            case 27: setData(1, 24, 5, 0, 0, 0, 0, 0, 0); break;
            case 28: setData(1, 24, 5, 0, 0, 0, 0, 0, 2); break;
            case 29: setData(0, 68, 1, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            case 30: setData(0, 178, 5, 0, 0, 0, 0, 0, SURVIVE_MODE); break;
            // For any other level, hunter, girl and quota keep the previous level's values; only
            // the count becomes 1, with the positions left at zero. process then idles for it.
            default : stonescount = 1; break;
        }
    }

    /**
     * Produces the task for one time step of the current level; the caller reads the result
     * afterwards through getTask, getArg1 and getArg2. Fixed levels fire only on exact time
     * values: each listed time gives its task on every call with that value, and any other time
     * gives DO_NOTHING.
     */
    public static void process(int time) { // нужные уровню действия - подкинуть слизня или группу, подвинуть девушку или ничего не делать
        // level is the value last passed to setLevel.
        switch (level) {
            case SURVIVE_MODE: {
                // Clears the slot first. Every later rule that matches overwrites it, so when
                // several rules match in one call only the last survives.
                idle();
                // 1. Чем дольше идёт игра, тем сильнее запускаемые слизни
                if (time < 30) {
                    // At time 10 both checks match: this line sets SLUG_2 and the next replaces it
                    // with SLUG_1. So in this phase SLUG_2 comes out only at odd multiples of 5
                    // such as 5, 15 and 25, and time 0 gives SLUG_1.
                    if (time % 5 == 0) setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM);
                    if (time % 2 == 0) setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM);
                }
                // The bounds are strict, so times 30, 60 and 90 match no phase; at those times
                // only the periodic rules further down could set a task, and none of them fires
                // there.
                if (time > 30 && time < 60) {
                    // As in the first phase, the even-time rule wins when both match, so SLUG_2
                    // appears only at odd multiples of 3 such as 33, 39, 45 and 51.
                    if (time % 3 == 0) setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM);
                    if (time % 2 == 0) setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM);
                }
                if (time > 60 && time < 90) {
                    // From time 61 to 89 the kinds shift up one step: SLUG_3 on odd multiples of 5
                    // such as 65 and 75, SLUG_2 on even times.
                    if (time % 5 == 0) setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM);
                    if (time % 2 == 0) setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM);
                }
                // With no upper bound, this phase runs until the cutoff at the end of the case.
                if (time > 90) {
                    if (time % 3 == 0) setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM);
                    if (time % 2 == 0) setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM);
                }
                // 2. Каждые полторы минуты - слизень SLUG_4, каждые три минуты - слизень SLUG_5
                if (time % 90 == 89) setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM);
                // Both periodic rules land on odd times such as 89, 179 and 269. At 179 both
                // match, and this SLUG_5 line, coming last, replaces the SLUG_4 set just before
                // it.
                if (time % 180 == 179) setTask(ADD_SLUG, SLUG_5, ALLOCATION_RANDOM);

                // Checked last, so beyond time 4122 it undoes every rule above and the mode only
                // idles.
                if (time > 4122) idle();
            }; break;
            // Each numbered case is a fixed timeline keyed on the exact time value; times between
            // or after the listed ones fall through to idle.
            case 1: {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 4 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 7 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 10 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 11 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 12 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    // Group task: arg1 is SLUG_1 (0.0f) and arg2 the group size 2.
                    case 17: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    case 25: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 32 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            case 2 : {
                switch (time) {
                    case 2 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 3 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 4 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 6 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 7 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 8 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 15 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 19 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    case 25 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    case 30 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // The cases are not in time order here; matching is by value, so their order does not
            // change the result.
            case 3 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 7 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 2 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 8 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 3 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 9 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 10 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 11 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 15 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 16 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 18 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    // Last label in the switch, so the missing break changes nothing.
                    default: idle();
                }
            }; break;
            // Three rounds, 15 steps apart, of groups of 2, 3 and 4, plus the single slug at time
            // 1: 1 + 3 × 9 = 28, the quota setLevel gives this level.
            case 4 : {
                switch (time) {
                    case 1: setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 5: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    case 8: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 11: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 20: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    case 23: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 26: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 35: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    case 38: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 41: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    default: idle(); break;
                }
            }; break;
            // Singles alternate SLUG_1 and SLUG_2, the first three in the center and later ones at
            // random cells. Then come three groups, 10 steps apart, from time 55.
            case 5 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 4 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 8 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 12 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 16 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 30: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 34: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 38: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 42: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 55: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 65: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_2); break;
                    case 75: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            case 6 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 2 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 3 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 4 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 5 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 9 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 10 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 14 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 15 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 20 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Six groups of four, one every 7 steps from time 1 to 36.
            case 7 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 8 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    case 15: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 22: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 29: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    case 36: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    default: idle(); break;
                }
            }; break;
            // Only three tasks, all SLUG_3 on the left cell at times 1 to 3.
            case 8 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_LEFT); break;
                    case 2 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_LEFT); break;
                    case 3 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_LEFT); break;
                    default: idle(); break;
                }
            }; break;
            case 9 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 2 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 3 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 4 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 5 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 10 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 11 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 12 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 13 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 14 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 20 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    default: idle(); break;
                }
            }; break;
            // setLevel puts this level's hunter on cell 1 and the girl on cell 0. Spawns pair left
            // and right before one center SLUG_2 at time 10.
            case 10 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 2 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 6 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_LEFT); break;
                    case 7 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RIGHT); break;
                    case 10 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Nine SLUG_3 singles in three bursts of three, at times 1 to 3, 10 to 12 and 20 to
            // 22, then a group of three at 30.
            case 11 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 2 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 3 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 10 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 11 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 12 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 20 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 21 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 22 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 30 : setTask(ADD_SLUGS_GROUP, SLUG_3, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // Only two tasks: a pair of SLUG_3 at time 1 and a center SLUG_4 at time 15.
            case 12 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUGS_GROUP, SLUG_3, GROUP_2); break;
                    case 15 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Mixes MOVE_GIRL tasks with spawns; setLevel puts this level's hunter on cell 2 and
            // the girl on cell 0.
            case 13: {
                switch (time) {
                    case 1: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_2); break;
                    // Negative arg1 with an amount of 300 here, then a positive arg1 with 500 at
                    // time 12.
                    case 4: setTask(MOVE_GIRL, -0.3f, 300); break;
                    case 5: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    case 12: setTask(MOVE_GIRL, 0.3f, 500); break;
                    case 13: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // Ten spawns each on the left (times 1 to 10), center (20 to 29) and right (40 to 49),
            // then groups of three at 60 and 70.
            case 14 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 2 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_LEFT); break;
                    case 3 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 4 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 5 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_LEFT); break;
                    case 6 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_LEFT); break;
                    case 7 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 8 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_LEFT); break;
                    case 9 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 10 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_LEFT); break;
                    case 20 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 21 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 22 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 23 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 24 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 25 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 26 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 27 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 28 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 29 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 40: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RIGHT); break;
                    case 41: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 42: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RIGHT); break;
                    case 43: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 44: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 45: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 46: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RIGHT); break;
                    case 47: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RIGHT); break;
                    case 48: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 49: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RIGHT); break;
                    case 60 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    case 70 : setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // One center spawn of each kind in rising order, from SLUG_1 at time 1 to SLUG_5 at
            // 30.
            case 15 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 4 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 7 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 15 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    case 30 : setTask(ADD_SLUG, SLUG_5, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Girl moves alternate between spawns: +0.4 at time 2, -0.3 at 5, then +0.4, +0.4 and
            // -0.4 with amounts from 400 to 700.
            case 16 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 2 : setTask(MOVE_GIRL, 0.4f, 400); break;
                    case 5 : setTask(MOVE_GIRL, -0.3f, 400); break;
                    case 6 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_LEFT); break;
                    case 7 : setTask(MOVE_GIRL, 0.4f, 600); break;
                    case 10 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 12 : setTask(MOVE_GIRL, 0.4f, 700); break;
                    case 15 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RIGHT); break;
                    case 17 : setTask(MOVE_GIRL, -0.4f, 500); break;
                    default: idle(); break;
                }
            }; break;
            // Two SLUG_4 spawns on the right cell, 14 steps apart.
            case 17 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_RIGHT); break;
                    case 15 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_RIGHT); break;
                    default: idle(); break;
                }
            }; break;
            // Nine labelled waves that move from groups of SLUG_1 to single SLUG_3 and SLUG_4; the
            // last task fires at time 180.
            case 18: {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    // 1-я волна
                    case 3 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 7 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 15 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_2); break;
                    // 2-я волна
                    case 20 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 24 : setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_3); break;
                    case 31: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    case 39: setTask(ADD_SLUGS_GROUP, SLUG_1, GROUP_4); break;
                    // 3-я волна
                    case 43: setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 47: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_2); break;
                    case 54: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_3); break;
                    case 60: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    // 4-я волна
                    case 70: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    // 5-я волна
                    case 80: setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 90: setTask(ADD_SLUGS_GROUP, SLUG_3, GROUP_2); break;
                    // 6-я волна
                    case 100: setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 120: setTask(ADD_SLUGS_GROUP, SLUG_3, GROUP_3); break;
                    // 7-я волна
                    case 140: setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    // 8-я волна
                    case 160: setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    // 9-я волна
                    case 180: setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // A single SLUG_5 at time 2; time 1 and every later time idle.
            case 19: {
                switch (time) {
                    case 2 : setTask(ADD_SLUG, SLUG_5, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Every spawn goes to the center; kinds rise from SLUG_2 to SLUG_4 at time 30.
            case 20: {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 5 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 6 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 7 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 9 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 20 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 22 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 30 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            case 21 : {
                switch (time) {
                    // An arg2 of -1 equals MOVE_FOREVER, unlike the finite amounts in levels 13
                    // and 16.
                    case 1 : setTask(MOVE_GIRL, -0.2f, -1); break;
                    case 2 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 7 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 15 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 22 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    default: idle(); break;
                }
            }; break;
            // One group of two SLUG_5 (arg1 4.0f) at time 2.
            case 22 : {
                switch (time) {
                    case 2 : setTask(ADD_SLUGS_GROUP, SLUG_5, GROUP_2); break;
                    default: idle(); break;
                }
            }; break;
            // Every spawn goes to the center cell; blank lines split them into bursts ending at
            // times 15, 25, 33, 42 and 52.
            case 23 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 2 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 3 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 5 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    case 7 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 8 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 9 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 10 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 15 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;

                    case 18 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 19 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 22 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;
                    case 23 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 25 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;

                    case 31 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 32 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 33 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;

                    case 41 : setTask(ADD_SLUG, SLUG_4, ALLOCATION_CENTER); break;
                    case 42 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_CENTER); break;

                    case 50 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 51 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_CENTER); break;
                    case 52 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // One SLUG_5 on the right cell at time 2; setLevel puts this level's girl on cell 1.
            case 24 : {
                switch (time) {
                    case 2 : setTask(ADD_SLUG, SLUG_5, ALLOCATION_RIGHT); break;
                    default: idle(); break;
                }
            }; break;
            // A single group of three SLUG_4 at time 2.
            case 25 : {
                switch (time) {
                    case 2 : setTask(ADD_SLUGS_GROUP, SLUG_4, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            case 26 : {
                switch (time) {
                    // Same -1 amount as level 21 but with a positive arg1 of 0.2f.
                    case 1 : setTask(MOVE_GIRL, 0.2f, -1); break;
                    case 2 : setTask(ADD_SLUG, SLUG_5, ALLOCATION_CENTER); break;
                    default: idle(); break;
                }
            }; break;
            // Same group of three SLUG_4 as level 25, fired one step earlier at time 1.
            case 27 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUGS_GROUP, SLUG_4, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // The girl move takes time 1, so the group of three SLUG_4 comes at time 2.
            case 28 : {
                switch (time) {
                    case 1 : setTask(MOVE_GIRL, -0.2f, -1); break;
                    case 2 : setTask(ADD_SLUGS_GROUP, SLUG_4, GROUP_3); break;
                    default: idle(); break;
                }
            }; break;
            // Singles 7 to 12 steps apart, then a mixed burst from time 86 to 95 and a group of
            // four at 110.
            case 29 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 8 : setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 15: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;
                    case 27: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 34: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 41: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 48: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;

                    case 60: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 67: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;

                    case 79: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 86: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 87: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 90: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 94: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 95: setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 110: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    default: idle(); break;
                }
            }; break;
            // Longest timeline: bursts of singles that climb from SLUG_1 to SLUG_5 by time 101,
            // then groups at 130, 140, 150 and 180.
            case 30 : {
                switch (time) {
                    case 1 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 2 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 3 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 4 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 5 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 6 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 20 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 21 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 22 : setTask(ADD_SLUG, SLUG_1, ALLOCATION_RANDOM); break;
                    case 23 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 24 : setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;

                    case 30: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 31: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 32: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 33: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 34: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;

                    case 40: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 41: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;
                    case 42: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 43: setTask(ADD_SLUG, SLUG_2, ALLOCATION_RANDOM); break;

                    case 60: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 61: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;
                    case 62: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 65: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;

                    case 80: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;
                    case 82: setTask(ADD_SLUG, SLUG_4, ALLOCATION_RANDOM); break;
                    case 84: setTask(ADD_SLUG, SLUG_3, ALLOCATION_RANDOM); break;

                    case 100: setTask(ADD_SLUG, SLUG_5, ALLOCATION_RANDOM); break;
                    case 101: setTask(ADD_SLUG, SLUG_5, ALLOCATION_RANDOM); break;

                    case 130: setTask(ADD_SLUGS_GROUP, SLUG_2, GROUP_4); break;
                    case 140: setTask(ADD_SLUGS_GROUP, SLUG_3, GROUP_3); break;
                    case 150: setTask(ADD_SLUGS_GROUP, SLUG_4, GROUP_2); break;
                    case 180: setTask(ADD_SLUGS_GROUP, SLUG_5, GROUP_2); break;
                    default: idle(); break;
                }
            }; break;
            // Any level without a case, including one left by setLevel's default branch, only
            // idles.
            default: idle();
        }
    }

}
