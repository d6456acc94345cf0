/*
 * Gathers the thirty-four widgets of the timer setting layout into non-null final fields: five
 * Buttons, a Slider named soundBar, three SwitchMaterial toggles, and a set of text, image, layout
 * and plain views. inflate creates the tree from R.layout.activity_timer_setting without attaching
 * it, optionally adds it to a parent, and passes the root to bind. bind looks up every id one
 * after another and builds the object only if all are present. The first absent id aborts with a
 * NullPointerException naming it, and the root must be a ConstraintLayout.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import fenrano.blogspot.com.speakingalarm.R;

/**
 * The references are fixed once constructed, but the views they point to stay mutable and live in
 * whatever hierarchy holds the root.
 */
public final class ActivityTimerSettingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnRepeat;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final Button btnVibration;

  @NonNull
  public final Button btnWindow;

  /**
   * constraintLayout5 and constraintLayout6 are found by id inside the root, unlike the root
   * itself, which bind takes as given.
   */
  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * A Material Slider, not a SeekBar, so its position is read and set through Slider's float value
   * API.
   */
  @NonNull
  public final Slider soundBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  /**
   * timeSwitch, vibrationSwitch and windowSwitch are all SwitchMaterial; each is looked up by its
   * own id.
   */
  @NonNull
  public final SwitchMaterial timeSwitch;

  @NonNull
  public final TextView tvEngine;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVibration;

  @NonNull
  public final TextView tvWindow;

  @NonNull
  public final SwitchMaterial vibrationSwitch;

  /**
   * view26, view28 and view30 are bound as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view26;

  @NonNull
  public final View view28;

  @NonNull
  public final View view30;

  @NonNull
  public final SwitchMaterial windowSwitch;

  /**
   * Thirty-five parameters, including twelve TextViews and five Buttons. A shifted argument still
   * compiles but binds the wrong widget, so the order here, the assignments below and the call in
   * bind must all agree.
   */
  private ActivityTimerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull Button btnRepeat,
      @NonNull Button btnSetting, @NonNull Button btnTime, @NonNull Button btnVibration,
      @NonNull Button btnWindow, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ImageView imageView10,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout7, @NonNull Slider soundBar, @NonNull TextView textView,
      @NonNull TextView textView13, @NonNull TextView textView18, @NonNull TextView textView2,
      @NonNull TextView textView25, @NonNull TextView textView29, @NonNull TextView textView3,
      @NonNull SwitchMaterial timeSwitch, @NonNull TextView tvEngine, @NonNull TextView tvRepeat,
      @NonNull TextView tvTime, @NonNull TextView tvVibration, @NonNull TextView tvWindow,
      @NonNull SwitchMaterial vibrationSwitch, @NonNull View view26, @NonNull View view28,
      @NonNull View view30, @NonNull SwitchMaterial windowSwitch) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.back = back;
    this.btnRepeat = btnRepeat;
    this.btnSetting = btnSetting;
    this.btnTime = btnTime;
    this.btnVibration = btnVibration;
    this.btnWindow = btnWindow;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.imageView10 = imageView10;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout7 = linearLayout7;
    this.soundBar = soundBar;
    this.textView = textView;
    this.textView13 = textView13;
    this.textView18 = textView18;
    this.textView2 = textView2;
    this.textView25 = textView25;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.timeSwitch = timeSwitch;
    this.tvEngine = tvEngine;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
    this.tvVibration = tvVibration;
    this.tvWindow = tvWindow;
    this.vibrationSwitch = vibrationSwitch;
    this.view26 = view26;
    this.view28 = view28;
    this.view30 = view30;
    this.windowSwitch = windowSwitch;
  }

  /**
   * Returns the same object that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the layout params; attach is false so the returned view is
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_timer_setting, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on a break it names the view that was not found.
    int id;
    // The checks follow the ids sorted as strings, which is why textView2 comes after textView18.
    // On several absences, the earliest in this order is the one reported.
    missingId: {
      // findViewById is generic, so each result is cast to the declared type on assignment. A view
      // of another class under one of these ids throws ClassCastException here rather than the
      // missing-view error.
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      Button btnRepeat = rootView.findViewById(id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_time;
      Button btnTime = rootView.findViewById(id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btn_vibration;
      Button btnVibration = rootView.findViewById(id);
      if (btnVibration == null) {
        break missingId;
      }

      id = R.id.btn_window;
      Button btnWindow = rootView.findViewById(id);
      if (btnWindow == null) {
        break missingId;
      }

      // Both nested ConstraintLayouts must exist; finding one does not stand in for the other.
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.soundBar;
      Slider soundBar = rootView.findViewById(id);
      if (soundBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = rootView.findViewById(id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // The three switches are checked at separate points in the sequence: time_switch after
      // textView3, vibration_switch after tv_window, and window_switch last.
      id = R.id.time_switch;
      SwitchMaterial timeSwitch = rootView.findViewById(id);
      if (timeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_engine;
      TextView tvEngine = rootView.findViewById(id);
      if (tvEngine == null) {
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

      id = R.id.tv_vibration;
      TextView tvVibration = rootView.findViewById(id);
      if (tvVibration == null) {
        break missingId;
      }

      id = R.id.tv_window;
      TextView tvWindow = rootView.findViewById(id);
      if (tvWindow == null) {
        break missingId;
      }

      id = R.id.vibration_switch;
      SwitchMaterial vibrationSwitch = rootView.findViewById(id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      // Typed as View, so any widget class under these ids passes the assignment; only its absence
      // fails.
      id = R.id.view26;
      View view26 = rootView.findViewById(id);
      if (view26 == null) {
        break missingId;
      }

      id = R.id.view28;
      View view28 = rootView.findViewById(id);
      if (view28 == null) {
        break missingId;
      }

      id = R.id.view30;
      View view30 = rootView.findViewById(id);
      if (view30 == null) {
        break missingId;
      }

      // The final check; the constructor is reached only after it passes.
      id = R.id.window_switch;
      SwitchMaterial windowSwitch = rootView.findViewById(id);
      if (windowSwitch == null) {
        break missingId;
      }

      // Casts the root after all thirty-four lookups; a root of any other type throws
      // ClassCastException.
      return new ActivityTimerSettingBinding((ConstraintLayout) rootView, adViewContainer, back,
          btnRepeat, btnSetting, btnTime, btnVibration, btnWindow, constraintLayout5,
          constraintLayout6, imageView10, imageView13, imageView14, linearLayout4, linearLayout5,
          linearLayout7, soundBar, textView, textView13, textView18, textView2, textView25,
          textView29, textView3, timeSwitch, tvEngine, tvRepeat, tvTime, tvVibration, tvWindow,
          vibrationSwitch, view26, view28, view30, windowSwitch);
    }
    // If both tv_engine and window_switch are absent, the message names tv_engine, because it is
    // checked first and the break happens there.
    String missingId = rootView.getResources().getResourceName(id);
    // A bad layout therefore surfaces as a NullPointerException, so code that handles this failure
    // has to catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
