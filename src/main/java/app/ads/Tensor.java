package app.ads;

/** A float tensor: its shape and its values in row-major order. */
public final class Tensor {
    public int[] shape;
    public float[] data;
    /** The number of values, the product of the shape. */
    public int size;

    public Tensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        this.size = size;
        this.data = new float[size];
    }
}
