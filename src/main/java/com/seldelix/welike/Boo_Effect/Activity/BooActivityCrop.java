/*
 * Walks the user through a list of picked images one at a time. Each image is shown in an
 * ImageCropView, cropped, scaled to the screen size, saved as a PNG and added to the application's
 * item list, and after the last one the activity finishes with RESULT_OK. showCurrentImage loads
 * the image at index and sets cropInfo, originalBitmap and imagePath, which the done button and
 * the blur seek bar then read. onCropFinished advances index and calls showCurrentImage again, so
 * that pair decides which image is on screen.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import app.ads.ActivityTransitionHelper;
import app.ads.AppConstants;
import app.ads.AdShowManager;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.shared.core.BlurProcessor;
import app.ads.shared.core.CropInfo;
import app.ads.PhotoItem;
import app.common.core.util.ImageItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class BooActivityCrop extends AppCompatActivity {
    public ImageView backImage;
    public Bitmap croppedBitmap;
    public TextView categoryText;
    public ImageView cropPreview;
    public ImageCropView cropView;
    public CropInfo cropInfo;
    public Bitmap originalBitmap;
    public TextView countText;
    public RelativeLayout doneLayout;
    public ImageView donePinkButton;
    public ImageView doneBlueButton;
    public Uri imageUri;
    /**
     * Position in images of the image on screen. It starts at 0 and goes up once for each saved
     * crop.
     */
    public int index = 0;
    public ArrayList<PhotoItem> images;
    public SeekBar blurSeekBar;
    public String imagePath;
    public MbitMyApplication app;

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        Bundle photosBundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_activity_crop);
        LinearLayout ad_container1 = findViewById(R.id.llBanner);
        AdShowManager.loadAdaptiveBanner(this,ad_container1);

        // The caller must put a Bundle under "IMAGE" holding a parcelable list also keyed "IMAGE";
        // without the Bundle the next line throws a NullPointerException.
        photosBundle = getIntent().getBundleExtra("IMAGE");
        this.images = photosBundle.getParcelableArrayList("IMAGE");
        Log.e("PickImageSize", "---------->" + this.images.size());
        this.categoryText = (TextView) findViewById(R.id.txtCatName);
        TextView blurText = (TextView) findViewById(R.id.txtBlur);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBlur);
        TextView croppText = (TextView) findViewById(R.id.txtCrops);
        TextView full_imgText = (TextView) findViewById(R.id.txtFullImg);
        this.categoryText.setText("Crop Image");
        this.backImage = (ImageView) findViewById(R.id.imgExitBack);
        this.cropView = (ImageCropView) findViewById(R.id.btncropview);
        this.doneLayout = (RelativeLayout) findViewById(R.id.rl_CropDone);
        this.donePinkButton = (ImageView) findViewById(R.id.btnDone_pink);
        this.doneBlueButton = (ImageView) findViewById(R.id.btnDone_blue);
        this.countText = (TextView) findViewById(R.id.tv_countImg);
        this.backImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));

        AppConstants.styleDoneButton(this, donePinkButton);
        AppConstants.styleDoneButton(this, doneBlueButton);
        ProgressBar progress_bar = (ProgressBar) findViewById(R.id.imageLoaders);
        ImageView cropImageView2 = (ImageView) findViewById(R.id.imgCrop2);
        this.cropPreview = (ImageView) findViewById(R.id.imgCrop1);
        FrameLayout main_frame = (FrameLayout) findViewById(R.id.frameMain1);
        RelativeLayout views1 = (RelativeLayout) findViewById(R.id.relativeImgViews);
        this.blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);
        // app has to be set before showCurrentImage, which reads the screen size from it.
        this.app = MbitMyApplication.instance;
        showCurrentImage();
        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is scaled to the full screen width and height whatever its own size,
                // then saved under the file name from cropInfo, and the path that saveBitmap
                // returns drives onCropFinished as a finished, not cancelled, step.
                BooActivityCrop.this.croppedBitmap = Bitmap.createScaledBitmap(BooActivityCrop.this.cropView.getCroppedImage(), BooActivityCrop.this.app.getScreenWidth(), BooActivityCrop.this.app.getScreenHeight(), true);
                BooActivityCrop.this.onCropFinished(ActivityTransitionHelper.saveBitmap(BooActivityCrop.this.cropInfo.fileName, BooActivityCrop.this.croppedBitmap, BooActivityCrop.this), false);
            }
        });
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooActivityCrop.this.onBackPressed();
            }
        });
        // setMin exists only from API 26, so older devices keep a minimum of 0, which
        // onStopTrackingTouch raises to 1. The usable radius is therefore 1 to 25, starting at 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.blurSeekBar.setMin(1);
        }
        this.blurSeekBar.setMax(25);
        this.blurSeekBar.setProgress(10);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar p_seekBar) {
                // Blur is applied only when the finger lifts, not while dragging. Each time a new
                // BlurProcessor starts from originalBitmap, so blurs never stack: moving from 10
                // to 5 shows radius 5 on the unblurred image.
                int progress = p_seekBar.getProgress();
                new StringBuilder().append("Progress: ").append(progress);
                if (progress == 0) {
                    progress = 1;
                }
                Context context = BooActivityCrop.this.getApplicationContext();
                BlurProcessor blurProcessor = new BlurProcessor(context);
                blurProcessor.sourceBitmap = BooActivityCrop.this.originalBitmap;
                blurProcessor.setRadius(progress);
                blurProcessor.enabled = true;
                blurProcessor.into(BooActivityCrop.this.cropPreview);
            }

            @Override
            public void onStartTrackingTouch(SeekBar p_seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar p_seekBar, int p_progress, boolean p_touch) {
            }
        });
    }

    /**
     * The counter is one-based, so index 0 of 3 images shows " 1/3". The file name is "image" plus
     * the current time in milliseconds plus ".png", a new name for each crop unless two fall in
     * the same millisecond. The stored path serves as a plain file path both for decoding and for
     * the crop view.
     */
    public void showCurrentImage() {
        this.countText.setText(" " + (this.index + 1) + "/" + this.images.size());
        this.imageUri = Uri.parse(this.images.get(this.index).path);
        int screenHeight = this.app.getScreenHeight();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        StringBuilder fileName = new StringBuilder().append("image");
        fileName.append(timeInMillis);
        // CropInfo gets the screen height, the file name and the screen width, and setupCropView
        // reads its crop sizes as the aspect ratio.
        this.cropInfo = new CropInfo(screenHeight, fileName.append(".png").toString(), this.app.getScreenWidth());
        this.imagePath = this.imageUri.toString();
        this.originalBitmap = BitmapFactory.decodeFile(this.imagePath, new BitmapFactory.Options());
        setupCropView();
    }

    /**
     * imagePath and cropInfo must already be set, as showCurrentImage does just before calling
     * this.
     */
    public void setupCropView() {
        this.cropView.setVisibility(View.VISIBLE);
        this.cropView.setImageFilePath(this.imagePath);
        this.cropView.setAspectRatio(this.cropInfo.cropWidth, this.cropInfo.cropHeight);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onCropFinished(null, true);
    }

    /**
     * A cancelled call does nothing. Otherwise the saved file is handed to
     * AppConstants.notifyMediaScanner and recorded as an ImageItem. Then either the next image
     * is shown or the activity finishes.
     */
    public void onCropFinished(String croppedImagePath, boolean cancelled) {
        if (!cancelled) {
            Uri uri = Uri.parse(croppedImagePath);
            if (uri != null) {
                String path = uri.getPath();
                AppConstants.notifyMediaScanner(this, path);
                ImageItem photoItem = new ImageItem();
                photoItem.path = path;
                Log.d("cccccc", "count  " + path);
                Log.d("cccccc", "count  " + photoItem.path);
                // index is raised before the check. With 3 images the first save makes it 1 and
                // shows image 2, and the third makes it 3, which ends the sequence.
                this.index++;
                this.app.addItem(photoItem);
                if (this.index < this.images.size()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("count ");
                    Log.d("cccccc if ", stringBuilder.append(this.app.getItems().size()).toString());
                    showCurrentImage();
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("count ");
                Log.d("cccccc lese if ", stringBuilder.append(this.index).toString());
                // The result Intent carries nothing, so the saved crops are reached only through
                // the application's item list.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
