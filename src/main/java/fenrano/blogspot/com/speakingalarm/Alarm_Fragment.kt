/*
 * Shows the saved alarms in a list, lets the user add or edit alarms through Alarm_Main, and
 * stores them in the default shared preferences. onCreateView loads the banner ad, refills the
 * top-level alarmList from the JSON under "Key", wires the add and menu buttons and attaches the
 * adapter. The add button picks an alarm number not already used, copies the saved default
 * settings into the intent and starts Alarm_Main. onActivityResult then appends or replaces an
 * AlarmData built from the returned extras, and onStop writes the whole list back as JSON.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fenrano.blogspot.com.speakingalarm.databinding.AlarmFragmentBinding
import setting.AlarmSetting_activity
import setting.Setting_data
import setting.VoiceSetting
import java.io.File
import java.util.Random

/**
 * Top-level list shared with the adapter and other screens; onStop persists it and READDATE
 * reloads it.
 */
var alarmList: MutableList<AlarmData> = java.util.ArrayList()
/**
 * Serves both as the request code matched in onActivityResult and as the list index that an edited
 * alarm replaces.
 */
var REQUSET_CODE_CORRECTION = 0
val REQUSET_CODE = 101 // 알람추가시 requetcode

class Alarm_Fragment : Fragment(R.layout.alarm_fragment) {
    /**
     * Last number picked by the add button, in 0..49, sent to Alarm_Main as "AlarmNum".
     */
    var AlarmNum: Int = 0
    lateinit var binding: AlarmFragmentBinding
    lateinit var alarmAapter: RecyclerView_Adapter
    /**
     * Created in onCreateView; stays null until then, hence the safe calls in loadBanner.
     */
    private var adView: AdView? = null

    /**
     * Sizes the banner to the screen width before loading, since an adaptive size has to be set on
     * the AdView before loadAd.
     */
    private fun loadBanner() {
        // Create an ad request.
        val adRequest: AdRequest = AdRequest.Builder().build()
        val adSize: AdSize = getAdSize()
        // Step 4 - Set the adaptive ad size on the ad view.
        adView?.setAdSize(adSize)

        // Step 5 - Start loading the ad in the background.
        adView?.loadAd(adRequest)
    }
    /**
     * Converts the screen width from pixels to dp, which the adaptive banner API expects; for
     * example, 1080 px at density 2.75 gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display: Display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density: Float = outMetrics.density

        val adWidth = (outMetrics.widthPixels / density).toInt()

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflate the layout for this fragment
        binding = AlarmFragmentBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
        // The SDK is initialized before the AdView is built and the first request is made.
        MobileAds.initialize(requireContext()) {}
        adView = AdView(requireContext())
        adView!!.adUnitId = getString(R.string.adview_util_id)
        // The AdView is created in code and added to the container, so its unit id and size are
        // set here rather than in the layout.
        binding.adViewContainer.addView(adView)

        loadBanner()

        //추가 버튼 클릭시
        binding.alarmAdd.setOnClickListener {
            // Loops until a random number in 0..49 matches no existing alarm_Num.
            var isIdentical = true
            // The cap of 50 matches the range of nextInt(50).
            if (alarmList.size < 50) {
                while (isIdentical) {
                    val ran = Random()
                    AlarmNum = ran.nextInt(50)
                    // n counts entries that do not collide, and an entry with a null alarm_Num
                    // counts as no collision. For example, with numbers [3, 7], a draw of 7 gives
                    // n = 1 ≠ 2, so the loop draws again; a draw of 12 gives n = 2 and is
                    // accepted.
                    var n = 0
                    val arr_size = alarmList.size

                    //리스트 번호와 랜덤번호 중복검사
                    for (i in 0 until arr_size) {
                        //alarm_Num의 null여부
                        if (alarmList[i].alarm_Num != null) {
                            if (alarmList[i].alarm_Num != AlarmNum) {
                                n++
                            }
                        } else n++
                    }
                    if (n == arr_size) { //중복이 없을경우
                        isIdentical = false
                    }
                }
                val intent = Intent(context, Alarm_Main::class.java) //알람메인으로 이동
                intent.putExtra("AlarmNum", AlarmNum) //알람메인에 AlarmNum전달
                intent.putExtra("isadd", true) //추가여부 true 전달


                //여기부터 데이터 넘기기
                //데이터 호출또한 직접 접근
                val gson2 = GsonBuilder().create()
                val settingObjectType =
                    object : TypeToken<Setting_data?>() {}
                // Defaults saved by the alarm settings screen; when nothing has been saved, only
                // AlarmNum and isadd are sent.
                val json = DATA_SAVE.prefs.getString("setting_data", "")
                if (json != "") {
                    val setting_data: Setting_data = gson2.fromJson(json, settingObjectType.type)
                    intent.putExtra(
                        "isrecord_radio_AlarmSetting",
                        setting_data.isrecord_radio_AlarmSetting
                    ) //사용자정의설정
                    intent.putExtra(
                        "istts_radio_AlarmSetting",
                        setting_data.istts_radio_AlarmSetting
                    )
                    // The default audio path, TTS text and playing type go into top-level
                    // variables rather than intent extras, so Alarm_Main must read them from
                    // there.
                    audiouri = Uri.parse(setting_data.audiouri_AlarmSetting)
                    audiofile = File(setting_data.audiouri_AlarmSetting.toString())
                    tts_text = setting_data.tts_text_AlarmSetting
                    intent.putExtra(
                        "soundbar_progress_AlarmSetting",
                        setting_data.soundbar_progress_AlarmSetting
                    ) //설정2
                    intent.putExtra(
                        "isTimeSwitch_AlarmSetting",
                        setting_data.isTimeSwitch_AlarmSetting
                    ) //설정3
                    intent.putExtra(
                        "tv_repeat_AlarmSetting",
                        setting_data.tv_repeat_AlarmSetting
                    ) //설정3
                    intent.putExtra(
                        "isAgainSwitch_AlarmSetting",
                        setting_data.isAgainSwitch_AlarmSetting
                    ) //설정4
                    intent.putExtra(
                        "tv_again_AlarmSetting",
                        setting_data.tv_again_AlarmSetting
                    ) //설정4
                    PLAYING_TYPE = setting_data.playing_Type
                }
                // Started from the hosting activity with REQUSET_CODE, so the result that adds the
                // alarm is matched on that code below.
                activity?.startActivityForResult(intent, REQUSET_CODE) //인텐트 이동
            } else {
                Toast.ShowToast(getString(R.string.Upto50alarms), context)
            }
        }

        //메뉴버튼 클릭시
        binding.alarmMenu.setOnClickListener { v -> //우측 상단의 알람설정,음성설정,문의,평가,공유
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val popupMenu =
                    PopupMenu(context, v, Gravity.END, 0, R.style.MyPopupMenu)
                popupMenu.menuInflater.inflate(R.menu.alarm_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                    when (item.itemId) {
                        // Settings and voice settings are started from the activity, and rating
                        // and sharing both use the Play Store page.
                        R.id.alarm_setting -> {
                            val intent10 = Intent(context, AlarmSetting_activity::class.java)
                            requireActivity().startActivity(intent10)
                        }
                        R.id.app_evaluation -> {
                            val MarketWeb = Uri.parse("https://play.google.com/store/apps/details?id=fenrano.blogspot.com.speakingalarm")
                            val intentMarket = Intent(Intent.ACTION_VIEW, MarketWeb)
                            startActivity(intentMarket)
                        }
                        R.id.app_share -> {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                "https://play.google.com/store/apps/details?id=fenrano.blogspot.com.speakingalarm"
                            )
                            startActivity(Intent.createChooser(shareIntent, "친구에게 공유하기"))
                        }
                        R.id.question -> startActivity(Intent(requireContext(), Inquiry::class.java))
                        R.id.voice_setting -> {
                            val intent = Intent(context, VoiceSetting::class.java)
                            requireActivity().startActivity(intent)
                        }
                    }
                    false
                }
                popupMenu.show()
            } else {
                TODO("VERSION.SDK_INT < LOLLIPOP_MR1")
            }
        }
        // The list must be reloaded before the empty-state text is chosen and before the adapter
        // is attached.
        READDATE()
        if (alarmList.size == 0) {
            binding.tvPreview.text = getString(R.string.NoAlarm)
        } else {
            binding.tvPreview.text = ""
        }

        //리사이클러뷰
        val linearLayoutManager = LinearLayoutManager(context)
        // With reverseLayout, the last list entry is drawn first, so the newest alarm appears at
        // the top and scrollToPosition(size - 1) reveals it.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.setHasFixedSize(true)
        // The adapter receives no list, so it works on the shared top-level alarmList.
        alarmAapter = RecyclerView_Adapter(requireContext(), requireActivity())
        binding.recyclerview.adapter = alarmAapter //Adapter 연결
        return root
    }

    /**
     * Clears the in-memory list and refills it from preferences when "Key" holds a stored value
     * rather than the "EMPTY" default.
     */
    private fun READDATE() {
        alarmList.clear()
        if (PreferenceManager.getDefaultSharedPreferences(context).getString(
                "Key",
                "EMPTY"
            ) !== "EMPTY"
        ) {
            alarmList.addAll(ReadAlarmData())
            binding.tvPreview.text = ""
        }
    }
    /**
     * Deserializes the JSON array under "Key" into AlarmData objects using AlarmDataListType.
     */
    fun ReadAlarmData(): ArrayList<AlarmData> {
        val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val gson = Gson()
        val json: String? = pref.getString("Key", "EMPTY")
        return gson.fromJson(json, AlarmDataListType().type)
    }
    /**
     * Saves the whole list as one JSON string on each stop; apply writes to disk in the
     * background, while the in-memory preference value updates at once.
     */
    override fun onStop() {
        val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()
        val alarm_data = Gson().toJson(alarmList)
        editor.putString("Key", alarm_data) //list를 string으로 형변환하여 키에 저장
        editor.apply() // 비동기 처리
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new alarm comes back from Alarm_Main and is always stored as enabled (the literal
        // true). Missing extras fall back to 0 or false, and a null intent leaves every field
        // null.
        if (requestCode == REQUSET_CODE && resultCode == Activity.RESULT_OK) {

            //ArrayList<AlarmData>에 데이터 추가
            alarmList.add(
                AlarmData(
                    data?.getIntExtra("Alarm_Num", 0),
                    data?.getStringExtra("Alarm_Name"),
                    data?.getIntExtra("Alarm_Hour", 0),
                    data?.getIntExtra("Alarm_Min", 0),
                    data?.getStringExtra("Alarm_AMPM"),
                    data?.getStringExtra("Alarm_Time"),
                    data?.getStringExtra("Alarm_Week"),
                    true,
                    data?.getBooleanExtra("Alarm_One_Time", false),
                    data?.getBooleanArrayExtra("Alarm_isWeekend"),
                    data?.getStringExtra("Alarm_Type"),
                    data?.getIntExtra("Alarm_Sound", 0),
                    data?.getBooleanExtra("Alarm_isTimeSpeaking", false),
                    data?.getStringExtra("Alarm_Repeat"),
                    data?.getStringExtra("Alarm_Again_interval"),
                    data?.getBooleanExtra("Alarm_isAgain", false),
                    data?.getIntExtra("Alarm_Playing_Type", 0),
                    data?.getStringExtra("Alarm_Tts"),
                    data?.getStringExtra("Alarm_Record_path")
                )
            )
            alarmAapter.notifyDataSetChanged() //Adapter에게 알려주기
            binding.tvPreview.text = ""
            // The new entry sits at the list's last index, which the reversed layout draws at the
            // top.
            binding.recyclerview.scrollToPosition(alarmList.size - 1)
        }
        // The edited alarm replaces the entry at index REQUSET_CODE_CORRECTION, again forced to
        // enabled.
        if (requestCode == REQUSET_CODE_CORRECTION && resultCode == Activity.RESULT_OK) {

            //수정된 알람으로 REQUSET_CODE_CORRECTION 위치의 데이터 교체
            alarmList[REQUSET_CODE_CORRECTION] = AlarmData(
                data?.getIntExtra("Alarm_Num", 0),
                data?.getStringExtra("Alarm_Name"),
                data?.getIntExtra("Alarm_Hour", 0),
                data?.getIntExtra("Alarm_Min", 0),
                data?.getStringExtra("Alarm_AMPM"),
                data?.getStringExtra("Alarm_Time"),
                data?.getStringExtra("Alarm_Week"),
                true,
                data?.getBooleanExtra("Alarm_One_Time", false),
                data?.getBooleanArrayExtra("Alarm_isWeekend"),
                data?.getStringExtra("Alarm_Type"),
                data?.getIntExtra("Alarm_Sound", 0),
                data?.getBooleanExtra("Alarm_isTimeSpeaking", false),
                data?.getStringExtra("Alarm_Repeat"),
                data?.getStringExtra("Alarm_Again_interval"),
                data?.getBooleanExtra("Alarm_isAgain", false),
                data?.getIntExtra("Alarm_Playing_Type", 0),
                data?.getStringExtra("Alarm_Tts"),
                data?.getStringExtra("Alarm_Record_path")
            )
            alarmAapter.notifyDataSetChanged() //Adapter에게 알려주기
            binding.recyclerview.scrollToPosition(REQUSET_CODE_CORRECTION)
        }
    }

    /**
     * Redraws every row on return, since other code can change the shared alarmList while this
     * fragment is paused.
     */
    override fun onResume() {
        alarmAapter.notifyDataSetChanged()
        super.onResume()
    }
}
