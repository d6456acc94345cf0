package fenrano.blogspot.com.speakingalarm

import android.speech.tts.UtteranceProgressListener
import android.view.View

/**
 * Switches the stop icon back to play when speech finishes; onStart and onError leave the icons
 * unchanged.
 */
internal class AlarmMainUtteranceListener(private val AlarmMain: Alarm_Main) :
    UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {}
    // The engine calls onDone on its own thread, so the icons are switched on the UI thread.
    override fun onDone(utteranceId: String) {
        AlarmMain.runOnUiThread {
            AlarmMain.binding.ivStop.visibility = View.INVISIBLE
            AlarmMain.binding.ivPlay.visibility = View.VISIBLE
        }
    }

    override fun onError(utteranceId: String) {}
}
