/*
 * Hosts the main screen, where a bottom navigation bar swaps an Alarm_Fragment or Timer_Fragment
 * into one frame layout. onCreate runs the startup steps in order: it requests permissions and
 * writes a default Setting_data as JSON the first time. It then picks the starting tab, prompts
 * for overlay permission, enables DeviceBootReceiver, jumps to an execution screen when one is
 * running, and registers a shutdown receiver that onDestroy unregisters. The shared isEDIT flag
 * makes Back return to the alarm list instead of closing the activity.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import background.Alarm_Execution
import background.DeviceBootReceiver
import background.Timer_Execution
import background.isService
import background.isTimer_Excution

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import fenrano.blogspot.com.speakingalarm.databinding.ActivityMainBinding

import setting.Setting_data

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private val OVERLAY_PERMISSION_REQUEST_CODE = 1
    /**
     * Kept so onDestroy can unregister exactly the receiver registered in onCreate; it stays null
     * until then.
     */
    private var shutdownReceiver: DeviceBootReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        //권한 요청
        PERMISSION()


        val pref = PreferenceManager.getDefaultSharedPreferences(this)

        // The isSetting flag lives in the default shared preferences, while the JSON goes to
        // DATA_SAVE.prefs; once the flag is set below, later launches skip this block and keep
        // whatever settings were saved.
        if (!pref.getBoolean("isSetting", false)) {
            val setting_data = Setting_data(
                isrecord_radio_AlarmSetting = false,
                istts_radio_AlarmSetting = true,
                audiouri_AlarmSetting = audiouri.toString(),
                tts_text_AlarmSetting = tts_text,
                soundbar_progress_AlarmSetting = 7,
                isTimeSwitch_AlarmSetting = true,
                tv_repeat_AlarmSetting = getString(R.string.every1second),
                isAgainSwitch_AlarmSetting = true,
                tv_again_AlarmSetting = "5" + getString(R.string.min),
                playing_Type = PLAYING_TYPE,
            )


            val gson = GsonBuilder().create()
            val token = object : TypeToken<Setting_data>() {}.type
            val jsonString: String = gson.toJson(setting_data, token)
            // The whole default configuration is stored as one JSON string under the key
            // setting_data.
            DATA_SAVE.prefs.setString("setting_data", jsonString)
        }

        //기본 세팅 셋
        val editor = pref.edit()
        // This runs on every launch, so after the first launch the defaults block above never runs
        // again.
        editor.putBoolean("isSetting", true)
        editor.apply()



        //타이머 처리
        intent?.let {
            val isTimer = intent.getBooleanExtra("isTimer", false)
            val isTimerService = DATA_SAVE.prefs.getboolean("isTimerService", false)
            // The timer tab opens when the launching intent carries isTimer=true or when the
            // stored isTimerService flag is true; for example, a plain launcher start with no
            // timer running gives the alarm tab.
            if (!isTimer && !isTimerService) {  //기본 들어왔을 때
                supportFragmentManager.beginTransaction()
                    .replace(binding.framelayout.id, Alarm_Fragment()).commit()
                // This is set before the item-selected listener is attached below, so it only
                // highlights the tab and does not trigger a second fragment replace.
                binding.navi.selectedItemId = R.id.alarm
            } else {  //타이머 서비스 실행중일때 타이머창으로 이동
                supportFragmentManager.beginTransaction()
                    .replace(binding.framelayout.id, Timer_Fragment()).commit()
                binding.navi.selectedItemId = R.id.Timer
            }
        }


        binding.navi.setOnNavigationItemSelectedListener {
            // Each selection builds a new fragment instance, so the previous tab's fragment state
            // is not kept; unrecognized ids fall back to the alarm tab.
            val fragment = when (it.itemId) {
                R.id.alarm -> Alarm_Fragment()
                R.id.Timer -> Timer_Fragment()
                else -> Alarm_Fragment()
            }
            replacFragment(fragment)
            return@setOnNavigationItemSelectedListener true
        }


        //화면 위 다른앱 어플로 넘어가기 위한 권환
        CHECKPERMISSTION()
        
        
        //부팅 시 실행을 위한 응답 클리스
        packageManager.setComponentEnabledSetting(
            ComponentName(this, DeviceBootReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )


        
        //실행중일때 실행화면으로 전환
        isAlarm()
        


        //시스템 종료 방송 수신을 위한 리시버 등록
        shutdownReceiver = DeviceBootReceiver().apply {
            // Registered at runtime to receive the shutdown broadcast, until onDestroy.
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SHUTDOWN)
            registerReceiver(this, intentFilter)
        }


    }


    private fun PERMISSION() {
        val permission = Permission_class(this)
        permission.checkPer()
    }


    private fun CHECKPERMISSTION() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(applicationContext)) {
                var builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.permission3))
                builder.setMessage(getString(R.string.permission4))
                builder.setPositiveButton("설정") { dialog, which ->
                    val intent =  //화면위 실행 퍼미션을 위한 창 생성
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    val uri: Uri =
                        Uri.parse("package:$packageName")
                    intent.data = uri
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE)
                }
                // The dialog is not cancelable, so Back or an outside tap cannot dismiss it; its
                // only button opens the system overlay settings for this package.
                builder.setCancelable(false)

                builder.create().show()
            }
        }

    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            var view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // The touch's screen coordinates (rawX, rawY) are compared with the field's
                // on-screen rectangle; a tap inside the field leaves focus and keyboard alone.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()

                    //백그라운드 터치시 키보드 내려가게하기
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }



    override fun onRestart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission is checked again when the user comes back, for example from the
            // settings screen without granting it, so the dialog appears again.
            if (!Settings.canDrawOverlays(applicationContext)) {
                CHECKPERMISSTION()
            }
        }
        super.onRestart()
    }

    override fun onDestroy() {
        shutdownReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private fun replacFragment(fragment: Fragment) {
        // The fragment is replaced without adding to the back stack, so Back does not step through
        // earlier tabs.
        supportFragmentManager.beginTransaction()
            .replace(binding.framelayout.id, fragment).commit()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentList = supportFragmentManager.fragments
        fragmentList.forEach {
            // Each result, including one for OVERLAY_PERMISSION_REQUEST_CODE, goes to every
            // fragment the manager currently holds.
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While isEDIT is true, Back swaps back to Alarm_Fragment, shows the navigation bar again
        // and clears the flag instead of finishing the activity.
        if (isEDIT) {
            supportFragmentManager.beginTransaction()
                .replace(binding.framelayout.id, Alarm_Fragment()).commit()
            binding.navi.visibility = View.VISIBLE
            isEDIT = false
        } else
            super.onBackPressed()

    }


    fun isAlarm() {
        // Alarm execution takes precedence: if both isService and isTimer_Excution are true, only
        // Alarm_Execution starts.
        if (isService)
            // NEW_TASK with CLEAR_TASK clears the task the execution screen starts in before
            // launching it, so that screen becomes the task's root.
            startActivity(Intent(this.applicationContext, Alarm_Execution::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        else if (isTimer_Excution) {
            startActivity(Intent(this.applicationContext, Timer_Execution::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

}
