package app.ads;

import android.app.Activity;

import java.util.ArrayList;

/** My Creation's grid of the face videos, given as the paths of the files in the face output folder. */
public class FaceAdapter extends MagicalAdapter {

    public FaceAdapter(Activity activity, ArrayList<String> paths) {
        super(activity, paths);
    }
}
