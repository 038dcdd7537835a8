/*
 * Shows chat groups in a RecyclerView, each row with a name, type, chat code and an icon chosen by
 * type, and opens ChatActivity for the tapped group. Rows are read from filteredList, which filter
 * switches between the full list and a case-insensitive name match before redrawing.
 */
package com.norrorel.locationsharing.ui.kids

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.firechat.ChatActivity

class ChatGroupAdapter(
    private val context: Context,
    private val mList : List<ChatGroupAdapter.ItemsViewModel>, private val clickListener: OnItemClickListener
):RecyclerView.Adapter<ChatGroupAdapter.ViewHolder>() {
    private var filteredList: List<ChatGroupAdapter.ItemsViewModel> = mList
    /**
     * Reassigned in each onCreateViewHolder, so it refers only to the progress view of the most
     * recently inflated row.
     */
    lateinit var progressBar: LottieAnimationView
    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatGroupAdapter.ViewHolder {
        // inflates the chat group item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_group_adapter_layout_item, parent, false)
        progressBar = view.findViewById(R.id.progressBar)
        return ChatGroupAdapter.ViewHolder(view)
    }

    // binds the list items to a view
    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: ChatGroupAdapter.ViewHolder, position: Int) {
        val item = filteredList[position]

        holder.name.text =
            SharedPreferencesManager.capitalFirst(item.name)
        holder.type.text = item.type
        holder.chatCode.text = item.chatCode

// The comparison ignores case, so "Kid" or "KID" gets the child icon; every other type gets the
// parents icon.
if (item.type.equals("kid",true))
    holder.image_type.setImageResource(R.drawable.child)
else
    holder.image_type.setImageResource(R.drawable.parents)
        holder.itemView.setOnClickListener {

            val intent = Intent(context, ChatActivity::class.java)
            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // ChatActivity receives the group's code and display name under these keys.
            intent.putExtra("chat_code", item.chatCode)
            intent.putExtra("c_name", item.name)
            context.startActivity(intent)
        }
        }
    /**
     * The result is cut toward zero: 10 km gives 6.21371 and returns 6, and 1 km returns 0.
     */
    fun convertKmsToMiles(kms: Int): Int {
        // Conversion factor from kilometers to miles
        val milesPerKilometer = 0.621371
        // Convert kilometers to miles
        val miles = kms * milesPerKilometer
        // Return the result as an integer
        return miles.toInt()
    }
    // return the number of the items in the list
    override fun getItemCount(): Int {
        return filteredList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val name: TextView = itemView.findViewById(R.id.name1)
        val type: TextView = itemView.findViewById(R.id.type1)
        val chatCode: TextView = itemView.findViewById(R.id.chat_code1)
        val image_type: ImageView =itemView.findViewById(R.id.profile_image)
    }
    fun filter(query: String) {
        // An empty query restores the full list; otherwise only groups whose name contains the
        // query anywhere, ignoring case, are kept, so "ann" matches "Joanna".
        filteredList = if (query.isEmpty()) {
            mList
        } else {
            mList.filter {
                it.name.contains(query, ignoreCase = true) 
            }
        }
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged()
    }
    data class ItemsViewModel(var name: String, var type: String,var chatCode: String)
}
