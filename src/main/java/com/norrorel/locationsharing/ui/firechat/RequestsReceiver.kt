/*
 * Receives a broadcast carrying a circle code, a username and a notification id, sends the first
 * two to the server's approveRequests call, then cancels that notification. It also shows the
 * r_code extra and the stored home_circle preference as toasts. The network call is enqueued and
 * returns at once, so the notification is dismissed before the server answers. Failures are only
 * logged through SharedPreferencesManager.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.firechat

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.collection.ArrayMap

import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class RequestsReceiver : BroadcastReceiver() {

    var clickedItem: Int = 0
    /**
     * A null context throws at once on the home_circle lookup, and missing circlecode or username
     * extras throw before approveRequest runs. A non-numeric n_id_r throws before anything is
     * sent, but a missing n_id_r fails only at cancelNotification, after the request is already
     * enqueued.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val restore_token = intent?.getStringExtra("r_code")
        val circleCode = intent?.getStringExtra("circlecode")
        val num = intent?.getStringExtra("username")
        val notificatiomNum = intent?.getStringExtra("n_id_r")?.toInt()
        Toast.makeText(context, "" + restore_token, Toast.LENGTH_SHORT).show()
        // The home_circle value is used only for the second toast and is not passed to
        // approveRequest.
        val homeCircleCode = "" + SharedPreferencesManager.getSomeStringValue(
            context!!,
            "home_circle"
        )
        Toast.makeText(context, "" + homeCircleCode, Toast.LENGTH_SHORT).show()
        approveRequest(circleCode!!, num!!, context)
        cancelNotification(context, notificatiomNum!!)
    }

    private fun approveRequest(circleCode: String, num: String, context: Context?) {
        val accToken = SharedPreferencesManager.getSomeStringValue(
            context!!,
            "acc_token"
        )

        val apiService: Retrofit? = ApiClient.getClient()

        val apis: ApiInterface = apiService!!.create(ApiInterface::class.java)
        // For circleCode "abc" and num "42", the JSON body is
        // {"circle_code":"abc","username":"42"}.
        val jsonParams: MutableMap<String, String> = ArrayMap()
        // put param
        jsonParams.put("circle_code", "" + circleCode)
        jsonParams.put("username", "" + num)
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        // The acc_token preference goes in the header as "Token <acc_token>".
        val c = apis.approveRequests("Token $accToken", body)
        // enqueue hands the call to Retrofit and returns at once, so this method finishes before
        // either callback runs.
        c!!.enqueue(object : Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                if (response.code() == 200) {
                    response.isSuccessful
                } else {
                    // Any status other than exactly 200, including other 2xx codes, is logged here
                    // as an approveRequests failure.
                    SharedPreferencesManager.firebaseLog(
                        context,
                        "approveRequests_fail_android",
                        "approveRequests",
                        "approveRequests",
                        "RequestsAdapter"
                    )
                }
            }

            // Only transport failures reach here. Non-200 responses arrive in onResponse and are
            // logged there.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    context,
                    "approveRequests_fail_android",
                    "approveRequests",
                    "approveRequests",
                    "RequestsAdapter"
                )
            }
        })
    }

    /**
     * Removes this app's notification with the given id, and does nothing if none is showing.
     */
    fun cancelNotification(ctx: Context, notifyId: Int) {
        val nMgr = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancel(notifyId)
    }
}
