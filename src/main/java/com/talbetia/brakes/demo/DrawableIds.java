/*
 * Holds 53 private static int fields, each set to a fixed literal when the class initializes, and
 * declares no methods. The values are all distinct and together fill one unbroken run of 53
 * consecutive integers.
 */
package com.talbetia.brakes.demo;

/**
 * Holds drawable resource ids.
 *
 */
public final class DrawableIds {
	/**
	 * drawableA to drawableZ take 26 consecutive values in declaration order, each one higher than
	 * the field before it.
	 */
	private static int drawableA = 2130837530;
	private static int drawableB = 2130837531;
	private static int drawableC = 2130837532;
	private static int drawableD = 2130837533;
	private static int drawableE = 2130837534;
	private static int drawableF = 2130837535;
	private static int drawableG = 2130837536;
	private static int drawableH = 2130837537;
	private static int drawableI = 2130837538;
	private static int drawableJ = 2130837539;
	private static int drawableK = 2130837540;
	private static int drawableL = 2130837541;
	private static int drawableM = 2130837542;
	private static int drawableN = 2130837543;
	private static int drawableO = 2130837544;
	private static int drawableP = 2130837545;
	private static int drawableQ = 2130837546;
	private static int drawableR = 2130837547;
	private static int drawableS = 2130837548;
	private static int drawableT = 2130837549;
	private static int drawableU = 2130837550;
	private static int drawableV = 2130837551;
	private static int drawableW = 2130837552;
	private static int drawableX = 2130837553;
	private static int drawableY = 2130837554;
	private static int drawableZ = 2130837555;
	/**
	 * drawableLowerA holds the lowest value of the run, 26 below drawableA. The lowercase series
	 * climbs by one per letter through drawableLowerZ, which sits exactly one below drawableA.
	 */
	private static int drawableLowerA = 2130837504;
	/**
	 * drawableLowerAa is declared second in this series but holds the highest value, one above
	 * drawableZ.
	 */
	private static int drawableLowerAa = 2130837556;
	private static int drawableLowerB = 2130837505;
	private static int drawableLowerC = 2130837506;
	private static int drawableLowerD = 2130837507;
	private static int drawableLowerE = 2130837508;
	private static int drawableLowerF = 2130837509;
	private static int drawableLowerG = 2130837510;
	private static int drawableLowerH = 2130837511;
	private static int drawableLowerI = 2130837512;
	private static int drawableLowerJ = 2130837513;
	private static int drawableLowerK = 2130837514;
	private static int drawableLowerL = 2130837515;
	private static int drawableLowerM = 2130837516;
	private static int drawableLowerN = 2130837517;
	private static int drawableLowerO = 2130837518;
	private static int drawableLowerP = 2130837519;
	private static int drawableLowerQ = 2130837520;
	private static int drawableLowerR = 2130837521;
	private static int drawableLowerS = 2130837522;
	private static int drawableLowerT = 2130837523;
	private static int drawableLowerU = 2130837524;
	private static int drawableLowerV = 2130837525;
	private static int drawableLowerW = 2130837526;
	private static int drawableLowerX = 2130837527;
	private static int drawableLowerY = 2130837528;
	private static int drawableLowerZ = 2130837529;
}
