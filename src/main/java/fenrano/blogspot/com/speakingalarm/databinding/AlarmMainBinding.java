/*
 * Holds typed references to the views the alarm_main layout must contain, so callers can reach the
 * alarm screen's widgets without doing their own lookups. Both inflate methods build the tree from
 * R.layout.alarm_main and pass its root to bind. bind can also be called on a tree inflated
 * elsewhere. It looks up each id in a fixed order and passes the root and all results to the
 * private constructor. The first id that is not found stops the lookups and raises a
 * NullPointerException naming that id. Once built, the object only keeps final references and
 * never changes them.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fenrano.blogspot.com.speakingalarm.R;

/**
 * Only the static inflate and bind methods can create instances, because the constructor is
 * private. This object keeps references to views that belong to the inflated tree. A second
 * inflate creates a new tree and a new binding, and any older binding still points at the old
 * views.
 */
public final class AlarmMainBinding implements ViewBinding {
  /**
   * Kept private and reachable through getRoot. It is the same object that bind received, narrowed
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Declared as plain View, as are timeContainer and the view fields, so bind accepts any widget
   * class carrying that id. Code that needs a specific widget API must cast the reference itself.
   */
  @NonNull
  public final View againContainer;

  @NonNull
  public final ConstraintLayout againInterval;

  @NonNull
  public final SwitchMaterial againSwitch;

  @NonNull
  public final ImageView btnCalendar;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnFri;

  @NonNull
  public final AppCompatButton btnMon;

  @NonNull
  public final AppCompatButton btnSat;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnSun;

  @NonNull
  public final AppCompatButton btnThu;

  @NonNull
  public final AppCompatButton btnTue;

  @NonNull
  public final AppCompatButton btnWed;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputEditText editAlarmName;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton recordRadio;

  @NonNull
  public final ConstraintLayout repeatContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollviewOutline;

  @NonNull
  public final Slider soundbar;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View timeContainer;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final SwitchMaterial timeSwitch;

  @NonNull
  public final RadioButton ttsRadio;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvAgainTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View view;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view9;

  /**
   * The argument list in bind must follow this parameter order exactly. There are nine TextView
   * and nine AppCompatButton parameters, so swapping two of the same type would still compile and
   * silently store the wrong widget in a field.
   */
  private AlarmMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull View againContainer, @NonNull ConstraintLayout againInterval,
      @NonNull SwitchMaterial againSwitch, @NonNull ImageView btnCalendar,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnFri,
      @NonNull AppCompatButton btnMon, @NonNull AppCompatButton btnSat,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btnSun,
      @NonNull AppCompatButton btnThu, @NonNull AppCompatButton btnTue,
      @NonNull AppCompatButton btnWed, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextInputEditText editAlarmName, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSound, @NonNull ImageView ivStop,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton recordRadio,
      @NonNull ConstraintLayout repeatContainer, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout scrollviewOutline, @NonNull Slider soundbar,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView textView15,
      @NonNull TextView textView24, @NonNull TextView textView28, @NonNull TextView textView5,
      @NonNull View timeContainer, @NonNull TimePicker timePicker, @NonNull SwitchMaterial timeSwitch,
      @NonNull RadioButton ttsRadio, @NonNull TextView tvAgain, @NonNull TextView tvAgainTime,
      @NonNull TextView tvRepeat, @NonNull TextView tvTime, @NonNull TextView tvWeek,
      @NonNull View view, @NonNull View view10, @NonNull View view11, @NonNull View view12,
      @NonNull View view9) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.againContainer = againContainer;
    this.againInterval = againInterval;
    this.againSwitch = againSwitch;
    this.btnCalendar = btnCalendar;
    this.btnCancel = btnCancel;
    this.btnFri = btnFri;
    this.btnMon = btnMon;
    this.btnSat = btnSat;
    this.btnSave = btnSave;
    this.btnSun = btnSun;
    this.btnThu = btnThu;
    this.btnTue = btnTue;
    this.btnWed = btnWed;
    this.constraintLayout = constraintLayout;
    this.editAlarmName = editAlarmName;
    this.frameLayout = frameLayout;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.ivStop = ivStop;
    this.radioGroup = radioGroup;
    this.recordRadio = recordRadio;
    this.repeatContainer = repeatContainer;
    this.scrollView = scrollView;
    this.scrollviewOutline = scrollviewOutline;
    this.soundbar = soundbar;
    this.textInputLayout = textInputLayout;
    this.textView15 = textView15;
    this.textView24 = textView24;
    this.textView28 = textView28;
    this.textView5 = textView5;
    this.timeContainer = timeContainer;
    this.timePicker = timePicker;
    this.timeSwitch = timeSwitch;
    this.ttsRadio = ttsRadio;
    this.tvAgain = tvAgain;
    this.tvAgainTime = tvAgainTime;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.view = view;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view9 = view9;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the inflater has no container to
   * build LayoutParams from, so the layout_ attributes on the XML root are not turned into
   * LayoutParams.
   */
  @NonNull
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind expects. When a parent is given, the inflater still uses it
    // to build matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.alarm_main, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent reaches
    // parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  /**
   * Looks ids up in a fixed order and stops at the first absent one. The type of each local
   * variable also acts as a check: a view found under an id but of an incompatible class makes the
   * assignment throw ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public static AlarmMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id that failed.
    int id;
    // The block ends normally only through the return at its end. Every break jumps past that
    // return to the code after the block, which reports the missing id.
    missingId: {
      id = R.id.adView_container;
      // findViewById checks rootView itself and then its descendants and returns the first match.
      // A second view with the same id later in the tree is therefore never the one bound.
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.again_container;
      View againContainer = rootView.findViewById(id);
      if (againContainer == null) {
        break missingId;
      }

      id = R.id.again_interval;
      ConstraintLayout againInterval = rootView.findViewById(id);
      if (againInterval == null) {
        break missingId;
      }

      id = R.id.again_switch;
      SwitchMaterial againSwitch = rootView.findViewById(id);
      if (againSwitch == null) {
        break missingId;
      }

      id = R.id.btn_Calendar;
      ImageView btnCalendar = rootView.findViewById(id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_Fri;
      AppCompatButton btnFri = rootView.findViewById(id);
      if (btnFri == null) {
        break missingId;
      }

      id = R.id.btn_Mon;
      AppCompatButton btnMon = rootView.findViewById(id);
      if (btnMon == null) {
        break missingId;
      }

      id = R.id.btn_Sat;
      AppCompatButton btnSat = rootView.findViewById(id);
      if (btnSat == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_Sun;
      AppCompatButton btnSun = rootView.findViewById(id);
      if (btnSun == null) {
        break missingId;
      }

      id = R.id.btn_Thu;
      AppCompatButton btnThu = rootView.findViewById(id);
      if (btnThu == null) {
        break missingId;
      }

      id = R.id.btn_Tue;
      AppCompatButton btnTue = rootView.findViewById(id);
      if (btnTue == null) {
        break missingId;
      }

      id = R.id.btn_Wed;
      AppCompatButton btnWed = rootView.findViewById(id);
      if (btnWed == null) {
        break missingId;
      }

      // Found by id like the others, so this is whichever ConstraintLayout in the tree carries
      // constraintLayout, including the root itself if the root has that id.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editAlarmName;
      TextInputEditText editAlarmName = rootView.findViewById(id);
      if (editAlarmName == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = rootView.findViewById(id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.record_radio;
      RadioButton recordRadio = rootView.findViewById(id);
      if (recordRadio == null) {
        break missingId;
      }

      id = R.id.repeat_container;
      ConstraintLayout repeatContainer = rootView.findViewById(id);
      if (repeatContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollview_outline;
      ConstraintLayout scrollviewOutline = rootView.findViewById(id);
      if (scrollviewOutline == null) {
        break missingId;
      }

      id = R.id.soundbar;
      Slider soundbar = rootView.findViewById(id);
      if (soundbar == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.time_container;
      View timeContainer = rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.time_switch;
      SwitchMaterial timeSwitch = rootView.findViewById(id);
      if (timeSwitch == null) {
        break missingId;
      }

      id = R.id.tts_radio;
      RadioButton ttsRadio = rootView.findViewById(id);
      if (ttsRadio == null) {
        break missingId;
      }

      id = R.id.tv_again;
      TextView tvAgain = rootView.findViewById(id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_againTime;
      TextView tvAgainTime = rootView.findViewById(id);
      if (tvAgainTime == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = rootView.findViewById(id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = rootView.findViewById(id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException rather than with a
      // missing-id error.
      return new AlarmMainBinding((ConstraintLayout) rootView, adViewContainer, againContainer,
          againInterval, againSwitch, btnCalendar, btnCancel, btnFri, btnMon, btnSat, btnSave,
          btnSun, btnThu, btnTue, btnWed, constraintLayout, editAlarmName, frameLayout, ivPlay,
          ivSound, ivStop, radioGroup, recordRadio, repeatContainer, scrollView, scrollviewOutline,
          soundbar, textInputLayout, textView15, textView24, textView28, textView5, timeContainer,
          timePicker, timeSwitch, ttsRadio, tvAgain, tvAgainTime, tvRepeat, tvTime, tvWeek, view,
          view10, view11, view12, view9);
    }
    // getResourceName returns "package:type/entry", e.g.
    // "fenrano.blogspot.com.speakingalarm:id/btn_Mon", which is more readable than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: if every id up to tv_repeat is found but tv_time is absent, id is left at
    // R.id.tv_time. The lookups for tv_week through view9 never run, and only tv_time is named,
    // even if later ids are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
