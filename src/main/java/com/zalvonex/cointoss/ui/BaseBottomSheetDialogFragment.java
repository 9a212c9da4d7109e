/*
 * Gives each bottom sheet in the app the same dialog. It is a Material 3 day/night bottom sheet
 * with no window animation and transparent system bars. The sheet opens fully expanded and cannot
 * be dragged, collapsed or hidden by the user. Subclasses add their own content views.
 */
package com.zalvonex.cointoss.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvonex.cointoss.R;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.Theme_Material3_DayNight_BottomSheetDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero clears the window animation style, so the sheet appears without the default
            // enter and exit animation.
            window.getAttributes().windowAnimations = 0;
            // The sheet can extend under the system bars. Their colors are then cleared.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Expanded state, skipped collapse, no hiding and no dragging together keep the sheet
        // fully open. Swiping cannot shrink or remove it, so it must be closed by other means,
        // such as dismiss.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        return dialog;
    }
}
