/*
 * Binds the tts_fragment layout and exposes its two buttons, image views, text views, nested
 * layouts and plain views as typed fields. Either inflate overload builds the layout and passes
 * its root to bind. bind resolves each id under the root in field order and breaks out at the
 * first miss, so the object is only constructed when every view was found. The root doubles as the
 * ttsContainer field, and getRoot returns the same object.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenrano.blogspot.com.speakingalarm.R;

public final class TtsFragmentBinding implements ViewBinding {
    /**
     * Also exposed publicly as ttsContainer, since bind uses the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnEngine;

    @NonNull
    public final Button btnTts;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final TextView textView16;

    /**
     * Filled from the root view rather than by id, so it can never be the cause of a missing-view
     * exception.
     */
    @NonNull
    public final ConstraintLayout ttsContainer;

    @NonNull
    public final TextView tvEngine;

    @NonNull
    public final View view18;

    @NonNull
    public final View view19;

    @NonNull
    public final View view22;

    /**
     * Private so that a binding only exists once bind has resolved all its views.
     */
    private TtsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEngine,
            @NonNull Button btnTts, @NonNull ConstraintLayout constraintLayout2,
            @NonNull ImageView imageView, @NonNull ImageView imageView2,
            @NonNull ImageView imageView6, @NonNull LinearLayout linearLayout3,
            @NonNull TextView textView16, @NonNull ConstraintLayout ttsContainer,
            @NonNull TextView tvEngine, @NonNull View view18, @NonNull View view19,
            @NonNull View view22) {
        this.rootView = rootView;
        this.btnEngine = btnEngine;
        this.btnTts = btnTts;
        this.constraintLayout2 = constraintLayout2;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView6 = imageView6;
        this.linearLayout3 = linearLayout3;
        this.textView16 = textView16;
        this.ttsContainer = ttsContainer;
        this.tvEngine = tvEngine;
        this.view18 = view18;
        this.view19 = view19;
        this.view22 = view22;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the view detached; the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static TtsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind expects, and leaves
        // attaching to the lines below; a true attachToParent with a null parent would fail there.
        View root = inflater.inflate(R.layout.tts_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of a tts_fragment layout, or at least a ConstraintLayout that
     * contains every required id, because the lookups start from it and the result is cast to
     * ConstraintLayout.
     */
    @NonNull
    public static TtsFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Each break ends the block early and skips the constructor call, going straight to the
        // throw with id set to the lookup that failed. For example, a layout lacking view19 passes
        // the first nine lookups and reports view19, leaving view22 unchecked.
        missingId: {
            id = R.id.btn_engine;
            Button btnEngine = rootView.findViewById(id);
            if (btnEngine == null) {
                break missingId;
            }

            id = R.id.btn_tts;
            Button btnTts = rootView.findViewById(id);
            if (btnTts == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = rootView.findViewById(id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = rootView.findViewById(id);
            if (textView16 == null) {
                break missingId;
            }

            // Placed here only to keep field order; no lookup is made for it.
            ConstraintLayout ttsContainer = (ConstraintLayout) rootView;

            id = R.id.tv_engine;
            TextView tvEngine = rootView.findViewById(id);
            if (tvEngine == null) {
                break missingId;
            }

            id = R.id.view18;
            View view18 = rootView.findViewById(id);
            if (view18 == null) {
                break missingId;
            }

            id = R.id.view19;
            View view19 = rootView.findViewById(id);
            if (view19 == null) {
                break missingId;
            }

            id = R.id.view22;
            View view22 = rootView.findViewById(id);
            if (view22 == null) {
                break missingId;
            }

            // Every local passed here is non-null, because any null would have broken out of the
            // block first.
            return new TtsFragmentBinding((ConstraintLayout) rootView, btnEngine, btnTts,
                    constraintLayout2, imageView, imageView2, imageView6, linearLayout3, textView16,
                    ttsContainer, tvEngine, view18, view19, view22);
        }
        // Turns the failing numeric id into its resource name so the exception text identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
