/*
 * Lists SelectModeModel entries as rows showing a title and description, and reports a tapped row
 * to the CleanMode callback by its index in the list.
 */
package com.melmenia.speakercleaner_wa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melmenia.speakercleaner_wa.databinding.SelectModeLayoutBinding
import com.melmenia.speakercleaner_wa.models.CleanMode
import com.melmenia.speakercleaner_wa.models.SelectModeModel

class SelectModeAdapter(
    private val selectModeList: ArrayList<SelectModeModel>,
    private val cleanMode: CleanMode
) : RecyclerView.Adapter<SelectModeAdapter.SelectModeViewHolder>() {


    inner class SelectModeViewHolder(val binding: SelectModeLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectModeViewHolder {
        val binding =
            SelectModeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectModeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return selectModeList.size
    }

    override fun onBindViewHolder(holder: SelectModeViewHolder, position: Int) {
        val selectModeData = selectModeList[position]
        holder.binding.tvTitle.text = selectModeData.title
        holder.binding.tvDesc.text = selectModeData.desc

        // The listener captures the position passed to this bind; each rebind of the holder
        // replaces it with a listener for the new position.
        holder.itemView.setOnClickListener{
            cleanMode.onCleanMode(position)
        }
    }
}
