/*
 * Holds app-wide static flags that IAPActivity sets from subscription purchases.
 */
package com.norrorel.locationsharing.iap;

public class ConnectionClass {
    public static Boolean locked = false;
    public static Boolean premium = false;
}
