/*
 * Binds a list of kids to rows showing the capitalised name, phone, email and picture, with each
 * row's progress bar hidden. mList is kept by reference, so the caller changes what is shown by
 * editing that list and then notifying the adapter. name and user_profile_pic are the only mutable
 * fields of a row.
 */
package com.norrorel.locationsharing.ui.kids

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.KidsAdapterLayoutItemBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager

/**
 * The kids list. Tapping a kid opens KidNameEditActivity for result (request code 1); the result
 * carries the row position back to KidsList.onActivityResult.
 */
class KidsAdapter(private val mList: ArrayList<ItemsViewModel>, private val activity: Activity) :
    RecyclerView.Adapter<KidsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(KidsAdapterLayoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        // capitalFirst is applied to the name only; phone and email are shown exactly as given.
        holder.binding.userName.text = SharedPreferencesManager.capitalFirst(item.name)
        holder.binding.phone.text = item.phone
        holder.binding.email.text = item.email
        holder.binding.progressBar.visibility = View.GONE
        // Loading with activity ties the request to that activity's lifecycle. The child drawable
        // shows until the picture arrives.
        Glide.with(activity).load(item.user_profile_pic).placeholder(R.drawable.child).into(holder.binding.ProfileImage)
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, KidNameEditActivity::class.java)
            // adapterPosition is read at tap time rather than bind time, so it stays correct after
            // rows above are inserted or removed. It is NO_POSITION (-1) while the row is being
            // removed.
            intent.putExtra("position", holder.adapterPosition)
            // item is captured at bind time; a reused holder is rebound and gets a new listener,
            // so the extras always match the shown row.
            intent.putExtra("kid_name", item.name)
            intent.putExtra("kid_username", item.username)
            intent.putExtra("kid_profilepic", item.user_profile_pic)
            // A kid's chat code is the code of the circle it belongs to.
            intent.putExtra("kid_circle_code", item.chat_code)
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val binding: KidsAdapterLayoutItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every field is non-null, so missing server values must be replaced before a row is built.
     */
    data class ItemsViewModel(
        val username: String,
        var name: String,
        val phone: String,
        var user_profile_pic: String,
        val email: String,
        val chat_code: String
    )
}
