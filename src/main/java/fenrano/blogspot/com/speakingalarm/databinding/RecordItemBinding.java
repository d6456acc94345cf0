/*
 * Gives typed access to the record_item layout, whose root must be a LinearLayout holding a child
 * with id view. Either inflate overload builds the layout and hands its root to bind, which
 * resolves that child once before any binding exists.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fenrano.blogspot.com.speakingalarm.R;

public final class RecordItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View view;

    private RecordItemBinding(@NonNull LinearLayout rootView, @NonNull View view) {
        this.rootView = rootView;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, which is
        // what bind needs; the parent only supplies layout parameters, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordItemBinding bind(@NonNull View rootView) {

        View view = rootView.findViewById(R.id.view);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(R.id.view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new RecordItemBinding((LinearLayout) rootView, view);
    }
}
