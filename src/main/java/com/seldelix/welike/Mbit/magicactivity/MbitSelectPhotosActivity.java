/*
 * Lets the user pick an exact number of images, browsing folders in a horizontal strip and their
 * photos in a three-column grid, with the chosen images in a third strip. The selection lives in
 * MbitMyApplication and is cleared on creation; the adapters and click-listener classes are built
 * with this activity and act on that shared list. Done finishes only when the list size equals
 * app.getImageCount(), and then sets the static selectionConfirmed flag. Crop files in the storage
 * folder are deleted on each start, and the counter text is refreshed on resume and on clear.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.AdShowManager;
import app.ads.AppConstants;
import androidx.appcompat.app.AppCompatActivity;
import app.internal.core.common.ChosenAdapter;
import app.internal.core.common.ChosenClickListener;
import app.internal.core.common.ClearClickListener;
import app.internal.core.common.FolderAdapter;
import app.internal.core.common.FolderClickListener;
import app.ads.PhotoActionListener;
import app.internal.core.common.PhotoAdapter;
import app.internal.core.common.PhotoClickListener;
import app.ads.SpacingItemDecoration;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicview.MbitExpandIconView;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;

public class MbitSelectPhotosActivity extends AppCompatActivity implements PhotoActionListener {
    public TextView totalText;
    public ImageView doneButton;
    public PhotoAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public ChosenAdapter chosenAdapter;
    public MbitMyApplication app;

    /**
     * Lets onResume refresh the counter only after a real pause, not on the first resume after
     * onCreate.
     */
    public boolean paused = false;
    public View selectImageLayout;

    /**
     * Static, so its value is still there after this activity finishes; onCreate sets it to false
     * and only an exact-count Done sets it to true.
     */
    public static boolean selectionConfirmed = false;

    /**
     * True only when the starting intent carries the extra_from_preview key; its value is not
     * read.
     */
    public static boolean cameFromPreview = false;
    public RecyclerView folderLeftList;
    public RecyclerView chosenList;
    public RecyclerView folderRightList;
    public Button clearButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Fullscreen is requested before the layout is set, so the content is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.mbit_activity_select_photo);
        this.app = MbitMyApplication.instance;

        cameFromPreview = getIntent().hasExtra("extra_from_preview");

        AdShowManager.loadAdaptiveBanner(MbitSelectPhotosActivity.this,(LinearLayout)findViewById(R.id.llBanner));
        selectionConfirmed = false;

        // Remove leftover cropped images from a previous session
        File file = new File(AppConstants.storageDir, ".Crop");
        // listFiles is only called after isDirectory is true, so a missing folder skips the loop.
        if (file.isDirectory()) {
            for (File cropFile : file.listFiles()) {
                cropFile.delete();
                // After each deletion the media scanner is told about the path, so the media index
                // drops the removed crop image.
                AppConstants.notifyMediaScanner(this, cropFile.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{cropFile.getAbsolutePath()}, null, (path, uri) -> Log.e("onScanCompleted", "onScanCompleted"));
            }

        }
        // The shared selection is cleared before any adapter is built, so leftovers from an
        // earlier visit are not shown.
        this.app.getItems().clear();
        TextView textView = findViewById(R.id.txtCatName);
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        this.doneButton = findViewById(R.id.imgDone);
        AppConstants.styleDoneButton(this, this.doneButton);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done accepts only an exact count. With a count of 5, picking 4 or 6 images shows
                // "Please Select 5 Images" and the screen stays open.
                if (MbitSelectPhotosActivity.this.app.getImageCount() == MbitSelectPhotosActivity.this.app.getItems().size()) {
                    MbitSelectPhotosActivity.selectionConfirmed = true;
                    MbitSelectPhotosActivity.this.finish();
                    return;
                }
                // The count in the message comes from app.getImageCount(), so it always names the
                // number Done requires.
                Toast toast = Toast.makeText(MbitSelectPhotosActivity.this, "Please Select " + MbitSelectPhotosActivity.this.app.getImageCount() + " Images", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.show();
            }
        });
        this.totalText = findViewById(R.id.txtTotal);
        MbitExpandIconView expandIconView = findViewById(R.id.iconView);
        this.folderLeftList = findViewById(R.id.recycleFolderLeft);
        this.folderRightList = findViewById(R.id.recycleFolderRight);
        this.chosenList = findViewById(R.id.recycleChoose);
        // Styling failures are caught and printed, so the counter keeps its default look and
        // onCreate goes on.
        try {
            AppConstants.styleTotalText(this, totalText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectImageLayout = findViewById(R.id.linSelectImage);
        this.clearButton = findViewById(R.id.btnClear);
        try {
            // If the font asset cannot be loaded, the exception is caught and the button keeps its
            // default typeface.
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf");
            this.clearButton.setTypeface(face, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.folderAdapter = new FolderAdapter(this);
        this.photoAdapter = new PhotoAdapter(this);
        this.chosenAdapter = new ChosenAdapter(this);
        // Folders scroll horizontally, photos fill a 3-column grid and chosen images form a
        // horizontal strip; all three use the same spacing from item_margin_list.
        this.folderLeftList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        this.folderLeftList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.folderLeftList.setAdapter(this.folderAdapter);
        this.folderRightList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.folderRightList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.folderRightList.setAdapter(this.photoAdapter);
        this.chosenList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        this.chosenList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.chosenList.setAdapter(this.chosenAdapter);

        // The selection is cleared through both getItems() and the items field, then items gets a
        // fresh list; notifyDataSetChanged and the counter set to 0 make the views match.
        app.getItems().clear();
        app.items.clear();
        app.items = new ArrayList<>();
        chosenAdapter.notifyDataSetChanged();
        this.totalText.setText(String.valueOf(this.app.getItems().size()));
        // Listeners are attached last, after the adapters and the emptied selection exist, so no
        // click can reach a half-built screen.
        clearButton.setOnClickListener(new ClearClickListener(this));
        this.folderAdapter.itemClickListener = new FolderClickListener(this);
        this.photoAdapter.itemClickListener = new PhotoClickListener(this);
        chosenAdapter.removeListener = new ChosenClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to photoAdapter, which handles the requests it started.
        this.photoAdapter.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * When the chosen panel collapses, the select-image bar comes back and the adapter is told the
     * panel is closed.
     */
    public void onPanelCollapsed(View view) {
        if (this.selectImageLayout != null) {
            this.selectImageLayout.setVisibility(View.VISIBLE);
        }
        chosenAdapter.expanded = false;
    }

    /**
     * When the panel expands, the select-image bar is hidden and the adapter switches to its
     * expanded state.
     */
    public void onPanelExpanded(View view) {
        if (this.selectImageLayout != null) {
            this.selectImageLayout.setVisibility(View.GONE);
        }
        this.chosenAdapter.expanded = true;
    }

    public void onPanelAnchored(View view) {
    }


    public void onPanelShown(View view) {
    }


    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    /**
     * The selection may have changed while another screen was on top, so the count is shown again
     * after a pause. Ad preloading is wrapped in try, so its errors never stop the resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.paused) {
            this.paused = false;
            this.totalText.setText(String.valueOf(this.app.getItems().size()));
        }
        try {
            AdShowManager.ensureAdsLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are removed from the last index down to 0, so each removal leaves the lower indices in
     * place. With 3 items it removes 2, 1 and 0; counting upward would shift items and skip some.
     * The counter is then set to "0".
     */
    public void clearSelection() {
        for (int size = this.app.getItems().size() - 1; size >= 0; size--) {
            this.app.removeItem(size);
        }
        this.totalText.setText("0");
    }
}
