/*
 * Holds the resource ids of 60 views in static fields: 26 slot views (slotA to slotZ) and 34 small
 * views. The fields are private, and no method reads them.
 */
package com.talbetia.brakes.demo;

public final class ViewIds2 {
	/**
	 * Each field is set once, when the class is initialized, from the matching generated R.id
	 * constant. If a view id in the layouts is renamed or removed, its line here no longer
	 * compiles.
	 */
	private static int resourceIdSlotA = R.id.slotA;
	private static int resourceIdSlotB = R.id.slotB;
	private static int resourceIdSlotC = R.id.slotC;
	private static int resourceIdSlotD = R.id.slotD;
	private static int resourceIdSlotE = R.id.slotE;
	private static int resourceIdSlotF = R.id.slotF;
	private static int resourceIdSlotG = R.id.slotG;
	private static int resourceIdSlotH = R.id.slotH;
	private static int resourceIdSlotI = R.id.slotI;
	private static int resourceIdSlotJ = R.id.slotJ;
	private static int resourceIdSlotK = R.id.slotK;
	private static int resourceIdSlotL = R.id.slotL;
	private static int resourceIdSlotM = R.id.slotM;
	private static int resourceIdSlotN = R.id.slotN;
	private static int resourceIdSlotO = R.id.slotO;
	private static int resourceIdSlotP = R.id.slotP;
	private static int resourceIdSlotQ = R.id.slotQ;
	private static int resourceIdSlotR = R.id.slotR;
	private static int resourceIdSlotS = R.id.slotS;
	private static int resourceIdSlotT = R.id.slotT;
	private static int resourceIdSlotU = R.id.slotU;
	private static int resourceIdSlotV = R.id.slotV;
	private static int resourceIdSlotW = R.id.slotW;
	private static int resourceIdSlotX = R.id.slotX;
	private static int resourceIdSlotY = R.id.slotY;
	private static int resourceIdSlotZ = R.id.slotZ;
	private static int resourceIdSmallA = R.id.smallA;
	/**
	 * The two-letter ids smallAa to smallAh sit between smallA and smallB, so the small list runs
	 * A, Aa to Ah, then B to Z.
	 */
	private static int resourceIdSmallAa = R.id.smallAa;
	private static int resourceIdSmallAb = R.id.smallAb;
	private static int resourceIdSmallAc = R.id.smallAc;
	private static int resourceIdSmallAd = R.id.smallAd;
	private static int resourceIdSmallAe = R.id.smallAe;
	private static int resourceIdSmallAf = R.id.smallAf;
	private static int resourceIdSmallAg = R.id.smallAg;
	private static int resourceIdSmallAh = R.id.smallAh;
	private static int resourceIdSmallB = R.id.smallB;
	private static int resourceIdSmallC = R.id.smallC;
	private static int resourceIdSmallD = R.id.smallD;
	private static int resourceIdSmallE = R.id.smallE;
	private static int resourceIdSmallF = R.id.smallF;
	private static int resourceIdSmallG = R.id.smallG;
	private static int resourceIdSmallH = R.id.smallH;
	private static int resourceIdSmallI = R.id.smallI;
	private static int resourceIdSmallJ = R.id.smallJ;
	private static int resourceIdSmallK = R.id.smallK;
	private static int resourceIdSmallL = R.id.smallL;
	private static int resourceIdSmallM = R.id.smallM;
	private static int resourceIdSmallN = R.id.smallN;
	private static int resourceIdSmallO = R.id.smallO;
	private static int resourceIdSmallP = R.id.smallP;
	private static int resourceIdSmallQ = R.id.smallQ;
	private static int resourceIdSmallR = R.id.smallR;
	private static int resourceIdSmallS = R.id.smallS;
	private static int resourceIdSmallT = R.id.smallT;
	private static int resourceIdSmallU = R.id.smallU;
	private static int resourceIdSmallV = R.id.smallV;
	private static int resourceIdSmallW = R.id.smallW;
	private static int resourceIdSmallX = R.id.smallX;
	private static int resourceIdSmallY = R.id.smallY;
	private static int resourceIdSmallZ = R.id.smallZ;
}
