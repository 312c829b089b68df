package app.ads;

import android.view.View;

/** The sliding chosen-photos panel of the photo pickers. */
public final class PanelSlideHelper {

    private PanelSlideHelper() {
    }

    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }
}
