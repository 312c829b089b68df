package app.ads.shared.core;

/** The crop of one photo in the theme maker: the slot's size and the file name of the result. */
public class CropInfo {

    public int cropWidth;
    public int cropHeight;
    /** The file name the crop is saved under. */
    public String fileName;

    public CropInfo(int cropHeight, String fileName, int cropWidth) {
        this.cropHeight = cropHeight;
        this.fileName = fileName;
        this.cropWidth = cropWidth;
    }
}
