/*
 * Stand-in for Google Play services' API key (not served): app indexing is not rebuilt.
 */
package com.google.android.gms.common.api;

public final class Api {
}
