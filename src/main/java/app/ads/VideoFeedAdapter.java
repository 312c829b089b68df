/*
 * Adapts a list of EffectItem entries into a RecyclerView of rounded cards whose view trees are
 * built in code rather than from layout XML. onCreateViewHolder inflates a plain frame and passes
 * the view type to VideoItemViewHolder, which sizes every piece from the static screenWidth and
 * stores the views it builds in public fields. onBindViewHolder then fills those fields for one
 * item: tag text, like and view counts, a heart icon chosen from the stored like state, and an
 * image fetched by Glide. The adapter and its holders share the items list and the context, which
 * must be an Activity because every Glide call casts it.
 */
package app.ads;

import static app.ads.SlideshowFragment.screenWidth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.seldelix.welike.R;

import java.util.List;
import java.util.Random;

/**
 * Every view type gets the same inflated frame; the holder's constructor decides what goes inside
 * it.
 */
public class VideoFeedAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every getItemCount and bind, so callers who change it must
     * follow with the matching notify call before the next layout pass.
     */
    public List<EffectItem> items;
    public Context context;
    /**
     * Six background colours for the placeholder behind each image, picked by Random.nextInt(6),
     * whose range 0 to 5 matches the array length.
     */
    public String[] palette = new String[]{
            "#ffa500", "#019dd8", "#00ffff",
            "#ffaacc", "#ffaacc", "#fff2df",};

    public VideoFeedAdapter(Context context, List<EffectItem> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Counts every entry, including "color" items, which still take a slot even though
        // onBindViewHolder leaves their views untouched.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still gives the frame the parent's layout params. Unless getItemViewType is overridden,
        // RecyclerView passes 0 here.
        return new VideoItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frame1, parent, false), viewType);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns VideoItemViewHolder.
        VideoItemViewHolder itemViewHolder = (VideoItemViewHolder) holder;

        // Items whose value is "color" get no binding at all, so a recycled holder keeps whatever
        // it last showed. value must be non-null, since equals is called on it.
        if (!items.get(position).value.equals("color")) {
            Log.d("helooooo", items.get(position).name);

            // The position is captured when the item is bound, so after inserts or removals the
            // item must be rebound for the click to refer to the right entry.
            itemViewHolder.cardView.setOnClickListener(new ItemClickListener(this, position));
            // A new tracker fires on every bind, so scrolling an item back into view calls track
            // again.
            EventTracker eventTracker = new EventTracker();
            eventTracker.track();


            // Null or empty tags fall back to the fixed "#Funny Video" label.
            if (items.get(position).tag == null || items.get(position).tag.equals("")) {
                itemViewHolder.tagText.setText("#" + "Funny Video");
            } else {

                String tag = items.get(position).tag;

                // Tags over 15 characters keep their first 15 and gain "..": a 17-character
                // "abcdefghijklmnopq" shows as "#abcdefghijklmno..".
                if (tag.length() > 15) {
                    tag = tag.substring(0, 15) + "..";
                }

                itemViewHolder.tagText.setText("#" + tag);
            }


            // A missing count reads "0 Like" instead of being parsed.
            if (items.get(position).likeCount == null || items.get(position).likeCount.equals("")) {
                itemViewHolder.likeCountText.setText("0 Like");
            } else {

                // The count must be plain decimal digits; text such as "1.2k" makes
                // Integer.parseInt throw NumberFormatException.
                int fakeNumberOfLike = Integer.parseInt(items.get(position).likeCount);

                // The test is strictly greater, so exactly 1000 shows as "1000 Like". Above that
                // the count is divided as a float and cut by string length: 2345 gives "2.345" (5
                // chars, kept) and "2.345k Like"; 123456 gives "123.456" (7 chars), cut to
                // "123.4".
                if (fakeNumberOfLike > 1000) {
                    String likeNumber = "" + ((float) fakeNumberOfLike / 1000);
                    if (likeNumber.length() > 6) {
                        likeNumber = likeNumber.substring(0, 5);
                    }
                    itemViewHolder.likeCountText.setText(likeNumber + "k Like");
                } else {
                    itemViewHolder.likeCountText.setText(fakeNumberOfLike + " Like");
                }

            }


            if (items.get(position).viewCount == null || items.get(position).viewCount.equals("")) {
            } else {
                int fakeNumberOfView = Integer.parseInt(items.get(position).viewCount);


                // Same scaling with a tighter cut: 2345 gives "2.345" (5 chars, kept), while 12345
                // gives "12.345" (6 chars), cut to "12.3" and shown as "12.3k View".
                if (fakeNumberOfView > 1000) {
                    String viewNumber = "" + ((float) fakeNumberOfView / 1000);
                    if (viewNumber.length() > 5) {
                        viewNumber = viewNumber.substring(0, 4);
                    }

                    itemViewHolder.viewCountText.setText(viewNumber + "k View");
                } else {
                    // Counts of 1000 or less are shown 500 higher, e.g. "300" displays "800 View";
                    // larger counts get no offset.
                    itemViewHolder.viewCountText.setText((fakeNumberOfView + 500) + " View");
                }
            }

            if (items.get(position).extra == null || items.get(position).extra.equals("")) {

            } else {
                String extra = items.get(position).extra;

            }

            // The same value and name are passed to getImageUrl again for the Glide request below.
            Log.d("xxx", EffectLogger.getImageUrl(items.get(position).value, items.get(position).name));

            // Like state is looked up by the item's link, so each effect shows its own heart.
            if (ActivityTransitionHelper.isLiked(context, items.get(position).value) == false) {
                Glide.with((Activity) context).load(Uri.parse("file:///android_asset/menu_new/love.png")).into(itemViewHolder.likeIcon);
            } else {
                Glide.with((Activity) context).load(Uri.parse("file:///android_asset/menu_new/love_press.png")).into(itemViewHolder.likeIcon);
            }

            // The listener gets the holder as well as the position, so it can reach this row's
            // icon.
            itemViewHolder.likeIcon.setOnClickListener(new LikeClickListener(this, position, itemViewHolder));


            if (position >= 0 || position <= items.size() - 1) {
                Log.d("helooo", "lplplplpl");


                // Clearing the old bitmap and showing the coloured cover first keeps a recycled
                // holder from displaying the previous item's image while the new one loads.
                itemViewHolder.fullImage.setImageBitmap(null);
                itemViewHolder.coverImage.setVisibility(View.VISIBLE);


                // submit() loads into no view target, so the decoded bitmap reaches the screen
                // only through ImageLoadListener, which receives the holder it must fill.
                Glide
                        .with((Activity) context)
                        .asBitmap()
                        .load(EffectLogger.getImageUrl(items.get(position).value, items.get(position).name))
                        .listener(new ImageLoadListener(this, itemViewHolder))
                        .submit();

            } else {
                Log.d("helooo", "asadadada");
                Glide.with((Activity) context).clear(itemViewHolder.fullImage);
            }
        }
    }

    /**
     * Inner class, so it reads the adapter's context and palette directly. The fields it exposes
     * are the only handles onBindViewHolder has on the built views.
     */
    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public CardView cardView;
        public ImageView fullImage;
        public TextView tagText, likeCountText, viewCountText, infoText;
        public ImageView likeIcon;
        public ImageView coverImage;
        public FrameLayout imageContainer;

        /**
         * Every size below scales with screenWidth as read when the holder is built; at a width of
         * 1080 the item frame is 540 by 658 and the card 486 by 604 in types 2 and 0.
         */
        public VideoItemViewHolder(View view, int viewType) {
            super(view);
            //view is frame itself

            itemLayout = (FrameLayout) view.findViewById(R.id.layout_item);
            // The card is created in code and added to the inflated frame, with 5-pixel margins
            // and top-centre gravity.
            cardView = new CardView(context);
            FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            cardLp.setMargins(5, 5, 5, 5);
            cardLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            cardView.setLayoutParams(cardLp);
            itemLayout.addView(cardView);

            // Corner radius is 2% of screen width, e.g. 21 pixels at 1080.
            cardView.setRadius((int) (screenWidth * 0.02));
            cardView.setElevation(10f);

            // Type 1 only resizes the frame and card and builds no children, so every other view
            // field stays null for these holders.
            if (viewType == 1) {
                itemLayout.getLayoutParams().width = (screenWidth / 2);
                itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                cardView.getLayoutParams().width = (int) (screenWidth * 0.45);
                cardView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            } else if (viewType == 2) {

                try {


                    itemLayout.getLayoutParams().width = (screenWidth / 2);
                    // The extra 0.11 × screenWidth height makes room for the text strip beneath
                    // the square image.
                    itemLayout.getLayoutParams().height = (int) ((screenWidth / 2) + (screenWidth * 0.11));

                    cardView.getLayoutParams().width = (int) (screenWidth * 0.45);
                    cardView.getLayoutParams().height = (int) ((screenWidth * 0.45) + (screenWidth * 0.11));


                    cardView.removeAllViews();


                    // The container matches the card's size so the square cover at its top leaves
                    // the lower strip free for the description frame added after it.
                    imageContainer = new FrameLayout(context);
                    FrameLayout.LayoutParams imageContainerLayoutParams = new FrameLayout.LayoutParams(
                            (int) (screenWidth * 0.45),
                            (int) ((screenWidth * 0.45) + (screenWidth * 0.11)));
                    imageContainerLayoutParams.gravity = Gravity.CENTER;
                    imageContainer.setLayoutParams(imageContainerLayoutParams);
                    cardView.addView(imageContainer);

                    Random rand = new Random();
                    int randomColor = rand.nextInt(6);

                    coverImage = new ImageView(context);
                    FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.45), (int) (screenWidth * 0.45));
                    coverLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    coverImage.setBackgroundColor(Color.parseColor(palette[randomColor]));
                    coverImage.setLayoutParams(coverLayoutParams);
                    imageContainer.addView(coverImage);


                    // Added to the card after the image container, so FrameLayout draws it above
                    // the image.
                    FrameLayout descriptionFrame = EffectViewFactory.createBottomLayout(context, 0, 0, (int) (screenWidth * 0.45), (int) (screenWidth * 0.11));
                    cardView.addView(descriptionFrame);


                    tagText = new TextView(context);
                    FrameLayout.LayoutParams tagLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    tagLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    tagLayoutParam.leftMargin = (int) (screenWidth * 0.05);
                    tagText.setLayoutParams(tagLayoutParam);
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tagText.setTypeface(tagText.getTypeface(), Typeface.BOLD);
                    tagText.setTextColor(Color.parseColor("#8d8d8d"));
                    descriptionFrame.addView(tagText);
                    // Placeholder text shown until a bind replaces it.
                    tagText.setText("Loading...");

                    // In this branch the three-cell frame is attached to the card, so the like and
                    // view counts appear in the middle cells.
                    FrameLayout textFrame = EffectViewFactory.createBottomLayout(context, 0, 0, screenWidth, (int) (screenWidth * 0.3));
                    cardView.addView(textFrame);

                    FrameLayout leftCell = EffectViewFactory.createFrameLayout(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                    textFrame.addView(leftCell);

                    FrameLayout centerCell = EffectViewFactory.createFrameLayout(context, screenWidth / 3, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                    textFrame.addView(centerCell);

                    FrameLayout rightCell = EffectViewFactory.createRightCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                    textFrame.addView(rightCell);

                    // The heart for type 2 sits in its own cell, 8% of screen width square, rather
                    // than in the description strip.
                    FrameLayout likeCell = EffectViewFactory.createCenterCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                    textFrame.addView(likeCell);

                    FrameLayout bottomCell = EffectViewFactory.createBottomCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                    textFrame.addView(bottomCell);

                    likeCountText = new TextView(context);
                    FrameLayout.LayoutParams likeCountLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    likeCountLayoutParam.gravity = Gravity.CENTER;
                    likeCountText.setLayoutParams(likeCountLayoutParam);
                    likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    leftCell.addView(likeCountText);

                    viewCountText = new TextView(context);
                    FrameLayout.LayoutParams viewCountLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    viewCountLayoutParam.gravity = Gravity.CENTER;
                    viewCountText.setLayoutParams(viewCountLayoutParam);
                    viewCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    centerCell.addView(viewCountText);

                    infoText = new TextView(context);
                    FrameLayout.LayoutParams infoLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    infoLayoutParam.gravity = Gravity.CENTER;
                    infoText.setLayoutParams(infoLayoutParam);
                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    rightCell.addView(infoText);


                    likeIcon = new ImageView(context);
                    FrameLayout.LayoutParams likeLayoutParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.08), (int) (screenWidth * 0.08));
                    likeLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    likeIcon.setLayoutParams(likeLayoutParam);
                    likeCell.addView(likeIcon);


                    ImageView appy = new ImageView(context);
                    // Width is 24% of screen width and height 0.26 × screenWidth × 90 / 295; at
                    // 1080 that is 259 by 85 pixels.
                    FrameLayout.LayoutParams appyLayoutParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.24),
                            (int) (screenWidth * 0.26 * 90 / 295));
                    appyLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    appy.setLayoutParams(appyLayoutParam);
                    bottomCell.addView(appy);
                    Glide.with((Activity) context).load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png")).into(appy);

                } catch (Exception e) {

                }


            } else {


                // The view type RecyclerView passes by default lands here; this is the layout that
                // also creates fullImage, which onBindViewHolder clears.
                itemLayout.getLayoutParams().width = (screenWidth / 2);
                itemLayout.getLayoutParams().height = (int) ((screenWidth / 2) + (screenWidth * 0.11));

                cardView.getLayoutParams().width = (int) (screenWidth * 0.45);
                cardView.getLayoutParams().height = (int) ((screenWidth * 0.45) + (screenWidth * 0.11));


                imageContainer = new FrameLayout(context);
                FrameLayout.LayoutParams imageContainerLayoutParams = new FrameLayout.LayoutParams(
                        (int) (screenWidth * 0.45),
                        (int) ((screenWidth * 0.45) + (screenWidth * 0.11)));
                imageContainerLayoutParams.gravity = Gravity.CENTER;
                imageContainer.setLayoutParams(imageContainerLayoutParams);
                cardView.addView(imageContainer);

                Random rand = new Random();
                int randomColor = rand.nextInt(6);

                coverImage = new ImageView(context);
                FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.45), (int) (screenWidth * 0.45));
                coverLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                coverImage.setBackgroundColor(Color.parseColor(palette[randomColor]));
                coverImage.setLayoutParams(coverLayoutParams);
                imageContainer.addView(coverImage);


                FrameLayout descriptionFrame = EffectViewFactory.createBottomLayout(context, 0, 0, (int) (screenWidth * 0.45), (int) (screenWidth * 0.11));
                cardView.addView(descriptionFrame);

                tagText = new TextView(context);

                FrameLayout.LayoutParams tagLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tagLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                // Margin and text size are smaller than in type 2 (2% and 13sp), leaving room for
                // the heart at the right of the same strip.
                tagLayoutParam.leftMargin = (int) (screenWidth * 0.02);
                tagText.setLayoutParams(tagLayoutParam);
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tagText.setTypeface(tagText.getTypeface(), Typeface.BOLD);
                tagText.setTextColor(Color.parseColor("#8d8d8d"));
                descriptionFrame.addView(tagText);


                // this frame is built but not attached to the card
                FrameLayout textFrame = EffectViewFactory.createBottomLayout(context, 0, 0, screenWidth, (int) (screenWidth * 0.3));

                // With textFrame detached, text later bound into likeCountText, viewCountText and
                // infoText has no place on the card; only tagText and likeIcon sit in the visible
                // strip.
                FrameLayout leftCell = EffectViewFactory.createFrameLayout(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                textFrame.addView(leftCell);

                FrameLayout centerCell = EffectViewFactory.createFrameLayout(context, screenWidth / 3, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                textFrame.addView(centerCell);

                FrameLayout rightCell = EffectViewFactory.createRightCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                textFrame.addView(rightCell);

                // No reference is kept to this cell and nothing is put in it in this branch.
                textFrame.addView(EffectViewFactory.createCenterCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15)));

                FrameLayout bottomCell = EffectViewFactory.createBottomCell(context, 0, 0, screenWidth / 3, (int) (screenWidth * 0.15));
                textFrame.addView(bottomCell);

                likeCountText = new TextView(context);
                FrameLayout.LayoutParams likeCountLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                likeCountLayoutParam.gravity = Gravity.CENTER;
                likeCountText.setLayoutParams(likeCountLayoutParam);
                likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                leftCell.addView(likeCountText);

                viewCountText = new TextView(context);
                FrameLayout.LayoutParams viewCountLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                viewCountLayoutParam.gravity = Gravity.CENTER;
                viewCountText.setLayoutParams(viewCountLayoutParam);
                viewCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                centerCell.addView(viewCountText);

                infoText = new TextView(context);
                FrameLayout.LayoutParams infoLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                infoLayoutParam.gravity = Gravity.CENTER;
                infoText.setLayoutParams(infoLayoutParam);
                infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                rightCell.addView(infoText);


                // The heart is 6% of screen width square, e.g. 64 pixels at 1080, right-aligned in
                // the description strip with a 2% margin.
                likeIcon = new ImageView(context);
                FrameLayout.LayoutParams likeLayoutParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.06), (int) (screenWidth * 0.06));
                likeLayoutParam.rightMargin = (int) (screenWidth * 0.02);
                likeLayoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                likeIcon.setLayoutParams(likeLayoutParam);
                descriptionFrame.addView(likeIcon);


                ImageView appy = new ImageView(context);
                FrameLayout.LayoutParams appyLayoutParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.24),
                        (int) (screenWidth * 0.26 * 90 / 295));
                appyLayoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                appy.setLayoutParams(appyLayoutParam);
                bottomCell.addView(appy);
                Glide.with((Activity) context).load(Uri.parse("file:///android_asset/menu_new/icon_appy_video.png")).into(appy);


                // Added to the container after the cover, so once the loaded bitmap arrives
                // FrameLayout draws it over the coloured placeholder; its screenWidth-square
                // params exceed the 486-by-604 container at 1080.
                fullImage = new ImageView(context);
                FrameLayout.LayoutParams fullImageParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);

                fullImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                fullImage.setLayoutParams(fullImageParams);
                imageContainer.addView(fullImage);
            }
        }
    }
}
