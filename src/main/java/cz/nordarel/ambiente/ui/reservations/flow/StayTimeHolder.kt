/*
 * Lets the user pick a stay length from the view model's duration labels with a seek bar. One seek
 * bar step maps to each label, and the two end texts show the first and last labels. Each progress
 * change writes the chosen label to the value text and to the view model. The holder supplies no
 * expandable view.
 */
package cz.nordarel.ambiente.ui.reservations.flow

import android.annotation.SuppressLint
import android.view.View
import android.widget.SeekBar
import cz.nordarel.ambiente.databinding.StayTimeSeekBarBindingBase
import cz.nordarel.ambiente.reservations.NewReservationViewModel
import cz.nordarel.ambiente.ui.recycler.ExpandableHolder

class StayTimeHolder(binding: StayTimeSeekBarBindingBase, val viewModel: NewReservationViewModel) :
    ExpandableHolder<ExpandableHolder.BaseExpandableItem, StayTimeSeekBarBindingBase>(
        binding) {
    override fun createExpandableView(): View? {
        return null
    }

    override fun onBindItem(item: ExpandableHolder.BaseExpandableItem?, position: Int) {
        if (item != null) {
            val durations = viewModel.getDurations()
            // max is the last index, so every progress from 0 to max indexes durations directly;
            // with five labels max is 4.
            binding.seekBar.max = durations.size - 1
            binding.stayTimeMin.text = durations[0]
            binding.stayTimeMax.text = durations[durations.size - 1]
            // Each bind replaces the previous listener, and the new one captures this bind's
            // durations list.
            binding.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // fromUser is not checked, so progress changes made in code also update the
                    // view model.
                    binding.stayTimeValue.text = durations[progress]
                    viewModel.setStayTime(durations[progress])
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
        }
    }

}
