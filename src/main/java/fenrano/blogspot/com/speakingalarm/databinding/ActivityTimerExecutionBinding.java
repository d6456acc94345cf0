/*
 * Collects the widgets of the timer execution layout into non-null final fields, among them a
 * SlideToActView, a repeat button, a scroll view, and the text views tv_time and tv_tts. inflate
 * builds the tree from R.layout.activity_timer_execution and passes its root to bind. bind checks
 * ten ids in a fixed order before constructing the object. The first absent id stops the checks
 * and is reported by name in a NullPointerException.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ncorti.slidetoact.SlideToActView;

import fenrano.blogspot.com.speakingalarm.R;

public final class ActivityTimerExecutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Typed as the library view rather than Button, so callers reach its own methods without a cast.
   */
  @NonNull
  public final SlideToActView btnEnd;

  @NonNull
  public final Button btnRepeat;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTts;

  /**
   * Private; only bind calls it, after its null checks. imageView11 and imageView9 share a type,
   * as do textView4, tvTime and tvTts, so argument order must match the fields exactly or the
   * wrong views get wired.
   */
  private ActivityTimerExecutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull SlideToActView btnEnd,
      @NonNull Button btnRepeat, @NonNull Guideline guideline9, @NonNull ImageView imageView11,
      @NonNull ImageView imageView9, @NonNull ScrollView scrollView2, @NonNull TextView textView4,
      @NonNull TextView tvTime, @NonNull TextView tvTts) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnEnd = btnEnd;
    this.btnRepeat = btnRepeat;
    this.guideline9 = guideline9;
    this.imageView11 = imageView11;
    this.imageView9 = imageView9;
    this.scrollView2 = scrollView2;
    this.textView4 = textView4;
    this.tvTime = tvTime;
    this.tvTts = tvTts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which is what bind needs;
    // attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.activity_timer_execution, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerExecutionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // adView_container, btn_repeat and tv_time also appear in other layouts. R.id values are
      // app-wide, but findViewById searches only this root and its descendants, so each id
      // resolves to this layout's view.
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_end;
      SlideToActView btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      Button btnRepeat = rootView.findViewById(id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = rootView.findViewById(id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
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

      // Reached only when all ten lookups found a view; the root cast can still fail with
      // ClassCastException.
      return new ActivityTimerExecutionBinding((ConstraintLayout) rootView, adViewContainer, btnEnd,
          btnRepeat, guideline9, imageView11, imageView9, scrollView2, textView4, tvTime, tvTts);
    }
    // A missing tv_tts, for example, yields a message ending in ":id/tv_tts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
