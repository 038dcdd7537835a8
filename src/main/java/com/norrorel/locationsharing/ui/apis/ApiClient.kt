/*
 * Lazily builds one shared Retrofit instance with 60-second read and connect timeouts and a Gson
 * converter. The first getClient call fixes the base URL: the locationsharing.api.url system
 * property if set, otherwise BASE_LOGIN_URL.
 */
package com.norrorel.locationsharing.ui.apis

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    const val BASE_LOGIN_URL = "https://api.service.example"

    @JvmStatic
    fun getClient(): Retrofit {

        // A fresh OkHttpClient is built on every call, but only the one from the first call
        // reaches Retrofit.
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build()

        // The Retrofit instance is created once and reused afterwards
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("locationsharing.api.url", BASE_LOGIN_URL))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        return retrofit!!
    }
}
