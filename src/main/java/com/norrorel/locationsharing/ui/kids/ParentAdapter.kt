/*
 * Binds the parents list to rows showing the capitalised name, phone, email and picture. Rows get
 * no click listener, so they only display. Each bind hides both the progress bar and the edit
 * card, because holders are reused across rows.
 */
package com.norrorel.locationsharing.ui.kids

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ParentsAdapterLayoutItemBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager

/**
 * The parents of a kid, shown read-only (the edit card stays hidden).
 */
class ParentAdapter(private val mList: ArrayList<ItemsViewModel>, private val activity: Activity) :
    RecyclerView.Adapter<ParentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ParentsAdapterLayoutItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        // capitalFirst is applied to the name only; phone and email are shown as given.
        holder.binding.userName.text = SharedPreferencesManager.capitalFirst(item.name)
        holder.binding.phone.text = item.phone
        holder.binding.email.text = item.email
        holder.binding.progressBar.visibility = View.GONE
        // Set on every bind so that new and reused holders alike keep the card hidden.
        holder.binding.editCard.visibility = View.GONE
        // The parents drawable shows until the picture loads, and the load is tied to activity's
        // lifecycle.
        Glide.with(activity).load(item.user_profile_pic).placeholder(R.drawable.parents).into(holder.binding.ProfileImage)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val binding: ParentsAdapterLayoutItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every field is val and non-null, so a changed parent means building a new item and replacing
     * it in the list.
     */
    data class ItemsViewModel(
        val username: String,
        val name: String,
        val phone: String,
        val user_profile_pic: String,
        val email: String
    )
}
