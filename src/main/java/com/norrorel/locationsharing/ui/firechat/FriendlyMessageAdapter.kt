package com.norrorel.locationsharing.ui.firechat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ImageMessageBinding
import com.norrorel.locationsharing.databinding.MessageBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.firechat.model.FriendlyMessage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The adapter only toggles the visibility of progressBar and noRecord, which belong to the hosting
 * screen. intent supplies the c_name extra shown as the sender label for "kid" messages.
 */
class FriendlyMessageAdapter(
    private val context: Context,
    options: FirebaseRecyclerOptions<FriendlyMessage>,
    private val currentUserName: String?,
    private val progressBar: LottieAnimationView,
    private val noRecord: LinearLayout,
    private val intent: Intent

) : FirebaseRecyclerAdapter<FriendlyMessage, RecyclerView.ViewHolder>(options) {

    companion object {
        const val TAG = "MessageAdapter"
        /**
         * These values pick a layout, not a kind of content: VIEW_TYPE_TEXT marks the current
         * user's messages and VIEW_TYPE_IMAGE everyone else's, as getItemViewType shows.
         */
        const val VIEW_TYPE_TEXT = 1
        const val VIEW_TYPE_IMAGE = 2
    }

    override fun getItemViewType(position: Int): Int {
        val friendlyMessage = snapshots[position]
        // A row counts as the current user's only when the sender name is non-null, is not
        // "anonymous" and equals currentUserName. For example, with currentUserName set to
        // "anonymous", an "anonymous" message still goes to the left.
        return if (friendlyMessage.name != "anonymous" && currentUserName == friendlyMessage.name && friendlyMessage.name != null) {
            VIEW_TYPE_TEXT // Right side (for current user)
        } else {
            VIEW_TYPE_IMAGE // Left side (for other users)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        Log.v(
            "asdf",
            "asdf" + snapshots.size
        )
        // The loader is hidden either way. The empty view follows the snapshot list size here and
        // in onDataChanged.
        if (snapshots.size > 0) {
            progressBar.visibility = View.GONE
            noRecord.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
            noRecord.visibility = View.VISIBLE
        }

        // Both branches bind through MessageBinding, so every holder created here is a
        // MessageViewHolder and only the layout resource differs.
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                // Right side layout (for current user)
                val binding = MessageBinding.bind(layoutInflater.inflate(R.layout.message_right, parent, false))
                MessageViewHolder(binding)
            }
            else -> {
                // Left side layout (for other users)
                val binding = MessageBinding.bind(layoutInflater.inflate(R.layout.message, parent, false))
                MessageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        model: FriendlyMessage
    ) {
        // Any exception thrown while binding is caught and dropped, and the row then keeps the
        // content its reused holder showed before.
        try {
            // Messages with non-null text go to the text binder. All others go to the image
            // binder, or to the text binder when the holder is a MessageViewHolder.
            if (snapshots[position].text != null) {
                (holder as MessageViewHolder).bind(model)
            } else {
                (holder as? ImageMessageViewHolder)?.bind(model) ?: (holder as MessageViewHolder).bind(model)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * FirebaseUI calls this after each batch of snapshot changes. It updates the empty view even
     * when the list drops to zero and onCreateViewHolder is never called.
     */
    override fun onDataChanged() {
        super.onDataChanged()
        progressBar.visibility = View.GONE
        noRecord.visibility = if (snapshots.size > 0) View.GONE else View.VISIBLE
    }

    inner class MessageViewHolder(private val binding: MessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FriendlyMessage) {
            binding.messageTextView.text = item.text
            // This is null when the Intent has no c_name extra, and a "kid" sender then gets an
            // empty label.
            var kidName = intent.getStringExtra("c_name")
            setTextColor(item.name, binding.messageTextView)
            var kidProfile =
                SharedPreferencesManager.getSomeStringValue(context, "kidprofilepic") + ""
            // A non-empty photoUrl is loaded remotely and an empty one gets the generic account
            // icon. A null photoUrl gets the child drawable for "kid" in any letter case, such as
            // "KID", and the parents drawable otherwise.
            if (item.photoUrl != null) {
                if (item.photoUrl == "") {
                    binding.messengerImageView
                        .setImageResource(R.drawable.ic_account_circle_black_36dp)
                } else {
                    loadImageIntoView(binding.messengerImageView, item.photoUrl!!)
                }
            } else {
                if (item.name.equals("kid", true))
                    binding.messengerImageView.setImageResource(R.drawable.child)
                else
                    binding.messengerImageView.setImageResource(R.drawable.parents)
            }
            // When the name is null, the sender label is left as it was.
            if (item.name != null) {
                if (item.name.equals("kid", true))
                    binding.messengerTextView.text = kidName
                else
                    binding.messengerTextView.text = item.name
            }
            try {
                // item.date is turned into a string, so a null date becomes the text "null". That
                // text fails the parse below and lands in the outer catch, which blanks the date.
                val dateText = (item.date).toString() + ""

                var dateParser = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.ENGLISH
                )

                dateParser.timeZone = TimeZone.getTimeZone("UTC")
                // Only text matching the UTC pattern gets past this parse. Anything else jumps to
                // the outer catch before lastSeen runs.
                val datevalue = dateParser.parse(dateText)
                dateParser.timeZone = TimeZone.getDefault()
                var dateValue = dateParser.format(datevalue)

                try {
                    // Text of three characters or fewer shows "Not Available". lastSeen applies
                    // the same length guard on its own.
                    if (dateText.length > 3) {
                        binding.messengerDate.text =
                            "" + lastSeen("" + dateText)
                    } else {
                        binding.messengerDate.text = "Not Available"
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                    binding.messengerDate.text = "Not Available " + e.message
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.messengerDate.text = "Not Available " + e.message
                }
            } catch (e: Exception) {
                binding.messengerDate.text =
                    ""
            }

            // The loader is hidden again whenever any row binds.
            progressBar.visibility = View.GONE
        }

        /**
         * Uses the same ownership test as getItemViewType. Own messages get the blue rounded
         * background with white text. Others get black text and keep their layout's background.
         */
        private fun setTextColor(userName: String?, textView: TextView) {
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (userName != "anonymous" && currentUserName == userName && userName != null) {
                textView.setBackgroundResource(R.drawable.rounded_message_blue)
                textView.setTextColor(Color.WHITE)
            } else {

                textView.setTextColor(Color.BLACK)

            }
        }
    }

    inner class ImageMessageViewHolder(private val binding: ImageMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the sender name as given, with no "kid" substitution. A null or empty photoUrl, or
         * any exception during setup, falls back to the account icon.
         */
        fun bind(item: FriendlyMessage) {
            try {
                binding.messengerTextView.text = item.name

                if (item.photoUrl != null) {
                    if (item.photoUrl != "") {
                        loadImageIntoView(binding.messengerImageView, item.photoUrl!!)
                    } else {
                        binding.messengerImageView
                            .setImageResource(R.drawable.ic_account_circle_black_36dp)
                    }
                } else {
                    binding.messengerImageView
                        .setImageResource(R.drawable.ic_account_circle_black_36dp)
                }
            } catch (e: Exception) {
                binding.messengerImageView
                    .setImageResource(R.drawable.ic_account_circle_black_36dp)
            }
        }
    }




    private fun loadImageIntoView(view: ImageView, url: String) {
        if (url.startsWith("gs://")) {
            val storageReference = Firebase.storage.getReferenceFromUrl(url)
            storageReference.downloadUrl.addOnSuccessListener { uri ->
                val downloadUrl = uri.toString()
                Glide.with(view.context)
                    .load(downloadUrl)
                    .into(view)
            }.addOnFailureListener { e ->
                Log.w(TAG, "Getting download url was not successful.", e)
            }
        } else {
            Glide.with(view.context)
                .load(url)
                .into(view)
        }
    }


    /**
     * Converts the age in whole seconds into a label, using 30-day months and 360-day years. For
     * example, 100 s gives "a minute ago", 7,200 s gives "2 hours ago", 90,000 s falls in the
     * 48-hour band and gives "yesterday", and 5,184,000 s gives "2 months ago". A future date
     * yields a negative age, which gives "Just now".
     */
    fun toTimeAgo(agoDate: Date): String {
        val ago = (currentDate() - agoDate.time) / 1000
        return if (ago < 60) {
            "Just now"
        } else if (ago < 120) {
            "a minute ago"
        } else if (ago < 60 * 60) {
            "${ago / 60} minutes ago"
        } else if (ago < 120 * 60) {
            "an hour ago"
        } else if (ago < 24 * 60 * 60) {
            "${ago / 3600} hours ago"
        } else if (ago < 48 * 60 * 60) {
            "yesterday"
        } else if (ago < 30 * 24 * 60 * 60) {
            "${ago / 86400} days ago"
        } else if (ago < 60 * 24 * 60 * 60) {
            "a month ago"
        } else if (ago < 360 * 24 * 60 * 60) {
            "${ago / 2592000} months ago"
        } else if (ago < 720 * 24 * 60 * 60) {
            "a year ago"
        } else {
            "${ago / 31104000} years ago"
        }
    }

    /**
     * Returns the current time in epoch milliseconds, the same base as Date.time, so the
     * subtraction in toTimeAgo needs no time-zone adjustment.
     */
    private fun currentDate(): Long {
        val currentCal = Calendar.getInstance()
        return currentCal.timeInMillis
    }

    /**
     * Parses the timestamp as UTC and returns its toTimeAgo label. Strings of three characters or
     * fewer, and any parse failure, return an empty string.
     */
    fun lastSeen(userseen: String):String{
        if (userseen.length > 3) {
            val dateParser = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            )
            val df = SimpleDateFormat(
                "HH:mm a dd/MM/yyyy"
            )
            try {
                // UTC is forced on every API level, since the trailing 'Z' is a quoted literal.
                dateParser.timeZone = TimeZone.getTimeZone("UTC")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    df.timeZone = TimeZone.getDefault()
                }
                // The !! turns a null result into an exception. It is caught below like a parse
                // error, so the caller always receives a string.
                val datevalue = dateParser.parse("" + userseen)!!
                datevalue.time.toDuration(DurationUnit.MILLISECONDS)
                return  "" +toTimeAgo(datevalue)


            } catch (e: ParseException) {

                e.printStackTrace()

                return ""

            } catch (e: Exception) {

                e.printStackTrace()

                return ""
            }
        }

        return  ""
    }
}
