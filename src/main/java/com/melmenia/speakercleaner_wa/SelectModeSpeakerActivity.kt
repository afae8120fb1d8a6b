/*
 * Shows four pitch modes in a RecyclerView and opens CleaningSpeakerActivity for the mode that is
 * picked. The activity is passed to SelectModeAdapter along with the list, and onCleanMode takes a
 * position and forwards it with the title this screen was started with.
 */
package com.melmenia.speakercleaner_wa

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melmenia.speakercleaner_wa.adapters.SelectModeAdapter
import com.melmenia.speakercleaner_wa.databinding.ActivitySelectModeSpeakerBinding
import com.melmenia.speakercleaner_wa.models.CleanMode
import com.melmenia.speakercleaner_wa.models.SelectModeModel

class SelectModeSpeakerActivity : AppCompatActivity(),CleanMode {
    private val binding: ActivitySelectModeSpeakerBinding by lazy {ActivitySelectModeSpeakerBinding.inflate(
        layoutInflater
    )}
    private lateinit var selectModeList: ArrayList<SelectModeModel>
    private lateinit var selectModeAdapter: SelectModeAdapter
    private lateinit var selectModeModel: SelectModeModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)


        // The toolbar's navigation icon closes only this screen.
        binding.topAppBar.setNavigationOnClickListener {
              finish()
        }



        // The order of these adds gives each mode its index: Normal Pitch is 0 and High Pitch is
        // 3.
        selectModeList = arrayListOf()
        selectModeList.add(SelectModeModel("Normal Pitch","This sound use for normal pitch"))
        selectModeList.add(SelectModeModel("Medium Pitch","This sound use for medium pitch"))
        selectModeList.add(SelectModeModel("Medium High Pitch","This sound use for medium high pitch"))
        selectModeList.add(SelectModeModel("High Pitch","This sound use for high pitch"))

        selectModeAdapter = SelectModeAdapter(selectModeList,this)

        binding.rvSelecMode.adapter = selectModeAdapter

    }


    override fun onCleanMode(position: Int) {
        // TITLE is read from the launching intent before the local intent below shadows that
        // property; if it is missing, null is passed on.
        val title = intent.getStringExtra("TITLE")
        val intent = Intent(this,CleaningSpeakerActivity::class.java)
        intent.putExtra("TITLE",title)
        intent.putExtra("POSITION",position)

        startActivity(intent)
    }
}
