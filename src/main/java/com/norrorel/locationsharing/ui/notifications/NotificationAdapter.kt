/*
 * Binds a list of notification items into RecyclerView rows showing title, message and creation
 * text, each passed through capitalFirst. setFilterData swaps the whole backing list and rebinds
 * every row. Clicking a row's message logs an event and refreshes the list; clicking its title
 * only refreshes.
 */
package com.norrorel.locationsharing.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager

class NotificationAdapter(

    private  var itemsList: List<ItemsViewModel>


): RecyclerView.Adapter<NotificationAdapter.MyViewHolder>() {

    /**
     * Keeps the given list by reference; notifyDataSetChanged rebinds all rows, since no diff
     * between old and new lists is computed.
     */
    fun setFilterData(notificationdata: ArrayList<ItemsViewModel>){
        itemsList=notificationdata
        notifyDataSetChanged()
    }

    class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var itetitle: TextView = view.findViewById(R.id.title)
        var itemessage: TextView = view.findViewById(R.id.message)
        var itecreated: TextView = view.findViewById(R.id.created)

    }

    /**
     * type is carried but not shown; only the three circle fields are bound to the row.
     */
    data class ItemsViewModel(


        val circle_title:String ,
        val circle_message:String,
        val circle_created:String,
        val type:String


        )


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_notification, parent, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val context = holder.itetitle.context
        // Positions stay below getItemCount, which reads the current itemsList, so indexing is in
        // range after setFilterData.
        val currentItem = itemsList[position]
        holder.itetitle.text= SharedPreferencesManager.capitalFirst("" + currentItem.circle_title)
        holder.itetitle.setOnClickListener {
            SharedPreferencesManager.firebaseLog(context, "itemTitle_android", "itemTitle", "itemTitle", "NotificationAdapter")
            notifyDataSetChanged()
        }
        holder.itemessage.text= SharedPreferencesManager.capitalFirst("" + currentItem.circle_message)
        // Logs the message click and then rebinds the whole list, which reassigns every listener.
        holder.itemessage.setOnClickListener {
            SharedPreferencesManager.firebaseLog(context, "itemMessage_android", "itemMessage", "itemMessage", "NotificationAdapter")

            notifyDataSetChanged()
        }

        holder.itecreated.text= SharedPreferencesManager.capitalFirst("" + currentItem.circle_created)

        // Replaces the title listener set above. A title click only refreshes, without the log
        // event.
        holder.itetitle.setOnClickListener {
            notifyDataSetChanged()
        }


    }

    override fun getItemCount(): Int {
        return itemsList.size
    }
}
