/*
 * Lets the user edit alarm settings and keeps them in preferences as one JSON record. onCreate
 * builds the view binding and an adaptive banner ad. Then get_DATA restores the saved record into
 * the widgets and the shared globals. After that, ALARM_TYPE, TIME_SWITCH and AGAIN_SWTICH read
 * the restored state to pick the sound fragment, text colors and visibility, and they attach click
 * handlers. The repeat and again rows open single-choice dialogs that write the chosen label into
 * a TextView, and onStop reads the widgets and globals back into a Setting_data stored under the
 * key get_DATA reads.
 */
package setting

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import fenrano.blogspot.com.speakingalarm.DATA_SAVE
import fenrano.blogspot.com.speakingalarm.PLAYING_TYPE
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.RECORD_fragment
import fenrano.blogspot.com.speakingalarm.TTS_fragment
import fenrano.blogspot.com.speakingalarm.audiofile
import fenrano.blogspot.com.speakingalarm.audiouri
import fenrano.blogspot.com.speakingalarm.databinding.ActivityAlarmSettingBinding
import fenrano.blogspot.com.speakingalarm.tts_text

class AlarmSetting_activity : AppCompatActivity() {

    private lateinit var binding: ActivityAlarmSettingBinding
    /**
     * Stays null until onCreate creates it, and loadBanner uses safe calls, so an earlier call
     * would do nothing.
     */
    private var adView : AdView? = null

    /**
     * Sizes the banner to the screen width and requests an ad. It must run after adView has been
     * created and added to its container in onCreate.
     */
    private fun loadBanner() {
        val adRequest = AdRequest.Builder().build()
        val adSize = getAdSize()
        adView?.setAdSize(adSize)
        adView?.loadAd(adRequest)
    }
    /**
     * Converts the full screen width from pixels to density-independent units, which the adaptive
     * banner size expects. For example, 1080 px at density 2.75 gives 392.7, which is truncated to
     * 392.
     */
    private fun getAdSize():AdSize {

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = 0f // 광고뷰의 가로로 픽셀 값을 넣으면 됨
        adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels/density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAlarmSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialization gets an empty completion callback, and the banner is requested right
        // after it without waiting for that callback.
        MobileAds.initialize(this) {}
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()


        // Must run before ALARM_TYPE, TIME_SWITCH and AGAIN_SWTICH, because each of them reads the
        // restored checked states to set the first fragment, colors and visibility.
        get_DATA()
        binding.btnBack.setOnClickListener {
            finish()
        }
        ALARM_TYPE()
        TIME_SWITCH()
        binding.repeatContainer.setOnClickListener {
            var array_str = arrayOf<String?>(
                getString(R.string.inactive),
                getString(R.string.Immediately),
                getString(R.string.every1second),
                getString(R.string.every5second),
                getString(R.string.every10second),
                getString(R.string.every15second),
                getString(R.string.every30second),
                getString(R.string.every45second),
                getString(R.string.every1minute),
                getString(R.string.every2minute),
                getString(R.string.every3minute),
                getString(R.string.every4minute),
                getString(R.string.every5minute),
                getString(R.string.every6minute),
                getString(R.string.every7minute),
                getString(R.string.every8minute),
                getString(R.string.every9minute),
                getString(R.string.every10minute),
                getString(R.string.every15minute),
                getString(R.string.every20minute),
                getString(R.string.every25minute),
                getString(R.string.every30minute),
                getString(R.string.every45minute),
                getString(R.string.every60minute),
            )//Array 화
            // Finds the option matching the label now shown, so the dialog opens with it selected.
            // If none matches, index 0 (inactive) is preselected, and if several match, the last
            // one wins. The loop bound 23 fits the 24 labels above and must change with them. For
            // example, a shown every5second label gives index 3.
            var checked = 0
            for(index in 0..23){
                if(binding.tvRepeat.text == array_str[index]){
                    checked = index
                }
            }
            var array = array_str.toList()
            // Starts as the current label, so pressing Done without touching the list leaves the
            // text unchanged. The selection handler overwrites it, and only Done writes it back to
            // the view.
            var result = binding.tvRepeat.text as String?

            AlertDialog.Builder(this)
                .setTitle(getString(R.string.repeatinterval))
                .setSingleChoiceItems(array.toTypedArray(),checked,{ _, which -> result = array_str[which]})
                .setPositiveButton(getString(R.string.Done)) { _, _ ->
                    binding.tvRepeat.text = result
                }.show()
        }

        AGAIN_SWTICH()
    }

    /**
     * Restores the saved record only when the stored string is non-empty; otherwise the widgets
     * keep their layout defaults and the shared globals are left as they were. The record must
     * carry a non-null audio URI, volume and playing type, since these are dereferenced with !!.
     */
    private fun get_DATA() {
        val gson = GsonBuilder().create()
        val setting_data_type = object : TypeToken<Setting_data?>() {}.type
        val setting_data = DATA_SAVE.prefs.getString("setting_data", "")
        if(setting_data != ""){
            var result : Setting_data? = gson.fromJson(setting_data, setting_data_type)
            binding.recordRadio.isChecked = result!!.isrecord_radio_AlarmSetting
            binding.ttsRadio.isChecked = result!!.istts_radio_AlarmSetting
            // The same stored string feeds both the Uri global and the File global.
            audiouri = Uri.parse(result!!.audiouri_AlarmSetting)
            audiofile = File(result!!.audiouri_AlarmSetting!!)
            tts_text = result!!.tts_text_AlarmSetting
            // onStop saves this value as an Int, so a fractional slider position is lost on the
            // round trip.
            binding.soundbar.value = result!!.soundbar_progress_AlarmSetting!!.toFloat()
            binding.timerSwitch.isChecked = result!!.isTimeSwitch_AlarmSetting
            binding.tvRepeat.text = result!!.tv_repeat_AlarmSetting
            binding.againSwtich.isChecked = result!!.isAgainSwitch_AlarmSetting
            binding.againNumber.text = result!!.tv_again_AlarmSetting
            PLAYING_TYPE = result!!.playing_Type!!
        }
    }

    /**
     * Shows the record or TTS fragment that matches the restored radio state, then swaps fragments
     * whenever the checked radio changes. Any other id falls back to the record fragment.
     */
    private fun ALARM_TYPE() {
        if(binding.recordRadio.isChecked){
            // The first fragment replaces any restored after a recreation, and later changes
            // replace it, so the container never holds more than one.
            supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, RECORD_fragment()).commit()
        }else{
            supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, TTS_fragment()).commit()
        }

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.recordRadio -> {supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, RECORD_fragment()).commit()}
                R.id.ttsRadio -> {supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, TTS_fragment()).commit()}
                else -> {supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, RECORD_fragment()).commit()}
            }
        }
    }

    /**
     * Sets the timer label color from the restored switch state. A tap anywhere on the row flips
     * the switch and the color together, so the two stay in step.
     */
    private fun TIME_SWITCH() {
        if(binding.timerSwitch.isChecked){
            binding.timerName.setTextColor(resources.getColor(R.color.black))
        }else{
            binding.timerName.setTextColor(resources.getColor(R.color.text_off))
        }

        binding.timerContainer.setOnClickListener {
            if(binding.timerSwitch.isChecked){
                binding.timerSwitch.isChecked = false
                binding.timerName.setTextColor(resources.getColor(R.color.text_off))
            }else{
                binding.timerSwitch.isChecked = true
                binding.timerName.setTextColor(resources.getColor(R.color.black))
            }
        }
    }

    /**
     * Follows the same pattern as TIME_SWITCH, but the again state also shows or hides the second
     * container that holds the interval picker.
     */
    private fun AGAIN_SWTICH() {
        if(binding.againSwtich.isChecked){
            binding.tvAgain.setTextColor(resources.getColor(R.color.black))
            binding.againContainer2.visibility = View.VISIBLE
        }else{
            binding.tvAgain.setTextColor(resources.getColor(R.color.text_off))
            binding.againContainer2.visibility = View.GONE
        }

        binding.againContainer.setOnClickListener {
            if(binding.againSwtich.isChecked){
                binding.againSwtich.isChecked = false
                binding.tvAgain.setTextColor(resources.getColor(R.color.text_off))
                binding.againContainer2.visibility = View.GONE

            }else{
                binding.againSwtich.isChecked = true
                binding.tvAgain.setTextColor(resources.getColor(R.color.black))
                binding.againContainer2.visibility = View.VISIBLE
                // Posted so the scroll runs after the newly visible container has been laid out;
                // scrolling at once may not reach it.
                binding.scrollView.post {binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        }

        binding.btnAgain.setOnClickListener {
            var array_str = arrayOf<String?>(
                "1"+ getString(R.string.min),
                "2"+ getString(R.string.min),
                "3"+ getString(R.string.min),
                "4"+ getString(R.string.min),
                "5"+ getString(R.string.min),
                "6"+ getString(R.string.min),
                "7"+ getString(R.string.min),
                "8"+ getString(R.string.min),
                "9"+ getString(R.string.min),
                "10"+ getString(R.string.min),
                "15"+ getString(R.string.min),
                "20"+ getString(R.string.min),
                "25"+ getString(R.string.min),
                "30"+ getString(R.string.min),
                "45"+ getString(R.string.min),
                "60"+ getString(R.string.min),
                "75"+ getString(R.string.min),
                "90"+ getString(R.string.min),
                "120"+ getString(R.string.min),
            )//Array 화
            // Uses the same selection scheme as the repeat dialog over 19 labels, each a number
            // followed by the minute suffix; for example, index 10 is "15" with that suffix. The
            // loop bound 18 must follow the list length.
            var checked = 0
            for(index in 0..18){
                if(binding.againNumber.text == array_str[index]){
                    checked = index
                }
            }
            var array = array_str.toList()
            // Keeps the current label unless a new item is picked and Done is pressed, as in the
            // repeat dialog.
            var result = binding.againNumber.text as String?
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.replaytime))
                .setSingleChoiceItems(array.toTypedArray(),checked,{ _, which -> result = array_str[which]})
                .setPositiveButton(getString(R.string.Done)) { _, _ ->
                    binding.againNumber.text = result
                }.show()
        }
    }

    /**
     * Writes the current widgets and globals back under the key get_DATA reads, before calling
     * super, so leaving or backgrounding the screen saves the edits. The volume is truncated to
     * Int, and both labels are cast to String.
     */
    override fun onStop() {
        var setting_data = Setting_data(
            binding.recordRadio.isChecked,
            binding.ttsRadio.isChecked,
            audiouri.toString(),
            tts_text,
            binding.soundbar.value.toInt(),
            binding.timerSwitch.isChecked,
            binding.tvRepeat.text as String,
            binding.againSwtich.isChecked,
            binding.againNumber.text as String,
            PLAYING_TYPE
        )
        val gson = GsonBuilder().create()
        val listdata_type = object : TypeToken<Setting_data?>() {}.type
        // The record is serialized with the same Gson type token that get_DATA uses to read it
        // back.
        val setting_data_string = gson.toJson(setting_data, listdata_type)
        DATA_SAVE.prefs.setString("setting_data", setting_data_string)
        super.onStop()
    }

}
