/*
 * Binds the views of a single alarm row: a selection checkbox, an on/off switch, time and weekday
 * texts, a name text, icons and three guidelines. The inflate overloads create the row from its
 * layout and pass the root to bind, which looks up each view by id in a fixed order. Only when all
 * lookups succeed does the private constructor run; the first absent view ends bind with an
 * exception naming its id. Callers that inflate many rows get one binding per row, each holding
 * its own views.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import fenrano.blogspot.com.speakingalarm.R;

/**
 * Every public field is non-null and final, because bind creates the object only after every
 * lookup has succeeded.
 */
public final class AlarmItemBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout of the row, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox alarmCheckBox;

  /**
   * A separate ConstraintLayout found by id; if the root itself carried that id, findViewById
   * would return the root and both fields would be the same object.
   */
  @NonNull
  public final ConstraintLayout alarmItemContainer;

  @NonNull
  public final ImageView alarmLabel;

  @NonNull
  public final SwitchMaterial alarmSwitch;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final ImageView alarmTypeIcon;

  @NonNull
  public final TextView alarmWeek;

  @NonNull
  public final TextView editAlarmName;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline itemGuideline2;

  @NonNull
  public final Guideline itmeGuideline1;

  private AlarmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox alarmCheckBox,
      @NonNull ConstraintLayout alarmItemContainer, @NonNull ImageView alarmLabel,
      @NonNull SwitchMaterial alarmSwitch, @NonNull TextView alarmTime,
      @NonNull ImageView alarmTypeIcon, @NonNull TextView alarmWeek,
      @NonNull TextView editAlarmName, @NonNull Guideline guideline3,
      @NonNull Guideline itemGuideline2, @NonNull Guideline itmeGuideline1) {
    this.rootView = rootView;
    this.alarmCheckBox = alarmCheckBox;
    this.alarmItemContainer = alarmItemContainer;
    this.alarmLabel = alarmLabel;
    this.alarmSwitch = alarmSwitch;
    this.alarmTime = alarmTime;
    this.alarmTypeIcon = alarmTypeIcon;
    this.alarmWeek = alarmWeek;
    this.editAlarmName = editAlarmName;
    this.guideline3 = guideline3;
    this.itemGuideline2 = itemGuideline2;
    this.itmeGuideline1 = itmeGuideline1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the row's root, the same object each time.
    return rootView;
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root, not the parent. Passing a
    // parent with attachToParent false gives the row matching layout params without adding it,
    // which RecyclerView requires because it attaches rows itself.
    View root = inflater.inflate(R.layout.alarm_item, parent, false);
    // When true, parent must be non-null since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be named in the error.
    int id;
    // Each null result breaks here, bypassing the return so control reaches the throw with id set
    // to the view that failed. Example: with alarm_checkBox, alarmItem_container and alarm_label
    // present but alarm_switch absent, id is R.id.alarm_switch and alarm_time onward are skipped.
    missingId: {
      id = R.id.alarm_checkBox;
      MaterialCheckBox alarmCheckBox = rootView.findViewById(R.id.alarm_checkBox);
      if (alarmCheckBox == null) {
        break missingId;
      }

      id = R.id.alarmItem_container;
      ConstraintLayout alarmItemContainer = rootView.findViewById(R.id.alarmItem_container);
      if (alarmItemContainer == null) {
        break missingId;
      }

      id = R.id.alarm_label;
      ImageView alarmLabel = rootView.findViewById(R.id.alarm_label);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.alarm_switch;
      SwitchMaterial alarmSwitch = rootView.findViewById(R.id.alarm_switch);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = rootView.findViewById(R.id.alarm_time);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.alarm_typeIcon;
      ImageView alarmTypeIcon = rootView.findViewById(R.id.alarm_typeIcon);
      if (alarmTypeIcon == null) {
        break missingId;
      }

      id = R.id.alarm_week;
      TextView alarmWeek = rootView.findViewById(R.id.alarm_week);
      if (alarmWeek == null) {
        break missingId;
      }

      id = R.id.editAlarmName;
      TextView editAlarmName = rootView.findViewById(R.id.editAlarmName);
      if (editAlarmName == null) {
        break missingId;
      }

      // Guidelines are real views in the tree, so they are looked up and required like any other.
      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(R.id.guideline3);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.item_guideline2;
      Guideline itemGuideline2 = rootView.findViewById(R.id.item_guideline2);
      if (itemGuideline2 == null) {
        break missingId;
      }

      id = R.id.itme_guideline1;
      Guideline itmeGuideline1 = rootView.findViewById(R.id.itme_guideline1);
      if (itmeGuideline1 == null) {
        break missingId;
      }

      // The cast requires the row layout's outer element to be a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new AlarmItemBinding((ConstraintLayout) rootView, alarmCheckBox, alarmItemContainer,
          alarmLabel, alarmSwitch, alarmTime, alarmTypeIcon, alarmWeek, editAlarmName, guideline3,
          itemGuideline2, itmeGuideline1);
    }
    // Converts the id to its package:type/entry resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
