/*
 * Lets the user see and edit the shared top-level tts_text: the label shows it when it is not
 * empty, and a dialog with a pre-filled field writes the entry back. An empty entry stores an
 * empty string and shows a does-not-exist message instead. A second button opens the system
 * text-to-speech settings. RecyclerView_Adapter also sets tts_text before it opens its editor.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText

class TTS_fragment : Fragment(R.layout.tts_fragment) {

    private lateinit var btn_tts: Button
    lateinit var tv_tts: TextView
    lateinit var btn_engine: Button
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tts_fragment, container, false)
        btn_tts = view.findViewById(R.id.btn_tts)
        tv_tts = view.findViewById(R.id.tv_engine)
        btn_engine = view.findViewById(R.id.btn_engine)
        // An empty text leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(tts_text)) {
            tv_tts.text = tts_text
        }
        btn_tts.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.Alarmlabel))
            val view = layoutInflater.inflate(R.layout.tts_dialog, null)
            builder.setView(view)
            var text: EditText = view.findViewById(R.id.tts_et)
            text.isFocusableInTouchMode = true
            text.requestFocus()
            // The keyboard request is posted, so it runs after builder.show() below has put the
            // dialog on screen.
            text.postDelayed(Runnable {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(text, 0)
            }, 100)
            if (!TextUtils.isEmpty(tts_text)) {
                text.setText(tts_text)
            }
            builder.setPositiveButton(getString(R.string.Done)) { di, _ ->
                val dialog = di as AlertDialog
                var dialogText = dialog.findViewById<TextInputEditText>(R.id.tts_et)
                if (!TextUtils.isEmpty(dialogText.text)) {
                    tts_text = dialogText.text.toString()
                    tv_tts.text = tts_text
                } else {
                    // An empty entry still overwrites tts_text; only the label text differs from
                    // the non-empty case.
                    tts_text = dialogText.text.toString()
                    tv_tts.text = getString(R.string.doesnotexist)
                }
            }
            builder.setNegativeButton(getString(R.string.Cancel), null)
            builder.show()
        }
        btn_engine.setOnClickListener {
            var intent = Intent()
            // This action opens the system TTS settings screen, and NEW_TASK starts it in its own
            // task.
            intent.action = "com.android.settings.TTS_SETTINGS"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        return view
    }

}
/**
 * Shared by this fragment and the alarm list; an empty string means no text.
 */
var tts_text: String=""
