/*
 * Binds the tts_dialog layout: a ConstraintLayout root holding a TextInputLayout and the
 * TextInputEditText used for entry. inflate builds the layout and passes its root to bind, which
 * resolves both ids and returns a binding only when both are found.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fenrano.blogspot.com.speakingalarm.R;

public final class TtsDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout etTtsLayout;

    @NonNull
    public final TextInputEditText ttsEt;

    private TtsDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout etTtsLayout, @NonNull TextInputEditText ttsEt) {
        this.rootView = rootView;
        this.etTtsLayout = etTtsLayout;
        this.ttsEt = ttsEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned for bind;
        // attaching happens manually and then needs a non-null parent.
        View root = inflater.inflate(R.layout.tts_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtsDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // A failed lookup breaks to the throw below, carrying the id of the view that was absent;
        // if et_tts_layout is missing, tts_et is never searched.
        missingId: {
            id = R.id.et_tts_layout;
            TextInputLayout etTtsLayout = rootView.findViewById(id);
            if (etTtsLayout == null) {
                break missingId;
            }

            id = R.id.tts_et;
            TextInputEditText ttsEt = rootView.findViewById(id);
            if (ttsEt == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; otherwise a
            // ClassCastException is thrown here.
            return new TtsDialogBinding((ConstraintLayout) rootView, etTtsLayout, ttsEt);
        }
        // Builds the message from the resource name of the absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
