package app.res.app;

/**
 * Resource ids.
 */
public abstract class ViewResIds {
	/**
	 * Names form five series: the bare letter, then suffixes 0, 1, 2 and 3. Declaration order
	 * interleaves them, but numerically each series fills its own block. Bare LowA..UpZ span
	 * 2131296355 to 2131296688, suffix 0 spans 2131296692 to 2131296827, suffix 1 spans 2131296831
	 * to 2131297231, suffix 2 spans 2131297233 to 2131297312, and suffix 3 spans 2131297313 to
	 * 2131297408. Within each series, values rise with the letter, LowA to LowZ and then UpA to
	 * UpZ. A new field must keep its value inside its series' block and in letter order, or this
	 * pattern no longer holds. All fields are plain mutable static ints, read at run time rather
	 * than inlined.
	 */
	public static int resIdLowA      = 2131296355;
	public static int resIdLowA0     = 2131296692;
	public static int resIdLowA1     = 2131296831;
	public static int resIdLowA2     = 2131297233;
	public static int resIdLowA3     = 2131297313;
	public static int resIdLowB      = 2131296396;
	public static int resIdLowB0     = 2131296693;
	public static int resIdLowB1     = 2131296832;
	public static int resIdLowB2     = 2131297234;
	public static int resIdLowB3     = 2131297314;
	public static int resIdLowC      = 2131296397;
	public static int resIdLowC0     = 2131296714;
	public static int resIdLowC1     = 2131296833;
	public static int resIdLowC2     = 2131297236;
	public static int resIdLowC3     = 2131297315;
	public static int resIdLowD      = 2131296421;
	public static int resIdLowD0     = 2131296715;
	public static int resIdLowD1     = 2131296836;
	public static int resIdLowD2     = 2131297242;
	public static int resIdLowD3     = 2131297317;
	public static int resIdLowE      = 2131296423;
	public static int resIdLowE0     = 2131296717;
	public static int resIdLowE1     = 2131296838;
	public static int resIdLowE2     = 2131297243;
	public static int resIdLowE3     = 2131297318;
	public static int resIdLowF      = 2131296425;
	public static int resIdLowF0     = 2131296718;
	public static int resIdLowF1     = 2131296839;
	public static int resIdLowF2     = 2131297244;
	public static int resIdLowF3     = 2131297325;
	public static int resIdLowG      = 2131296426;
	public static int resIdLowG0     = 2131296722;
	public static int resIdLowG1     = 2131296842;
	public static int resIdLowG2     = 2131297245;
	public static int resIdLowG3     = 2131297326;
	public static int resIdLowH      = 2131296427;
	public static int resIdLowH0     = 2131296727;
	public static int resIdLowH1     = 2131296843;
	public static int resIdLowH2     = 2131297246;
	public static int resIdLowH3     = 2131297329;
	public static int resIdLowI      = 2131296429;
	public static int resIdLowI0     = 2131296728;
	public static int resIdLowI1     = 2131296846;
	public static int resIdLowI2     = 2131297251;
	public static int resIdLowI3     = 2131297330;
	public static int resIdLowJ      = 2131296431;
	public static int resIdLowJ0     = 2131296731;
	public static int resIdLowJ1     = 2131296847;
	public static int resIdLowJ2     = 2131297252;
	public static int resIdLowJ3     = 2131297332;
	public static int resIdLowK      = 2131296432;
	public static int resIdLowK0     = 2131296735;
	public static int resIdLowK1     = 2131296932;
	public static int resIdLowK2     = 2131297253;
	public static int resIdLowK3     = 2131297333;
	public static int resIdLowL      = 2131296433;
	public static int resIdLowL0     = 2131296737;
	public static int resIdLowL1     = 2131296933;
	public static int resIdLowL2     = 2131297254;
	public static int resIdLowL3     = 2131297334;
	public static int resIdLowM      = 2131296434;
	public static int resIdLowM0     = 2131296740;
	public static int resIdLowM1     = 2131296936;
	public static int resIdLowM2     = 2131297255;
	public static int resIdLowM3     = 2131297335;
	public static int resIdLowN      = 2131296435;
	public static int resIdLowN0     = 2131296763;
	public static int resIdLowN1     = 2131296938;
	public static int resIdLowN2     = 2131297256;
	public static int resIdLowN3     = 2131297338;
	public static int resIdLowO      = 2131296441;
	public static int resIdLowO0     = 2131296764;
	public static int resIdLowO1     = 2131296967;
	public static int resIdLowO2     = 2131297261;
	public static int resIdLowO3     = 2131297339;
	public static int resIdLowP      = 2131296446;
	public static int resIdLowP0     = 2131296765;
	public static int resIdLowP1     = 2131296977;
	public static int resIdLowP2     = 2131297262;
	public static int resIdLowP3     = 2131297340;
	public static int resIdLowQ      = 2131296453;
	public static int resIdLowQ0     = 2131296768;
	public static int resIdLowQ1     = 2131297009;
	public static int resIdLowQ2     = 2131297263;
	public static int resIdLowQ3     = 2131297341;
	public static int resIdLowR      = 2131296454;
	public static int resIdLowR0     = 2131296771;
	public static int resIdLowR1     = 2131297011;
	public static int resIdLowR2     = 2131297264;
	public static int resIdLowR3     = 2131297342;
	public static int resIdLowS      = 2131296456;
	public static int resIdLowS0     = 2131296772;
	public static int resIdLowS1     = 2131297012;
	public static int resIdLowS2     = 2131297266;
	public static int resIdLowS3     = 2131297343;
	public static int resIdLowT      = 2131296463;
	public static int resIdLowT0     = 2131296774;
	public static int resIdLowT1     = 2131297013;
	public static int resIdLowT2     = 2131297268;
	public static int resIdLowT3     = 2131297355;
	public static int resIdLowU      = 2131296465;
	public static int resIdLowU0     = 2131296775;
	public static int resIdLowU1     = 2131297068;
	public static int resIdLowU2     = 2131297270;
	public static int resIdLowU3     = 2131297356;
	public static int resIdLowV      = 2131296466;
	public static int resIdLowV0     = 2131296776;
	public static int resIdLowV1     = 2131297106;
	public static int resIdLowV2     = 2131297274;
	public static int resIdLowV3     = 2131297357;
	public static int resIdLowW      = 2131296469;
	public static int resIdLowW0     = 2131296777;
	public static int resIdLowW1     = 2131297107;
	public static int resIdLowW2     = 2131297275;
	public static int resIdLowW3     = 2131297358;
	public static int resIdLowX      = 2131296503;
	public static int resIdLowX0     = 2131296778;
	/**
	 * IdResIds values 2131297120 to 2131297132 fall between LowX1 2131297117 and LowY1 2131297159.
	 * No suffix-1 id here equals any of them.
	 */
	public static int resIdLowX1     = 2131297117;
	public static int resIdLowX2     = 2131297278;
	public static int resIdLowX3     = 2131297360;
	public static int resIdLowY      = 2131296544;
	public static int resIdLowY0     = 2131296779;
	public static int resIdLowY1     = 2131297159;
	public static int resIdLowY2     = 2131297279;
	public static int resIdLowY3     = 2131297362;
	public static int resIdLowZ      = 2131296545;
	public static int resIdLowZ0     = 2131296780;
	public static int resIdLowZ1     = 2131297163;
	public static int resIdLowZ2     = 2131297281;
	public static int resIdLowZ3     = 2131297363;
	public static int resIdUpA       = 2131296546;
	public static int resIdUpA0      = 2131296781;
	public static int resIdUpA1      = 2131297185;
	public static int resIdUpA2      = 2131297283;
	public static int resIdUpA3      = 2131297365;
	public static int resIdUpB       = 2131296547;
	public static int resIdUpB0      = 2131296782;
	public static int resIdUpB1      = 2131297186;
	public static int resIdUpB2      = 2131297286;
	public static int resIdUpB3      = 2131297368;
	public static int resIdUpC       = 2131296573;
	public static int resIdUpC0      = 2131296783;
	public static int resIdUpC1      = 2131297187;
	public static int resIdUpC2      = 2131297287;
	public static int resIdUpC3      = 2131297370;
	public static int resIdUpD       = 2131296598;
	public static int resIdUpD0      = 2131296784;
	public static int resIdUpD1      = 2131297188;
	public static int resIdUpD2      = 2131297288;
	public static int resIdUpD3      = 2131297373;
	public static int resIdUpE       = 2131296599;
	public static int resIdUpE0      = 2131296787;
	public static int resIdUpE1      = 2131297192;
	public static int resIdUpE2      = 2131297289;
	public static int resIdUpE3      = 2131297387;
	public static int resIdUpF       = 2131296601;
	public static int resIdUpF0      = 2131296788;
	public static int resIdUpF1      = 2131297194;
	public static int resIdUpF2      = 2131297290;
	public static int resIdUpF3      = 2131297388;
	public static int resIdUpG       = 2131296602;
	public static int resIdUpG0      = 2131296789;
	public static int resIdUpG1      = 2131297195;
	public static int resIdUpG2      = 2131297291;
	public static int resIdUpG3      = 2131297389;
	public static int resIdUpH       = 2131296603;
	public static int resIdUpH0      = 2131296790;
	public static int resIdUpH1      = 2131297199;
	public static int resIdUpH2      = 2131297293;
	public static int resIdUpH3      = 2131297393;
	public static int resIdUpI       = 2131296618;
	public static int resIdUpI0      = 2131296793;
	public static int resIdUpI1      = 2131297200;
	public static int resIdUpI2      = 2131297294;
	public static int resIdUpI3      = 2131297394;
	public static int resIdUpJ       = 2131296645;
	public static int resIdUpJ0      = 2131296796;
	public static int resIdUpJ1      = 2131297201;
	public static int resIdUpJ2      = 2131297295;
	public static int resIdUpJ3      = 2131297395;
	public static int resIdUpK       = 2131296647;
	public static int resIdUpK0      = 2131296798;
	public static int resIdUpK1      = 2131297202;
	public static int resIdUpK2      = 2131297296;
	public static int resIdUpK3      = 2131297407;
	public static int resIdUpL       = 2131296649;
	public static int resIdUpL0      = 2131296802;
	public static int resIdUpL1      = 2131297203;
	public static int resIdUpL2      = 2131297297;
	public static int resIdUpL3      = 2131297408;
	/**
	 * From UpM on, no suffix-3 field exists; that series ends at UpL3, 2131297408.
	 */
	public static int resIdUpM       = 2131296656;
	public static int resIdUpM0      = 2131296803;
	public static int resIdUpM1      = 2131297206;
	public static int resIdUpM2      = 2131297298;
	public static int resIdUpN       = 2131296659;
	public static int resIdUpN0      = 2131296804;
	public static int resIdUpN1      = 2131297207;
	/**
	 * UpN2 through UpZ2 are consecutive, 2131297300 to 2131297312, and LowA3 continues at
	 * 2131297313.
	 */
	public static int resIdUpN2      = 2131297300;
	public static int resIdUpO       = 2131296660;
	public static int resIdUpO0      = 2131296807;
	public static int resIdUpO1      = 2131297208;
	public static int resIdUpO2      = 2131297301;
	public static int resIdUpP       = 2131296661;
	public static int resIdUpP0      = 2131296808;
	public static int resIdUpP1      = 2131297209;
	public static int resIdUpP2      = 2131297302;
	public static int resIdUpQ       = 2131296662;
	public static int resIdUpQ0      = 2131296809;
	public static int resIdUpQ1      = 2131297210;
	public static int resIdUpQ2      = 2131297303;
	public static int resIdUpR       = 2131296663;
	public static int resIdUpR0      = 2131296813;
	public static int resIdUpR1      = 2131297211;
	public static int resIdUpR2      = 2131297304;
	public static int resIdUpS       = 2131296667;
	public static int resIdUpS0      = 2131296817;
	public static int resIdUpS1      = 2131297220;
	public static int resIdUpS2      = 2131297305;
	public static int resIdUpT       = 2131296668;
	public static int resIdUpT0      = 2131296818;
	public static int resIdUpT1      = 2131297221;
	public static int resIdUpT2      = 2131297306;
	public static int resIdUpU       = 2131296669;
	public static int resIdUpU0      = 2131296822;
	public static int resIdUpU1      = 2131297222;
	public static int resIdUpU2      = 2131297307;
	public static int resIdUpV       = 2131296672;
	public static int resIdUpV0      = 2131296823;
	public static int resIdUpV1      = 2131297223;
	public static int resIdUpV2      = 2131297308;
	public static int resIdUpW       = 2131296674;
	public static int resIdUpW0      = 2131296824;
	public static int resIdUpW1      = 2131297225;
	public static int resIdUpW2      = 2131297309;
	public static int resIdUpX       = 2131296679;
	public static int resIdUpX0      = 2131296825;
	public static int resIdUpX1      = 2131297227;
	public static int resIdUpX2      = 2131297310;
	public static int resIdUpY       = 2131296687;
	public static int resIdUpY0      = 2131296826;
	public static int resIdUpY1      = 2131297230;
	public static int resIdUpY2      = 2131297311;
	public static int resIdUpZ       = 2131296688;
	public static int resIdUpZ0      = 2131296827;
	public static int resIdUpZ1      = 2131297231;
	public static int resIdUpZ2      = 2131297312;
}
