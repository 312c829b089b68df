/*
 * Builds a full-screen portrait page that lists products in a two-column grid, entirely in code on
 * top of the frameRoot layout. The grid sits under a title bar, and a bottom bar holds Exit, RATE
 * and Back. onCreate sizes every view from 90% of the display's width and height, kept in the
 * static minSide and maxSide. Views are added to rootLayout in this order: content box, title bar,
 * loading layer, bottom bar. Later children of a FrameLayout draw over earlier ones. Tapping a
 * grid cell opens the Play Store page named by the matching ProductCatalog.products entry, and
 * RATE opens this app's own store page.
 */
package com.seldelix.welike.MagicEffect.M_Effect_ladyload;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.EffectViewFactory;
import app.common.core.util.ProductCatalog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.welike.R;

public class M_Effect_AllProductsActivity extends AppCompatActivity {

    /**
     * Static, so every onCreate overwrites both values for every class that reads them.
     */
    public static int maxSide;
    public static int minSide;
    /**
     * Covers a minSide by maxSide area and is added after the grid box and title bar, so it draws
     * over both.
     */
    public FrameLayout loadingLayout;
    public FrameLayout rootLayout;
    /**
     * A click position is used directly as the index into ProductCatalog.products.
     */
    public GridView productGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_effect_all_products);
        // The portrait lock is skipped only on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Example: a 1080 by 1920 portrait display gives minSide 972 and maxSide 1728, because the
        // int cast truncates 1728.0.
        minSide = (int) (((double) display.getWidth()) * 0.9d);
        maxSide = (int) (((double) display.getHeight()) * 0.9d);
        int width = minSide;
        int height = maxSide;
        // keep minSide as the shorter screen side
        if (width > height) {
            minSide = height;
            maxSide = width;
        }
        this.rootLayout = (FrameLayout) findViewById(R.id.frameRoot);
        this.rootLayout.setBackgroundColor(Color.WHITE);
        // For maxSide 1728 and minSide 972, the arguments after the context work out to 0, 172,
        // 972 and 1382, since maxSide minus 20% of it is 80% of maxSide.
        FrameLayout mainBox = EffectViewFactory.createFrameLayout(this, 0, (int) (((double) maxSide) * 0.1d), minSide, (int) (((double) maxSide) - (((double) maxSide) * 0.2d)));
        mainBox.setBackgroundColor(Color.WHITE);
        this.rootLayout.addView(mainBox);
        this.productGrid = new GridView(this);
        // The grid fills mainBox in both directions, so mainBox alone sets the grid's area.
        FrameLayout.LayoutParams gridParems = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gridParems.gravity = Gravity.CENTER;
        this.productGrid.setNumColumns(2);
        this.productGrid.setLayoutParams(gridParems);
        mainBox.addView(this.productGrid);
        FrameLayout titleBar = new FrameLayout(this);
        // The title bar is pinned to the top at 10% of maxSide, so it fills exactly
        // the space above mainBox.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(minSide, (int) (((double) maxSide) * 0.1d));
        layoutParams.gravity = Gravity.TOP;
        titleBar.setLayoutParams(layoutParams);
        titleBar.setBackgroundResource(R.drawable.item_title_ad);
        this.rootLayout.addView(titleBar);
        FrameLayout.LayoutParams titleParems = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParems.gravity = Gravity.CENTER;
        TextView textView = new TextView(this);
        // This Context-taking form of setTextAppearance applies the platform's large text style.
        // The colour set just after it then overrides the style's colour.
        textView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        textView.setLayoutParams(titleParems);
        textView.setText("PHOTO APP STUDIO");
        textView.setTextColor(Color.parseColor("#7a7979"));
        titleBar.addView(textView);
        this.productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With a null or empty product list, a tap does nothing at all, not even the
                // toast.
                if (ProductCatalog.products != null && ProductCatalog.products.size() != 0) {
                    // The try covers both the list lookup and startActivity. An out-of-range
                    // position and a missing handler for the store link both end in the toast, not
                    // a crash.
                    try {
                        Intent inte = new Intent(Intent.ACTION_VIEW);
                        // The entry's "link" value is appended as the id query parameter of the
                        // store details URL.
                        inte.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ProductCatalog.products.get(position).get("link")));
                        M_Effect_AllProductsActivity.this.startActivity(inte);
                    } catch (Exception e) {
                        Toast.makeText(M_Effect_AllProductsActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The grid starts INVISIBLE and stays hidden in this method while the loading layout
        // shows.
        this.productGrid.setVisibility(View.INVISIBLE);
        this.loadingLayout = new FrameLayout(this);
        this.loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(minSide, maxSide));
        this.rootLayout.addView(this.loadingLayout);
        ImageView imageView = new ImageView(this);
        this.loadingLayout.addView(imageView);
        // The spinner image is a square 30% of minSide on each side, for example 291 px when
        // minSide is 972.
        imageView.getLayoutParams().width = (int) (((double) minSide) * 0.3d);
        imageView.getLayoutParams().height = (int) (((double) minSide) * 0.3d);
        // Two full turns every 4 s, repeating forever, pivoting on the view's own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // setAnimation only attaches the rotation. It begins the first time the view is drawn.
        imageView.setAnimation(rotateAnimation);
        FrameLayout bottomBar = new FrameLayout(this);
        FrameLayout.LayoutParams layoutPa = new FrameLayout.LayoutParams(minSide, (int) (((double) maxSide) * 0.1d));
        // The bottom bar is 10% tall and sits at the bottom, so it clears mainBox,
        // which ends at 90% of maxSide.
        layoutPa.topMargin = (int) (((double) maxSide) * 0.88d);
        layoutPa.leftMargin = 0;
        layoutPa.gravity = Gravity.BOTTOM;
        bottomBar.setLayoutParams(layoutPa);
        bottomBar.setBackgroundColor(Color.parseColor("#ebebeb"));
        this.rootLayout.addView(bottomBar);
        TextView exitTextVie = new TextView(this);
        FrameLayout.LayoutParams textViewParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewParent.gravity = Gravity.CENTER_VERTICAL;
        // Exit sits 10% of minSide in from the left edge, for example 97 px when minSide is 972.
        textViewParent.leftMargin = (int) (((double) minSide) * 0.1d);
        exitTextVie.setText("Exit");
        exitTextVie.setLayoutParams(textViewParent);
        exitTextVie.setTextAppearance(this, android.R.style.TextAppearance_Large);
        exitTextVie.setTextColor(Color.parseColor("#494949"));
        bottomBar.addView(exitTextVie);
        TextView rateText = new TextView(this);
        FrameLayout.LayoutParams rateTextParems = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // CENTER puts RATE midway across the bar, between Exit on the left and Back on the right.
        rateTextParems.gravity = Gravity.CENTER;
        rateText.setText("RATE");
        rateText.setLayoutParams(rateTextParems);
        rateText.setTextAppearance(this, android.R.style.TextAppearance_Large);
        rateText.setTextColor(Color.parseColor("#494949"));
        bottomBar.addView(rateText);
        TextView backTexv = new TextView(this);
        FrameLayout.LayoutParams backParems = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The right margin mirrors Exit's left margin of 10% of minSide.
        backParems.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        backParems.rightMargin = (int) (((double) minSide) * 0.1d);
        backTexv.setText("Back");
        backTexv.setLayoutParams(backParems);
        backTexv.setTextAppearance(this, android.R.style.TextAppearance_Large);
        backTexv.setTextColor(Color.parseColor("#494949"));
        bottomBar.addView(backTexv);
        backTexv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this activity, so the user returns to whichever activity started it.
                M_Effect_AllProductsActivity.this.finish();
            }
        });
        exitTextVie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and every activity below it in the current
                // task that shares its affinity.
                M_Effect_AllProductsActivity.this.finishAffinity();
            }
        });
        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imagintent = new Intent(Intent.ACTION_VIEW);
                // Builds the store details URL from this app's own package name, not from a
                // catalog entry.
                imagintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + M_Effect_AllProductsActivity.this.getPackageName()));
                M_Effect_AllProductsActivity.this.startActivity(imagintent);
            }
        });
    }
}
