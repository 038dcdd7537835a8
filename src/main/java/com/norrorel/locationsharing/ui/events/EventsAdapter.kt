/*
 * Binds a list of place visits into rows showing the place name, the entry and exit clock times,
 * how long ago the visit began and how long it lasted. onBindViewHolder parses each item's time
 * strings as UTC and turns them into local clock times, a relative age from toTimeAgo and an
 * hours:minutes:seconds duration. toTimeAgo reads the device clock on every call, so a row bound
 * later shows a greater age. lastSeen passes a differently formatted UTC stamp through the same
 * age wording.
 */
package com.norrorel.locationsharing.ui.events

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EventsAdapter (private var itemsList: List<ItemsViewModel>) :RecyclerView.Adapter<EventsAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.custom_events_item_new,parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item=itemsList[position]


        // Entry and exit strings must match this pattern: a 12-hour time with seconds and AM/PM,
        // then an abbreviated month, day and year. The English locale lets the month and AM/PM
        // names parse whatever the device language is.
        val sdf = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)

        val myFormat = SimpleDateFormat("HH:mm a dd/MM/yyyy", Locale.ENGLISH)
        try {
            // The UTC source zone is set on every API level.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                myFormat.timeZone = TimeZone.getDefault()
            }
            // If either time fails to parse, control jumps to the catch, which shows the place with
            // blank times. A visit still open has no exit time and counts from its entry.
            val entry = sdf.parse(""+item.entrytime )
            val exit = if (item.exittime.length==0) entry else sdf.parse("" + item.exittime)

            android.util.Log.v("entry","ddd"+item.entrytime)
            android.util.Log.v("exit","ddd"+item.exittime)

            val entry_ms = entry.time.toDuration(DurationUnit.MILLISECONDS)
            val exit_ms = exit.time.toDuration(DurationUnit.MILLISECONDS)
            // The age counts from entry, not exit, so an open visit and a closed visit that began
            // together show the same age.
            holder.eventDate.text="( "+toTimeAgo(entry)+" )"
            android.util.Log.v("date",""+toTimeAgo(exit))

        holder.placeName.text=SharedPreferencesManager.capitalFirst(""+item.placeName)
            // This formatter uses the device's default zone, so the time parsed as UTC above is
            // shown as local 24-hour clock time.
            holder.entry_time.text="Entry Time : "+ SimpleDateFormat("HH:mm").format(entry)
            if (item.exittime.length==0){
                holder.exit_time.text="Exit Time : NA"
            }
            else{
                holder.exit_time.text="Exit Time    : "+ SimpleDateFormat("HH:mm").format(exit)
            }

            // Recycled holders keep the visibility set for their previous row, so both branches
            // are needed; only the final row hides the dots.
            if (position == itemsList.size - 1){
                holder.dots.visibility=View.GONE
            } else {
                holder.dots.visibility=View.VISIBLE
            }

            // Hours do not wrap, so a stay of 25h 2m 5s shows as 25:02:05. Example: 3,725,000
            // ms shows as 01:02:05.
            val diff:Long = exit.time - entry.time

            val seconds = diff / 1000 % 60
            val minutes = diff / (60 * 1000) % 60
            val hours = diff / (60 * 60 * 1000)
            val time = String.format("%02d:%02d:%02d", hours, minutes, seconds)

            android.util.Log.v("duration","Duration: "+time)
            holder.duration_time.text="Duration: "+time
        }catch (e:Exception){
            // Rows whose times cannot be parsed show the place with blank times
            holder.placeName.text=SharedPreferencesManager.capitalFirst(""+item.placeName)
            // Every time field is cleared because a recycled holder would otherwise still show
            // times from the row it last held.
            holder.eventDate.text=""
            holder.entry_time.text=""
            holder.exit_time.text=""
            holder.duration_time.text=""
        }
    }


    override fun getItemCount(): Int {
        return  itemsList.size
    }

    /**
     * Looks up each child view once per inflated row so later binds reuse the references; if any
     * of the six ids is missing from the layout, the non-null fields make construction throw.
     */
    class MyViewHolder(view: View):RecyclerView.ViewHolder(view){

        var eventDate: TextView = view.findViewById(R.id.event_date_text)
        var entry_time: TextView = view.findViewById(R.id.entry_time)
        var placeName: TextView = view.findViewById(R.id.placeName)
        var dots: ImageView = view.findViewById(R.id.dots)
        var exit_time: TextView = view.findViewById(R.id.exit_time)
        var duration_time: TextView = view.findViewById(R.id.duration_time)

    }
    /**
     * Returns an empty string when the input has three or fewer characters or fails to parse, and
     * the toTimeAgo wording otherwise. The UTC zone is applied only on API 26 and up, so older
     * devices read the stamp in the device zone.
     */
    fun lastSeen(userseen:String):String {
        var lastseen = ""
        if (userseen.length > 3) {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val myFormat = SimpleDateFormat("HH:mm a dd/MM/yyyy")
            try {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    myFormat.timeZone = TimeZone.getDefault()
                }
                val date = sdf.parse(""+userseen)
                val ms = date.time.toDuration(DurationUnit.MILLISECONDS)
                val timeStr: String = myFormat.format(date)

                lastseen = ""+this.toTimeAgo(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return lastseen
    }
    /**
     * Counts whole seconds back from now and picks a bucket, using 30-day months and 360-day
     * years. Example: 10,000 seconds is under 86,400 and gives 10000/3600 = 2, so "2 hours ago";
     * 100,000 seconds gives "yesterday". A future date makes the difference negative, which reads
     * as "Just now".
     */
    fun toTimeAgo(agoDate: Date): String {
        val currentDate = currentDate()
        val diff_in_second = (currentDate - agoDate.time) / 1000

        if (diff_in_second < 60) {
            return "Just now"
        } else if (diff_in_second < 120) {
            return "a minute ago"
        } else if (diff_in_second < 3600) {
            return "" + diff_in_second / 60 + " minutes ago"
        } else if (diff_in_second < 7200) {
            return "an hour ago"
        } else if (diff_in_second < 86400) {
            return "" + diff_in_second / 3600 + " hours ago"
        } else if (diff_in_second < 172800) {
            return "yesterday"
        } else if (diff_in_second < 2592000) {
            return "" + diff_in_second / 86400 + " days ago"
        } else if (diff_in_second < 5184000) {
            return "a month ago"
        } else if (diff_in_second < 31104000) {
            return "" + diff_in_second / 2592000 + " months ago"
        } else if (diff_in_second < 31104000 * 2) {
            return "a year ago"
        } else {
            return "" + diff_in_second / 31104000 + " years ago"
        }
    }
    private fun currentDate(): Long {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }

    /**
     * An empty exittime marks a visit still open; the binder then uses entry as exit, so its
     * duration shows 00:00:00.
     */
    data class ItemsViewModel(
        val entrytime: String,
        val exittime: String,
        val entrylag: String,
        val emtrylat: String,
        val exitlng: String,
        val exitlat: String,
        val placeName: String
    )
}
