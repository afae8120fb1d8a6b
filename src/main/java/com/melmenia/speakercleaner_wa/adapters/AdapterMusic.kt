/*
 * Shows each Music item as a row with its title, description, category and a play or pause icon
 * chosen by its isPlaying flag, and sends clicks on that icon to the FrequencyPlayClick callback.
 * Each row stores its position as a view tag, and the adapter remembers the last two clicked
 * positions so it can clear isPlaying on the earlier item when a stopped item is clicked.
 */
package com.melmenia.speakercleaner_wa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melmenia.speakercleaner_wa.R
import com.melmenia.speakercleaner_wa.databinding.FrequencyItemViewLayoutBinding
import com.melmenia.speakercleaner_wa.models.FrequencyPlayClick
import com.melmenia.speakercleaner_wa.models.Music

class AdapterMusic(
    private val musicList: ArrayList<Music>,
    private val frequencyPlayClick: FrequencyPlayClick
) : RecyclerView.Adapter<AdapterMusic.ViewHolderMusic>() {
    lateinit var clickedMusic: Music
    lateinit var music: Music
    /**
     * Stays -1 until the first click, then holds the index of the most recently clicked item.
     */
    var clickPosition = -1
    var oldClickedPosition = -1

    inner class ViewHolderMusic(val binding: FrequencyItemViewLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderMusic {
        val binding =
            FrequencyItemViewLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderMusic(binding)
    }

    override fun getItemCount(): Int {
        return musicList.size
    }

    override fun onBindViewHolder(holder: ViewHolderMusic, position: Int) {
        music = musicList[position]

        holder.binding.tvMusicTitle.text = music.musicTitle
        holder.binding.tvMusicDesc.text = music.musicDesc
        holder.binding.tvMusicCategory.text = music.musicCategory

        if (music.isPlaying) {
            holder.binding.ivPlayPause.setImageResource(R.drawable.ic_pause_frequency)
        } else {
            holder.binding.ivPlayPause.setImageResource(R.drawable.ic_play_frequency)
        }

        //set position as tag in item view
        holder.binding.root.tag = position

        holder.binding.ivPlayPause.setOnClickListener { view ->
            oldClickedPosition = clickPosition
            // Relies on the icon being a direct child of the root ConstraintLayout, whose tag was
            // set at bind time; any other parent type throws a ClassCastException.
            clickPosition = (view.parent as ConstraintLayout).tag as Int
            clickedMusic = musicList[clickPosition]

            // Example: a first click on row 2 resets nothing because old is -1; a later click on
            // row 5 while it is stopped sets row 2's isPlaying to false.
            if ((!clickedMusic.isPlaying) && (oldClickedPosition != -1)) {
                musicList[oldClickedPosition].isPlaying = false
            }

            frequencyPlayClick.onClickButton(clickedMusic, true)
        }
    }

}
