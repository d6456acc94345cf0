/*
 * Wraps the inflated alarm-setting screen in an object holding typed, final references to its root
 * ConstraintLayout and thirty-five child views, ranging from containers and a slider to switches,
 * radio buttons and plain Views. Callers either use an inflate overload, which builds the tree and
 * passes it to bind, or call bind directly on a tree they already have. Bind looks up all
 * thirty-five ids in a fixed order and builds the object only once each is found. The first
 * missing id ends the search and is reported by name in a NullPointerException, so later ids are
 * never checked.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import fenrano.blogspot.com.speakingalarm.R;

/**
 * Every view field is final and set exactly once through bind, so each is non-null for the life of
 * the binding.
 */
public final class ActivityAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button againContainer;

  @NonNull
  public final ConstraintLayout againContainer2;

  @NonNull
  public final TextView againNumber;

  @NonNull
  public final SwitchMaterial againSwtich;

  @NonNull
  public final Button btnAgain;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton recordRadio;

  @NonNull
  public final Button repeatContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Slider soundbar;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button timerContainer;

  @NonNull
  public final TextView timerName;

  @NonNull
  public final SwitchMaterial timerSwitch;

  @NonNull
  public final RadioButton ttsRadio;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvRepeat;

  /**
   * view3, view4 and view5 are typed as plain View, so the layout may use any view class for these
   * ids without breaking bind.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the call
   * at the end of bind exactly, and because many neighbours share a type, a swap would still
   * compile.
   */
  private ActivityAlarmSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull Button againContainer,
      @NonNull ConstraintLayout againContainer2, @NonNull TextView againNumber,
      @NonNull SwitchMaterial againSwtich, @NonNull Button btnAgain, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView4, @NonNull ImageView ivSound,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout6,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton recordRadio,
      @NonNull Button repeatContainer, @NonNull ScrollView scrollView, @NonNull Slider soundbar,
      @NonNull TextView textView10, @NonNull TextView textView12, @NonNull TextView textView17,
      @NonNull TextView textView19, @NonNull TextView textView23, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull Button timerContainer, @NonNull TextView timerName,
      @NonNull SwitchMaterial timerSwitch, @NonNull RadioButton ttsRadio,
      @NonNull TextView tvAgain, @NonNull TextView tvRepeat, @NonNull View view3,
      @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.againContainer = againContainer;
    this.againContainer2 = againContainer2;
    this.againNumber = againNumber;
    this.againSwtich = againSwtich;
    this.btnAgain = btnAgain;
    this.btnBack = btnBack;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.frameLayout = frameLayout;
    this.imageView4 = imageView4;
    this.ivSound = ivSound;
    this.linearLayout = linearLayout;
    this.linearLayout6 = linearLayout6;
    this.radioGroup = radioGroup;
    this.recordRadio = recordRadio;
    this.repeatContainer = repeatContainer;
    this.scrollView = scrollView;
    this.soundbar = soundbar;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView23 = textView23;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.timerContainer = timerContainer;
    this.timerName = timerName;
    this.timerSwitch = timerSwitch;
    this.ttsRadio = ttsRadio;
    this.tvAgain = tvAgain;
    this.tvRepeat = tvRepeat;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Returns the same root that bind received, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to apply to and
   * the root stays detached.
   */
  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps the return value as the inflated root rather than the parent; the manual addView below
    // does the attaching. A null parent with attachToParent true throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, as long as that tree contains every id below
   * and its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityAlarmSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and leaves id holding the lookup
    // that failed, which the code after the block reports.
    missingId: {
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.again_container;
      // findViewById infers its return type from the variable. If again_container exists but is
      // not a Button, the assignment throws ClassCastException instead of taking the null path.
      Button againContainer = rootView.findViewById(id);
      if (againContainer == null) {
        break missingId;
      }

      id = R.id.again_container2;
      // Shares a name stem with again_container but must be a different class, a ConstraintLayout,
      // or the assignment fails its cast.
      ConstraintLayout againContainer2 = rootView.findViewById(id);
      if (againContainer2 == null) {
        break missingId;
      }

      id = R.id.again_number;
      TextView againNumber = rootView.findViewById(id);
      if (againNumber == null) {
        break missingId;
      }

      id = R.id.again_swtich;
      // Must be a SwitchMaterial; a platform Switch with this id would fail the cast.
      SwitchMaterial againSwtich = rootView.findViewById(id);
      if (againSwtich == null) {
        break missingId;
      }

      id = R.id.btn_again;
      // btnAgain and againContainer are both typed Button, so either id may point to any Button
      // subclass, such as a MaterialButton.
      Button btnAgain = rootView.findViewById(id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // radioGroup, recordRadio and ttsRadio are each looked up separately by id from rootView;
      // bind does not check that the buttons sit inside the group.
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recordRadio;
      RadioButton recordRadio = rootView.findViewById(id);
      if (recordRadio == null) {
        break missingId;
      }

      id = R.id.repeat_container;
      Button repeatContainer = rootView.findViewById(id);
      if (repeatContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.soundbar;
      // Slider here is the Material Components slider, so a platform SeekBar under this id would
      // fail the cast.
      Slider soundbar = rootView.findViewById(id);
      if (soundbar == null) {
        break missingId;
      }

      // The lookups follow the text order of the field names, which is why textView8 and textView9
      // come after textView23. This order only decides which missing id gets reported first.
      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.timer_container;
      Button timerContainer = rootView.findViewById(id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timer_name;
      TextView timerName = rootView.findViewById(id);
      if (timerName == null) {
        break missingId;
      }

      id = R.id.timer_switch;
      SwitchMaterial timerSwitch = rootView.findViewById(id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.ttsRadio;
      RadioButton ttsRadio = rootView.findViewById(id);
      if (ttsRadio == null) {
        break missingId;
      }

      id = R.id.tv_again;
      TextView tvAgain = rootView.findViewById(id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = rootView.findViewById(id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. The cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout, even after all thirty-five children were found.
      return new ActivityAlarmSettingBinding((ConstraintLayout) rootView, adViewContainer,
          againContainer, againContainer2, againNumber, againSwtich, btnAgain, btnBack,
          constraintLayout3, constraintLayout4, frameLayout, imageView4, ivSound, linearLayout,
          linearLayout6, radioGroup, recordRadio, repeatContainer, scrollView, soundbar, textView10,
          textView12, textView17, textView19, textView23, textView8, textView9, timerContainer,
          timerName, timerSwitch, ttsRadio, tvAgain, tvRepeat, view3, view4, view5);
    }
    // If the layout lacked tv_again, for example, the break at that lookup leaves id equal to
    // R.id.tv_again. The message then ends with that view's full resource name in
    // package:id/tv_again form, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
