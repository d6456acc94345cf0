/*
 * Binds the record_fragment layout. bind looks up fourteen ids in a fixed order and hands the
 * found views, plus the root, to the private constructor; the inflate methods only build the tree
 * and delegate to bind. The recordContainer field is not looked up by id but is the root itself,
 * so it is the one reference that can never be reported missing. The first absent id stops bind
 * with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;

import fenrano.blogspot.com.speakingalarm.R;

public final class RecordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout play;

  @NonNull
  public final ConstraintLayout r;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it directly rather
   * than searching by id.
   */
  @NonNull
  public final ConstraintLayout recordContainer;

  @NonNull
  public final View recordFile;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final View recordPlay;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final View view17;

  @NonNull
  public final View view2;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * bind passes the root twice, once as rootView and once as recordContainer. The order of the
   * many View and TextView parameters must match the call in bind, since swapping two of the same
   * type still compiles.
   */
  private RecordFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout play, @NonNull ConstraintLayout r,
      @NonNull ConstraintLayout recordContainer, @NonNull View recordFile,
      @NonNull TextView recordName, @NonNull View recordPlay, @NonNull TextView textView20,
      @NonNull TextView textView21, @NonNull TextView textView22, @NonNull View view17,
      @NonNull View view2, @NonNull View view7, @NonNull View view8) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.play = play;
    this.r = r;
    this.recordContainer = recordContainer;
    this.recordFile = recordFile;
    this.recordName = recordName;
    this.recordPlay = recordPlay;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.view17 = view17;
    this.view2 = view2;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. attachToParent true requires
    // a non-null parent, because the next step calls parent.addView.
    View root = inflater.inflate(R.layout.record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if record_name is absent, the ids from imageView3 through record_file resolve, id
    // becomes R.id.record_name, and the remaining eight lookups never run.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.play;
      ConstraintLayout play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.r;
      ConstraintLayout r = rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }

      // This cast runs after only four lookups. A root that is not a ConstraintLayout fails here
      // with ClassCastException before the record_file to view8 lookups run, whether or not those
      // ids exist. No break follows, so the value left in id is not used.
      ConstraintLayout recordContainer = (ConstraintLayout) rootView;

      id = R.id.record_file;
      View recordFile = rootView.findViewById(id);
      if (recordFile == null) {
        break missingId;
      }

      id = R.id.record_name;
      TextView recordName = rootView.findViewById(id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.record_play;
      View recordPlay = rootView.findViewById(id);
      if (recordPlay == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = rootView.findViewById(id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      // Casts the same root a second time. This cast cannot fail, because the earlier cast for
      // recordContainer already succeeded on the same object.
      return new RecordFragmentBinding((ConstraintLayout) rootView, imageView3, imageView5, play, r,
          recordContainer, recordFile, recordName, recordPlay, textView20, textView21, textView22,
          view17, view2, view7, view8);
    }
    // Only reached through a break, so id is the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
