package app.ads;

import android.app.Activity;

import com.seldelix.welike.R;

import java.util.List;

/** The Boo tab's category list: the strip's categories as full-width rows. */
public class BottomCategoryAdapter extends BooCategoryAdapter {

    public BottomCategoryAdapter(Activity activity, List<Category> categories) {
        super(activity, categories);
    }

    @Override
    protected int layout() {
        return R.layout.boo_item_bottom_category;
    }
}
