/*
 * Gives the timer screen typed handles to the views of the timer_fragement layout: its buttons,
 * number pickers, text input, labels, guidelines, progress indicator and ad container. Either
 * inflate overload builds the layout and passes its root to bind. bind resolves each id under that
 * root in field order and stops at the first lookup that comes back null. The object is built only
 * after every lookup has succeeded, so a caller holds either a full set of views or an exception
 * naming the absent id.
 */
package fenrano.blogspot.com.speakingalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fenrano.blogspot.com.speakingalarm.CustomNumberpicker;
import fenrano.blogspot.com.speakingalarm.R;

public final class TimerFragementBinding implements ViewBinding {
    /**
     * Same object that getRoot returns; it is also stored in the public container field, so both
     * refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final AppCompatButton btnPause;

    @NonNull
    public final AppCompatButton btnStart;

    /**
     * Not looked up by id: bind fills it with the root itself, so container and getRoot() are the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextInputEditText etTts;

    @NonNull
    public final TextInputLayout etTtsLayout;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline6;

    @NonNull
    public final CustomNumberpicker pickerHour;

    @NonNull
    public final CustomNumberpicker pickerMin;

    @NonNull
    public final CustomNumberpicker pickerSec;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final View timeView;

    @NonNull
    public final ImageView timerMenu;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final TextView tvSec;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTts;

    /**
     * Private so that instances come only from bind, after every view has been resolved.
     */
    private TimerFragementBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull AppCompatButton btnCancel,
            @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnPause,
            @NonNull AppCompatButton btnStart, @NonNull ConstraintLayout container,
            @NonNull TextInputEditText etTts, @NonNull TextInputLayout etTtsLayout,
            @NonNull Guideline guideline2, @NonNull Guideline guideline4,
            @NonNull Guideline guideline6, @NonNull CustomNumberpicker pickerHour,
            @NonNull CustomNumberpicker pickerMin, @NonNull CustomNumberpicker pickerSec,
            @NonNull CircularProgressIndicator progress, @NonNull View timeView,
            @NonNull ImageView timerMenu, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tvHour, @NonNull TextView tvMin, @NonNull TextView tvSec,
            @NonNull TextView tvTime, @NonNull TextView tvTts) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
        this.btnPause = btnPause;
        this.btnStart = btnStart;
        this.container = container;
        this.etTts = etTts;
        this.etTtsLayout = etTtsLayout;
        this.guideline2 = guideline2;
        this.guideline4 = guideline4;
        this.guideline6 = guideline6;
        this.pickerHour = pickerHour;
        this.pickerMin = pickerMin;
        this.pickerSec = pickerSec;
        this.progress = progress;
        this.timeView = timeView;
        this.timerMenu = timerMenu;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvHour = tvHour;
        this.tvMin = tvMin;
        this.tvSec = tvSec;
        this.tvTime = tvTime;
        this.tvTts = tvTts;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root gets no parent-derived layout parameters
     * and stays detached.
     */
    @NonNull
    public static TimerFragementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since it is dereferenced to add the
     * view.
     */
    @NonNull
    public static TimerFragementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's root rather than the parent. bind
        // needs that root as its starting point, which is why the parent is added to by hand on
        // the next lines instead.
        View root = inflater.inflate(R.layout.timer_fragement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a ConstraintLayout, since it is cast twice below. Lookups search
     * the root and its descendants, so nested views such as the pickers are found as long as their
     * ids exist somewhere in the tree.
     */
    @NonNull
    public static TimerFragementBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be named in the exception.
        int id;
        // Any break leaves this block, skips the return and lands on the throw below, with id
        // still holding the value set just before the failing lookup. For example, if btn_pause is
        // absent, the first four lookups pass, id is R.id.btn_pause at the break, and that
        // resource is the one reported.
        missingId: {
            id = R.id.adView_container;
            FrameLayout adViewContainer = rootView.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            AppCompatButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            AppCompatButton btnContinue = rootView.findViewById(id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btn_pause;
            AppCompatButton btnPause = rootView.findViewById(id);
            if (btnPause == null) {
                break missingId;
            }

            id = R.id.btn_start;
            AppCompatButton btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            // Placed here to keep field order, but it costs no lookup and cannot fail; it reuses
            // the root view.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.et_tts;
            TextInputEditText etTts = rootView.findViewById(id);
            if (etTts == null) {
                break missingId;
            }

            id = R.id.et_tts_layout;
            TextInputLayout etTtsLayout = rootView.findViewById(id);
            if (etTtsLayout == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = rootView.findViewById(id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline6;
            Guideline guideline6 = rootView.findViewById(id);
            if (guideline6 == null) {
                break missingId;
            }

            id = R.id.picker_hour;
            CustomNumberpicker pickerHour = rootView.findViewById(id);
            if (pickerHour == null) {
                break missingId;
            }

            id = R.id.picker_min;
            CustomNumberpicker pickerMin = rootView.findViewById(id);
            if (pickerMin == null) {
                break missingId;
            }

            id = R.id.picker_sec;
            CustomNumberpicker pickerSec = rootView.findViewById(id);
            if (pickerSec == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.time_view;
            View timeView = rootView.findViewById(id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.timer_menu;
            ImageView timerMenu = rootView.findViewById(id);
            if (timerMenu == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            TextView tvHour = rootView.findViewById(id);
            if (tvHour == null) {
                break missingId;
            }

            id = R.id.tv_min;
            TextView tvMin = rootView.findViewById(id);
            if (tvMin == null) {
                break missingId;
            }

            id = R.id.tv_sec;
            TextView tvSec = rootView.findViewById(id);
            if (tvSec == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_Tts;
            TextView tvTts = rootView.findViewById(id);
            if (tvTts == null) {
                break missingId;
            }

            // Reached only when none of the lookups above broke out, so every argument is
            // non-null.
            return new TimerFragementBinding((ConstraintLayout) rootView, adViewContainer, btnCancel,
                    btnContinue, btnPause, btnStart, container, etTts, etTtsLayout, guideline2,
                    guideline4, guideline6, pickerHour, pickerMin, pickerSec, progress, timeView,
                    timerMenu, tv1, tv2, tvHour, tvMin, tvSec, tvTime, tvTts);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // reads like "Missing required view with ID: …:id/tv_time" rather than a raw integer. Only
        // the first absent view is named, even if later ones are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
