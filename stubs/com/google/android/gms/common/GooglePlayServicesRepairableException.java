/*
 * Stand-in for Google Play services, which no registry here serves: the checked exception for a
 * Google Play services install that needs repair.
 */
package com.google.android.gms.common;

/**
 * Unlike the SDK's, gives no repair intent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
