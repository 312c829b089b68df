/*
 * Lets the user pick exactly the number of photos given by the application object's getImageCount,
 * then passes them to a crop screen. onCreate clears leftover crop files and shows an album
 * fragment. Folder taps arrive in onFolderSelected, which stacks a photo fragment for that folder,
 * and photo taps come back to onPhotoClick, which toggles the photo in selectedPhotos and keeps
 * its selected flag and the horizontal strip in step. The done layout sends the list to
 * BooActivityCrop with request code 22, and a RESULT_OK reply closes this screen with RESULT_OK
 * too. A second set of lists (folder row, three-column grid, chosen strip) works off the
 * application's shared items list, whose size totalText shows.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import app.ads.AdShowManager;
import app.ads.ActivityTransitionHelper;
import app.ads.AlbumFragment;
import app.ads.AlbumLoader;
import app.ads.AppConstants;
import androidx.appcompat.app.AppCompatActivity;
import app.internal.core.common.ChosenAdapter;
import app.internal.core.common.FolderAdapter;
import app.ads.FolderPicker;
import app.internal.core.common.ChosenClickListener;
import app.internal.core.common.ClearClickListener;
import app.internal.core.common.PhotoClickListener;
import app.internal.core.common.FolderClickListener;
import app.ads.PanelSlideHelper;
import app.ads.PhotoActionListener;
import app.ads.PhotoFragment;
import app.internal.core.common.PhotoAdapter;
import app.ads.PhotoItem;
import app.ads.SelectedAdapter;
import app.ads.SpacingItemDecoration;
import app.ads.StringBuilderFactory;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicview.MbitExpandIconView;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as listener for its own fragments, the sliding panel and the selected strip, so their
 * callbacks land directly in the methods of this class.
 */
public class BooSelectPhotosActivity extends AppCompatActivity
        implements PhotoActionListener, PanelSlideHelper.PanelSlideListener,
        FolderPicker.FolderSelectListener,
        SelectedAdapter.SelectionListener {

    /**
     * Static, so it holds the value from the most recently created instance: true when the
     * launching intent carries extra_from_preview.
     */
    public static boolean fromPreview;

    public RecyclerView selectedRecycler;
    public SelectedAdapter selectedAdapter;
    public AlbumLoader albumLoader;
    public AlbumFragment albumFragment;
    public PhotoFragment photoFragment;
    public FolderAdapter folderAdapter;
    public PhotoAdapter gridAdapter;
    public RecyclerView folderLeftRecycler;
    public RecyclerView folderRightRecycler;
    public View selectImageLayout;
    public RecyclerView chooseRecycler;
    public ChosenAdapter chooseAdapter;
    public TextView totalText;
    public Button clearButton;

    /**
     * The loader's albums list, shared by reference with albumFragment; onSelectionRemoved finds
     * photos in it with indexOf, which compares by equals.
     */
    public ArrayList<PhotoItem> allPhotos;

    /**
     * Photos of the folder last opened in onFolderSelected; the index passed to onPhotoClick
     * points into this list, and it stays null until a folder is chosen.
     */
    public ArrayList<PhotoItem> currentPhotos;

    /**
     * Set in onPause so that onResume refreshes the total only when returning, not on the first
     * resume after onCreate.
     */
    public boolean paused = false;
    /**
     * Picked photos in tap order; selectedAdapter holds this same list object, so it is changed in
     * place and never replaced.
     */
    public ArrayList<PhotoItem> selectedPhotos;

    public ImageView doneImage;
    public RelativeLayout doneLayout;

    public MbitMyApplication app;

    /**
     * Reset to false on each create and set true only when the done image closes the screen after
     * the shared item count is reached.
     */
    public static boolean finishedSelection = false;

    @Override
    public void onFolderSelected(int i) {
        try {
            // The tapped folder's photos list is used directly, so selected flags set later change
            // the album's own PhotoItem objects.
            currentPhotos = albumFragment.getAlbumItems().get(i).photos;
            photoFragment = new PhotoFragment();
            photoFragment.photos = currentPhotos;
            photoFragment.listener = this;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add rather than replace, so the photo fragment is placed over the album fragment
            // already in its own container.
            transaction.add(R.id.frame_image_picker_new, photoFragment);
            transaction.commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onPhotoClick(int i) {
        // Three cases: at the limit only a deselection is allowed, and below it a tap toggles.
        // With a count of 3 and 3 picked, tapping an unpicked fourth photo only shows the toast,
        // while tapping a picked one removes it.
        int imageCount = app.getImageCount();
        try {
            if (selectedPhotos.size() == imageCount) {
                if (isSelected(currentPhotos.get(i))) {
                    try {
                        selectedPhotos.remove(currentPhotos.get(i));
                        currentPhotos.get(i).selected = false;
                        photoFragment.setPhotos(currentPhotos);
                        selectedAdapter.notifyDataSetChanged();
                        new StringBuilder().append(selectedPhotos.size());
                        // When the last pick is removed the size is 0, so the position passed here
                        // is -1.
                        selectedRecycler.smoothScrollToPosition(selectedPhotos.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Only " + imageCount + " Images", android.widget.Toast.LENGTH_SHORT).show();
                }
            } else if (isSelected(currentPhotos.get(i))) {
                try {
                    selectedPhotos.remove(currentPhotos.get(i));
                    currentPhotos.get(i).selected = false;
                    photoFragment.setPhotos(currentPhotos);
                    selectedAdapter.notifyDataSetChanged();
                    new StringBuilder().append(selectedPhotos.size());
                    selectedRecycler.smoothScrollToPosition(selectedPhotos.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Appending puts the newest pick in the strip's last cell, and the scroll
                    // below brings that cell into view.
                    selectedPhotos.add(currentPhotos.get(i));
                    currentPhotos.get(i).selected = true;
                    photoFragment.setPhotos(currentPhotos);
                    selectedAdapter.notifyDataSetChanged();
                    new StringBuilder().append(selectedPhotos.size());
                    selectedRecycler.smoothScrollToPosition(selectedPhotos.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectionRemoved(int i) {
        try {
            // The flag is cleared before the removal because i indexes selectedPhotos and the
            // removal shifts it; the grid is refreshed from currentPhotos so the tick disappears
            // there too.
            allPhotos.get(allPhotos.indexOf(selectedPhotos.get(i))).selected = false;
            photoFragment.setPhotos(currentPhotos);
            selectedPhotos.remove(selectedPhotos.get(i));
            selectedAdapter.notifyDataSetChanged();
            new StringBuilder().append(selectedPhotos.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before super.onCreate and setContentView, since the platform rejects a window
        // feature requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.magic_activity_select_photo);
        app = MbitMyApplication.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");
        AdShowManager.loadAdaptiveBanner(BooSelectPhotosActivity.this, (LinearLayout) findViewById(R.id.llBanner));
        finishedSelection = false;
        // Each file in the .Crop folder under AppConstants.storageDir is deleted and its path
        // handed to the media scanner so the gallery drops it; listFiles is read only after
        // isDirectory passes.
        File file = new File(AppConstants.storageDir, ".Crop");
        if (file.isDirectory()) {
            for (File cropFile : file.listFiles()) {
                cropFile.delete();
                AppConstants.notifyMediaScanner(BooSelectPhotosActivity.this, cropFile.getAbsolutePath());
                MediaScannerConnection.scanFile(BooSelectPhotosActivity.this, new String[]{cropFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("onScanCompleted", "onScanCompleted");
                    }
                });
            }
        }
        selectedRecycler = (RecyclerView) findViewById(R.id.rv_picked_image_new);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Created before the adapter receives it; from here on this class and the adapter edit the
        // one list.
        selectedPhotos = new ArrayList<>();
        selectedAdapter = new SelectedAdapter(selectedPhotos, BooSelectPhotosActivity.this, BooSelectPhotosActivity.this);
        selectedAdapter.setHasStableIds(true);
        selectedRecycler.setAdapter(selectedAdapter);
        albumLoader = new AlbumLoader(BooSelectPhotosActivity.this);
        // allPhotos and the fragment's albums are the same list taken from the loader.
        allPhotos = albumLoader.albums;
        albumFragment = new AlbumFragment();
        albumFragment.listener = BooSelectPhotosActivity.this;
        albumFragment.albums = allPhotos;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_album_picker_new, albumFragment);
        transaction.commit();
        // Each create starts with an empty shared item list; the clear is repeated below, where
        // app.items also gets a new list.
        app.getItems().clear();
        TextView textView = (TextView) findViewById(R.id.txtCatName);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        doneImage = (ImageView) findViewById(R.id.imgDone);
        doneLayout = (RelativeLayout) findViewById(R.id.rl_done);
        AppConstants.styleDoneButton(BooSelectPhotosActivity.this, doneImage);
        doneLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only an exact match with getImageCount opens the crop screen; zero picks and any
                // other count show different toasts. The list is put in a Bundle under IMAGE and
                // that bundle goes into the intent under IMAGE, so the receiver must take out the
                // bundle first.
                if (selectedPhotos.size() == 0) {
                    int imageCount = app.getImageCount();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Select ");
                    sb.append(imageCount);
                    sb.append(" Images");
                    Toast.makeText(app, sb.toString(), android.widget.Toast.LENGTH_SHORT).show();
                } else if (selectedPhotos.size() == app.getImageCount()) {
                    try {
                        Intent intent = new Intent(BooSelectPhotosActivity.this, BooActivityCrop.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("IMAGE", selectedPhotos);
                        Log.e("sdasdasdasasd", "" + selectedPhotos.size());
                        intent.putExtra("IMAGE", bundle);
                        // Request code 22 is the one onActivityResult checks.
                        startActivityForResult(intent, 22);
                        ActivityTransitionHelper.animateOpen(BooSelectPhotosActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int imageCount = app.getImageCount();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Please Select Total ");
                    sb.append(imageCount);
                    sb.append(" Image");
                    Toast.makeText(app, sb.toString(), android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        });
        doneImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Compares against the shared app items rather than selectedPhotos, so this button
                // depends on the folder, grid and chosen lists, not on the fragment picks.
                if (app.getImageCount() == app.getItems().size()) {
                    finishedSelection = true;
                    finish();
                    return;
                }
                Toast toast = Toast.makeText(BooSelectPhotosActivity.this, StringBuilderFactory.create("Please Select ").append(app.getImageCount()).append(" Images").toString(), android.widget.Toast.LENGTH_SHORT);
                // The offset lifts the toast 200 pixels above the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.show();
            }
        });
        totalText = (TextView) findViewById(R.id.txtTotal);
        MbitExpandIconView magicExpandIconView = (MbitExpandIconView) findViewById(R.id.iconView);

        folderLeftRecycler = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        folderRightRecycler = (RecyclerView) findViewById(R.id.recycleFolderRight);
        chooseRecycler = (RecyclerView) findViewById(R.id.recycleChoose);
        selectImageLayout = findViewById(R.id.linSelectImage);
        clearButton = (Button) findViewById(R.id.btnClear);
        folderAdapter = new FolderAdapter(BooSelectPhotosActivity.this);
        gridAdapter = new PhotoAdapter(BooSelectPhotosActivity.this);
        chooseAdapter = new ChosenAdapter(BooSelectPhotosActivity.this);
        // The folder row and chosen strip scroll horizontally and the photo grid has three
        // columns; all three use the same spacing dimension.
        folderLeftRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        folderLeftRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        folderLeftRecycler.setAdapter(folderAdapter);
        folderRightRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        folderRightRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        folderRightRecycler.setAdapter(gridAdapter);
        chooseRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        chooseRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        chooseRecycler.setAdapter(chooseAdapter);
        app.getItems().clear();
        app.items.clear();
        // After both clears app.items is given a new empty list, so the chosen strip is refreshed
        // and the total reads 0.
        app.items = new ArrayList<>();
        chooseAdapter.notifyDataSetChanged();
        totalText.setText(String.valueOf(app.getItems().size()));
        // Each listener is built with this activity, so taps are handled through it.
        clearButton.setOnClickListener(new ClearClickListener(this));
        folderAdapter.itemClickListener = new FolderClickListener(this);
        gridAdapter.itemClickListener = new PhotoClickListener(this);
        chooseAdapter.removeListener = new ChosenClickListener(this);
    }

    /**
     * Matches by reference (==), unlike the indexOf lookup in onSelectionRemoved, which uses
     * equals; the result is a boxed Boolean that callers unbox.
     */
    public Boolean isSelected(PhotoItem photoItem) {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            try {
                if (selectedPhotos.get(i) == photoItem) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 22 closes this screen, returning RESULT_OK with an empty
        // intent to the caller; a cancelled crop leaves the picks as they were.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            Log.d("cccccc", "back select photo");
            Intent resultIntent = new Intent();
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The select-image layout is visible only while the panel is collapsed, and
     * chooseAdapter.expanded tracks the panel state.
     */
    public void onPanelCollapsed(View view) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.VISIBLE);
        }
        chooseAdapter.expanded = false;
    }

    public void onPanelExpanded(View view) {
        if (selectImageLayout != null) {
            selectImageLayout.setVisibility(View.GONE);
        }
        chooseAdapter.expanded = true;
    }

    public void onPanelAnchored(View view) {
    }

    public void onPanelShown(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the shared item count after a pause, since the items list is held by the
        // application rather than this screen.
        if (paused) {
            paused = false;
            totalText.setText(String.valueOf(app.getItems().size()));
        }
    }

    public void clearSelection() {
        // Removes from the last index down to 0 so each index stays valid as the list shrinks;
        // with 3 items it removes 2, then 1, then 0.
        for (int size = app.getItems().size() - 1; size >= 0; size--) {
            app.removeItem(size);
        }
        totalText.setText("0");
    }
}
