/*
 * Runs a countdown picked with hour, minute and second pickers, showing the remaining time on a
 * progress indicator and in text, and hands the start time and spoken text to TimerService. The
 * state (status, baseTime, pauseTime) lives in the fragment and is mirrored to DATA_SAVE.prefs,
 * which onStart reads back through getDATA and START_RESTART to rebuild a running or paused
 * screen. A Handler redraws by sending message 0 to itself again. Each redraw reads the time
 * property, which computes the remaining time from SystemClock.elapsedRealtime and baseTime.
 * TIMER_TIME moves status INIT to RUN to PAUSE and back to RUN.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu

import androidx.fragment.app.Fragment

import background.TimerService

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import fenrano.blogspot.com.speakingalarm.databinding.TimerFragementBinding

import setting.TimerSetting

val REQUSETCODE_TIMER = 101
//ProgressBar setting
var SettingTime: Int =0
/**
 * Remaining milliseconds as of the last redraw. The redraw loop stops once it drops below -1000,
 * and START_RESTART reloads it from the saved progress.
 */
var continueTime: Int = 0

class Timer_Fragment : Fragment(R.layout.timer_fragement) {

    private lateinit var binding: TimerFragementBinding

    private var adView: AdView? = null
    /**
     * adSize must be set before loadAd, and both calls are skipped while adView is null.
     */
    private fun loadBanner() {
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Set the adSize for the AdView.
        adView?.adSize = adSize
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
    }

    /**
     * Banner width in dp. For example, 1080 px at density 2.75 gives 392.
     */
    private val adSize: AdSize
        get() {
            val display = requireActivity().windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
        }

    //Number Picker
    private lateinit var picker_hour: CustomNumberpicker
    private lateinit var picker_min: CustomNumberpicker
    private lateinit var picker_sec: CustomNumberpicker

    //TimeThread setting
    private var baseTime: Long = 0
    /**
     * Elapsed realtime at the last pause. On resume, baseTime moves forward by the time since
     * then, so paused time is not counted.
     */
    private var pauseTime: Long = 0

    // TimeThread status setting
    private var INIT = 0
    private val RUN = 1
    private val PAUSE = 2
    /**
     * Holds one of INIT, RUN or PAUSE, and the same values are stored under Timer_status.
     */
    private var status = INIT

    /**
     * handleMessage sends message 0 again right away, which makes a continuous redraw loop on the
     * handler's looper. removeMessages(0) ends it.
     */
    var handler: Handler = object: Handler() {
        override fun handleMessage(msg: Message) {
            binding.tvTime.text = time
            if (continueTime >= -1000) {
                sendEmptyMessage(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = TimerFragementBinding.inflate(inflater, container, false)
        val rootView = binding.root

        //admob initializatio
        MobileAds.initialize(requireContext()) {}
        // Admob layout
        adView = AdView(requireContext())
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()

        picker_hour = rootView.findViewById(R.id.picker_hour)
        picker_min = rootView.findViewById(R.id.picker_min)
        picker_sec = rootView.findViewById(R.id.picker_sec)
        NUMBERPIKCER_SETTING()
        PROGRESSBARSIZE()
        // getDATA runs after the pickers get their ranges. NumberPicker clamps a value to its
        // current range, so a restored value set earlier would be cut down.
        getDATA()

        //EditText created and Save
        binding.etTts.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke saves the whole text under TimerSetting_tts.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                DATA_SAVE.prefs.setString("TimerSetting_tts",binding.etTts.text.toString())
            }

        })

        //NumberPicker Created
        binding.pickerHour.setOnValueChangedListener { picker, oldVal, newVal ->
            DATA_SAVE.prefs.setInt("Picker_hour_value", newVal)
        }
        // Every picker change is saved right away, so the chosen time survives a restart.
        binding.pickerMin.setOnValueChangedListener { picker, oldVal, newVal ->
            DATA_SAVE.prefs.setInt("Picker_min_value", newVal)
        }
        binding.pickerSec.setOnValueChangedListener { picker, oldVal, newVal ->
            DATA_SAVE.prefs.setInt("Picker_sec_value", newVal)
        }

        //menu Button
        binding.timerMenu.setOnClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                TODO("VERSION.SDK_INT < LOLLIPOP_MR1")
            } else {
                //PopupMenu Click Option create
                val popupMenu =
                    PopupMenu(context, it, Gravity.END, 0, R.style.MyPopupMenu) // context, button, gravity
                val inflater = popupMenu.menuInflater
                val menu = popupMenu.menu
                inflater.inflate(R.menu.timer_menu, menu)

                //설정 메뉴 버튼 이벤트
                popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                    val id = item.itemId
                    // Only timer_setting opens TimerSetting, and returning false leaves the click
                    // unconsumed.
                    if (id == R.id.timer_setting) { //Setting click
                        val intent = Intent(context, TimerSetting::class.java)
                        requireActivity().startActivity(intent)
                    }
                    false
                }
                popupMenu.show()
            }
        }

    //Start Event Click
    val intent = Intent(context, TimerService::class.java)
    // Refuses 00:00:00. Otherwise it swaps the picker screen for the countdown screen, sets
    // SettingTime as the progress maximum, shows the starting text, resets status to INIT, starts
    // the run through TIMER_TIME and restarts TimerService with the new baseTime.
    binding.btnStart.setOnClickListener {
        if (picker_hour.value == 0 && picker_min.value == 0 && picker_sec.value == 0) {
            Toast.ShowToast(requireContext().getString(R.string.please_set_the_time), context)
            return@setOnClickListener
        }
            binding.tvHour.visibility = INVISIBLE
            binding.tvMin.visibility = INVISIBLE
            binding.tvSec.visibility = INVISIBLE
            binding.tv1.visibility = INVISIBLE
            binding.tv2.visibility = INVISIBLE
            binding.pickerHour.visibility = INVISIBLE
            binding.pickerMin.visibility = INVISIBLE
            binding.pickerSec.visibility = INVISIBLE
            binding.timeView.visibility = INVISIBLE
            binding.progress.setVisibility(VISIBLE)
            binding.tvTime.setVisibility(VISIBLE)
            binding.etTts.visibility = INVISIBLE
            binding.etTtsLayout.visibility = INVISIBLE
            binding.tvTts.visibility = VISIBLE
            binding.btnStart.setVisibility(INVISIBLE)
            binding.btnCancel.setVisibility(VISIBLE)
            binding.btnPause.setVisibility(VISIBLE)

            //ProgressBar on time display
            SettingTime = (picker_hour.value * 60 * 60 + picker_min.value * 60 + picker_sec.value) * 1000
            // SettingTime is in milliseconds. The largest value is 99:59:59, which is 359,999,000
            // ms and fits in an Int.
            binding.progress.max = SettingTime
            binding.progress.setProgress(binding.progress.max)

            // The starting text has the same shape as the time property: seconds alone, then m :
            // ss, then h : mm : ss. For example, 0 h 5 min 7 s shows "5 : 07".
            if (picker_hour.value == 0 && picker_min.value == 0) {
                binding.tvTime.text = picker_sec.value.toString()
            } else if(picker_hour.value == 0) { //hour time == 0
                if (picker_sec.value < 10) {
                    binding.tvTime.text = "${picker_min.value} : 0${picker_sec.value}"
                } else {
                    binding.tvTime.text = "${picker_min.value} : ${picker_sec.value}"
                }
            } else {
                val min = if(picker_min.value >= 10) picker_min.value.toString() else "0" + picker_min.value.toString()
                val sec = if(picker_sec.value >= 10) picker_sec.value.toString() else "0" + picker_sec.value.toString()
                binding.tvTime.text = "${picker_hour.value} : $min : $sec"
            }
            // Timer Speaking
            binding.tvTts.text = binding.etTts.text
            // Forced to INIT so that TIMER_TIME below starts a fresh run instead of pausing one
            // left over from before.
            status = INIT
            DATA_SAVE.prefs.setInt("Timer_status", RUN)
            TIMER_TIME()
            // Service run
            requireActivity().stopService(intent)
            // The service was stopped just above; starting it again gives it this run's baseTime
            // and text.
            intent.putExtra("baseTime", baseTime)
            intent.putExtra("speaking_text", binding.etTts.text.toString())
            requireContext().startService(intent)
        }

        // Stops the service and lets TIMER_TIME record pauseTime and end the redraw loop. It then
        // saves the shown text and progress so START_RESTART can redraw the paused screen.
        binding.btnPause.setOnClickListener {
            requireActivity().stopService(intent)
            TIMER_TIME()
            DATA_SAVE.prefs.setString("Timer_tvTime", binding.tvTime.getText().toString())
            DATA_SAVE.prefs.setInt("Timer_progress", binding.progress.progress)
            DATA_SAVE.prefs.setInt("Timer_status", PAUSE)
            binding.btnPause.visibility = INVISIBLE
            binding.btnContinue.visibility = VISIBLE
        }

        // TIMER_TIME shifts baseTime by the paused span before it is sent, so the service counts
        // from the corrected start.
        binding.btnContinue.setOnClickListener {
            TIMER_TIME()
            binding.btnPause.visibility = VISIBLE
            binding.btnContinue.visibility = INVISIBLE
            DATA_SAVE.prefs.setInt("Timer_status", RUN)
            intent.putExtra("baseTime", baseTime)
            intent.putExtra("text", binding.etTts.text.toString())
            requireContext().startService(intent)
        }

        // Brings back the picker screen, stores INIT in preferences and stops the service.
        binding.btnCancel.setOnClickListener{
            binding.tvHour.visibility = VISIBLE
            binding.tvMin.visibility = VISIBLE
            binding.tvSec.visibility = VISIBLE
            binding.tv1.visibility = VISIBLE
            binding.tv2.visibility = VISIBLE
            binding.pickerHour.visibility = VISIBLE
            binding.pickerMin.visibility = VISIBLE
            binding.pickerSec.visibility = VISIBLE
            binding.timeView.visibility = VISIBLE
            binding.progress.setVisibility(INVISIBLE)
            binding.tvTime.setVisibility(INVISIBLE)
            binding.etTts.visibility = VISIBLE
            binding.etTtsLayout.visibility = VISIBLE
            binding.tvTts.visibility = INVISIBLE
            binding.btnStart.setVisibility(VISIBLE)
            binding.btnCancel.setVisibility(INVISIBLE)
            binding.btnPause.setVisibility(INVISIBLE)
            binding.btnContinue.setVisibility(INVISIBLE)
            // Timer stop setting
            DATA_SAVE.prefs.setInt("Timer_status", INIT)
            requireContext().stopService(intent)
        }
        return rootView
    }

    // Number Picker  setting
    // 1. 값 설정
    // 2. 포맷, 값 반영
    // 3. 키보드 설정
    private fun NUMBERPIKCER_SETTING() {
        //picker_hour 설정
        picker_hour.minValue = 0
        // Hours go up to 99, so the longest timer is 99:59:59.
        picker_hour.maxValue = 99
        // %02d shows 7 as 07.
        picker_hour.setFormatter { i -> String.format("%02d", i) }
        // The loop runs up to childCount inclusive. getChildAt returns null past the end, and the
        // is-check skips it.
        for (i in 0..picker_hour.childCount) {
            val child = picker_hour.getChildAt(i)
            if (child is EditText) child.isCursorVisible = false
        }

        //picker_min 설정
        picker_min.minValue = 0
        picker_min.maxValue = 59
        picker_min.setFormatter { i -> String.format("%02d", i) }
        for (i in 0..picker_min.childCount) {
            val child = picker_min.getChildAt(i)
            if (child is EditText) child.isCursorVisible = false
        }

        //picker_sec 설정
        picker_sec.minValue = 0
        picker_sec.maxValue = 59
        picker_sec.setFormatter { i -> String.format("%02d", i) }
        for (i in 0..picker_sec.childCount) {
            val child = picker_sec.getChildAt(i)
            if (child is EditText) child.isCursorVisible = false
        }
    }

    /**
     * The indicator size is 80% of the real screen width. For example, 1080 px gives 864.
     */
    private fun PROGRESSBARSIZE() {
        val display: Display = requireActivity().windowManager.getDefaultDisplay()
        val size = Point()
        display.getRealSize(size)
        val width = size.x
        binding.progress.indicatorSize = (width * 0.8).toInt()
    }

    /**
     * Called from both onCreateView and onStart. It restores the pickers, the speech text and
     * status from preferences.
     */
    private fun getDATA() {
        //ShareaPreferences TIME PICKER DATA GET
        binding.pickerHour.value = DATA_SAVE.prefs.getInt("Picker_hour_value", 0) //DEFAULT = 0
        binding.pickerMin.value = DATA_SAVE.prefs.getInt("Picker_min_value", 0) //DEFAULT = 0
        binding.pickerSec.value = DATA_SAVE.prefs.getInt("Picker_sec_value", 0) //DEFAULT = 0

        //ShareaPreferences GET TTS text
        binding.etTts.setText(DATA_SAVE.prefs.getString("TimerSetting_tts", "")) //DEFAULT = ""
        if (TextUtils.isEmpty(binding.etTts.getText())) {
            binding.etTts.setText("")
        }

        //Base Thread check
        status = DATA_SAVE.prefs.getInt("Timer_status", INIT) //DEFAULT = INIT
    }

    /**
     * Read on every redraw. The remaining time is SettingTime minus the time elapsed since
     * baseTime, and reading it also updates the progress and continueTime, restores the picker
     * screen when the time is up and stores INIT once nothing remains.
     */
    private val time: String
        get() {
            val thread = SystemClock.elapsedRealtime() - baseTime
            val resultTime = (SettingTime - thread).toInt() // Time Remaining
            // Adding one second makes the shown value count down from the full time. For example,
            // with SettingTime 5000 and 4500 ms elapsed, resultTime is 500 and progressTime is
            // 1500, so "1" is shown.
            val progressTime = resultTime + 1000
            continueTime = resultTime // 다시 시작 시 초기 데이터로 활용
            binding.progress.progress = continueTime // ProgressBar 진행 한다.

            // Leading zero parts are dropped and the others zero-padded. For example, 3,725,000 ms
            // gives hour 1, min 2, sec 5 and shows "1 : 02 : 05", while 65,000 ms shows "1 : 05".
            var hour =  (progressTime / 1000 / 60 / 60 % 99).toString()
            var min =  (progressTime / 1000 / 60 % 60).toString()
            var sec =  (progressTime / 1000 % 60).toString()

            // time 보기 쉽게
            if (hour == "0") hour = ""
            // Minutes are padded only when hours are shown. Without hours, a zero minute is
            // dropped.
            if (hour != "" && min.length == 1) {
                min = "0$min"
            }else{
                if(min == "0") min = ""
            }

            if((hour != "" || min != "") && (sec.length == 1)) {
                sec = "0$sec"
            }

            val displayTime: String
            if (hour != "") {
                displayTime = "$hour : $min : $sec"
            } else if(min != "") {
                displayTime = "$min : $sec"
            } else {
                displayTime = sec
            }
            // Timer finished: restore the initial screen
            if(progressTime <= 100) {
                // progressTime <= 100 means the remaining time is -900 ms or less, so the final
                // "0" has been on screen for about a second before the pickers return.
                binding.tvHour.visibility = VISIBLE
                binding.tvMin.visibility = VISIBLE
                binding.tvSec.visibility = VISIBLE
                binding.tv1.visibility = VISIBLE
                binding.tv2.visibility = VISIBLE
                binding.pickerHour.visibility = VISIBLE
                binding.pickerMin.visibility = VISIBLE
                binding.pickerSec.visibility = VISIBLE
                binding.timeView.visibility = VISIBLE
                binding.progress.setVisibility(INVISIBLE)
                binding.tvTime.setVisibility(INVISIBLE)
                binding.etTts.setVisibility(VISIBLE)
                binding.etTtsLayout.setVisibility(VISIBLE)
                binding.tvTts.visibility = INVISIBLE
                binding.btnStart.setVisibility(VISIBLE)
                binding.btnCancel.setVisibility(INVISIBLE)
                binding.btnPause.setVisibility(INVISIBLE)
                binding.btnContinue.setVisibility(INVISIBLE)
            }
            // INIT is stored once the time is up, so a later onStart leaves the picker screen in
            // place.
            if (continueTime <= 0) {
                DATA_SAVE.prefs.setInt("Timer_status", INIT)
            }
            return displayTime
        }

    private fun START_RESTART() { //Start, Pause 이후, App 재실행 시, 이전 Data 재반영
        // Only RUN and PAUSE rebuild the countdown screen. SettingTime is recomputed from the
        // restored pickers, and the progress comes from the saved Timer_progress.
        if (status == RUN || status == PAUSE) {
            binding.tvHour.visibility = INVISIBLE
            binding.tvMin.visibility = INVISIBLE
            binding.tvSec.visibility = INVISIBLE
            binding.tv1.visibility = INVISIBLE
            binding.tv2.visibility = INVISIBLE
            binding.pickerHour.visibility = INVISIBLE
            binding.pickerMin.visibility = INVISIBLE
            binding.pickerSec.visibility = INVISIBLE
            binding.timeView.visibility = INVISIBLE
            binding.progress.setVisibility(VISIBLE)
            binding.tvTime.setVisibility(VISIBLE)
            binding.etTts.setVisibility(INVISIBLE)
            binding.etTtsLayout.setVisibility(INVISIBLE)
            binding.tvTts.visibility = VISIBLE
            binding.btnStart.setVisibility(INVISIBLE)
            binding.btnCancel.setVisibility(VISIBLE)
            binding.btnPause.setVisibility(VISIBLE)

            SettingTime =
                (picker_hour.value * 60 * 60 + picker_min.value * 60 + picker_sec.value) * 1000
            continueTime = DATA_SAVE.prefs.getInt("Timer_progress", 0)
            binding.progress.max = SettingTime
            binding.progress.progress = DATA_SAVE.prefs.getInt("Timer_progress", 0)
            binding.tvTts.text = binding.etTts.getText().toString()

            // baseTime과 pauseTime은 sharedPreferences로 관리된다.
            baseTime = DATA_SAVE.prefs.getLong("Timer_baseTime", 0)
            pauseTime = DATA_SAVE.prefs.getLong("Timer_pauseTime", 0)

            // In RUN the redraw loop restarts from the saved baseTime. Because baseTime is
            // measured in elapsed realtime, time spent away still counts. The service is also
            // restarted with it.
            if (status == RUN) {
                handler.sendEmptyMessage(0)
                binding.btnPause.setVisibility(VISIBLE)
                binding.btnContinue.setVisibility(INVISIBLE)
                val intent = Intent(context, TimerService::class.java)
                requireActivity().stopService(intent)
                intent.putExtra("baseTime", baseTime)
                intent.putExtra("speaking_text", binding.etTts.getText().toString())
                requireContext().startService(intent)
            }
            // In PAUSE the text saved by the pause button is shown as it was.
            if (status == PAUSE) {
                binding.btnPause.setVisibility(INVISIBLE)
                binding.btnContinue.setVisibility(VISIBLE)
                binding.tvTime.text = DATA_SAVE.prefs.getString("Timer_tvTime", "")
            }
        }
    }

    /**
     * For example, started at 10,000, paused at 15,000 and resumed at 20,000: baseTime becomes
     * 15,000, so the elapsed time is still 5,000 ms as it was at the pause.
     */
    private fun TIMER_TIME() {
        if (status == INIT) {
            baseTime = SystemClock.elapsedRealtime()
            handler.sendEmptyMessage(0)
            status = RUN
        } else if (status == RUN) {
            handler.removeMessages(0)
            pauseTime = SystemClock.elapsedRealtime()
            status = PAUSE
        } else if (status == PAUSE) {
            val reStart = SystemClock.elapsedRealtime()
            baseTime += reStart - pauseTime
            handler.sendEmptyMessage(0)
            status = RUN
        }
        DATA_SAVE.prefs.setInt("Timer_status", status) // status값과 baseTime - pasueTime 값을 가지고 있어야 재실행 시 데이터 부합 가능
        DATA_SAVE.prefs.setLong("Timer_baseTime", baseTime)
        DATA_SAVE.prefs.setLong("Timer_pauseTime", pauseTime)
    }

    /**
     * getDATA runs again because preferences may have changed while the fragment was stopped, and
     * START_RESTART then rebuilds the screen from them.
     */
    override fun onStart() {
        getDATA()
        START_RESTART()
        super.onStart()
    }

    /**
     * Stops redraws while the fragment is stopped; onStart restarts them when the status is RUN.
     */
    override fun onStop() {
        handler.removeMessages(0)
        super.onStop()
    }
}
