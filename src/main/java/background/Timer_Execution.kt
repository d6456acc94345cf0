/*
 * Shows a full-screen timer screen that can appear over the lock screen. It carries a banner ad, a
 * clock that updates every second and the saved speech text. Both exits stop TimerService, open
 * MainActivity with "isTimer" set to true and finish this activity. The two exits differ only in
 * what they write to DATA_SAVE.prefs: ending sets "Timer_status" to 0, while repeating also stores
 * a new "Timer_baseTime" and sets the status to 1. The clock loop started in onCreate keeps
 * reposting itself until onDestroy clears the handler.
 */
package background

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ncorti.slidetoact.SlideToActView

import java.text.SimpleDateFormat
import java.util.Date

import fenrano.blogspot.com.speakingalarm.DATA_SAVE
import fenrano.blogspot.com.speakingalarm.MainActivity
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.databinding.ActivityTimerExecutionBinding

class Timer_Execution: AppCompatActivity() {

    private lateinit var binding: ActivityTimerExecutionBinding
    private var adView: AdView? = null
    // Refreshes the clock; onDestroy removes its loop.
    private val handler = Handler()

    private fun loadBanner() {

        val adRequest = AdRequest.Builder().build()
        // The size is set before loadAd so the request uses the width worked out in getAdSize.
        adView?.adSize = getAdSize()
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
    }

    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Turns pixels into density-independent units, cutting off the fraction: 1080 px at
        // density 2.625 gives 411.
        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimerExecutionBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // 배너 초기화
        MobileAds.initialize(this) { }
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()

        // Keep-screen-on follows the "TimerSetting_window" setting, which counts as false when it
        // is unset. The flag is cleared in the other case so the window has a known state.
        if(DATA_SAVE.prefs.getboolean("TimerSetting_window",false)){
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }else{
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // These flags let the screen show over the lock screen and turn the display on when the
        // activity opens.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        FULLSCREEN()
        // The clock is filled and updated only on API 26 and above; below that, tvTime keeps
        // whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The time is set at once so the first second is not blank. After that, each run of
            // the runnable schedules the next one 1000 ms later.
            binding.tvTime.text = NOWTIME()
            handler.postDelayed(object : Runnable { // 딜레이를 위한 런너블 선언
                override fun run() {
                    binding.tvTime.text = NOWTIME()
                    handler.postDelayed(this,1000)   // '1000' : 1초의 딜레이를 후에 런너블을 다시 핸들러에 넘김
                }
            },1000)
        }

        // Shows an empty string when no speech text has been saved.
        binding.tvTts.text = DATA_SAVE.prefs.getString("TimerSetting_tts","")



        binding.btnEnd.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // The status is reset before the service is stopped and MainActivity is
                    // opened.
                    DATA_SAVE.prefs.setInt("Timer_status",0)
                    applicationContext.let {
                        val serviceIntent = Intent(it,TimerService::class.java)
                        stopService(serviceIntent)
                        val intent = Intent(it,MainActivity::class.java)
                        intent.putExtra("isTimer",true)
                        startActivity(intent)
                        finish()
                    }
                }
            }

        binding.btnRepeat.setOnClickListener {
            this.stopService(Intent(this.applicationContext,TimerService::class.java))
            val intent = Intent(this.applicationContext,MainActivity::class.java)
            intent.putExtra("isTimer",true)
            // elapsedRealtime counts from boot and ignores wall-clock changes, so a restarted
            // timer measures from this moment.
            DATA_SAVE.prefs.setLong("Timer_baseTime", SystemClock.elapsedRealtime())
            DATA_SAVE.prefs.setInt("Timer_status",1)
            startActivity(intent)
            finish()
        }

    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, which ends the one-second loop
        // so it stops writing to tvTime after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun NOWTIME(): String {
        val now = System.currentTimeMillis()
        val Date = Date(now)
        // "hh" is the 12-hour form with no AM/PM mark, so 14:05 shows as "02:05".
        val sdfNow = SimpleDateFormat("hh:mm")
        val strDate = sdfNow.format(Date)
        return strDate
    }

    private fun FULLSCREEN() {
        // API 30 and above hide the bars through the insets controller, and a swipe shows them
        // only for a moment. Older versions use the decor-view visibility flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            supportActionBar?.hide()
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            supportActionBar?.hide()
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }
}
