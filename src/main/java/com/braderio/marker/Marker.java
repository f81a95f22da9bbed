package com.braderio.marker;

/**
 * Retrofit service of the portal's API (BuildConfig.BASE_URL).
 */
public interface Marker {
}
