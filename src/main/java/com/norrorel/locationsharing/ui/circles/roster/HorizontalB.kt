package com.norrorel.locationsharing.ui.circles.roster

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrorel.locationsharing.R

/**
 * Binds only the image field of each item, into the same R.id.user_image view that HorizontalA
 * uses.
 */
class HorizontalB(private val mList: ArrayList<ItemsViewModel>, val context: Context) : RecyclerView.Adapter<HorizontalB.ViewHolder>() {
    /**
     * clickeditem starts at 0; reading c_code or c_username before they are assigned throws, since
     * both are lateinit.
     */
    var clickeditem = 0
    lateinit var c_code: String
    lateinit var c_username: String
    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the horizontal_list_roster_item view
        // that is used to hold list item
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.horizontal_list_roster_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val ItemsViewModel = mList[position]

        // load image view using glide library
         try {
             // Disk and memory caching are both off, so every bind requests the image again
             // instead of reusing a cached copy.
             val options = RequestOptions()
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .skipMemoryCache(true)
             // using glide load image from url
             Glide.with(context)
                 .load("" + ItemsViewModel.image)
                 .apply(options)
                 .into(holder.profile_imageView)
         }
        catch (ex: Exception){
         }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the image view of a list item
    class ViewHolder( ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val profile_imageView: ImageView = itemView.findViewById(R.id.user_image)
    }

    data class ItemsViewModel(val image: String, val text: String, val userId: String,
                              val circleCode: String, val isAdmin: String, val isAdminUser: String)

}
