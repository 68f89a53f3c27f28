/*
 * Holds 106 int identifiers as public static fields that share the high half 0x7f07, and it is the
 * largest table in this package. Like the other tables it pairs names with a 0 suffix, and it
 * alone adds a 1 suffix, for A and B only. No code here runs beyond class initialization, which
 * assigns each value once. From then on a reader sees whatever value the field holds at that
 * moment.
 */
package app.material;

/**
 * Abstract and stateless, so it works only as a namespace. Because the fields are not final, reads
 * are not inlined at compile time, and an assignment anywhere changes the value for all later
 * readers.
 */
public abstract class Dimen {
    /**
     * The uppercase fields sit between the lowercase runs: dimenIdUpperA at 0x7f0700fd follows
     * dimenIdZ at 0x7f0700fb, and dimenIdUpperA0 at 0x7f0702c6 follows dimenIdZ0 at 0x7f0702c5.
     */
    public static int dimenIdUpperA = 0x7f0700fd;
    public static int dimenIdUpperA0 = 0x7f0702c6;
    public static int dimenIdUpperB = 0x7f07010c;
    public static int dimenIdUpperB0 = 0x7f0702c7;
    public static int dimenIdUpperC = 0x7f07012f;
    public static int dimenIdUpperC0 = 0x7f0702c8;
    public static int dimenIdUpperD = 0x7f070131;
    public static int dimenIdUpperD0 = 0x7f0702de;
    public static int dimenIdUpperE = 0x7f070133;
    public static int dimenIdUpperE0 = 0x7f0702e0;
    public static int dimenIdUpperF = 0x7f070134;
    public static int dimenIdUpperF0 = 0x7f0702f2;
    /**
     * dimenIdUpperG at 0x7f070191 and dimenIdUpperH at 0x7f0701fa leave the two widest gaps in the
     * uppercase run, of 93 and 105 above their predecessors.
     */
    public static int dimenIdUpperG = 0x7f070191;
    public static int dimenIdUpperG0 = 0x7f0702fd;
    public static int dimenIdUpperH = 0x7f0701fa;
    public static int dimenIdUpperH0 = 0x7f0702fe;
    public static int dimenIdUpperI = 0x7f07020c;
    public static int dimenIdUpperI0 = 0x7f0702ff;
    public static int dimenIdUpperJ = 0x7f07020e;
    public static int dimenIdUpperJ0 = 0x7f07030a;
    public static int dimenIdUpperK = 0x7f070216;
    public static int dimenIdUpperK0 = 0x7f07030c;
    public static int dimenIdUpperL = 0x7f070217;
    public static int dimenIdUpperL0 = 0x7f070311;
    public static int dimenIdUpperM = 0x7f07021a;
    public static int dimenIdUpperM0 = 0x7f070316;
    public static int dimenIdUpperN = 0x7f07021d;
    public static int dimenIdUpperN0 = 0x7f07031c;
    public static int dimenIdUpperO = 0x7f07022b;
    public static int dimenIdUpperO0 = 0x7f07031f;
    public static int dimenIdUpperP = 0x7f07022c;
    public static int dimenIdUpperP0 = 0x7f070321;
    public static int dimenIdUpperQ = 0x7f07022d;
    public static int dimenIdUpperQ0 = 0x7f070325;
    public static int dimenIdUpperR = 0x7f07022e;
    public static int dimenIdUpperR0 = 0x7f070326;
    public static int dimenIdUpperS = 0x7f07022f;
    public static int dimenIdUpperS0 = 0x7f070327;
    public static int dimenIdUpperT = 0x7f070230;
    public static int dimenIdUpperT0 = 0x7f070328;
    public static int dimenIdUpperU = 0x7f070261;
    public static int dimenIdUpperU0 = 0x7f070329;
    public static int dimenIdUpperV = 0x7f070262;
    public static int dimenIdUpperV0 = 0x7f07032b;
    public static int dimenIdUpperW = 0x7f070263;
    public static int dimenIdUpperW0 = 0x7f070331;
    public static int dimenIdUpperX = 0x7f070269;
    public static int dimenIdUpperX0 = 0x7f070338;
    public static int dimenIdUpperY = 0x7f07026c;
    public static int dimenIdUpperY0 = 0x7f070339;
    public static int dimenIdUpperZ = 0x7f070271;
    public static int dimenIdUpperZ0 = 0x7f07033a;
    /**
     * Values rise strictly in the order lowercase, uppercase, lowercase 0, uppercase 0, lowercase
     * 1. dimenIdA at 0x7f07007d is the smallest, dimenIdUpperZ at 0x7f070271 sits just below
     * dimenIdA0 at 0x7f070272, and dimenIdB1 at 0x7f070340 is the largest, so no two fields share
     * a value.
     */
    public static int dimenIdA = 0x7f07007d;
    public static int dimenIdA0 = 0x7f070272;
    /**
     * dimenIdA1 and dimenIdB1 extend the sequence past dimenIdUpperZ0 at 0x7f07033a. A1 comes
     * directly after it at 0x7f07033b, while B1 at 0x7f070340 leaves a gap.
     */
    public static int dimenIdA1 = 0x7f07033b;
    public static int dimenIdB = 0x7f07007e;
    public static int dimenIdB0 = 0x7f070273;
    public static int dimenIdB1 = 0x7f070340;
    public static int dimenIdC = 0x7f07007f;
    public static int dimenIdC0 = 0x7f070274;
    public static int dimenIdD = 0x7f070084;
    public static int dimenIdD0 = 0x7f070275;
    public static int dimenIdE = 0x7f070085;
    public static int dimenIdE0 = 0x7f070276;
    public static int dimenIdF = 0x7f070087;
    public static int dimenIdF0 = 0x7f070277;
    public static int dimenIdG = 0x7f070088;
    public static int dimenIdG0 = 0x7f070278;
    public static int dimenIdH = 0x7f07008c;
    public static int dimenIdH0 = 0x7f070279;
    public static int dimenIdI = 0x7f070090;
    public static int dimenIdI0 = 0x7f07027a;
    public static int dimenIdJ = 0x7f070091;
    public static int dimenIdJ0 = 0x7f07027e;
    public static int dimenIdK = 0x7f070096;
    public static int dimenIdK0 = 0x7f07027f;
    public static int dimenIdL = 0x7f07009c;
    public static int dimenIdL0 = 0x7f070286;
    public static int dimenIdM = 0x7f0700a5;
    public static int dimenIdM0 = 0x7f070287;
    public static int dimenIdN = 0x7f0700a6;
    public static int dimenIdN0 = 0x7f070289;
    public static int dimenIdO = 0x7f0700a9;
    public static int dimenIdO0 = 0x7f07028b;
    public static int dimenIdP = 0x7f0700ab;
    public static int dimenIdP0 = 0x7f07028c;
    public static int dimenIdQ = 0x7f0700ac;
    public static int dimenIdQ0 = 0x7f07028e;
    /**
     * The lowercase run jumps from 0x7f0700ac at dimenIdQ to 0x7f0700ee here.
     */
    public static int dimenIdR = 0x7f0700ee;
    public static int dimenIdR0 = 0x7f07028f;
    public static int dimenIdS = 0x7f0700ef;
    public static int dimenIdS0 = 0x7f0702af;
    public static int dimenIdT = 0x7f0700f0;
    public static int dimenIdT0 = 0x7f0702b0;
    public static int dimenIdU = 0x7f0700f1;
    public static int dimenIdU0 = 0x7f0702b2;
    public static int dimenIdV = 0x7f0700f2;
    public static int dimenIdV0 = 0x7f0702b6;
    public static int dimenIdW = 0x7f0700f3;
    public static int dimenIdW0 = 0x7f0702b7;
    public static int dimenIdX = 0x7f0700f4;
    public static int dimenIdX0 = 0x7f0702b8;
    public static int dimenIdY = 0x7f0700f7;
    public static int dimenIdY0 = 0x7f0702c4;
    public static int dimenIdZ = 0x7f0700fb;
    public static int dimenIdZ0 = 0x7f0702c5;
}
