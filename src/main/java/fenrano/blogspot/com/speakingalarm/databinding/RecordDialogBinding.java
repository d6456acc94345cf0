/*
 * Binds the record_dialog layout: inflate builds the tree and passes its root to bind. bind
 * resolves nine ids in a fixed order and then calls the private constructor with the root and the
 * found views. The first absent id ends the lookups with a NullPointerException that names it. The
 * finished object only keeps final references.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenrano.blogspot.com.speakingalarm.R;

public final class RecordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOff;

  @NonNull
  public final ImageView dialogStop;

  @NonNull
  public final Button dialogStopButton;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final ImageView recordPause;

  @NonNull
  public final Button recordPlaying;

  @NonNull
  public final ImageView recordStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stopwatchDialog;

  /**
   * The argument order in bind must match this signature. btnOff, dialogStopButton and
   * recordPlaying are all Button, and the four ImageView parameters also share a type, so a
   * swapped pair would still compile.
   */
  private RecordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOff,
      @NonNull ImageView dialogStop, @NonNull Button dialogStopButton, @NonNull ImageView ivOff,
      @NonNull ImageView recordPause, @NonNull Button recordPlaying, @NonNull ImageView recordStart,
      @NonNull RecyclerView recyclerView, @NonNull TextView stopwatchDialog) {
    this.rootView = rootView;
    this.btnOff = btnOff;
    this.dialogStop = dialogStop;
    this.dialogStopButton = dialogStopButton;
    this.ivOff = ivOff;
    this.recordPause = recordPause;
    this.recordPlaying = recordPlaying;
    this.recordStart = recordStart;
    this.recyclerView = recyclerView;
    this.stopwatchDialog = stopwatchDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root. attachToParent true with
    // a null parent throws NullPointerException at addView. When attaching succeeds, bind then
    // runs on a root that is already in the parent.
    View root = inflater.inflate(R.layout.record_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. For example, if dialog_stop is present but
    // dialog_stop_button is absent, id is left at R.id.dialog_stop_button and the remaining six
    // lookups are skipped.
    missingId: {
      id = R.id.btn_off;
      Button btnOff = rootView.findViewById(id);
      if (btnOff == null) {
        break missingId;
      }

      id = R.id.dialog_stop;
      ImageView dialogStop = rootView.findViewById(id);
      if (dialogStop == null) {
        break missingId;
      }

      id = R.id.dialog_stop_button;
      Button dialogStopButton = rootView.findViewById(id);
      if (dialogStopButton == null) {
        break missingId;
      }

      id = R.id.iv_off;
      ImageView ivOff = rootView.findViewById(id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.record_pause;
      ImageView recordPause = rootView.findViewById(id);
      if (recordPause == null) {
        break missingId;
      }

      id = R.id.record_playing;
      Button recordPlaying = rootView.findViewById(id);
      if (recordPlaying == null) {
        break missingId;
      }

      id = R.id.record_start;
      ImageView recordStart = rootView.findViewById(id);
      if (recordStart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stopwatch_dialog;
      TextView stopwatchDialog = rootView.findViewById(id);
      if (stopwatchDialog == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine views were found. A root of
      // another class fails with ClassCastException.
      return new RecordDialogBinding((ConstraintLayout) rootView, btnOff, dialogStop,
          dialogStopButton, ivOff, recordPause, recordPlaying, recordStart, recyclerView,
          stopwatchDialog);
    }
    // Reached only through a break, so id is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
