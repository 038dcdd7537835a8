/*
 * Shows circles in a RecyclerView, one row per ItemsViewModel, and lets the user pick the home
 * circle with each row's radio button. onCreateViewHolder inflates circles_list_item, and
 * ViewHolder looks up the row's child views once. onBindViewHolder fills those views and checks
 * the radio only on the row whose circle code equals the stored "home_circle" value. A radio tap
 * writes that row's code and name to "home_circle" and "home_circle_name", then rebinds every row,
 * so all rows compare against the new value. The adapter only reads mList by index.
 */
package com.norrorel.locationsharing.ui.circles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import java.util.Random

/**
 * mList gives rows in display order; requireActivity is the context for every preference read,
 * write and log call.
 */
class CirclesListAdapter(private val mList: List<ItemsViewModel>, private val requireActivity: FragmentActivity) :
    RecyclerView.Adapter<CirclesListAdapter.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the circles list item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.circles_list_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // position is always in 0 until getItemCount(), so this index stays inside mList.
        val ItemsViewModel = mList[position]



        val random =  Random()
        val list: ArrayList<String> = ArrayList()
        list.add("#E6DFF1")
        list.add("#F1DFDE")
        list.add("#BFDDDB")
        list.add("#DEEAFF")
        list.add("#BFDDDB")
        list.add("#F2EEE9")

        val randomIndex = random.nextInt(list.size)
        var radio_btn: AppCompatRadioButton ? = null

        // Adding "" to each side turns a null into the text "null", so the comparison cannot
        // throw. It is case-sensitive: for example, code "ab12" against a stored "AB12" leaves the
        // row unchecked.
        if (("" + ItemsViewModel.circle_code).equals(
                ("" + SharedPreferencesManager.getSomeStringValue(
                    requireActivity,
                    "home_circle"
                )
                ))) {

            // isChecked is set in both branches because holders are rebound, and a row would
            // otherwise keep the checked state from its earlier binding.
            holder.selectRadio.isChecked = true
            radio_btn = holder.selectRadio
            holder.editCircle.setBackgroundResource(R.drawable.editicon)



        } else {
            radio_btn = holder.selectRadio
            holder.selectRadio.isChecked = false

            holder.editCircle.setBackgroundResource(R.drawable.editicon)
        }
        holder.circleName.text =  SharedPreferencesManager.capitalFirst(""+ItemsViewModel.circle_name)
        holder.circle_created_by.text =
            SharedPreferencesManager.capitalFirst(""+ItemsViewModel.created_by)
        holder.circle_type.text =  SharedPreferencesManager.capitalFirst(""+ItemsViewModel.circleType)

        val gmail_name = "" + SharedPreferencesManager.getSomeStringValue(requireActivity, "gmail_name")

        if(ItemsViewModel.created_by.equals(gmail_name, ignoreCase = true)) {
            holder.editCircle.visibility = View.VISIBLE
        }
        else{
            holder.editCircle.visibility = View.VISIBLE
        }

        // The listener captures this bind's position and row data. Each rebind attaches a new one,
        // replacing the old listener.
        holder.selectRadio.setOnClickListener {
        SharedPreferencesManager.firebaseLog(
            requireActivity,
            "selectCircle_android",
            "selectCircle",
            "selectCircle",
            "CirclesListAdapter"
        )

            // The preferences must be written before the refresh below, because rebinding reads
            // "home_circle" to decide which radio is checked.
            SharedPreferencesManager.setSomeStringValue(
                requireActivity,
                "home_circle",
                "" + ItemsViewModel.circle_code
            )
            SharedPreferencesManager.setSomeStringValue(
                requireActivity,
                "home_circle_name",
                "" + ItemsViewModel.circle_name
            )
                // radio_btn always refers to this row's radio. The check cleared here is set again
                // when the row rebinds and its code now matches.
                radio_btn?.isChecked = false


            notifyItemChanged(position)
            // Rebinding every row clears the radio of the circle that was home before.
            notifyDataSetChanged()
      }
        // Tapping edit only logs an event in this adapter.
        holder.editCircle.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireActivity,
                "editCircle_android",
                "editCircle",
                "editCircle",
                "CirclesListAdapter"
            )

        }

    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Each position gets its own view type, so a recycled holder is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // Holds the views of a circle list item
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
    /**
     * Each lookup is stored in a non-null property, so building the holder fails if any id is
     * missing from circles_list_item.
     */
    val circleName: TextView = itemView.findViewById(R.id.circle_name)
        val circle_created_by: TextView = itemView.findViewById(R.id.circle_created_by)
        val circle_type: TextView = itemView.findViewById(R.id.circle_type)
        val selectRadio: AppCompatRadioButton = itemView.findViewById(R.id.select_circle)
        val editCircle: ImageView = itemView.findViewById(R.id.editCircle)
        val circles_members: RecyclerView = itemView.findViewById(R.id.circles_members)
    }

    /**
     * Holds one row's values. The data class supplies equals, hashCode and copy.
     */
    data class ItemsViewModel(
        val image: Int, val circle_name: String, val circle_code: String, val created_by: String,
        val circleType: String
    )
}
