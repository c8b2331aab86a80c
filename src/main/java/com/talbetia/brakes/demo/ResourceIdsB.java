/*
 * Holds twelve private static int fields, resA to resL, set to consecutive fixed values in
 * declaration order, each one higher than the field before it. The class declares no methods.
 */
package com.talbetia.brakes.demo;

/**
 * Holds resource ids.
 *
 */
public final class ResourceIdsB {
    private static int resA = 2131099648;
    private static int resB = 2131099649;
    private static int resC = 2131099650;
    private static int resD = 2131099651;
    private static int resE = 2131099652;
    private static int resF = 2131099653;
    private static int resG = 2131099654;
    private static int resH = 2131099655;
    private static int resI = 2131099656;
    private static int resJ = 2131099657;
    private static int resK = 2131099658;
    private static int resL = 2131099659;
}
