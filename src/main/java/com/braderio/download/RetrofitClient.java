/*
 * Builds one Retrofit instance against the build's base URL on first use, under the class lock,
 * and makes service proxies from it.
 */
package com.braderio.download;

import com.braderio.BuildConfig;

import retrofit2.Retrofit;

public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BuildConfig.BASE_URL).build();
        }
        return retrofit.create(service);
    }
}
