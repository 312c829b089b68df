package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The menu's PRIVACY POLICY button: opens the policy page (the one the drawer opens). */
public class PrivacyPolicyClickListener implements View.OnClickListener {

    public SlideshowFragment fragment;

    public PrivacyPolicyClickListener(SlideshowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apppolicy.example/privacy")));
    }
}
