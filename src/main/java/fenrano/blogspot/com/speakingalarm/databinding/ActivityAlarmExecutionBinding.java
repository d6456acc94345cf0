/*
 * Wraps the inflated alarm-execution screen in an object holding typed, final references to its
 * root ConstraintLayout and nine child views, so callers get them without repeated lookups. Either
 * inflate overload builds the view tree and passes it to bind. Bind finds each required child by
 * id in a fixed order and only then calls the private constructor. The first id it cannot find
 * stops the search and becomes a NullPointerException naming that id.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ncorti.slidetoact.SlideToActView;

import fenrano.blogspot.com.speakingalarm.R;

public final class ActivityAlarmExecutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final SlideToActView btnCancel;

  @NonNull
  public final Button btnRepeat;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView repeatTime;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTts;

  /**
   * Reached only through bind, which supplies every argument as a non-null view already found
   * under rootView.
   */
  private ActivityAlarmExecutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull SlideToActView btnCancel,
      @NonNull Button btnRepeat, @NonNull Guideline guideline7, @NonNull TextView repeatTime,
      @NonNull TextView tvCalendar, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvTts) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnCancel = btnCancel;
    this.btnRepeat = btnRepeat;
    this.guideline7 = guideline7;
    this.repeatTime = repeatTime;
    this.tvCalendar = tvCalendar;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTts = tvTts;
  }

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
  public static ActivityAlarmExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps the return value as the inflated root; attaching is then done by hand. With
    // attachToParent true, the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_alarm_execution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmExecutionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and falling through to
    // the error path with id still set to the view that was missing.
    missingId: {
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      SlideToActView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      Button btnRepeat = rootView.findViewById(id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.repeat_time;
      TextView repeatTime = rootView.findViewById(id);
      if (repeatTime == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = rootView.findViewById(id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tts;
      TextView tvTts = rootView.findViewById(id);
      if (tvTts == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new ActivityAlarmExecutionBinding((ConstraintLayout) rootView, adViewContainer,
          btnCancel, btnRepeat, guideline7, repeatTime, tvCalendar, tvName, tvTime, tvTts);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/tv_time if that view was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
