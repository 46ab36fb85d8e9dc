/*
 * Stand-in for Google Play services, which no registry here serves: the checked exception for a
 * device without Google Play services.
 */
package com.google.android.gms.common;

/**
 * Carries no error code, unlike the SDK's exception.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
