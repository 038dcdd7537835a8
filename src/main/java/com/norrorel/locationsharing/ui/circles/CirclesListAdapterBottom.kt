/*
 * Shows circles in a RecyclerView row layout with a "primary" label, and lets the user choose the
 * home circle by tapping either the whole row or its radio button. Binding compares each row's
 * circle code with the stored "home_circle" value. Only the matching row has its radio checked,
 * its primary label shown and its layout marked selected. Both tap paths log an event, store the
 * row's code and name under "home_circle" and "home_circle_name", and rebind every row. A
 * whole-row tap also reports the position to the OnItemClickListener. The edit icon's handler
 * opens ManageCirclesFrag with the circle code, but binding always sets that icon to GONE.
 */
package com.norrorel.locationsharing.ui.circles

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.kids.OnItemClickListener
import java.util.Random

/**
 * Silences the deprecation warning from Resources.getDrawable(int), which takes no theme argument.
 */
@Suppress("DEPRECATION")
class CirclesListAdapterBottom(private val mList: List<ItemsViewModel>,private val requireActivity: FragmentActivity,
                              private val clickListener: OnItemClickListener) :
    RecyclerView.Adapter<CirclesListAdapterBottom.ViewHolder>() {
    private var fragmentManager: FragmentManager? = null

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the circles bottom list item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.circles_list_botton_item, parent, false)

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

        // Adding "" to each side turns a null into "null", so the comparison cannot throw. It is
        // case-sensitive, so "ab12" does not match a stored "AB12".
        if (("" + ItemsViewModel.circle_code).equals(
                ("" + SharedPreferencesManager.getSomeStringValue(
                    requireActivity,
                    "home_circle"
                )
                ))) {

            // The match branch and the else branch both set every state explicitly: checked, label
            // visibility and selected. A rebound holder therefore never keeps the look of an
            // earlier row.
            holder.selectRadio.isChecked = true
            holder.primary_txt.visibility = View.VISIBLE
            holder.circle_layout_bottom.background =  requireActivity.getDrawable(R.drawable.bg_circle)
            holder.circle_layout_bottom.isSelected=true
            holder.circle_layout_bottom.setBackground(requireActivity.resources.getDrawable(R.drawable.bg_circle))
            radio_btn = holder.selectRadio
            holder.editCircle.setBackgroundResource(R.drawable.editicon)


        } else {
            radio_btn = holder.selectRadio
            holder.selectRadio.isChecked = false
            // GONE removes the label from the layout, so non-home rows take no space for it.
            holder.primary_txt.visibility = View.GONE
            holder.circle_layout_bottom.isSelected=false
            holder.circle_layout_bottom.setBackground(requireActivity.resources.getDrawable(R.drawable.bg_circle))
            holder.editCircle.setBackgroundResource(R.drawable.editicon)
        }
        holder.circleName.text =  SharedPreferencesManager.capitalFirst(""+ItemsViewModel.circle_name)
        holder.circle_created_by.text =
            SharedPreferencesManager.capitalFirst(""+ItemsViewModel.created_by)
        holder.circle_type.text =  SharedPreferencesManager.capitalFirst(""+ItemsViewModel.circleType)

        val gmail_name = "" + SharedPreferencesManager.getSomeStringValue(requireActivity, "gmail_name")

        if(ItemsViewModel.created_by.equals(gmail_name, ignoreCase = true)) {
            holder.editCircle.visibility = View.GONE
        }
        else{
            holder.editCircle.visibility = View.GONE
        }

        // A tap anywhere on the row does the same steps as the radio tap, but first reports the
        // bind-time position to clickListener. That call runs before the preference writes, so
        // anything the listener reads from those keys at once still holds the previous circle.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(position)
            SharedPreferencesManager.firebaseLog(
                requireActivity,
                "selectCircle_android",
                "selectCircle",
                "selectCircle",
                "CirclesListAdapter"
            )

            // The code and name are written before the refresh, because rebinding reads
            // "home_circle" to pick the checked row.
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
            // This clears the tapped row's own radio. The rebind checks it again, because its code
            // now matches the stored value.
            radio_btn?.isChecked = false


            notifyItemChanged(position)
            // Rebinding every row removes the primary label and check from the circle that was
            // home before.
            notifyDataSetChanged()
        }
        // Same steps as the row tap, except clickListener is not called.
        holder.selectRadio.setOnClickListener {
        SharedPreferencesManager.firebaseLog(
            requireActivity,
            "selectCircle_android",
            "selectCircle",
            "selectCircle",
            "CirclesListAdapter"
        )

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
                radio_btn?.isChecked = false


            notifyItemChanged(position)
            notifyDataSetChanged()
      }
        // Logs the edit event, then opens the management screen for this circle.
        holder.editCircle.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireActivity,
                "editCircle_android",
                "editCircle",
                "editCircle",
                "CirclesListAdapter"
            )

            // ManageCirclesFrag is started as an Activity, and the screen reads this circle's code
            // from the "circle_code" extra.
            val i: Intent = Intent(requireActivity, ManageCirclesFrag::class.java)
            i.putExtra("circle_code", ""+ItemsViewModel.circle_code)
            requireActivity.startActivity(i)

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
     * missing from circles_list_botton_item.
     */
    val circleName: TextView = itemView.findViewById(R.id.circle_name)
        val circle_created_by: TextView = itemView.findViewById(R.id.circle_created_by)
        val circle_type: TextView = itemView.findViewById(R.id.circle_type)
        val primary_txt: TextView = itemView.findViewById(R.id.primary_txt)

        val selectRadio: AppCompatRadioButton = itemView.findViewById(R.id.select_circle)
        val circle_layout_bottom: LinearLayout = itemView.findViewById(R.id.circle_layout_bottom)
        val editCircle: ImageView = itemView.findViewById(R.id.editCircle)
        val circle_list_layout: CardView = itemView.findViewById(R.id.circle_list_layout)

    }

    /**
     * Holds one row's values. The data class supplies equals, hashCode and copy.
     */
    data class ItemsViewModel(
        val image: Int, val circle_name: String, val circle_code: String, val created_by: String,
        val circleType: String
    )
}
