package background

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ncorti.slidetoact.SlideToActView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import fenrano.blogspot.com.speakingalarm.R
import fenrano.blogspot.com.speakingalarm.databinding.ActivityAlarmExecutionBinding

/**
 * Read every second by AGAIN() but never written in this class. True means a snooze countdown is
 * already running and live_again_time holds its text.
 */
var isTime_Service : Boolean = false
var live_again_time : String = ""

class Alarm_Execution : AppCompatActivity() {

    //area binding 선언
    private lateinit var binding: ActivityAlarmExecutionBinding

    //area 핸들러 선언, 재알람 시간 표시를 위함
    val handler = Handler()
    // Refreshes the clock; onDestroy removes its loop.
    private val handler_time = Handler()

    //area 되풀이 타입, 실행 타입, (TTS 알람)전달 내용 유동성 프로그래밍을 위함
    private var Alarm_Again_Interval: Long = 0
    private var Alarm_isAgain = false
    private var again_time = 0
    private var alarm_type = ""
    private var alarm_tts = ""
    private var Alarm_Name = ""

    //area 광고 선언
    private var adView: AdView? = null


    @SuppressLint("NewApi", "MissingInflatedId")

    private fun loadBanner() {
        val adRequest = AdRequest.Builder().build()
        val adSize = getAdSize()

        // Set the adaptive ad size on the ad view.
        adView?.setAdSize(adSize)

        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
    }

    // Determine the screen width to use for the ad width.
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Converts pixels to dp for the adaptive size; 1080 px at density 2.625 gives 411.
        val adWidth = (outMetrics.widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
    }

    //area onCreate -> 창이 생성되었을 때 (최초 실행)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //area 바인딩 설정
        binding = ActivityAlarmExecutionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MobileAds.initialize(this) {}

        adView = AdView(this)

        // The unit id must be set before loadBanner() calls loadAd.
        adView!!.adUnitId = getString(R.string.adview_util_id)
        binding.adViewContainer.addView(adView)
        loadBanner()


        //area 창 전체화면 실행
        FULLSCREEN()

        //area NowAlarm 설정에 저장된 현재 알람 정보를 가져옴
        val alarm_info = getSharedPreferences("NowAlarm", MODE_PRIVATE)
        Alarm_Name = alarm_info.getString("Alarm_Name","").toString()
        // This default is later compared with R.string.TalkingAlarm to decide whether tvTts is
        // shown.
        alarm_type = alarm_info.getString("Alarm_Type","말하는 알람(TTS)").toString()
        alarm_tts = alarm_info.getString("Alarm_Tts","").toString()
        Alarm_isAgain = alarm_info.getBoolean("Alarm_isAgain",false)
        // The stored interval has the R.string.min text stripped before parsing, so a value of 5
        // followed by that text becomes 5. An empty or non-numeric remainder makes toInt() throw
        // here, inside onCreate.
        again_time = alarm_info.getString("Alarm_Again_interval","").toString().replace(getString(R.string.min),"").toInt()

        //area 화면 밝기, 잠자기 상태 무력화, 시작시 키기 설정
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        // Together with the flag above, lets the alarm appear over the lock screen, wake the
        // screen and keep it on while visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        //area tv_name에 title 전달 (알람 이름 표시)
        binding.tvName.setText(Alarm_Name)

        //area btn_cancel (알람 중단 버튼)을 누르면 작동함
        binding.btnCancel.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                val stop_service = Intent(getApplicationContext(), AlarmService::class.java) // 서비스 종료
                stopService(stop_service)
                val mediastop_service = Intent(getApplicationContext(), MediaService::class.java) // 서비스 종료
                stopService(mediastop_service)
                val timestop_service = Intent(getApplicationContext(), TimeService::class.java) // 서비스 종료
                stopService(timestop_service)
                val handler = Handler()
                // System.exit(0) ends the whole process after the three services are asked to
                // stop, not just this activity.
                handler.postDelayed(Runnable {
                    moveTaskToBack(true)
                    finishAndRemoveTask()
                    System.exit(0)
                }, 50)
            }
        }

        //area 알람이 되풀이 타입이면 재알람 설정, 아니면 btn_repeat를 숨김
        if (Alarm_isAgain) {
            AGAIN()
        } else {
            // INVISIBLE keeps the button's layout space, so the other views do not shift.
            binding.btnRepeat.visibility = View.INVISIBLE
        }

        //area 알람 실행 타입이 TTS 타입이면 tts (알람 전달 내용)이 표시되는 tv_tts를 보이게 한다.
        if (alarm_type == getString(R.string.TalkingAlarm)) {
            binding.tvTts.visibility = View.VISIBLE
            binding.tvTts.text = alarm_tts
        } else {
            binding.tvTts.visibility = View.INVISIBLE
        }


        //area 현재 시간 표시 (tv_time)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.tvTime.text = NOWTIME()
            handler_time.postDelayed(object :Runnable {
                override fun run() {
                    binding.tvTime.text = NOWTIME()
                    // NOWTIME is API 26+ only, so on older devices tvTime is never filled.
                    handler_time.postDelayed(this, 1000)
                }
            }, 1000)
        }

        val long_now = System.currentTimeMillis()
        val date_m = Date(long_now)
        // The skeleton is reordered for the locale, so month and day order follow the device
        // language.
        val bestdate = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
        val sd_m = SimpleDateFormat(bestdate)
        val day = sd_m.format(date_m)
        binding.tvCalendar.text = day


    } //endregion area onCreate -> 첫 실행

    //region area [커스텀 메서드] 전체화면 설정하는 메서드
    private fun FULLSCREEN() {
        //전체 화면 기능 (Status bar + NavBar)
        //전체 화면 실행 (버전 R 이상?, 버전 R 이하?)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //전체화면 new
            supportActionBar?.hide()
            // Content draws behind the system bars once they are hidden.
            window.setDecorFitsSystemWindows(false)

            // 권장되는 optional
            window.insetsController?.let { controller ->
                // status bar, navigation bar 모두 제어 가능
                controller.hide(android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars())

                // 특정 조건에서 사용자가 임시로 인터랙션을 했을 경우 간단하게 보여졌다가 다시 작동
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            //전체화면 old, 임시 우회를 권장 (버전 R 이전꺼), 버전 R 이하 쓰시는 분들만 바뀌시면 됨
            supportActionBar?.hide()
            // With IMMERSIVE, bars reappear after a swipe and stay until hidden again.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    } //endregion

    //region area [커스텀 메서드] 재알람 설정 메서드
    private fun AGAIN() {
        if(!isTime_Service) {
            binding.btnRepeat.visibility = View.VISIBLE
            binding.repeatTime.visibility = View.INVISIBLE
        }

        // When a countdown already exists, show its text instead of offering the snooze button
        // again.
        if (isTime_Service) {
            binding.repeatTime.setText(live_again_time)
            binding.btnRepeat.visibility = View.INVISIBLE
            binding.repeatTime.visibility = View.VISIBLE
            handler.removeMessages(0)
        }

        binding.btnRepeat.setOnClickListener { //area 버튼 클릭시 재알람 메서드를 사용한다.
            //area 서비스 1) 끈다, MediaService
            val service = Intent(applicationContext, MediaService::class.java)
            stopService(service)

            //area "다시 재생 ~시간" 출력, 다시 울리는 시간 하면 됨
            val selected_time =
                (getString(R.string.Playagain) + " " +
                        again_time.toString() + ":00")
            binding.repeatTime.setText(selected_time)

            //area 버튼 재알람이 되서 안보이게 설정, 텍스트 보이게 설정
            binding.btnRepeat.visibility = View.INVISIBLE
            binding.repeatTime.visibility = View.VISIBLE

            //area 타이머 서비스를 새롭게 생성함
            val startTime = Intent(applicationContext, TimeService::class.java)
            startService(startTime)
        }

        handler.postDelayed(object : Runnable { //area 이 핸들러는 실시간으로 "다시 재생 ?분 ?초" 표시를 위해서 사용함
            override fun run() {

                if (isTime_Service) {
                    binding.repeatTime.setText(live_again_time)
                } else {
                    binding.btnRepeat.visibility = View.VISIBLE
                    binding.repeatTime.visibility = View.INVISIBLE
                    // This removal runs before the re-post just below, so the once-a-second loop
                    // keeps going.
                    handler.removeMessages(0)
                }
                // Re-posts itself every second with no exit of its own. Only removeMessages(0) in
                // onStop ends it (onRestart posts it again), because postDelayed runnables are
                // queued as messages with what = 0.
                handler.postDelayed(this, 1000)
            }
        }, 1000)

    }//endregion

    //region area [커스텀 메서드] 실시간 현재 시간 설정하는 메서드
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun NOWTIME(): String {

        //현재 시간을 msec 구한다
        val now = System.currentTimeMillis()
        //현재 시간을 date 변수에 저장한다
        val date = Date(now)
        //시간을 나타낼 포맷을 정한다 ( yyyy/MM/dd 같은 형태로 변형 가능 )
        val sdfNow = SimpleDateFormat("hh:mm")
        //nowDate 변수에 값을 저장한다
        val nowDate = sdfNow.format(date)
        // "hh" is a 12-hour clock with no AM/PM marker, so 14:05 is shown as 02:05.
        return nowDate

    }//endregion

    //region area onStop -> 이때는 텍스트를 변경하는 핸들러를 모두 중지 시켜야 함 (필요없다고 판단이 드는 시점)
    override fun onStop() {
        // This clears only callbacks queued on the handler field. The clock loop in onCreate uses
        // its own Handler and is not stopped here; onDestroy ends it.
        handler.removeMessages(0)
        super.onStop()
    } //endregion

    // The countdown loop that onStop removed starts again when the screen comes back.
    override fun onRestart() {
        super.onRestart()
        if (Alarm_isAgain) {
            AGAIN()
        }
    }

    override fun onDestroy() {
        handler_time.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


} //end of Alarm Execution
