/*
 * Acts as the (String?) -> Unit receiver for a fetched share link. With a link, it opens a
 * plain-text share chooser holding the circle code and the link, then logs a codeShare event. With
 * null, it only shows a toast.
 */
package com.norrorel.locationsharing.ui.circles

import android.content.Intent
import android.widget.Toast
import com.norrorel.locationsharing.ui.SharedPreferencesManager

/**
 * frag starts the chooser and supplies the screen name, and context is used for logging and the
 * toast; both have the type ManageCirclesFrag, so one object can fill both.
 */
class ShareCodeCallback(
    private val frag: ManageCirclesFrag,
    private val context: ManageCirclesFrag,
    private val circleShareCode: String
) : (String?) -> Unit {
    override fun invoke(share_link: String?) {
        if (share_link != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Join my circle!")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Join my circle using this code: " + circleShareCode + "\n" + share_link
            )
            frag.startActivity(Intent.createChooser(intent, "Share Circle Code via"))
            val screenName = frag.localClassName
            // The event is logged only when a link was present, right after the chooser is
            // started.
            SharedPreferencesManager.firebaseLog(
                context,
                "codeShare_android",
                "codeShare",
                "codeShare",
                screenName
            )
        } else {
            Toast.makeText(context, "Unable to fetch share link", Toast.LENGTH_SHORT).show()
        }
    }
}
