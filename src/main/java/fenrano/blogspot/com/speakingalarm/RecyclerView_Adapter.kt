/*
 * Binds each entry of the shared alarmList to a row showing its name, its time with a shrunken
 * bold AM/PM marker, weekday text, type icon and an on/off switch, and runs the list's edit mode.
 * A long press sets the global isEDIT flag, hides the main screen controls and switches the
 * attached rows to a checkbox layout; taps then toggle entries of checkBoxList, which the
 * select-all box and the delete button read. Flipping a switch rewrites the entry through
 * Alarmlist_Set, registers or cancels an AlarmManager broadcast keyed by alarm_Num, and calls
 * NextAlarm to refresh the countdown header. The activity views are looked up inside
 * onBindViewHolder, so the lateinit view fields exist only after the first bind, and checkBoxList
 * only after the first long press.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import background.AlarmReceiver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Process-wide edit-mode flag: a long press sets it and the delete button clears it, and while it
 * is set a row tap toggles a checkbox instead of opening the editor.
 */
var isEDIT: Boolean = false

/**
 * The activity must contain views with the ids looked up below (list, select-all box, add and
 * delete buttons, menu, navigation bar, next-alarm texts, tv_preview, framelayout), and deletion
 * casts it to MainActivity.
 */
class RecyclerView_Adapter(val context: Context, private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView_Adapter.ViewHolder>() {
    lateinit var recyclerView: RecyclerView
    lateinit var alarm_checkBox_total: MaterialCheckBox
    lateinit var alarm_add: ImageButton
    lateinit var del_button: ImageButton
    lateinit var alarm_menu: ImageView
    lateinit var navi: BottomNavigationView
    lateinit var tv_nextalarm: TextView
    lateinit var tv_nextCal: TextView
    var LongPosition: Int = 0
    /**
     * Holds one selection flag per alarmList index. It is created all false when edit mode starts,
     * so its size matches alarmList as it was at that moment.
     */
    private lateinit var checkBoxList: ArrayList<Boolean>


    //삭제버튼 애니메이션
    private val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.del_button_animation)

    /**
     * Looks up each row view once per inflated layout. The two guidelines are moved in edit mode
     * to make room for the checkbox that replaces the switch.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val alarm_name: TextView = itemView.findViewById(R.id.editAlarmName)
        val alarm_time: TextView = itemView.findViewById(R.id.alarm_time)
        val alarm_week: TextView = itemView.findViewById(R.id.alarm_week)
        val alarm_typeIcon: ImageView = itemView.findViewById(R.id.alarm_typeIcon)
        val alarm_switch: SwitchMaterial = itemView.findViewById(R.id.alarm_switch)
        val alarm_label: ImageView = itemView.findViewById(R.id.alarm_label)
        val alarmItem_container: ConstraintLayout = itemView.findViewById(R.id.alarmItem_container)
        val alarm_checkBox: MaterialCheckBox = itemView.findViewById(R.id.alarm_checkBox)
        val item_guideline1: Guideline = itemView.findViewById(R.id.itme_guideline1)
        val item_guideline2: Guideline = itemView.findViewById(R.id.item_guideline2)

    }

    /**
     * There is only one row layout, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.alarm_item,
            parent, false
        )
        return ViewHolder(v)
    }

    /**
     * Besides filling the row, each bind fetches the activity views again and reinstalls the
     * select-all, delete and scroll listeners, replacing the ones from the previous bind. It ends
     * by recomputing the next-alarm header.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every bound row starts unchecked. In edit mode the scroll listener puts the stored
        // checkmarks back from checkBoxList.
        holder.alarm_checkBox.isChecked = false
        //알람이름 설정
        holder.alarm_name.text = alarmList[position].alarm_Name

        //알람 시간 설정
        val alarm_Time = alarmList[position].alarm_Time.toString()
        // alarm_Time must contain the alarm_AMPM text, because indexOf returns -1 when it is
        // absent. For example, "7:30 AM" with marker "AM" gives start 5 and end 7, so those two
        // characters are drawn at 40% size in bold.
        val alarm_Time_Span = SpannableStringBuilder(alarm_Time)
        val alarm_AMPM = alarmList[position].alarm_AMPM.toString()
        val start = alarm_Time.indexOf(alarm_AMPM)
        val end = start + alarm_AMPM.length
        alarm_Time_Span.setSpan(RelativeSizeSpan(0.4f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        alarm_Time_Span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.alarm_time.text = alarm_Time_Span

        //알람 주간설정
        TEXT_COLOR_CODE(holder, position)

        //알람 분류
        if (alarmList[position].alarm_Type == context.getString(R.string.recordingalarm)) {
            // The type is compared with localized resource strings. An alarm_Type matching neither
            // string keeps whatever icon the recycled view showed last.
            holder.alarm_typeIcon.setImageResource(R.drawable.ic_baseline_mic_24)
        } else if (alarmList[position].alarm_Type == context.getString(R.string.TalkingAlarm)) {
            holder.alarm_typeIcon.setImageResource(R.drawable.ic_baseline_record_voice_over_24)
        }

        //스위치 정보 넣기
        holder.alarm_switch.isChecked = alarmList[position].alarm_Switch!!

        //스위치 활성화 상태로 따른 텍스트 색상변경
        if (holder.alarm_switch.isChecked) {
            // Active alarms get black text and icon tints, and inactive ones get text_off. Both
            // branches are needed because a recycled row keeps the colours of the alarm it showed
            // before.
            holder.alarm_name.setTextColor(context.resources.getColor(R.color.black))
            holder.alarm_time.setTextColor(context.resources.getColor(R.color.black))
            holder.alarm_week.setTextColor(context.resources.getColor(R.color.black))
            holder.alarm_label.setColorFilter(context.resources.getColor(R.color.black))
            holder.alarm_typeIcon.setColorFilter(context.resources.getColor(R.color.black))
        } else if (!holder.alarm_switch.isChecked) {
            holder.alarm_name.setTextColor(context.resources.getColor(R.color.text_off))
            holder.alarm_time.setTextColor(context.resources.getColor(R.color.text_off))
            holder.alarm_week.setTextColor(context.resources.getColor(R.color.text_off))

            holder.alarm_label.setColorFilter(context.resources.getColor(R.color.text_off))

            holder.alarm_typeIcon.setColorFilter(context.resources.getColor(R.color.text_off))
        }


        //1회성 알람 꺼짐 조건
        TIMEOUT_OFF(holder, position)

        //이름 아이콘 숨기기
        if (holder.alarm_name.text == "") {
            // INVISIBLE hides the label icon for an unnamed alarm but keeps its space in the
            // layout.
            holder.alarm_label.visibility = View.INVISIBLE
        } else {
            holder.alarm_label.visibility = View.VISIBLE
        }

        //아이템 클릭시
        holder.itemView.setOnClickListener {
            // Outside edit mode a tap opens the editor for this position. In edit mode it flips
            // this row's checkbox and stores the new value in checkBoxList.
            if (!isEDIT) {
                Alarm_Correction(position)
            } else if (isEDIT) {
                //비활성화 클릭
                checkBoxList[position] = !holder.alarm_checkBox.isChecked
                // The list above was written from the state before the toggle, so after this line
                // the list and the box agree.
                holder.alarm_checkBox.isChecked = !holder.alarm_checkBox.isChecked

                //체크된 아이템 카운트 알람전체 개수 비교
                val checkCnt = Collections.frequency(checkBoxList, true)
                val allCnt = alarmList.size

                // Select-all is ticked only when every alarm is selected. For example, 3 of 3
                // ticks it and 2 of 3 clears it.
                alarm_checkBox_total.isChecked = checkCnt == allCnt

                if (checkCnt >= 1) {
                    // The delete button animates in only when it changes from hidden to visible,
                    // so further selections do not replay the animation. Dropping to zero
                    // selections hides it again.
                    if (del_button.visibility != View.VISIBLE) {
                        del_button.visibility = View.VISIBLE
                        del_button.startAnimation(animation)
                    }
                } else {
                    del_button.visibility = View.INVISIBLE
                }

            }
        }

        //알람편집 XML find
        recyclerView = activity.findViewById(R.id.recyclerview)
        // These activity views are fetched before the listeners below that use them are installed.
        // Reading one of these lateinit fields earlier would throw.
        alarm_checkBox_total = activity.findViewById(R.id.alarm_checkBox_total)
        alarm_add = activity.findViewById(R.id.alarm_add)
        del_button = activity.findViewById(R.id.del_button)
        alarm_menu = activity.findViewById(R.id.alarm_menu)
        navi = activity.findViewById(R.id.navi)
        tv_nextalarm = activity.findViewById(R.id.tv_nextAlarm)
        tv_nextCal = activity.findViewById(R.id.tv_nextcal)

        //아이템 롱클릭시
        holder.itemView.setOnLongClickListener {

            // Only the first long press enters edit mode. While isEDIT is set, further long
            // presses do nothing.
            if (!isEDIT) {
                isEDIT = true
                //체크박스 정보 담는 리스트 size 만큼 생성
                checkBoxList = arrayListOf<Boolean>()
                // The screen controls are hidden inside the per-alarm loop. Only rows that are
                // currently attached have a view holder; for the others
                // findViewHolderForAdapterPosition returns null, and they are skipped.
                alarmList.forEachIndexed { index, _ ->
                    checkBoxList.add(index, false)
                    //전체 선택 보이기
                    alarm_checkBox_total.visibility = View.VISIBLE
                    //알람 추가 안보이기
                    alarm_add.visibility = View.INVISIBLE
                    //알람 메뉴 안보이기
                    alarm_menu.visibility = View.INVISIBLE
                    //네비 안보이기
                    navi.visibility = View.INVISIBLE
                    //다음알람 안보이기
                    tv_nextalarm.visibility = View.INVISIBLE
                    tv_nextCal.visibility = View.INVISIBLE

                    //리사이클러뷰 아이템 안보이기 위해 접근
                    val cellHolder =
                        recyclerView.findViewHolderForAdapterPosition(index) as ViewHolder?
                    if (cellHolder != null) {
                        //시간 위치 조정
                        cellHolder.item_guideline1.setGuidelinePercent(0.35f)
                        // Moves the two guidelines to 35% and 75%, which is the edit-mode layout
                        // of the row.
                        cellHolder.item_guideline2.setGuidelinePercent(0.75f)

                        //스위치 안보이기
                        cellHolder.alarm_switch.visibility = View.INVISIBLE

                        //알람이름 아이콘 안보이기
                        if (cellHolder.alarm_name.visibility == View.VISIBLE) {
                            // The name and its label icon are hidden together, and only when the
                            // name is currently showing.
                            cellHolder.alarm_name.visibility = View.INVISIBLE
                            cellHolder.alarm_label.visibility = View.INVISIBLE
                        }

                        //롱클크로 체크박스 보이기
                        cellHolder.alarm_checkBox.visibility = View.VISIBLE
                    }
                }
            }
            // Returning false leaves the long press unconsumed, so the click listener also runs on
            // release and, since isEDIT is now set, selects the pressed row.
            return@setOnLongClickListener false
        }

        // View.setOnScrollChangeListener exists only from API 23, so this guard skips it on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After each scroll, applies the edit-mode layout again to whatever rows are attached
            // and restores each checkbox from checkBoxList. Rows bound during the scroll come back
            // unchecked from onBindViewHolder.
            recyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (isEDIT) {
                    alarmList.forEachIndexed { index, _ ->
                        //전체 선택 보이기
                        alarm_checkBox_total.visibility = View.VISIBLE
                        //알람 추가 안보이기
                        alarm_add.visibility = View.INVISIBLE
                        //네비 안보이기
                        navi.visibility = View.INVISIBLE

                        //리사이클러뷰 아이템 안보이기 위해 접근
                        val cellHolder =
                            recyclerView.findViewHolderForAdapterPosition(index) as ViewHolder?
                        if (cellHolder != null) {
                            //시간 위치 조정
                            cellHolder.item_guideline1.setGuidelinePercent(0.35f)
                            cellHolder.item_guideline2.setGuidelinePercent(0.75f)

                            //스위치 안보이기
                            cellHolder.alarm_switch.visibility = View.INVISIBLE

                            //알람이름 아이콘 안보이기
                            if (cellHolder.alarm_name.visibility == View.VISIBLE) {
                                cellHolder.alarm_name.visibility = View.INVISIBLE
                                cellHolder.alarm_label.visibility = View.INVISIBLE
                            }

                            //체크유지
                            cellHolder.alarm_checkBox.visibility = View.VISIBLE
                            cellHolder.alarm_checkBox.isChecked = checkBoxList[index]

                        }
                    }
                }
            }
        }


        //전체선택 클릭
        alarm_checkBox_total.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {

                //체크박스 토글
                if (alarm_checkBox_total.isChecked) {
                    //전체박스 해제
                    alarm_checkBox_total.isChecked = false
                    //정보 담는 리스트 false
                    alarmList.forEachIndexed { index, _ ->
                        checkBoxList[index] = false
                    }
                    //삭제버튼 안보이게
                    del_button.visibility = View.INVISIBLE
                } else if (!alarm_checkBox_total.isChecked) {
                    //전체박스 체크
                    alarm_checkBox_total.isChecked = true
                    //정보 담는 리스트 true
                    alarmList.forEachIndexed { index, _ ->
                        checkBoxList[index] = true
                    }
                    //삭제버튼 보이게
                    if (del_button.visibility == View.INVISIBLE) {
                        // As with single taps, the delete button animates only when it was hidden
                        // before.
                        del_button.visibility = View.VISIBLE
                        del_button.startAnimation(animation)
                    }
                }

                //각 리스트 아이템의 체크박스 토글
                alarmList.forEachIndexed { index, _ ->
                    val cellHolder =
                        recyclerView.findViewHolderForAdapterPosition(index) as ViewHolder?
                    if (cellHolder != null) {
                        // Only attached rows are updated here. The others get their state from
                        // checkBoxList in the scroll listener.
                        cellHolder.alarm_checkBox.isChecked = checkBoxList[index]
                    }
                }
            }
            // Consuming every touch keeps the checkbox from toggling itself, so its checked state
            // changes only through the code above on ACTION_UP.
            return@setOnTouchListener true
        }

        //삭제버튼 클릭시
        del_button.setOnClickListener {
            // Walks from the last index down, so removeAt does not shift entries still to be
            // checked. With flags [true, false, true], index 2 is removed first, then index 0.
            for (index in alarmList.size - 1 downTo 0) {
                if (checkBoxList[index]) {
                    //해당 인덱스 제거
                    Alarm_Remove(index)
                }
            }
            alarm_checkBox_total.visibility = View.INVISIBLE
            // After 400 ms the fragment in framelayout is replaced by a new Alarm_Fragment. This
            // runs after the removal notifications above have been sent.
            Handler().postDelayed({
                (activity as MainActivity).supportFragmentManager.beginTransaction()
                    .replace(
                        activity.findViewById<FrameLayout>(R.id.framelayout).id,
                        Alarm_Fragment()
                    ).commit()
            }, 400)
            navi.visibility = View.VISIBLE
            // Cleared at once, before the delayed fragment replacement runs.
            isEDIT = false
        }

        //스위치 상태확인 가동, 휴식
        holder.alarm_switch.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The touch listener consumes every event, so the switch never flips itself. It is
                // flipped exactly once per ACTION_UP, and the code below then acts on the new
                // state.
                holder.alarm_switch.isChecked = !holder.alarm_switch.isChecked

                // Turning on stores the new state first, because Alarm_Regiset reads the list
                // entry and turns it back off when a one-time alarm is already past.
                if (holder.alarm_switch.isChecked) {
                    //스위치 상태 변화지점
                    Alarmlist_Set(position, true)

                    Alarm_Regiset(holder, position)
                    holder.alarm_name.setTextColor(context.resources.getColor(R.color.black))
                    holder.alarm_time.setTextColor(context.resources.getColor(R.color.black))
                    holder.alarm_week.setTextColor(context.resources.getColor(R.color.black))
                    holder.alarm_label.setColorFilter(context.resources.getColor(R.color.black))
                    holder.alarm_typeIcon.setColorFilter(context.resources.getColor(R.color.black))

                    NextAlarm()
                }
                // This is a second check rather than an else. If Alarm_Regiset has just turned the
                // switch back off, this branch also runs, cancelling the alarm and greying the
                // row.
                if (!holder.alarm_switch.isChecked) {
                    // Cancelling uses alarm_Num as the request code, matching the PendingIntent
                    // that Alarm_Regiset creates.
                    Alarm_unRegister(alarmList[position].alarm_Num)

                    //스위치 상태 변화지점
                    Alarmlist_Set(position, false)

                    holder.alarm_name.setTextColor(context.resources.getColor(R.color.text_off))
                    holder.alarm_time.setTextColor(context.resources.getColor(R.color.text_off))
                    holder.alarm_week.setTextColor(context.resources.getColor(R.color.text_off))
                    holder.alarm_label.setColorFilter(context.resources.getColor(R.color.text_off))
                    holder.alarm_typeIcon.setColorFilter(context.resources.getColor(R.color.text_off))
                    NextAlarm()
                }
            }
            true
        })
        // Recomputed on every bind, so the header also reflects any alarm that TIMEOUT_OFF
        // switched off above.
        NextAlarm()
    }


    /**
     * Any alarm whose alarm_One_Time is not false (true or null) shows alarm_Week unchanged. A
     * repeating alarm shows all seven day names with its selected days highlighted in bold colour,
     * unless alarm_Week equals the every-day, weekday or weekend string, which then replaces the
     * text.
     */
    private fun TEXT_COLOR_CODE(holder: ViewHolder, position: Int) {
        if (alarmList[position].alarm_One_Time != false) {
            holder.alarm_week.text = alarmList[position].alarm_Week
        } else {
            val alarm_isweekend = alarmList[position].alarm_isWeekend!!
            // The day names are joined with single spaces, and the span offsets below rely on each
            // name being one character long.
            val alarm_Week = SpannableString(
                "${context.getString(R.string.button_Mon)} ${context.getString(R.string.button_Tue)} " +
                        "${context.getString(R.string.button_Web)} ${context.getString(R.string.button_The)} " +
                        "${context.getString(R.string.button_Fri)} ${context.getString(R.string.button_Sat)} " +
                        "${context.getString(R.string.button_Sun)}"
            )
            //선택된 요일 글자 강조 (요일 한 글자 + 공백 간격)
            for (i in 0..6) {
                if (alarm_isweekend[i]) {
                    // With one-character names, day i starts at index 2*i. For example, i = 3
                    // gives end 7 and start 6, and i = 0 gives the range 0 to 1.
                    val end = (i + 1) * 2 - 1
                    val start = end - 1
                    alarm_Week.setSpan(
                        ForegroundColorSpan(Color.parseColor("#8587FE")),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    alarm_Week.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            holder.alarm_week.text = alarm_Week

            // This override comes after the spans are built, so those three cases show plain text.
            if (alarmList[position].alarm_Week == context.getString(R.string.EveryDay) ||
                alarmList[position].alarm_Week == context.getString(R.string.weekday) ||
                alarmList[position].alarm_Week == context.getString(R.string.Weekend)
            ) {
                holder.alarm_week.text = alarmList[position].alarm_Week
            }
        }
    }

    /**
     * Turns off a one-time alarm whose moment has passed. The alarm moment is alarmDate at the
     * stored hour and minute, and if the present is after it, the switch is cleared, the
     * AlarmManager entry is cancelled, the list entry is rewritten as off and the row is greyed.
     */
    private fun TIMEOUT_OFF(holder: ViewHolder, position: Int) {
        if (alarmList[position].alarm_One_Time == true) {
            val Alarm_Week = alarmList[position].alarm_Week.toString()
            val alarm_Hour = alarmList[position].alarm_Hour!!
            val alarm_Min = alarmList[position].alarm_Min!!
            val alarm_isweekend = alarmList[position].alarm_isWeekend!!
            val alarmDate = Calendar.getInstance()
            val year = alarmDate.get(Calendar.YEAR)

            // The date is parsed from alarm_Week only when no weekday flag is set. Otherwise
            // alarmDate keeps the instant at which it was created.
            if (!alarm_isweekend[0] && !alarm_isweekend[1] && !alarm_isweekend[2] && !alarm_isweekend[3]
                && !alarm_isweekend[4] && !alarm_isweekend[5]
                && !alarm_isweekend[6]
            ) {
                // Parses with the locale's best month-day-weekday pattern first. That leaves the
                // year at 1970, so the current year is put in afterwards. When this throws
                // ParseException, the pattern that includes a year is tried instead.
                try {
                    val format =
                        SimpleDateFormat(
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MMMM d(E)"
                            )
                        ).parse(Alarm_Week)
                    alarmDate.time = format;
                    //년도 삽입
                    alarmDate[Calendar.YEAR] = year
                } catch (e: ParseException) {
                    val format =
                        SimpleDateFormat(
                            DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "yyyy MMMM d(E)"
                            )
                        ).parse(Alarm_Week)
                    alarmDate.time = format;
                }
                // Seconds and milliseconds are zeroed so the alarm falls exactly on the minute.
                alarmDate[Calendar.HOUR_OF_DAY] = alarm_Hour
                alarmDate[Calendar.MINUTE] = alarm_Min
                alarmDate[Calendar.SECOND] = 0
                alarmDate[Calendar.MILLISECOND] = 0
            }

            val calendar = Calendar.getInstance()
            // Calendar.after is strict, so an alarm at exactly the present instant stays on.
            if (calendar.after(alarmDate)) {
                holder.alarm_switch.isChecked = false
                Alarm_unRegister(alarmList[position].alarm_Num)
                Alarmlist_Set(position, false)
                holder.alarm_name.setTextColor(context.resources.getColor(R.color.text_off))
                holder.alarm_time.setTextColor(context.resources.getColor(R.color.text_off))
                holder.alarm_week.setTextColor(context.resources.getColor(R.color.text_off))
                holder.alarm_label.setColorFilter(context.resources.getColor(R.color.text_off))
                holder.alarm_typeIcon.setColorFilter(context.resources.getColor(R.color.text_off))
            }
        }

    }


    override fun getItemCount(): Int {
        return alarmList.size
    }

    /**
     * Finds the earliest upcoming moment among switched-on alarms, then writes a countdown into
     * tv_nextAlarm and the weekday and time into tv_nextcal. When no alarm is on, the placeholder
     * text set first stays. A one-time alarm's moment comes from its parsed date; a repeating
     * alarm's is today at its hour and minute, shifted by the days Add_Day returns.
     */
    fun NextAlarm() {
        val tv_nextalarm = activity.findViewById<TextView>(R.id.tv_nextAlarm)
        val tv_nextCal = activity.findViewById<TextView>(R.id.tv_nextcal)

        tv_nextalarm.text = context.getString(R.string.Noactivealarms)
        tv_nextCal.text = ""
        // Zeroing the seconds makes the difference whole minutes. At 07:00:45, an alarm at 07:30
        // then shows 30 minutes rather than 29.
        val nowDate = Calendar.getInstance() //현재시간
        nowDate[Calendar.SECOND] = 0
        nowDate[Calendar.MILLISECOND] = 0
        // With no alarm on, this is still formatted below, but it is only written out inside the
        // per-alarm loop, so tv_nextcal stays empty.
        var nearDate = Calendar.getInstance();

        // Seeding pass: the first switched-on alarm sets nearDate and the loop breaks, so the next
        // pass compares against a real alarm moment rather than the present.
        for (index in 0 until alarmList.size) {
            //알람 스위치가 켜져있으면
            if (alarmList[index].alarm_Switch == true) {
                val Alarm_Week = alarmList[index].alarm_Week.toString()
                val alarm_Hour = alarmList[index].alarm_Hour
                val alarm_Min = alarmList[index].alarm_Min
                val alarm_isweekend = alarmList[index].alarm_isWeekend!!

                if (alarmList[index].alarm_One_Time == true) { //1회성 알람 이라면

                    val alarmDate = Calendar.getInstance()
                    val year = alarmDate.get(Calendar.YEAR)

                    try {
                        val format =
                            SimpleDateFormat(
                                DateFormat.getBestDateTimePattern(
                                    Locale.getDefault(),
                                    "MMMM d(E)"
                                )
                            ).parse(Alarm_Week)
                        alarmDate.time = format;
                        //년도 삽입
                        alarmDate[Calendar.YEAR] = year
                    } catch (e: ParseException) {
                        val format =
                            SimpleDateFormat(
                                DateFormat.getBestDateTimePattern(
                                    Locale.getDefault(),
                                    "yyyy MMMM d(E)"
                                )
                            ).parse(Alarm_Week)
                        alarmDate.time = format;
                    }
                    alarmDate[Calendar.HOUR_OF_DAY] = alarm_Hour!!
                    alarmDate[Calendar.MINUTE] = alarm_Min!!
                    alarmDate[Calendar.SECOND] = 0
                    alarmDate[Calendar.MILLISECOND] = 0

                    nearDate = alarmDate;
                    break
                } else if (alarmList[index].alarm_One_Time == false) {
                    nearDate = Calendar.getInstance()
                    nearDate.set(Calendar.HOUR_OF_DAY, alarm_Hour!!)
                    nearDate.set(Calendar.MINUTE, alarm_Min!!)
                    nearDate.set(Calendar.SECOND, 0)
                    nearDate.set(Calendar.MILLISECOND, 0)

                    // The day offset from Add_Day depends on the weekday flags and on this
                    // calendar.
                    nearDate.add(Calendar.DATE, Add_Day(alarm_isweekend, nearDate))
                    break
                }
            }
        }
        alarmList.forEachIndexed { index, data ->
            //알람 스위치가 켜져있으면
            if (alarmList[index].alarm_Switch == true) {
                val Alarm_Week = alarmList[index].alarm_Week.toString()
                val alarm_Hour = alarmList[index].alarm_Hour
                val alarm_Min = alarmList[index].alarm_Min
                val alarm_isweekend = alarmList[index].alarm_isWeekend!!


                if (alarmList[index].alarm_One_Time == true) { //1회성 알람 이라면

                    val alarmDate = Calendar.getInstance()
                    val year = alarmDate.get(Calendar.YEAR)

                    try {
                        val format =
                            SimpleDateFormat(
                                DateFormat.getBestDateTimePattern(
                                    Locale.getDefault(),
                                    "MMMM d(E)"
                                )
                            ).parse(Alarm_Week)
                        alarmDate.time = format;
                        //년도 삽입
                        alarmDate[Calendar.YEAR] = year
                    } catch (e: ParseException) {
                        val format =
                            SimpleDateFormat(
                                DateFormat.getBestDateTimePattern(
                                    Locale.getDefault(),
                                    "yyyy MMMM d(E)"
                                )
                            ).parse(Alarm_Week)
                        alarmDate.time = format;
                    }
                    alarmDate[Calendar.HOUR_OF_DAY] = alarm_Hour!!
                    alarmDate[Calendar.MINUTE] = alarm_Min!!
                    alarmDate[Calendar.SECOND] = 0
                    alarmDate[Calendar.MILLISECOND] = 0

                    // Moments are compared as epoch milliseconds. On a tie, the alarm that comes
                    // first in the list is kept.
                    if (alarmDate.time.time < nearDate.time.time) {
                        nearDate = alarmDate
                    }
                } else if (alarmList[index].alarm_One_Time == false) {
                    val alarmDate = Calendar.getInstance()
                    alarmDate[Calendar.HOUR_OF_DAY] = alarm_Hour!!
                    alarmDate[Calendar.MINUTE] = alarm_Min!!
                    alarmDate[Calendar.SECOND] = 0
                    alarmDate[Calendar.MILLISECOND] = 0

                    alarmDate.add(Calendar.DATE, Add_Day(alarm_isweekend, alarmDate))
                    if (alarmDate.time.time < nearDate.time.time) {
                        nearDate = alarmDate
                    }
                }

            }
        }

        var alarmtime = ""

        val time = Date(nearDate.timeInMillis);
        // Uses the locale's best pattern for weekday, AM/PM marker, hour and minute.
        val result_WeekTime = SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "(E) aa hh : mm"
            )
        ).format(time);

        alarmtime = result_WeekTime;

        // The countdown is rebuilt once per active alarm, but each pass uses the same nearDate, so
        // every pass writes the same text.
        alarmList.forEachIndexed { index, data ->
            //알람 스위치가 켜져있으면
            if (alarmList[index].alarm_Switch == true) {

                // calcuDate is the time in milliseconds until the nearest alarm. For example,
                // 93,900,000 ms gives 1 day, 2 hours and 5 minutes.
                val calcuDate = nearDate.time.time - nowDate.time.time
                if (calcuDate >= 24 * 60 * 60 * 1000) {

                    ////일
                    val cuday = calcuDate / (24 * 60 * 60 * 1000)
                    ////시
                    val cuhour = (calcuDate % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
                    ////분
                    val cuMin = (calcuDate % (60 * 60 * 1000)) / (60 * 1000)
                    // A zero hour part is left out. For example, 1 day 0 h 5 min reads as days and
                    // minutes only.
                    if ((cuhour >= 1)) {
                        tv_nextalarm.text =
                            "${context.getString(R.string.Nextalarmin)} ${cuday}${context.getString(R.string.day)} ${cuhour}${context.getString(R.string.hour)} ${cuMin}${
                                context.getString(R.string.min)
                            }"
                    } else {
                        tv_nextalarm.text =
                            "${context.getString(R.string.Nextalarmin)} ${cuday}${context.getString(R.string.day)} ${cuMin}${
                                context.getString(R.string.min)
                            }"
                    }
                } else if (calcuDate >= 1 * 60 * 60 * 1000) {
                    ////시
                    val cuhour = calcuDate / (60 * 60 * 1000)
                    ////분
                    val cuMin = (calcuDate % (60 * 60 * 1000)) / (60 * 1000)
                    tv_nextalarm.text =
                        "${context.getString(R.string.Nextalarmin)} ${cuhour}${context.getString(R.string.hour)} ${cuMin}${
                            context.getString(
                                R.string.min
                            )
                        }"
                } else {
                    ////분
                    val cuMin = calcuDate / (60 * 1000)
                    tv_nextalarm.text =
                        "${context.getString(R.string.Nextalarmin)} ${cuMin}${context.getString(R.string.min)}"
                }

                val spannableString = SpannableString(tv_nextalarm.text.toString())
                // Colour and 1.5x size cover everything after the Nextalarmin prefix and the space
                // that follows it, that is, the numbers and their units.
                spannableString.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.main_color)),
                    context.getString(R.string.Nextalarmin).length + 1,
                    tv_nextalarm.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    RelativeSizeSpan(1.5f),
                    context.getString(R.string.Nextalarmin).length + 1,
                    tv_nextalarm.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_nextalarm.text = spannableString

                val handler = Handler()
                // Runs 50 ms later on the looper of the thread that called NextAlarm.
                handler.postDelayed({
                    tv_nextCal.text = "${alarmtime}"
                }, 50)
            }
        }

    }

    //기존 알람 수정 클릭 했을 때
    fun Alarm_Correction(position: Int) {
        // Opens Alarm_Main with the alarm's fields as extras. The speech text, recording uri and
        // recording file are handed over through variables outside this class, and the list
        // position serves as the request code and is also stored in REQUSET_CODE_CORRECTION.
        val intent = Intent(context, Alarm_Main::class.java)
        intent.putExtra("Alarm_Num", alarmList[position].alarm_Num)
        intent.putExtra("Alarm_Name", alarmList[position].alarm_Name)
        intent.putExtra("Alarm_Hour", alarmList[position].alarm_Hour)
        intent.putExtra("Alarm_Min", alarmList[position].alarm_Min)
        intent.putExtra("Alarm_Week", alarmList[position].alarm_Week)
        intent.putExtra("Alarm_isWeekend", alarmList[position].alarm_isWeekend)
        intent.putExtra("Alarm_Type", alarmList[position].alarm_Type)
        intent.putExtra("Alarm_Record_path", alarmList[position].alarm_Record_path)
        tts_text = alarmList[position].alarm_Tts.toString()
        intent.putExtra("Alarm_Sound", alarmList[position].alarm_Sound)
        intent.putExtra("Alarm_isTimeSpeaking", alarmList[position].alarm_isTimeSpeaking)
        intent.putExtra("Alarm_Repeat", alarmList[position].alarm_Repeat)
        intent.putExtra("Alarm_isAgain", alarmList[position].alarm_isAgain)
        intent.putExtra("Alarm_Again_interval", alarmList[position].alarm_Again_interval)
        audiouri = Uri.parse(alarmList[position].alarm_Record_path)
        audiofile = File(alarmList[position].alarm_Record_path.toString())
        intent.putExtra("Alarm_Playing_Type", alarmList[position].alarm_Playing_Type)

        REQUSET_CODE_CORRECTION = position

        // The activity's onActivityResult receives the position back as the request code.
        activity.startActivityForResult(intent, position)
    }

    //기존 알람 삭제 위해…
    private fun Alarm_Remove(position: Int) {
        // When the last alarm is removed, tv_preview switches to the no-alarm text.
        if (alarmList.size == 1) {
            activity.findViewById<TextView>(R.id.tv_preview).text =
                context.getString(R.string.NoAlarm)
        }


        // The scheduled broadcast is cancelled before the entry goes, while its alarm_Num can
        // still be read.
        Alarm_unRegister(alarmList[position].alarm_Num)

        alarmList.removeAt(position)

        notifyItemRemoved(position)
    }

    /**
     * Schedules the alarm at this position and shows a toast with how long until it rings. Every
     * field is put into the AlarmReceiver intent, and alarm_Num is the PendingIntent request code,
     * so each alarm number has its own broadcast and FLAG_UPDATE_CURRENT replaces its extras. A
     * one-time alarm that is not in the future is refused with a toast, and its switch and entry
     * are turned off.
     */
    fun Alarm_Regiset(holder: ViewHolder, position: Int) {
        //알람 등록
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("Alarm_Num", alarmList[position].alarm_Num)
        intent.putExtra("Alarm_Name", alarmList[position].alarm_Name)
        intent.putExtra("Alarm_Hour", alarmList[position].alarm_Hour)
        intent.putExtra("Alarm_Min", alarmList[position].alarm_Min)
        intent.putExtra("Alarm_One_Time", alarmList[position].alarm_One_Time)
        intent.putExtra("Alarm_isWeekend", alarmList[position].alarm_isWeekend)
        intent.putExtra("Alarm_Type", alarmList[position].alarm_Type)

        intent.putExtra("Alarm_Sound", alarmList[position].alarm_Sound)
        intent.putExtra("Alarm_isTimeSpeaking", alarmList[position].alarm_isTimeSpeaking)
        intent.putExtra("Alarm_Repeat", alarmList[position].alarm_Repeat)
        intent.putExtra("Alarm_Again_interval", alarmList[position].alarm_Again_interval)
        intent.putExtra("Alarm_isAgain", alarmList[position].alarm_isAgain)
        intent.putExtra("Alarm_Playing_Type", alarmList[position].alarm_Playing_Type)
        intent.putExtra("Alarm_Tts", alarmList[position].alarm_Tts)
        intent.putExtra("Alarm_Record_path", alarmList[position].alarm_Record_path)


        // With UPDATE_CURRENT, an existing PendingIntent for this alarm number is reused and given
        // the new extras.
        val flag = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                alarmList[position].alarm_Num!!,
                intent,
                flag
            )

        val Alarm_Week = alarmList[position].alarm_Week.toString()
        val alarm_Hour = alarmList[position].alarm_Hour
        val alarm_Min = alarmList[position].alarm_Min
        val alarm_Time_Toast = alarmList[position].alarm_Time
        val alarm_isweekend = alarmList[position].alarm_isWeekend!!
        if (alarmList[position].alarm_One_Time == true) {
            val alarmDate = Calendar.getInstance()
            val year = alarmDate.get(Calendar.YEAR)

            try {
                val format =
                    SimpleDateFormat(
                        DateFormat.getBestDateTimePattern(
                            Locale.getDefault(),
                            "MMMM d(E)"
                        )
                    ).parse(Alarm_Week)
                alarmDate.time = format;
                //년도 삽입
                alarmDate[Calendar.YEAR] = year
            } catch (e: ParseException) {
                val format =
                    SimpleDateFormat(
                        DateFormat.getBestDateTimePattern(
                            Locale.getDefault(),
                            "yyyy MMMM d(E)"
                        )
                    ).parse(Alarm_Week)
                alarmDate.time = format;
            }
            alarmDate[Calendar.HOUR_OF_DAY] = alarm_Hour!!
            alarmDate[Calendar.MINUTE] = alarm_Min!!
            alarmDate[Calendar.SECOND] = 0
            alarmDate[Calendar.MILLISECOND] = 0

            val calendar = Calendar.getInstance()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // The present has its seconds zeroed, so an alarm set for the current minute counts as
            // past.
            if (calendar.after(alarmDate) || calendar.equals(alarmDate)) {
                Toast.ShowToast(context.getString(R.string.This_is_a_past), context)
                holder.alarm_switch.isChecked = false
                Alarmlist_Set(position, false)
            } else {
                val calcuDate = alarmDate.time.time - calendar.time.time
                Log.e("calcuDate", "${calcuDate}")
                // When the alarm is at least a day away, the toast shows its date text and time
                // instead of a countdown.
                if (calcuDate >= 24 * 60 * 60 * 1000) {
                    Toast.ShowToast(
                        "${alarmList[position].alarm_Week} ${alarm_Time_Toast}${
                            context.getString(
                                R.string.TheAlarmsound
                            )
                        }", context
                    )
                } else if (calcuDate >= 1 * 60 * 60 * 1000) {
                    ////시
                    val cuhour = calcuDate / (60 * 60 * 1000)
                    ////분
                    val cuMin = (calcuDate % (60 * 60 * 1000)) / (60 * 1000)
                    // For example, 12,000,000 ms reads as 3 hours 20 minutes.
                    Toast.ShowToast(
                        "${context.getString(R.string.FromNowOn)} ${cuhour}${context.getString(R.string.hour)} ${cuMin}${
                            context.getString(
                                R.string.min
                            )
                        } ${context.getString(R.string.Afteranalarmsounds)}", context
                    )
                } else {
                    ////분
                    val cuMin = calcuDate / (60 * 1000)
                    Toast.ShowToast(
                        "${context.getString(R.string.FromNowOn)} ${cuMin}${context.getString(R.string.min)} ${
                            context.getString(R.string.Afteranalarmsounds)
                        }", context
                    )
                }

                val clockInfo =
                    AlarmManager.AlarmClockInfo(alarmDate.timeInMillis, Alarm_ShowIntent(context))

                // On Android 6.0 and later the alarm is set as an alarm clock, whose show intent
                // opens the app. Older versions use an exact RTC wakeup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //버전이 6.0이상이면 레벨에 따른
                    alarmManager.setAlarmClock(clockInfo, pendingIntent)
                } else {
                    //버전이 6.0미만이면
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        alarmDate.timeInMillis,
                        pendingIntent
                    )
                }
            }
        } else {
            // The present is cut to the minute, and the alarm is today at its hour and minute plus
            // the Add_Day offset, so calcuTime is whole minutes. For example, 2 days 0 h 15 min
            // gives the toast with days and minutes only.
            val calcuDate = Calendar.getInstance()
            val alarmTime = Calendar.getInstance()

            //시간 분 조정
            calcuDate[Calendar.SECOND] = 0
            calcuDate[Calendar.MILLISECOND] = 0
            alarmTime[Calendar.HOUR_OF_DAY] = alarm_Hour!!
            alarmTime[Calendar.MINUTE] = alarm_Min!!
            alarmTime[Calendar.SECOND] = 0
            alarmTime[Calendar.MILLISECOND] = 0
            alarmTime.add(Calendar.DATE, Add_Day(alarm_isweekend, alarmTime))

            val calcuTime = alarmTime.time.time - calcuDate.time.time

            if (calcuTime >= 24 * 60 * 60 * 1000) {
                ////일
                val cuday = calcuTime / (24 * 60 * 60 * 1000)
                ////시
                val cuhour = (calcuTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
                ////분
                val cuMin = (calcuTime % (60 * 60 * 1000)) / (60 * 1000)

                if ((cuhour >= 1)) {
                    Toast.ShowToast(
                        "${context.getString(R.string.FromNowOn)} ${cuday}${context.getString(R.string.day)} ${cuhour}${
                            context.getString(
                                R.string.hour
                            )
                        } ${cuMin}${context.getString(R.string.min)} ${context.getString(R.string.Afteranalarmsounds)}",
                        context
                    )
                } else {
                    Toast.ShowToast(
                        "${context.getString(R.string.FromNowOn)} ${cuday}${context.getString(R.string.day)} ${cuMin}${
                            context.getString(
                                R.string.min
                            )
                        } ${context.getString(R.string.Afteranalarmsounds)}", context
                    )
                }
            } else if (calcuTime >= 1 * 60 * 60 * 1000) {
                ////시
                val cuhour = calcuTime / (60 * 60 * 1000)
                ////분
                val cuMin = (calcuTime % (60 * 60 * 1000)) / (60 * 1000)
                Toast.ShowToast(
                    "${context.getString(R.string.FromNowOn)} ${cuhour}${context.getString(R.string.hour)} ${cuMin}${
                        context.getString(
                            R.string.min
                        )
                    } ${context.getString(R.string.Afteranalarmsounds)}", context
                )
            } else {
                ////분
                val cuMin = calcuTime / (60 * 1000)
                Toast.ShowToast(
                    "${context.getString(R.string.FromNowOn)} ${cuMin}${context.getString(R.string.min)} ${
                        context.getString(
                            R.string.Afteranalarmsounds
                        )
                    }", context
                )
            }

            val clockInfo =
                AlarmManager.AlarmClockInfo(alarmTime.timeInMillis, Alarm_ShowIntent(context))

            // Same scheduling as for one-time alarms, using the repeating trigger time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //버전이 6.0이상이면 레벨에 따른
                alarmManager.setAlarmClock(clockInfo, pendingIntent)
            } else {
                //버전이 6.0미만이면
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    alarmTime.timeInMillis,
                    pendingIntent
                )
            }

        }

    }

    /**
     * Replaces the entry with a new AlarmData that copies every field except the switch, which
     * becomes ischeck. The arguments are positional, so they must stay in AlarmData's parameter
     * order.
     */
    fun Alarmlist_Set(position: Int, ischeck: Boolean) {
        //스위치 정보 수정
        val setAlarm = AlarmData(
            alarmList[position].alarm_Num,
            alarmList[position].alarm_Name, alarmList[position].alarm_Hour,
            alarmList[position].alarm_Min, alarmList[position].alarm_AMPM,
            alarmList[position].alarm_Time, alarmList[position].alarm_Week,
            ischeck, alarmList[position].alarm_One_Time,
            alarmList[position].alarm_isWeekend, alarmList[position].alarm_Type,
            alarmList[position].alarm_Sound, alarmList[position].alarm_isTimeSpeaking,
            alarmList[position].alarm_Repeat, alarmList[position].alarm_Again_interval,
            alarmList[position].alarm_isAgain, alarmList[position].alarm_Playing_Type,
            alarmList[position].alarm_Tts, alarmList[position].alarm_Record_path
        )
        alarmList[position] = setAlarm
    }

    //기존 알람 해제
    fun Alarm_unRegister(alarm_Num: Int?) {
        // Rebuilt with the same target class and request code as in Alarm_Regiset. Extras are left
        // out because they play no part in matching a PendingIntent.
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        val flag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                alarm_Num!!,
                alarmIntent,
                flag
            )

        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }


}
