package com.norrorel.locationsharing.ui.circles.roster

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.squareup.picasso.Picasso

/**
 * Shows one image per entry of mList, which is held by reference.
 */
class HorizontalA(private val mList: ArrayList<ItemsViewModel>, val requireActivity: FragmentActivity) : RecyclerView.Adapter<HorizontalA.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the horizontal_list_roster_item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.horizontal_list_roster_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val ItemsViewModel = mList[position]

        Log.v("respo11 ", "respo11 ${ItemsViewModel.userImage}")
        // Any exception while loading is caught and the image is cleared, so one bad entry does not stop
        // binding of the rest.
        try {
            Picasso.with(requireActivity)
                .load(ItemsViewModel.userImage)
                .into(holder.user_image)
        }
        catch (e: Exception){
            Picasso.with(requireActivity).cancelRequest(holder.user_image)
            holder.user_image.setImageDrawable(null)

        }


    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the image view of a list item
    class ViewHolder( ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Looked up once per holder, not on every bind.
         */
        val user_image: ImageView = itemView.findViewById(R.id.user_image)
    }
    data class ItemsViewModel(val userImage: String)
}
