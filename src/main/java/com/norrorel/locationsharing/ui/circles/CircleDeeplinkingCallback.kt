/*
 * Turns a Retrofit callback for a circle deep-link request into a single lambda that gets the
 * short_url on success and null in every other case, so the caller handles one nullable result.
 */
package com.norrorel.locationsharing.ui.circles

import com.norrorel.locationsharing.ui.apis.models.CircleCodeDeepLinkingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleDeeplinkingCallback(private val callback: (String?) -> Unit) :
    Callback<CircleCodeDeepLinkingResponse?> {
    override fun onResponse(
        call: Call<CircleCodeDeepLinkingResponse?>,
        response: Response<CircleCodeDeepLinkingResponse?>
    ) {
        // A status outside 2xx, a null body, or a transport failure in onFailure all become null,
        // so the caller cannot tell these cases apart.
        if (response.isSuccessful && response.body() != null) {
            val circleShareCode = response.body()
            val share_link = circleShareCode!!.short_url
            callback(share_link)
        } else {
            callback(null)
        }
    }

    override fun onFailure(call: Call<CircleCodeDeepLinkingResponse?>, t: Throwable) {
        callback(null)
    }
}
