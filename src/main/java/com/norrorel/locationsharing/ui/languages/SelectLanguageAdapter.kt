/*
 * Shows the languages as radio buttons in a RecyclerView and keeps one of them chosen, storing its
 * index through SharedPreferencesManager under "selected_position". The stored index is read once,
 * when the adapter is built. A click on another row updates selectedPosition, writes it back and
 * rebinds the rows. selectedLanguage maps the current index back to a list entry.
 */
package com.norrorel.locationsharing.ui.languages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager

class SelectLanguageAdapter(private val mContext: Context, private val mList: ArrayList<Language>?) :
    RecyclerView.Adapter<SelectLanguageAdapter.LanguageSelectViewHolder>() {

    var selectedPosition = SharedPreferencesManager.getIntValue(mContext,"selected_position")

    inner class LanguageSelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.lang_radio_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.language_item,parent,false)
        return LanguageSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageSelectViewHolder, position: Int) {
        //bind the item with ui element
        val current = mList?.get(position)
        holder.radioButton.text = current?.languageHead
        // Set on every bind, both true and false, because recycled views would otherwise keep a
        // check left over from an earlier row.
        holder.radioButton.isChecked = position == selectedPosition

        holder.radioButton.setOnClickListener {
            if (selectedPosition != position) {
                selectedPosition = position
                saveSelectedPosition(position)
                // Rebinds every row so that the button checked before is cleared; only redrawing
                // the clicked row would leave two buttons checked.
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    val selectedLanguage: Language? get() {
        // Uses the stored index as is, and yields null when the list itself is null.
        return mList?.get(selectedPosition)
    }

    fun saveSelectedPosition(position: Int) {
        SharedPreferencesManager.setIntValue(mContext,"selected_position",position)
    }
}
