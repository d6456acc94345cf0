/*
 * Lets the user choose alarm audio either by picking an audio document or by recording one in a
 * modal dialog, and keeps the choice in the file-level audiouri and audiofile pair. The record
 * dialog runs three state machines from one toggle button: an AudioRecord level reader that feeds
 * a scrolling bar list through a CountDownTimer, a Handler-driven stopwatch, and a MediaRecorder
 * that writes an MPEG-4/AAC file. Each permitted tap moves all three forward together, so the
 * first tap starts them and later taps switch between paused and running. The stop button
 * finalizes the file and publishes its path, while the off button and onDestroy tear down whatever
 * is still open.
 */
package fenrano.blogspot.com.speakingalarm

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import record.Adapter
import record.item_date

class RECORD_fragment : Fragment(R.layout.record_fragment) {

    private lateinit var record_file: View
    private lateinit var record_play: View
    private lateinit var record_name: TextView



    /**
     * Request code sent with the document picker and checked in onActivityResult to recognize its
     * result.
     */
    private var WRITE_REQUEST_CODE = 101

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.record_fragment, container, false)

        record_file = v.findViewById(R.id.record_file)

        record_play = v.findViewById(R.id.record_play)
        record_name = v.findViewById(R.id.record_name)

        // The shared values outlive this view, so a recreated view shows the current choice again;
        // PLAYING_TYPE, set by onActivityResult or the stop button, tells whether to show the
        // picked URI or the recorded file.
        if (audiouri != null || audiofile != null) {
            if (PLAYING_TYPE == PLAYING_1) {
                record_name.text = getFileName(audiouri!!)

            }
            if (PLAYING_TYPE == PLAYING_2) {
                record_name.text = audiofile?.name
            }
        }


        record_file.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            val pickerInitialUri = Uri.parse(Environment.getExternalStorageDirectory().path+File.separator+"myFolder"+File.separator)
            intent.setDataAndType(pickerInitialUri, "audio/*")
            startActivityForResult(Intent.createChooser(intent, "Open folder"), WRITE_REQUEST_CODE)
        }

        record_play.setOnClickListener {


            // Any current playback is reset before the dialog opens, so it does not run on while
            // recording.
            var alm= Alarm_Main()

            if (mediaPlayer.isPlaying) {
                mediaPlayer.reset()

                if (alm.tts != null) {
                    alm.tts!!.stop()
                    alm.tts!!.shutdown()
                }
            }

            var dialog = Dialog(requireContext())
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setContentView(R.layout.record_dialog)

            // A non-cancelable dialog can be closed only through the stop or off button, which are
            // the two paths that clean up the recorder.
            dialog!!.setCancelable(false)

            dialog!!.show()
            // RecyclerView Dialog
            recyclerView_dialog = dialog.findViewById(R.id.recyclerView)

            // Stop button
            with(dialog) {
                var stop = dialog.findViewById<ImageView>(R.id.dialog_stop)
                var stop_button = dialog.findViewById<Button>(R.id.dialog_stop_button)
                var start = dialog.findViewById<ImageView>(R.id.record_start)
                var pause = dialog.findViewById<ImageView>(R.id.record_pause)
                var record_playing = dialog.findViewById<Button>(R.id.record_playing)
                stopwatch_dialog = dialog.findViewById<TextView>(R.id.stopwatch_dialog)
                // Cancel Button
                val btn_off = dialog.findViewById<Button>(R.id.btn_off)
                // Every dialog starts from scratch: stopwatch at INIT, recorder at RECORDING_INIT,
                // not recording and with an empty bar list.
                status = INIT
                RECORDING_STATUS = RECORDING_INIT
                isRecording = false
                arraylist_record = ArrayList()
                // RecyclerView Dialog Setting
                recyclerView_dialog.layoutManager = LinearLayoutManager(this@RECORD_fragment.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView_dialog.setHasFixedSize(true)
                // Adapter 생성 및 연결
                adapter_record = Adapter(arraylist_record)
                recyclerView_dialog.adapter = adapter_record
                // Play button
                record_playing.setOnClickListener {
                    // Without the microphone permission nothing is recorded: it is asked for again.
                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        Permission_class(requireContext()).checkPer()
                        return@setOnClickListener
                    }
                    // isRecording only gates the level reader; the stopwatch and MediaRecorder
                    // keep their own states, but each tap advances them in step.
                    if (!isRecording) {
                        isRecording = true
                        START_RECORDING()
                        start.visibility = View.INVISIBLE
                        pause.visibility = View.VISIBLE
                        stop.visibility = View.INVISIBLE
                        stop_button.visibility = View.INVISIBLE
                    } else {
                        isRecording = false
                        // The level reader stops on every pause, so a resume starts a single new one.
                        STOP_RECORDING()
                        start.visibility = View.VISIBLE
                        pause.visibility = View.INVISIBLE
                        stop.visibility = View.VISIBLE
                        stop_button.visibility = View.VISIBLE
                    }
                    // Stopwatch and recorder move together: INIT→RUN on the first tap, then
                    // RUN→PAUSE and PAUSE→RUN on later taps.
                    STOP_WATCH_CODE()
                    REAL_RECORDING()
                }
                // When you finished by tapping the stop button.
                stop_button.setOnClickListener {
                    // stop() finalizes the MP4 file so it can be played; reset and release then
                    // free the recorder.
                    mediaRecorder!!.stop()
                    mediaRecorder!!.reset()
                    mediaRecorder!!.release()
                    RECORDING_STATUS = RECORDING_INIT

                    // audioFileName is a plain path, so the parsed Uri gives the same path back
                    // and the File's name reads like "Record<yyyyMMdd_HHmmss>_audio.mp4".
                    audiouri = Uri.parse(audioFileName)
                    audiofile = File(audiouri.toString())

                    record_name.text=audiofile?.name
                    // Marks the recorded file as the current choice, which onCreateView then reads
                    // from audiofile.
                    PLAYING_TYPE = PLAYING_2
                    Toast.ShowToast(getString(R.string.save_recording), this@RECORD_fragment.context)

                    dialog.dismiss()
                }
                // When you canceled by tapping an off button
                btn_off.setOnClickListener {
                    // Recorder teardown runs only when recording was started in this dialog, while
                    // it runs or is paused (a pause has already released the level reader).
                    if (RECORDING_STATUS != RECORDING_INIT) {
                        mediaRecorder?.stop()
                        mediaRecorder?.reset()
                        mediaRecorder?.release()
                        CDT.cancel()
                        mAudioRecord?.stop()
                        mAudioRecord?.release()
                        mAudioRecord = null
                        RECORDING_STATUS=RECORDING_INIT
                        handler.removeMessages(0)
                    }
                    // Buttons go back to their idle look before the dialog closes.
                    start.visibility = View.VISIBLE
                    pause.visibility = View.INVISIBLE
                    stop.visibility = View.VISIBLE
                    stop_button.visibility = View.VISIBLE
                    dialog.dismiss()
                }
            }
        }

        return v
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // A canceled picker or one that returns no data leaves the earlier choice in place.
        if (requestCode == WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK && resultData != null) {
            resultData.data!!.also { uri ->
                audiouri = uri

                // A persistable grant keeps access to the picked document after this process ends,
                // so it can still be opened later.
                context?.contentResolver?.takePersistableUriPermission(
                    audiouri!!,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )

                record_name.text = getFileName(audiouri!!)
                PLAYING_TYPE = PLAYING_1
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData)

    }


    /**
     * Silences the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme.equals("content")) {
            val cursor: Cursor? = context?.contentResolver?.query(uri, null, null, null, null)
            // use closes the cursor even when the read throws; a null cursor or an empty result
            // leaves result null.
            cursor.use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    Log.e("TAG", result.toString())
                }
            }
        }
        if (result == null) {
            result = uri.lastPathSegment
        }
        return result
    }

    ////////////////////////////////////////// record /////////////////////////////////////////
    private var status = 0
    private lateinit var CDT: CountDownTimer
    /**
     * Stopwatch states held in status: 0 idle, 1 running, 2 paused.
     */
    private var INIT = 0
    private val RUN = 1
    private val PAUSE = 2

    // for recording
    private var RECORDING_INIT = 0
    /**
     * MediaRecorder states held in RECORDING_STATUS; RECORDING_INIT means no recorder is open yet.
     */
    private val RECORDING_RUN = 1
    private val RECORDING_PAUSE = 2
    private var RECORDING_STATUS = RECORDING_INIT
    /**
     * baseTime is the elapsedRealtime the display counts from and moves forward by each pause's
     * length; pauseTime is when the last pause began.
     */
    private var baseTime: Long = 0
    private var pauseTime: Long = 0
    private lateinit var adapter_record: Adapter
    private lateinit var arraylist_record: ArrayList<item_date>
    private lateinit var recyclerView_dialog: RecyclerView

    /**
     * Each message redraws the stopwatch and posts the next one at once, so the text keeps
     * refreshing until removeMessages(0) drops the pending message.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            stopwatch_dialog.text = getTime()
            sendEmptyMessage(0)
        }
    }
    private lateinit var stopwatch_dialog: TextView

    private var isRecording = false
    private var audioFileName: String? = null
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Opens a second microphone reader at 8000 Hz, mono, 16-bit, used only to draw levels; the
     * file itself is written by the MediaRecorder in REAL_RECORDING.
     */
    private fun START_RECORDING() {

        // Smallest buffer size for this configuration; it is used both as the ShortArray length
        // and as the read count.
        minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        mAudioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize)

        mAudioRecord!!.startRecording()
        Toast.ShowToast(getString(R.string.start_recording), context)
        Amplitude_Drawing()

    }

    private var mAudioRecord: AudioRecord? = null
    private var minSize = 0
    private fun Amplitude_Drawing() {
        // Runs for 1,000,000 ms and asks for a tick every 1 ms; each tick adds one bar, and
        // because onTick waits for the read in getAmplitude, ticks come no faster than that read
        // returns.
        CDT = object : CountDownTimer(1000000, 1) {
            override fun onTick(millisUntilFinished: Long) {
                // Worked values: a peak of 7000 gives 100; a peak of 210 gives 3, which is raised
                // to 5 so silence still draws a visible bar.
                var date = getAmplitude() / 70
                //minimum amplitude
                if (date < 5) date = 5
                println(date.toString())
                arraylist_record!!.add(item_date(date))
                // Keeps the newest bar in view.
                recyclerView_dialog!!.scrollToPosition(arraylist_record!!.size - 1)
            }

            override fun onFinish() {}
        }
        CDT.start()
    }

    /**
     * Reads one buffer of samples and returns the largest absolute value, from 0 up to 32768.
     */
    private fun getAmplitude(): Int {
        val buffer = ShortArray(minSize)
        // Entries the read does not fill stay 0 and cannot raise the maximum.
        mAudioRecord!!.read(buffer, 0, minSize)
        var max = 0
        for (s in buffer) {
            if (abs(s.toInt()) > max) {
                max = abs(s.toInt())
            }
        }
        return max
    }

    /**
     * Setting the reader to null makes the later ?. calls in the off button and onDestroy skip it.
     */
    private fun STOP_RECORDING() {
        CDT.cancel()
        mAudioRecord?.stop()
        mAudioRecord?.release()
        mAudioRecord = null
    }

    /**
     * Worked example: started at 10,000 ms, paused at 25,000 (shows 15 s), resumed at 31,000;
     * baseTime becomes 16,000, so the display continues from 15 s and leaves out the pause.
     */
    private fun STOP_WATCH_CODE() {
        if (status == INIT) {
            baseTime = SystemClock.elapsedRealtime()
            handler!!.sendEmptyMessage(0)
            status = RUN
        } else if (status == RUN) {
            handler!!.removeMessages(0)
            pauseTime = SystemClock.elapsedRealtime()
            status = PAUSE
        } else if (status == PAUSE) {
            val now = SystemClock.elapsedRealtime()
            baseTime += now - pauseTime
            handler!!.sendEmptyMessage(0)
            status = RUN
        }
    }

    private fun getTime(): String {
        var now = SystemClock.elapsedRealtime()
        var outTime = now - baseTime
        // Minutes, seconds, then hundredths of a second: 83,456 ms elapsed gives "01:23.45".
        var easyOutTime = "" + String.format("%02d:%02d.%02d", outTime / 1000 / 60, outTime / 1000 % 60, outTime % 1000 / 10)
        return easyOutTime
    }

    /**
     * The first call creates and starts a recorder on a new timestamped file; later calls switch
     * it between paused and running.
     */
    private fun REAL_RECORDING() {
        if (RECORDING_STATUS == RECORDING_INIT) {
            // 녹음 초기화
            val path = context?.getExternalFilesDir("/")!!.absolutePath
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

            audioFileName = path + "/" + "Record" + timeStamp + "_" + "audio.mp4"
            mediaRecorder = MediaRecorder()
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder?.setOutputFile(audioFileName)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder?.setAudioSamplingRate(44100)
            mediaRecorder?.setAudioEncodingBitRate(96000)

            // MediaRecorder needs source, format, output file and encoder settings before prepare,
            // and prepare before start.
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            RECORDING_STATUS = RECORDING_RUN

        } else if (RECORDING_STATUS == RECORDING_RUN) {
            // pause and resume exist only from API 24; on older devices only the state changes and
            // the recorder keeps writing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder?.pause()
            }
            RECORDING_STATUS = RECORDING_PAUSE
        } else if (RECORDING_STATUS == RECORDING_PAUSE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder?.resume()
            }
            RECORDING_STATUS = RECORDING_RUN
        }
    }

    override fun onDestroy() {

        // Stops a running or paused recording when the fragment goes away, so the file is
        // finalized and the microphone, level reader and stopwatch are let go.
        if (RECORDING_STATUS != RECORDING_INIT) {
            mediaRecorder?.stop()
            mediaRecorder?.reset()
            mediaRecorder?.release()
            STOP_RECORDING()
            handler.removeMessages(0)
        }
        super.onDestroy()
    }
}

/**
 * File-level and shared by the whole package: onActivityResult sets audiouri to the picked content
 * URI, and the stop button sets both to the recorded file's path.
 */
var audiouri: Uri? = null
var audiofile: File? = null
