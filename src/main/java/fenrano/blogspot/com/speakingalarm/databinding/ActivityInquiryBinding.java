/*
 * Holds typed, non-null references to the widgets of the inquiry screen layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_inquiry and hands its root to bind. bind resolves ten child ids in a fixed
 * order and constructs the object only when all ten are found. An absent id stops the search at
 * once with a NullPointerException naming it, and a root that is not a ConstraintLayout fails the
 * final cast.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fenrano.blogspot.com.speakingalarm.R;

public final class ActivityInquiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText etText;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  /**
   * Private, so the only instances are the ones bind builds after it has null-checked every
   * argument. textView39, textView40 and textView41 share a type, so swapping their positions here
   * or in the call below would still compile but wire the wrong views.
   */
  private ActivityInquiryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton btnSend,
      @NonNull CheckBox checkBox, @NonNull TextInputEditText etText,
      @NonNull Guideline guideline7, @NonNull ImageView ivClose,
      @NonNull TextInputLayout textInputLayout2, @NonNull TextView textView39,
      @NonNull TextView textView40, @NonNull TextView textView41) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnSend = btnSend;
    this.checkBox = checkBox;
    this.etText = etText;
    this.guideline7 = guideline7;
    this.ivClose = ivClose;
    this.textInputLayout2 = textInputLayout2;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens separately below
    // so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_inquiry, parent, false);
    // If attachToParent is true and parent is null, this calls addView on null and throws
    // NullPointerException, so a parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Any failed lookup jumps past the return to the error path. Lookups run in the listed order,
    // so when several views are absent only the first is named.
    missingId: {
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.et_text;
      TextInputEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = rootView.findViewById(id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = rootView.findViewById(id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = rootView.findViewById(id);
      if (textView41 == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityInquiryBinding((ConstraintLayout) rootView, adViewContainer, btnSend,
          checkBox, etText, guideline7, ivClose, textInputLayout2, textView39, textView40,
          textView41);
    }
    // getResourceName returns "package:type/entry". A missing send button therefore yields
    // "Missing required view with ID: fenrano.blogspot.com.speakingalarm:id/btn_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
