/*
 * Feeds a RecyclerView with location history rows: each HistoryItem is bound into a history_item
 * row that shows its address and date text, while its coordinates are carried along but not
 * displayed. The whole list is replaced at once through updateHistoryList.
 */
package com.norrorel.locationsharing.ui.track

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norrorel.locationsharing.R

class HistoryAdapter(private var historyList: List<HistoryItem>) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    data class HistoryItem(
        val latitude: Double,
        val longitude: Double,
        val address: String,
        val date: String
    )

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val location: TextView = itemView.findViewById(R.id.tvLocation)
        val date: TextView = itemView.findViewById(R.id.tvDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_item, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = historyList[position]
        holder.location.text = item.address
        holder.date.text = item.date
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    // Method to update the data and notify the adapter of changes
    fun updateHistoryList(newHistoryList: List<HistoryItem>) {
        // Swapping the reference and calling notifyDataSetChanged rebinds every visible row
        // without computing per-item changes, so any size change, including to an empty list, is
        // reflected.
        historyList = newHistoryList
        notifyDataSetChanged()
    }
}
