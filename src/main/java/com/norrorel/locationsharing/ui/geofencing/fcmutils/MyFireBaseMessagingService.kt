/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification,
 * choosing the builder from the "click_action" field. onMessageReceived first calls
 * initializeSharedPreferences to load the preference handles and reset the in-memory line list,
 * then sends the message to the chat, SOS, battery, join-request or generic builder. Chat messages
 * are added to a per-sender JSON history in the "notifications" preferences, and each sender keeps
 * one notification id in "notificationIds", so later messages from that sender update one
 * inbox-style notification. SOS messages whose title starts with "sos" also call AudioPlay with a
 * looping emergency sound, or call stopAudio when the app's notifications are disabled. The other
 * builders use the current time as the notification id, so each message posts a separate
 * notification.
 */
package com.norrorel.locationsharing.ui.geofencing.fcmutils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.firechat.ChatReceiver
import com.norrorel.locationsharing.ui.firechat.RejectReceiver
import com.norrorel.locationsharing.ui.firechat.RequestsReceiver
import com.norrorel.locationsharing.ui.firechat.StopReceiver

import java.util.Random

/**
 * Only initializeSharedPreferences and fetchOldMessages set the instance fields below, and
 * chatNotification reads them later in the same message call, so the order of those calls matters.
 */
class MyFireBaseMessagingService : FirebaseMessagingService() {
    /**
     * The "notifications" preferences map a sender name to a JSON array of that sender's message
     * lines.
     */
    private var sharedPreferencesNotifications: SharedPreferences? = null
    /**
     * The "notificationIds" preferences map a sender name to the int id under which that sender's
     * chat notification is posted.
     */
    private var sharedPreferencesNotificationIds: SharedPreferences? = null
    private var notificationsEditor: SharedPreferences.Editor? = null
    private var notificationIdEditor: SharedPreferences.Editor? = null
    /**
     * Stays null until initializeSharedPreferences runs; fetchOldMessages replaces or extends it
     * and chatNotification turns it into inbox lines.
     */
    private var notifications: ArrayList<String>? = null
    /**
     * Set to true by fetchOldMessages when it finds a stored history for the sender.
     */
    private var old_history: Boolean = false
    /**
     * Every chat notification is placed in this one group, whichever sender it comes from.
     */
    private val GROUP_KEY_INBOX_MESSAGE = "com.android.example.INBOX_MESSAGE"
    private var notificationManager: NotificationManager? = null
    private val gson = Gson()


    companion object {
        const val ACTION_STOP_MEDIA = "com.norrorel.locationsharing.ACTION_STOP_MEDIA"

        const val BATTERY_NOTIFCATION_ID = 11112

        const val CANCEL_NOTIFCATION_ID = 11113

    }


    /**
     * Only data messages with at least one key are handled. A missing key becomes the literal
     * string "null" because of the "" + concatenation: with no "category", category is "null", so
     * no reply action is added.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage!!.data.size > 0) {
            initializeSharedPreferences()
            val body: String = "" + remoteMessage!!.data["body"]
            val title: String = "" + remoteMessage!!.data["title"]
            val action: String = "" + remoteMessage!!.data["click_action"]
            val chatCode: String = "" + remoteMessage!!.data["circle_code"]
            val category: String = "" + remoteMessage!!.data["category"]
            // Matching ignores case, so "SOS_SCREEN" also takes this branch.
            if (action.equals("sos_screen", ignoreCase = true)) {
                sosNotifications(applicationContext, body, title, action)
                // A title such as "SOS from Ann" triggers the sound step, while "Check-in from
                // Ann" only posts the notification.
                if (title.startsWith("sos", ignoreCase = true)) {
                    // This checks only the app-wide notification switch, not single channels.
                    if (areNotificationsBlocked()) {
                        AudioPlay.stopAudio()
                    } else {
                        AudioPlay.playAudio(this@MyFireBaseMessagingService, R.raw.emergencyalert_looping)
                    }
                }

            } else if (action.equals("chat_screen", ignoreCase = true)) {
                // The title is passed as the username, so both the stored history key and the
                // reused notification id are keyed by the title text.
                chatNotification("" + title, body, title, action, chatCode, "" + category)

            } else if (action.equals("battery_alert_screen", ignoreCase = true)) {
                val username: String = "" + remoteMessage!!.data["username"]
                val circle_code: String = "" + remoteMessage!!.data["circle_code"]
                batteryNotifications(applicationContext, body, title, action, username, circle_code)

            }
            else if (action.equals("requests_screen", ignoreCase = true)) {
                val username: String = "" + remoteMessage!!.data["username"]
                val circle_code: String = "" + remoteMessage!!.data["circle_code"]
                joinNotifications(applicationContext, body, title, action, username, circle_code)

            } else if (action.equals("places_screen", ignoreCase = true)) {
                // These actions all build the same kind of notification and differ only in the
                // "menu" extra that the intent carries.
                commonNotifications(applicationContext, body, title, action)

            } else if (action.equals("over_speed_alert_screen", ignoreCase = true)) {
                commonNotifications(applicationContext, body, title, action)

            } else if (action.equals("home_screen", ignoreCase = true)) {
                commonNotifications(applicationContext, body, title, action)

            } else if (action.equals("circles_screen", ignoreCase = true)) {
                commonNotifications(applicationContext, body, title, action)

            } else {
                // Any unknown action, including the "null" produced by a missing click_action,
                // falls back to the generic notification.
                commonNotifications(applicationContext, body, title, action)

            }

        }
    }

    /**
     * Builds one inbox-style notification per sender that lists all stored lines. When the
     * category is "chatReplyCategory", it also adds an inline reply action that sends the typed
     * text to ChatReceiver.
     */
    fun chatNotification(
        username: String,
        message: String,
        title: String,
        action: String,
        chatCode: String,
        category: String
    ) {
        // This must run first: it fills notifications and old_history and returns the id stored
        // for this sender, so posting under that id replaces the sender's earlier notification.
        val id = fetchOldMessages(username, message)
        val groupKey = "" + action
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        notificationIntent.putExtra("menu", "" + action)
        notificationIntent.putExtra("chat_code", "" + chatCode)
        notificationIntent.putExtra("groupKey", "" + groupKey)
        notificationIntent.putExtra("name", "" + username)
        notificationIntent.putExtra("n_id", id)
        // Random action keeps the intents of different chats distinct
        notificationIntent.action = (Random().nextInt(8999) + 1000).toString()
        // The request code is the sender's id, and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching existing PendingIntent with the new ones.
        val newpendingIntent = PendingIntent.getActivity(applicationContext, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        var replyAction: NotificationCompat.Action? = null
        if (category.equals("chatReplyCategory", ignoreCase = true)) {
            // Inline replies need a mutable PendingIntent so that the system can add the typed
            // text to the intent; on API 31 and later this must be stated explicitly.
            val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            val remoteInput = RemoteInput.Builder("NOTIFICATION_REPLY")
                .setLabel("")
                .build()
            val replyIntent = Intent(applicationContext, ChatReceiver::class.java)
            replyIntent.putExtra("chat_code", "" + chatCode)
            replyIntent.putExtra("name", "" + username)
            replyIntent.putExtra("n_id", id)
            // Stores the sender name under "circle_name" in the app preferences as a side effect
            // of building the reply action.
            SharedPreferencesManager.setSomeStringValue(applicationContext, "circle_name", "" + username)
            val replyPendingIntent = PendingIntent.getBroadcast(applicationContext, id, replyIntent, flags)
            replyAction = NotificationCompat.Action.Builder(0, "Reply", replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build()
        }

        // setContentTitle is called twice, and the later call with title is the one that takes
        // effect.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "CHAT_CHANNEL")
                .setContentTitle(username)
                .setSmallIcon(R.drawable.launchericon_round)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle("" + title)
                .setAutoCancel(true)
        if (category.equals("chatReplyCategory", ignoreCase = true)) {
            builder.addAction(replyAction)
        }

        // Lines appear in the order they were stored, oldest first, because fetchOldMessages adds
        // each new body at the end.
        val inboxStyle = NotificationCompat.InboxStyle()
            .setBigContentTitle(username)
            .setSummaryText("messages")
        // The !! holds because initializeSharedPreferences set the list before this point.
        for (line in notifications!!) {
            inboxStyle.addLine(line)
        }
        builder.setStyle(inboxStyle)
            .setContentIntent(newpendingIntent)
            .setGroup(GROUP_KEY_INBOX_MESSAGE)
            .setContentText(message)
            .setVibrate(longArrayOf(100, 500))

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not change its importance, so this runs
        // safely on every message on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("CHAT_CHANNEL", applicationContext.getString(R.string.app_name), importance)
            channel.description = applicationContext.getString(R.string.app_name)
            notificationManager.createNotificationChannel(channel)
        }
        // Both branches post under the same sender id.
        if (old_history) {
            notificationManager.notify(id, builder.build())
        } else {
            val notification = builder.build()
            notificationManager.notify(id, notification)
        }
    }

    /**
     * Loads the sender's stored lines, adds the new body and saves them back, then returns the
     * sender's notification id. Example: the first "hi" from Ann saves a new id and ["hi"]. A
     * later "yo" loads ["hi"], reads the same id back and saves ["hi","yo"].
     */
    private fun fetchOldMessages( username: String, body: String): Int {
        // toInt keeps only the low 32 bits of the millisecond time, so a new id can be negative.
        var id: Int = System.currentTimeMillis().toInt()
        // An empty stored string is treated the same as having no history.
        if (sharedPreferencesNotifications!!.contains(username) && sharedPreferencesNotifications!!.getString(username, "") != "") {
            old_history = true
            val json: String? = sharedPreferencesNotifications!!.getString(username, "")
            val type = object : TypeToken<List<String?>?>() {}.type
            notifications = gson.fromJson<ArrayList<String>>(json, type)
            // The time-based default is used only when a history exists but no id was stored for
            // it.
            id = sharedPreferencesNotificationIds!!.getInt(username, System.currentTimeMillis().toInt())
        } else {
            notificationIdEditor = sharedPreferencesNotificationIds!!.edit()
            notificationIdEditor!!.putInt(username, id)
            // commit writes synchronously, so the id is saved before the notification is posted.
            notificationIdEditor!!.commit()
        }
        // Each incoming body is added here, whether or not a stored history was found.
        notifications!!.add(body)
        val json = gson.toJson(notifications)
        notificationsEditor = sharedPreferencesNotifications!!.edit()
        notificationsEditor!!.putString(username, json)
        notificationsEditor!!.commit()
        return id
    }

    /**
     * Posts an SOS notification with a custom expanded layout. Both the layout's stop button and
     * dismissing the notification send a StopReceiver broadcast that carries the notification id.
     */
    fun sosNotifications(context: Context?, message: String, title: String, action: String) {
        val id = System.currentTimeMillis().toInt()
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("menu", "" + action)
        val pendingIntent =
            PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)



        // The expanded view uses the sos_notifications layout, which must contain the sos_title
        // and stop_sos views referenced below.
        val collapsedRemoteViews = RemoteViews(packageName, R.layout.sos_notifications)

        val stopReceiverIntent = Intent(applicationContext, StopReceiver::class.java).apply {
            putExtra("notification_id", id) // ID or other identifying data
        }
        // This uses the same request code as the activity intent, but the two do not collide
        // because a broadcast PendingIntent and an activity PendingIntent are kept apart.
        val stopReceiverPendingIntent =
            PendingIntent.getBroadcast(context, id, stopReceiverIntent, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
        collapsedRemoteViews.setTextViewText(R.id.sos_title, message)
        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context!!.applicationContext, "REMINDER_NOTIFICATION_CHANNEL")
                .setSmallIcon(R.drawable.intro4logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentText(message)
                .setAutoCancel(true)
                .setCustomBigContentView(collapsedRemoteViews)
                .setContentTitle("" + title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDeleteIntent(stopReceiverPendingIntent)
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The stop button is bound before build() is called in the notify step, so the posted
        // notification includes it.
        collapsedRemoteViews.setOnClickPendingIntent(R.id.stop_sos, stopReceiverPendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                "REMINDER_NOTIFICATION_CHANNEL",
                context.getString(R.string.app_name),
                importance)
            channel.description = context.getString(R.string.app_name)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager!!.notify(id, mBuilder.build())


    }

    /**
     * Posts a join request with Accept and Reject buttons; each button sends the circle code, the
     * username and the notification id to its own receiver.
     */
    fun joinNotifications(context: Context?, message: String, title: String, action: String, username: String, circle_code: String){
        val id = System.currentTimeMillis().toInt()
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.putExtra("menu", "" + action)
        // FLAG_ONE_SHOT makes the tap-to-open intent usable only once.
        val newpendingIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // Approve and Block answer the request from the notification, which the receiver then removes.
        fun answer(receiver: Class<*>) = PendingIntent.getBroadcast(context, id, Intent(context, receiver)
            .putExtra("circlecode", circle_code).putExtra("username", username).putExtra("n_id_r", "" + id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context!!.applicationContext, "REMINDER_NOTIFICATION_CHANNEL")
                .setSmallIcon(R.drawable.intro4logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentText(message)
                .setAutoCancel(true)
                .setContentTitle("" + title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(newpendingIntent)
                .addAction(R.drawable.accepticon, context.getString(R.string.accept), answer(RequestsReceiver::class.java))
                .addAction(R.drawable.rejecticon, context.getString(R.string.reject), answer(RejectReceiver::class.java))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
        // The channel is shared with the SOS notifications and keeps default importance.
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("REMINDER_NOTIFICATION_CHANNEL", context.getString(R.string.app_name), importance)
            channel.description = context.getString(R.string.app_name)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager!!.notify(id, mBuilder.build())
    }

    /**
     * Posts a battery alert as a child of the "SPEED_ALERT_GROUP" group, together with a group
     * summary.
     */
    fun batteryNotifications(
        context: Context?,
        message: String,
        title: String,
        action: String,
        username: String,
        circle_code: String
    ) {
        val id = System.currentTimeMillis().toInt()
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.putExtra("menu", "" + action)
        // FLAG_CANCEL_CURRENT cancels any matching pending intent before a new one is created, so
        // older copies of it stop working.
        val newpendingIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
        val GROUP_KEY_EMAILS = "SPEED_ALERT_GROUP"

        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context!!, "SPEED_ALERT_CHANNEL")
                .setSmallIcon(R.drawable.intro4logo)
                .setContentTitle("" + title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(newpendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setGroup(GROUP_KEY_EMAILS)


        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel uses high importance, unlike the chat, SOS and join-request channels.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("SPEED_ALERT_CHANNEL", context.getString(R.string.app_name), importance)
            channel.description = context.getString(R.string.app_name)
            channel.description = context.getString(R.string.app_name)
            notificationManager.createNotificationChannel(channel)
        }
        // The summary's inbox lists only the current message, because it is rebuilt on each call.
        val summaryNotification = NotificationCompat.Builder(context, "SPEED_ALERT_CHANNEL")
            .setSmallIcon(R.drawable.intro4logo)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText("Battery notifications")
            //build summary info into InboxStyle template
            .setStyle(NotificationCompat.InboxStyle()
                .addLine(message.toString())
                .setSummaryText("Battery notifications"))
            //specify which group this notification belongs to
            .setGroup(GROUP_KEY_EMAILS)
            //set this notification as the summary for the group
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .build()
        notificationManager!!.notify(id, mBuilder.build())
        // The summary always uses id 0, so each battery alert replaces the previous summary, while
        // its child notification gets a new time-based id.
        notificationManager!!.notify(0, summaryNotification)
    }

    /**
     * Posts a simple expanded-text notification in the same channel and group as the battery
     * alerts, but posts no group summary.
     */
    fun commonNotifications(
        context: Context?,
        message: String,
        title: String,
        action: String
    ) {
        val id = System.currentTimeMillis().toInt()
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.putExtra("menu", "" + action)
        // The PendingIntent is created from applicationContext rather than the context parameter;
        // with FLAG_UPDATE_CURRENT, a matching existing intent only gets its extras replaced.
        val newpendingIntent = PendingIntent.getActivity(applicationContext, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val GROUP_KEY_EMAILS = "SPEED_ALERT_GROUP"

        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context!!, "SPEED_ALERT_CHANNEL")
                .setSmallIcon(R.drawable.intro4logo)
                .setContentTitle("" + title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(newpendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setGroup(GROUP_KEY_EMAILS)
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("SPEED_ALERT_CHANNEL", context.getString(R.string.app_name), importance)
            channel.description = context.getString(R.string.app_name)
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager!!.notify(id, mBuilder.build())
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Runs on every data message and always starts notifications as an empty list, so chat history
     * comes only from the stored preferences.
     */
    fun initializeSharedPreferences() {
        sharedPreferencesNotifications = getSharedPreferences("notifications", MODE_PRIVATE)
        sharedPreferencesNotificationIds = getSharedPreferences("notificationIds", MODE_PRIVATE)
        notifications = ArrayList()
    }


    /**
     * Returns true when the user has turned off all notifications for the app.
     */
    fun areNotificationsBlocked(): Boolean {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        return !notificationManager.areNotificationsEnabled()
    }


}
