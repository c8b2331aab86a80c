/*
 * Holds 59 private static int fields, each set to a fixed literal when the class initializes, and
 * declares no methods. The values are all distinct and together fill one unbroken run of 59
 * consecutive integers. The declaration order does not follow the value order.
 */
package com.talbetia.brakes.demo;

/**
 * Holds view ids.
 *
 */
public final class ViewIds {
	private static int viewA = 2131165188;
	private static int viewB = 2131165238;
	private static int viewC = 2131165233;
	private static int viewD = 2131165241;
	private static int viewE = 2131165223;
	private static int viewF = 2131165220;
	private static int viewG = 2131165213;
	private static int viewH = 2131165234;
	private static int viewI = 2131165235;
	private static int viewJ = 2131165236;
	/**
	 * viewK holds the lowest value of the run, and viewLowerAg holds the next one up.
	 */
	private static int viewK = 2131165184;
	private static int viewL = 2131165225;
	private static int viewM = 2131165221;
	private static int viewN = 2131165224;
	private static int viewO = 2131165217;
	private static int viewP = 2131165186;
	private static int viewQ = 2131165230;
	private static int viewR = 2131165229;
	private static int viewS = 2131165187;
	/**
	 * viewT holds the highest value, 58 above viewK.
	 */
	private static int viewT = 2131165242;
	private static int viewU = 2131165222;
	private static int viewV = 2131165216;
	private static int viewW = 2131165227;
	private static int viewX = 2131165228;
	private static int viewY = 2131165232;
	private static int viewZ = 2131165231;
	/**
	 * The Lower fields interleave with the uppercase ones by value. For example, viewLowerA is 16
	 * above viewK, while viewA is only 4 above it.
	 */
	private static int viewLowerA = 2131165200;
	private static int viewLowerAa = 2131165226;
	private static int viewLowerAb = 2131165212;
	private static int viewLowerAc = 2131165240;
	private static int viewLowerAd = 2131165239;
	private static int viewLowerAe = 2131165219;
	private static int viewLowerAf = 2131165218;
	private static int viewLowerAg = 2131165185;
	private static int viewLowerB = 2131165215;
	private static int viewLowerC = 2131165214;
	private static int viewLowerD = 2131165198;
	private static int viewLowerE = 2131165202;
	private static int viewLowerF = 2131165210;
	private static int viewLowerG = 2131165203;
	private static int viewLowerH = 2131165204;
	private static int viewLowerI = 2131165189;
	private static int viewLowerJ = 2131165190;
	private static int viewLowerK = 2131165205;
	private static int viewLowerL = 2131165206;
	private static int viewLowerM = 2131165201;
	private static int viewLowerN = 2131165211;
	private static int viewLowerO = 2131165209;
	private static int viewLowerP = 2131165208;
	private static int viewLowerQ = 2131165207;
	private static int viewLowerR = 2131165197;
	private static int viewLowerS = 2131165191;
	private static int viewLowerT = 2131165192;
	private static int viewLowerU = 2131165193;
	private static int viewLowerV = 2131165194;
	private static int viewLowerW = 2131165196;
	private static int viewLowerX = 2131165195;
	private static int viewLowerY = 2131165199;
	private static int viewLowerZ = 2131165237;
}
