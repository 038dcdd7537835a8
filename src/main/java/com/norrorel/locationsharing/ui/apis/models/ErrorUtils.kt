/*
 * Turns the error body of a failed Retrofit response into an APIError by reading it as a JSON
 * object with org.json. The status string becomes the success value. The message comes from the
 * first entry under data's circle_code or device_id, but a top-level message key wins when
 * present. As a side effect, a device_id entry under data overwrites the stored acc_token with
 * expired. Any exception along the way yields an APIError carrying the fallback text instead.
 */
package com.norrorel.locationsharing.ui.apis.models

import android.content.Context
import android.util.Log

import com.norrorel.locationsharing.ui.SharedPreferencesManager

import kotlin.jvm.JvmStatic

import org.json.JSONObject

import retrofit2.Response

object ErrorUtils {
    @JvmStatic
    fun parseError(response: Response<*>, context: Context): APIError {
        var apiError: APIError
        var string: String? = null
        var message: String? = null
        try {

            // Reads the body once as text; the !! throws when there is no error body, and the
            // catch turns that into the fallback error.
            val s = response.errorBody()!!.string()
            Log.v("eeeeee" + response.headers(), "eeeeee" + s)
            val errorJsonObj = JSONObject(s)

            // getString throws when status is missing, so such a body always ends in the fallback
            // branch with a null status.
            string = errorJsonObj.getString("status")

            if (errorJsonObj.has("data")){
                // Parsed again from its string form; a data value that is not a JSON object
                // is treated as empty.
                val errorJsonObjData = try {
                    JSONObject(errorJsonObj.getString("data"))
                } catch (e: Exception) {
                    JSONObject()
                }

                if (errorJsonObjData.has("circle_code")) {
                    val jsonArray = errorJsonObjData.getJSONArray("circle_code")
                    // Takes the first entry; an empty array or a non-string first item throws and
                    // falls to the fallback. For {"circle_code":["taken"]} the message becomes
                    // taken.
                    message = jsonArray.get(0) as String

                }


                if (errorJsonObjData.has("device_id")) {
                     var   jsonArray = errorJsonObjData.getJSONArray("device_id")
                        message = jsonArray.get(0) as String
                    // Marks the stored access token as no longer valid
                    SharedPreferencesManager.setSomeStringValue(
                        context,
                        "acc_token",
                        "expired"
                    )

                }
                // Checked after the data entries, so a top-level message replaces any text taken
                // from circle_code or device_id.
                if (errorJsonObj.has("message")) {
                    message = errorJsonObj.getString("message")
                }

                apiError = APIError.Builder()
                    .success(string)
                    .messages(message)
                    .build()
            }

            else {
                if (errorJsonObj.has("message")) {
                    message = errorJsonObj.getString("message")
                }
                apiError = APIError.Builder()
                    .success(string)
                    .messages(message)
                    .build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Keeps the status if it was read before the failure
            apiError = APIError.Builder()
                .success(string)
                .messages("Unable to parse error")
                .build()
        }
        return apiError
    }

}
