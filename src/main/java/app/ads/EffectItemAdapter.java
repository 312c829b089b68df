/*
 * Shows a list of EffectItem entries in a RecyclerView using three row kinds picked from each
 * item's value: "ad" gives type 1, "color" gives type 2, and anything else gives type 0.
 * getItemViewType picks the type, onCreateViewHolder inflates item_frame1, and ItemViewHolder then
 * builds that type's view tree in code. onBindViewHolder attaches a click listener and starts a
 * Glide bitmap load whose result goes to ImageLoadListener together with the holder. Every size
 * comes from the static M_Effect_MyVideoActivity2.screenWidth, so that value must be set before
 * the first holder is created.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.seldelix.welike.MagicEffect.M_Effect_MyVideoActivity2;
import com.seldelix.welike.R;

import java.util.List;
import java.util.Random;

public class EffectItemAdapter extends RecyclerView.Adapter {
    /**
     * Rows are matched to this list by position; the values "ad" and "color" are markers, and any
     * other value is handed to Glide as the image source.
     */
    public List<EffectItem> items;
    public M_Effect_MyVideoActivity2 activity;
    /**
     * Background palette for color rows; the holder picks an index with nextInt(6), giving 0 to 5,
     * so the bound must change if entries are added or removed.
     */
    public String[] colors = {
            "#ffa500",
            "#019dd8",
            "#00ffff",
            "#ffaacc",
            "#ffaacc",
            "#fff2df",
    };

    /**
     * Adds its child views in code on top of the inflated layout, so which fields are set depends
     * on the view type it was built with.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout itemLayout;
        public FrameLayout container;
        public ImageView overlayImage;
        public ImageView coverImage;

        /**
         * viewType is the value getItemViewType returned for the row this holder is first created
         * for.
         */
        public ItemViewHolder(EffectItemAdapter adapter, View itemView, int viewType) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.layout_item);

            // Ad rows (type 1) keep the inflated layout exactly as it is.
            if (viewType == 1) {
                // ad items keep the inflated layout unchanged
            } else if (viewType == 2) {
                // Color rows (type 2) drop the inflated children and rebuild the row; with
                // screenWidth 1080 the row is 1080x1566, the container 1080x1512, and the cover
                // square 1080x1080 with a top margin of 162.
                try {
                    itemLayout.removeAllViews();
                    itemLayout.setBackgroundColor(Color.WHITE);
                    this.itemLayout.getLayoutParams().width = M_Effect_MyVideoActivity2.screenWidth;
                    this.itemLayout.getLayoutParams().height = (int) (M_Effect_MyVideoActivity2.screenWidth * 1.45);

                    container = new FrameLayout(adapter.activity);
                    FrameLayout.LayoutParams lpImageContainer = new FrameLayout.LayoutParams(M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 1.4));
                    lpImageContainer.gravity = Gravity.CENTER;
                    container.setLayoutParams(lpImageContainer);

                    itemLayout.addView(container);
                    // The color is drawn once, when the holder is created, so a recycled holder
                    // keeps the same background for every row it later shows.
                    Random r = new Random();
                    int color = r.nextInt(6);
                    coverImage = new ImageView(adapter.activity);
                    FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(M_Effect_MyVideoActivity2.screenWidth, M_Effect_MyVideoActivity2.screenWidth);
                    lpImage.topMargin = (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15);
                    lpImage.gravity = Gravity.TOP|Gravity.CENTER;
                    coverImage.setBackgroundColor(Color.parseColor(adapter.colors[color]));
                    coverImage.setLayoutParams(lpImage);
                    container.addView(coverImage);


                    //love
                    FrameLayout layoutLove = EffectViewFactory.createFrameLayout(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15 * 600.0/600.0));
                    // The love strip is 0.15 of screenWidth tall (the 600.0/600.0 factor is 1),
                    // which is the same height as the cover's top margin, so it fills the gap
                    // above the cover.
                    itemLayout.addView(layoutLove);

                    // The love icon is a square with sides of 0.15 of screenWidth, and only color
                    // rows get it.
                    ImageView icLove = EffectViewFactory.createImageView(adapter.activity, 0, 0, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15), (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutLove.addView(icLove);


                    // emotion layout
                    FrameLayout layoutEmotion = EffectViewFactory.createBottomLayout(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.3));
                    // The emotion strip is 0.3 of screenWidth tall; emotion1 sits at x 0 and
                    // emotion2 at x screenWidth/3, while the other three are placed by their own
                    // factory methods.
                    itemLayout.addView(layoutEmotion);

                    ImageView emotion1 = EffectViewFactory.createImageView(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutEmotion.addView(emotion1);

                    ImageView emotion2 = EffectViewFactory.createImageView(adapter.activity, M_Effect_MyVideoActivity2.screenWidth / 3, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutEmotion.addView(emotion2);

                    ImageView emotion3 = EffectViewFactory.createThirdEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutEmotion.addView(emotion3);

                    ImageView emotion4 = EffectViewFactory.createFourthEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutEmotion.addView(emotion4);

                    ImageView emotion5 = EffectViewFactory.createFifthEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                    layoutEmotion.addView(emotion5);
                } catch (Exception e) {
                }
            }else {
                // Image rows (type 0) keep the inflated children and add to them; the row is 1.4
                // rather than 1.45 of screenWidth tall, for example 1512 for a width of 1080.
                this.itemLayout.getLayoutParams().width = M_Effect_MyVideoActivity2.screenWidth;
                this.itemLayout.getLayoutParams().height = (int) (M_Effect_MyVideoActivity2.screenWidth * 1.4);

                container = new FrameLayout(adapter.activity);
                FrameLayout.LayoutParams lpImageContainer = new FrameLayout.LayoutParams(M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 1.4));
                lpImageContainer.gravity = Gravity.CENTER;
                container.setLayoutParams(lpImageContainer);

                itemLayout.addView(container);

                coverImage = new ImageView(adapter.activity);
                FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(M_Effect_MyVideoActivity2.screenWidth, M_Effect_MyVideoActivity2.screenWidth);
                lpImage.topMargin = (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15);
                lpImage.gravity = Gravity.TOP|Gravity.CENTER;
                coverImage.setLayoutParams(lpImage);
                container.addView(coverImage);

                //love
                FrameLayout layoutLove = EffectViewFactory.createFrameLayout(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15 * 600.0/600.0));
                itemLayout.addView(layoutLove);

                // emotion layout
                FrameLayout layoutEmotion = EffectViewFactory.createBottomLayout(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.3));
                itemLayout.addView(layoutEmotion);

                ImageView emotion1 = EffectViewFactory.createImageView(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                layoutEmotion.addView(emotion1);

                ImageView emotion2 = EffectViewFactory.createImageView(adapter.activity, M_Effect_MyVideoActivity2.screenWidth / 3, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                layoutEmotion.addView(emotion2);

                ImageView emotion3 = EffectViewFactory.createThirdEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                layoutEmotion.addView(emotion3);

                ImageView emotion4 = EffectViewFactory.createFourthEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                layoutEmotion.addView(emotion4);

                ImageView emotion5 = EffectViewFactory.createFifthEmotion(adapter.activity, 0, 0, M_Effect_MyVideoActivity2.screenWidth / 3, (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15));
                layoutEmotion.addView(emotion5);


                // The overlay has the same size and margin as the cover but is added after it, so
                // it is drawn on top; only type 0 sets overlayImage, so it stays null in the other
                // types.
                overlayImage = new ImageView(adapter.activity);
                FrameLayout.LayoutParams lpImage1 = new FrameLayout.LayoutParams(M_Effect_MyVideoActivity2.screenWidth, M_Effect_MyVideoActivity2.screenWidth);
                lpImage1.topMargin = (int) (M_Effect_MyVideoActivity2.screenWidth * 0.15);
                lpImage1.gravity = Gravity.TOP|Gravity.CENTER;
                overlayImage.setLayoutParams(lpImage1);
                container.addView(overlayImage);

                // The play icon is 10% of screenWidth square, centered in the container, and added
                // last so it is drawn above both images.
                ImageView playIcon = new ImageView(adapter.activity);
                FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams((int)(M_Effect_MyVideoActivity2.screenWidth * 0.1), (int)(M_Effect_MyVideoActivity2.screenWidth * 0.1));
                lpIcon.gravity = Gravity.CENTER;
                playIcon.setBackgroundResource(R.drawable.icon_play);
                playIcon.setLayoutParams(lpIcon);
                container.addView(playIcon);
            }
        }
    }

    /**
     * The list and the activity are stored as given; the holders use the activity as the Context
     * for the views they create.
     */
    public EffectItemAdapter(M_Effect_MyVideoActivity2 activity, List<EffectItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_frame1, parent, false);

        // The view type is passed on so the holder builds the tree that matches it.
        return new ItemViewHolder(this, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // Ad and color rows get no click listener and no image load, so their holders keep
        // whatever they were built with.
        if (items.get(position).value.equals("color") || items.get(position).value.equals("ad")) {
            return;
        }

        // The listener holds the position as it was at bind time.
        itemHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position));

        // Writes the URL from EffectLogger for this item's value and name to the debug log.
        Log.d("xxx", EffectLogger.getImageUrl(items.get(position).value, items.get(position).name));

        int halfWidth = M_Effect_MyVideoActivity2.screenWidth / 2;

        if (position < 0 && position > items.size() - 1) {
            Glide.with(this.activity).clear(itemHolder.overlayImage);
        } else {
            // The request has no target: submit() runs it in the background, and the loaded bitmap
            // or the failure reaches ImageLoadListener, which has both the adapter and the holder.
            RequestOptions options = new RequestOptions();

            //overlay load
            RequestBuilder<Bitmap> builder = Glide.with(this.activity).asBitmap();
            builder.load(items.get(position).value);
            RequestBuilder request = builder.apply(options);
            ImageLoadListener listener = new ImageLoadListener(this, itemHolder);
            request.listener(listener);
            request.submit();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These codes must match the branches in ItemViewHolder: 1 keeps the layout, 2 builds a
        // color row, and any other value builds an image row.
        if (items.get(position).value.equals("ad")) {
            return 1;
        } else if (items.get(position).value.equals("color")) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // One row for each list element, including ad and color markers.
        return items.size();
    }
}
