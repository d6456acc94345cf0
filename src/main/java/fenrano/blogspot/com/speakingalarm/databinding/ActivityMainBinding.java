/*
 * Binds the main screen layout's root and three child views, a delete button, a frame container
 * and a bottom navigation bar, into final fields. It follows the same path as the other bindings:
 * inflate creates the tree, then bind checks each id and throws on the first one that is absent.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fenrano.blogspot.com.speakingalarm.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton delButton;

  @NonNull
  public final FrameLayout framelayout;

  /**
   * Not found by a child lookup: bind stores the root itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final BottomNavigationView navi;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton delButton,
      @NonNull FrameLayout framelayout, @NonNull ConstraintLayout mainContainer,
      @NonNull BottomNavigationView navi) {
    this.rootView = rootView;
    this.delButton = delButton;
    this.framelayout = framelayout;
    this.mainContainer = mainContainer;
    this.navi = navi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.del_button;
      ImageButton delButton = rootView.findViewById(id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = rootView.findViewById(id);
      if (framelayout == null) {
        break missingId;
      }

      // This cast runs before the navi lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when navi is also missing. No id check is needed because the root
      // is the view being bound.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.navi;
      BottomNavigationView navi = rootView.findViewById(id);
      if (navi == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, delButton, framelayout,
          mainContainer, navi);
    }
    // If both del_button and navi are absent, the message names del_button, because id still holds
    // the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
