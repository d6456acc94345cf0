/*
 * Gathers the views of the alarm list screen, including the add and menu controls, a total
 * checkbox, the list and three text fields, into one object. inflate creates the tree and
 * delegates to bind, which resolves each view by id and either returns a complete binding or
 * throws naming the first absent id. Lookups run in declaration order, so when several views are
 * missing only the earliest one is reported.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import fenrano.blogspot.com.speakingalarm.R;

/**
 * Every field is assigned once in the private constructor and only after bind has checked it for
 * null.
 */
public final class AlarmFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot is the only way to reach it from outside.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton alarmAdd;

  @NonNull
  public final MaterialCheckBox alarmCheckBoxTotal;

  @NonNull
  public final ImageView alarmMenu;

  /**
   * A Guideline is still a view in the tree, so it is required and checked like the others.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNextAlarm;

  @NonNull
  public final TextView tvNextcal;

  @NonNull
  public final TextView tvPreview;

  private AlarmFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageButton alarmAdd,
      @NonNull MaterialCheckBox alarmCheckBoxTotal, @NonNull ImageView alarmMenu,
      @NonNull Guideline guideline5, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvNextAlarm, @NonNull TextView tvNextcal, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.alarmAdd = alarmAdd;
    this.alarmCheckBoxTotal = alarmCheckBoxTotal;
    this.alarmMenu = alarmMenu;
    this.guideline5 = guideline5;
    this.recyclerview = recyclerview;
    this.tvNextAlarm = tvNextAlarm;
    this.tvNextcal = tvNextcal;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object each call; the fragment's content view.
    return rootView;
  }

  @NonNull
  public static AlarmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept at false so the inflater returns the layout root itself; attaching happens next through
    // addView when requested.
    View root = inflater.inflate(R.layout.alarm_fragment, parent, false);
    // A true value with a null parent throws, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the error.
    int id;
    // Breaking from this label lands on the throw below. Example: if everything up to guideline5
    // is found but recyclerview is not, id holds R.id.recyclerview and tv_nextAlarm onward are
    // never searched.
    missingId: {
      id = R.id.adView_container;
      FrameLayout adViewContainer = rootView.findViewById(R.id.adView_container);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.alarm_add;
      ImageButton alarmAdd = rootView.findViewById(R.id.alarm_add);
      if (alarmAdd == null) {
        break missingId;
      }

      id = R.id.alarm_checkBox_total;
      MaterialCheckBox alarmCheckBoxTotal = rootView.findViewById(R.id.alarm_checkBox_total);
      if (alarmCheckBoxTotal == null) {
        break missingId;
      }

      id = R.id.alarm_menu;
      ImageView alarmMenu = rootView.findViewById(R.id.alarm_menu);
      if (alarmMenu == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(R.id.guideline5);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_nextAlarm;
      TextView tvNextAlarm = rootView.findViewById(R.id.tv_nextAlarm);
      if (tvNextAlarm == null) {
        break missingId;
      }

      id = R.id.tv_nextcal;
      TextView tvNextcal = rootView.findViewById(R.id.tv_nextcal);
      if (tvNextcal == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(R.id.tv_preview);
      if (tvPreview == null) {
        break missingId;
      }

      // Casting the root requires the layout's outer element to be a ConstraintLayout.
      return new AlarmFragmentBinding((ConstraintLayout) rootView, adViewContainer, alarmAdd,
          alarmCheckBoxTotal, alarmMenu, guideline5, recyclerview, tvNextAlarm, tvNextcal, tvPreview
          );
    }
    // Turns the numeric id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
