/*
 * Shows a list of circles as RecyclerView rows, each with a name, a creation date, a primary
 * label, a radio button, an edit icon and a nested horizontal list of member pictures. Row state
 * comes from SharedPreferencesManager: the stored "home_circle" code decides which row is checked
 * and labelled primary. Tapping the radio stores that row's code and name as the home circle and
 * rebinds every row. Tapping the edit icon opens ManageCirclesFrag for that circle. Member
 * pictures pass through memberImagedata, which all rows share and which each bind refills before
 * giving the row its own HorizontalA.
 */
package com.norrorel.locationsharing.ui.circles.roster

import android.content.Intent
import android.os.Build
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
import com.norrorel.locationsharing.ui.circles.ManageCirclesFrag

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Random

/**
 * mList is read by position in onBindViewHolder and sized in getItemCount; requireActivity
 * supplies preference access, logging and activity launches.
 */
class CircleListRosterAdapter(private val mList: ArrayList<ItemsViewModel> , val requireActivity: FragmentActivity) : RecyclerView.Adapter<CircleListRosterAdapter.ViewHolder>() {



    /**
     * Reassigned on every create and bind, so it holds only the most recently built HorizontalA.
     */
    lateinit var horizontalAdapter: HorizontalA
    /**
     * Scratch list shared by all rows; its contents belong to whichever row was bound last.
     */
    val memberImagedata = ArrayList<HorizontalA.ItemsViewModel>()

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the circles_list_roster_item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.circles_list_roster_item, parent, false)

        // The row's adapter is replaced in onBindViewHolder before the row is shown.
        horizontalAdapter = HorizontalA(memberImagedata,requireActivity)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ItemsViewModel = mList[position]
        val rnd: Random = Random()
        val colorsArray = arrayListOf<String>("#E6DFF1", "#F1DFDE", "#BFDDDB","#DEEAFF","#BFDDDB","#F2EEE9")
        val color: Int = rnd.nextInt(colorsArray.size)
        var primary_box: AppCompatRadioButton? =null

        // Holders are reused, so both branches set the check state, edit icon and primary_txt
        // explicitly to clear what an earlier row left behind. For example, if "home_circle" holds
        // "AB12", only the row whose circleCode is "AB12" is checked and shows primary_txt.
        if(ItemsViewModel.circleCode.equals("${SharedPreferencesManager.getSomeStringValue(requireActivity, "home_circle")}")){
            holder.selectRadio.isChecked = true
            primary_box = holder.selectRadio
            holder.editCircle.setBackgroundResource(R.drawable.editicon)
            holder.primary_txt.visibility = View.VISIBLE


        }else{
            primary_box = holder.selectRadio
            holder.selectRadio.isChecked = false
            holder.editCircle.setBackgroundResource(R.drawable.editicon)
            holder.primary_txt.visibility = View.GONE
        }

        holder.circle_name.text = SharedPreferencesManager.capitalFirst("${ItemsViewModel.circleName}")

        val loginUserEmail = SharedPreferencesManager.getSomeStringValue(requireActivity, "gmail_name").toString()


        if(ItemsViewModel.createdBy.equals(loginUserEmail, ignoreCase = true)){
            holder.editCircle.visibility = View.VISIBLE
        }else{
            holder.editCircle.visibility = View.VISIBLE
        }





        // After the home-circle preferences are written, notifyDataSetChanged rebinds every row,
        // so the check at the top of this method leaves only the new home row checked.
        holder.selectRadio.setOnClickListener {
            SharedPreferencesManager.firebaseLog(requireActivity, "selectCircle_android", "selectCircle",
                "selectCircle", "CirclesListAdapter")
            SharedPreferencesManager.setSomeStringValue(requireActivity, "home_circle",
                "${ItemsViewModel.circleCode}")
            SharedPreferencesManager.setSomeStringValue(requireActivity, "home_circle_name",
                "${ItemsViewModel.circleName}")

            primary_box?.isChecked =false
            notifyItemChanged(position)
            notifyDataSetChanged()



        }
        holder.editCircle.setOnClickListener {
            SharedPreferencesManager.firebaseLog(requireActivity, "editCircle_android", "editCircle",
                "editCircle", "CirclesListAdapter")
            val intent = Intent(requireActivity, ManageCirclesFrag::class.java)
            intent.putExtra("circle_code", "${ItemsViewModel.circleCode}")
            // position is the value captured when this row was bound.
            intent.putExtra("position", position)
            requireActivity.startActivity(intent)

        }

        // On API 26 and up, createdAt is read with the pattern below and shown as dd/MM/yyyy. If
        // parsing fails, circle_at is left empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The 'Z' is quoted, so it is matched as a literal letter and the text is parsed in
            // the device's default time zone.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val formatter = SimpleDateFormat("dd/MM/yyyy")
            holder.circle_at.text = ""
            try {
                val formatted = formatter.format(parser.parse("${ItemsViewModel.createdAt}"))


                // The formatted date is shown with a leading space.
                holder.circle_at.text = " ${formatted}"
            } catch (e: ParseException) {

                e.printStackTrace()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }else{
            // Below API 26 the raw createdAt string is shown unchanged.
            holder.circle_at.text = ItemsViewModel.createdAt
        }

        var member: CircleMember
        // The one member list is emptied and refilled from this row's members before it is
        // attached as a copy of its own.
        memberImagedata.clear()
        // With no members the range 0..-1 is empty, so the row gets an empty picture list.
        for (i in 0..ItemsViewModel.members.size-1) {
            member= ItemsViewModel.members[i]

            memberImagedata.add(HorizontalA.ItemsViewModel("${member.user_profile_pic}"))
        }
        // A copy is required: memberImagedata is cleared on the next bind, and without it every
        // row's adapter would show the last-bound row's members.
        horizontalAdapter = HorizontalA(ArrayList(memberImagedata),requireActivity)
        holder.circles_members_recycler.adapter = horizontalAdapter
    }


    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Each view is looked up once per holder and reused across binds.
         */
        val circle_name: TextView = itemView.findViewById(R.id.circle_name)
        val circle_at: TextView = itemView.findViewById(R.id.circle_at)
        val circles_members_recycler: RecyclerView =itemView.findViewById(R.id.circles_members)
        val editCircle: ImageView =itemView.findViewById(R.id.editCircle)

        val primary_txt: TextView =itemView.findViewById(R.id.primary_txt)
        val selectRadio: AppCompatRadioButton =itemView.findViewById(R.id.select_circle)




    }


    /**
     * One circle row; members supplies the profile picture strings passed to HorizontalA.
     */
    data class ItemsViewModel(
        val circleName: String,
        val createdBy: String,
        val createdAt: String,
        val circleCode: String,
        val members: ArrayList<CircleMember>
    )
}
