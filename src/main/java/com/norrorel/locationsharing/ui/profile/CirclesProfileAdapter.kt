package com.norrorel.locationsharing.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.norrorel.locationsharing.R

/**
 * Init CirclesProfileAdapter
 * @param mList - List<ItemsViewModel>
 * @param requireActivity - FragmentActivity
 */
class CirclesProfileAdapter(mList: List<CirclesProfileAdapter.ItemsViewModel>, requireActivity: FragmentActivity) : RecyclerView.Adapter<CirclesProfileAdapter.ViewHolder>() {
    private val mList: List<CirclesProfileAdapter.ItemsViewModel>
    private val requireActivity: FragmentActivity

    init {
        // The list is kept as passed, not copied; after it changes, the adapter must be notified.
        this.mList = mList
        this.requireActivity = requireActivity
    }

    /**
     * Create a view for each item of the list
     * @param parent - ViewGroup
     * @param viewType - Int
     * @return created view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CirclesProfileAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies layout params.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circles_profile_list_item, parent, false)
        return CirclesProfileAdapter.ViewHolder(view)
    }

    /**
     * Show the item's circle name in the view
     * @param holder - view of the item
     * @param position - index of the item in the list
     */
    override fun onBindViewHolder(holder: CirclesProfileAdapter.ViewHolder, position: Int) {
        // Throws IndexOutOfBoundsException if the list shrank without a matching notify.
        val ItemsViewModel = this.mList.get(position)
        holder.textView.text = ItemsViewModel.text
    }

    /**
     * Get the size of the list
     * @return size of the list
     */
    override fun getItemCount(): Int {
        return this.mList.size
    }

    /**
     * Init ViewHolder
     * @param itemView - View
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView

        init {
            // The item layout must contain circle_name; a null result fails this non-null
            // assignment.
            this.textView = itemView.findViewById(R.id.circle_name)
        }
    }

    /**
     * Equality and copy cover all three fields.
     */
    public data class ItemsViewModel(
        val image: Int,
        val text: String,
        val circle_code: String
    )
}
