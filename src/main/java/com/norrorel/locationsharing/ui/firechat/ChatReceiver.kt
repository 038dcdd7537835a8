/*
 * Handles a reply typed into a chat notification. Steps run in a fixed order. The notification is
 * cancelled before any check, so even an empty reply dismisses it. A timestamped message is then
 * written to the realtime database without waiting for the result. Only the server call keeps the
 * receiver alive, through the pending result released in its callbacks.
 */
package com.norrorel.locationsharing.ui.firechat

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.RemoteInput

import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.firechat.model.FriendlyMessage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The inline "Reply" of a chat notification: sends the typed text to the chat (extra chat_code)
 * the way ChatActivity does, notifies the circle, and removes the notification (extra n_id).
 */
class ChatReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The key must match the one the notification's RemoteInput was built with. A different
        // key, or an intent carrying no RemoteInput results, gives null.
        val reply = RemoteInput.getResultsFromIntent(intent)?.getCharSequence("NOTIFICATION_REPLY")?.toString()
        val chatCode = intent.getStringExtra("chat_code")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing n_id defaults to 0, which cancels the notification with id 0.
        manager.cancel(intent.getIntExtra("n_id", 0))
        // A blank reply sends nothing, like the send button.
        if (reply.isNullOrBlank() || chatCode == null) return

        val user = Firebase.auth.currentUser
        // Formats with T between date and time, milliseconds, and a literal Z. The Z is plain text
        // and is only correct because the zone is set to UTC on the next line.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Arguments follow the constructor order: text, name, photoUrl, imageUrl (null for a
        // text-only message), date, username. With no signed-in user, the name falls back to
        // ChatActivity.ANONYMOUS and the photo is null.
        val friendlyMessage = FriendlyMessage(
            reply,
            user?.displayName ?: ChatActivity.ANONYMOUS,
            user?.photoUrl?.toString(),
            null,
            dateFormat.format(Date()),
            SharedPreferencesManager.getSomeStringValue(context, "acc_user_name")
        )
        // push creates a fresh child key under the chat code, so successive replies never
        // overwrite each other. The write's outcome is not observed.
        Firebase.database.getReference().child(chatCode).push().setValue(friendlyMessage)

        val accToken = SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        // The chat code is sent under circle_code, giving a body like
        // {"message":"...","circle_code":"..."}.
        val body = JSONObject(mapOf("message" to reply, "circle_code" to chatCode)).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Keeps the receiver alive until the notify call has finished.
        val pendingResult = goAsync()
        ApiClient.getClient().create(ApiInterface::class.java)
            .chatNotifications("Token $accToken", body)
            .enqueue(object : Callback<StatusSuccess> {
                override fun onResponse(call: Call<StatusSuccess>, response: Response<StatusSuccess>) {
                    // Whatever the response code, the pending broadcast is released here.
                    pendingResult.finish()
                }

                override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                    // It is released on failure as well. Without finish, the system keeps the
                    // broadcast pending until it times out.
                    pendingResult.finish()
                }
            })
    }
}
