/*
 * Float tensor operations that serve as building blocks of a neural-network forward pass: dense
 * and one-dimensional convolution steps, pooling, activations, reshaping and embedding lookup.
 * Each works on a row-major flat float array laid out by the tensor's shape. Every method first
 * asks CrashGuard whether this class is marked as crashing; if so, it returns at once, with null
 * from methods that return a tensor. Any Throwable during the work goes to
 * CrashGuard.handleThrowable and likewise yields null or leaves the work partly done. Shapes are
 * read from the inputs but never checked against each other, so mismatched dimensions show up as
 * index errors that end in that same catch. addInPlace, softmaxInPlace, reluInPlace and
 * flattenFrom modify their argument; the rest allocate a new tensor.
 */
package app.ads;

public final class TensorMath
{
    /**
     * Broadcasts bias along the last axis of a [batch, rows, cols] tensor; for shape [2,3,4],
     * element (1,2,3) sits at 1*12+2*4+3=23 and gets bias[3]. The bias needs at least cols
     * entries.
     */
    public static void addInPlace(final Tensor tensor, final Tensor bias) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return;
        }
        try {
            final int batch = tensor.shape[0];
            final int rows = tensor.shape[1];
            final int cols = tensor.shape[2];
            final float[] data = tensor.data;
            final float[] biasData = bias.data;
            for (int i = 0; i < batch; ++i) {
                for (int j = 0; j < rows; ++j) {
                    for (int k = 0; k < cols; ++k) {
                        data[j * cols + i * rows * cols + k] += biasData[k];
                    }
                }
            }
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
        }
    }
    
    /**
     * A one-dimensional valid convolution over rows, with stride 1. The kernel is read as
     * [kernelSize, inCols, outCols], and its second dimension is taken to equal inCols without
     * being read. The output is [batch, inRows-kernelSize+1, outCols]; for example, 10 input rows
     * with kernel size 3 give 8 output rows.
     */
    public static Tensor conv2d(final Tensor input, final Tensor kernel) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int batch = input.shape[0];
            final int inRows = input.shape[1];
            final int inCols = input.shape[2];
            final int kernelSize = kernel.shape[0];
            final int outRows = inRows - kernelSize + 1;
            final int outCols = kernel.shape[2];
            final Tensor out = new Tensor(new int[]{batch, outRows, outCols});
            final float[] inData = input.data;
            final float[] outData = out.data;
            final float[] kernelData = kernel.data;
            for (int i = 0; i < batch; ++i) {
                for (int j = 0; j < outCols; ++j) {
                    for (int k = 0; k < outRows; ++k) {
                        float sum = 0.0f;
                        for (int l = 0; l < kernelSize; ++l) {
                            for (int m = 0; m < inCols; ++m) {
                                // Output row k sums input rows k to k+kernelSize-1 across every
                                // input column, weighted by the kernel slice for output column j.
                                sum += inData[inCols * (l + k) + inRows * inCols * i + m] * kernelData[(l * inCols + m) * outCols + j];
                            }
                        }
                        outData[k * outCols + outRows * outCols * i + j] = sum;
                    }
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Multiplies [rows, inner] by [inner, cols]. The inner size is taken from right.shape[0], and
     * the left tensor's second dimension is assumed to match it.
     */
    public static Tensor matMul(final Tensor left, final Tensor right) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int rows = left.shape[0];
            final int inner = right.shape[0];
            final int cols = right.shape[1];
            final Tensor out = new Tensor(new int[]{rows, cols});
            final float[] leftData = left.data;
            final float[] rightData = right.data;
            final float[] outData = out.data;
            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < cols; ++j) {
                    final int index = i * cols + j;
                    // Each cell is zeroed before accumulating, so the sum does not depend on what
                    // the buffer held before.
                    outData[index] = 0.0f;
                    for (int k = 0; k < inner; ++k) {
                        outData[index] += leftData[i * inner + k] * rightData[k * cols + j];
                    }
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Swaps the first and last axes, turning [d0,d1,d2] into [d2,d1,d0]; for shape [2,3,4], input
     * (0,1,2) at offset 6 moves to output (2,1,0) at offset 2*6+1*2=14.
     */
    public static Tensor transpose3d(final Tensor tensor) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int dim0 = tensor.shape[0];
            final int dim1 = tensor.shape[1];
            final int dim2 = tensor.shape[2];
            final Tensor out = new Tensor(new int[]{dim2, dim1, dim0});
            final float[] inData = tensor.data;
            final float[] outData = out.data;
            for (int i = 0; i < dim0; ++i) {
                for (int j = 0; j < dim1; ++j) {
                    for (int k = 0; k < dim2; ++k) {
                        outData[j * dim0 + k * dim0 * dim1 + i] = inData[j * dim2 + i * dim1 * dim2 + k];
                    }
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Joins two-dimensional tensors side by side. The row count comes from the first tensor, and
     * an empty array fails at tensors[0] and returns null through the catch. For parts [2,3] and
     * [2,1], output row 1 takes three values at offset 4, then one at offset 7.
     */
    public static Tensor concatColumns(final Tensor[] tensors) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int rows = tensors[0].shape[0];
            int totalCols = 0;
            for (int i = 0; i < tensors.length; ++i) {
                totalCols += tensors[i].shape[1];
            }
            final Tensor out = new Tensor(new int[]{rows, totalCols});
            final float[] outData = out.data;
            for (int j = 0; j < rows; ++j) {
                int offset = j * totalCols;
                for (int k = 0; k < tensors.length; ++k) {
                    final float[] partData = tensors[k].data;
                    final int partCols = tensors[k].shape[1];
                    System.arraycopy(partData, j * partCols, outData, offset, partCols);
                    offset += partCols;
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * A sliding-window maximum over rows, with stride 1 and no padding, done for each channel
     * separately; 5 rows with pool size 2 give 4 output rows, where row k is the maximum of input
     * rows k and k+1.
     */
    public static Tensor maxPool(final Tensor input, final int poolSize) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int batch = input.shape[0];
            final int rows = input.shape[1];
            final int channels = input.shape[2];
            final int outRows = rows - poolSize + 1;
            final Tensor out = new Tensor(new int[]{batch, outRows, channels});
            final float[] inData = input.data;
            final float[] outData = out.data;
            for (int i = 0; i < batch; ++i) {
                for (int j = 0; j < channels; ++j) {
                    for (int k = 0; k < outRows; ++k) {
                        final int rowOffset = k * channels;
                        final int outIndex = i * outRows * channels + rowOffset + j;
                        final int inIndex = i * rows * channels + rowOffset + j;
                        // Starting from negative infinity means any real input value replaces it
                        // on the first comparison.
                        outData[outIndex] = Float.NEGATIVE_INFINITY;
                        for (int l = 0; l < poolSize; ++l) {
                            outData[outIndex] = Math.max(outData[outIndex], inData[l * channels + inIndex]);
                        }
                    }
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Transposes a two-dimensional [rows, cols] tensor into [cols, rows]; input (i,j) at j+i*cols
     * moves to output position i+j*rows.
     */
    public static Tensor transpose(final Tensor tensor) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int rows = tensor.shape[0];
            final int cols = tensor.shape[1];
            final Tensor out = new Tensor(new int[]{cols, rows});
            final float[] inData = tensor.data;
            final float[] outData = out.data;
            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < cols; ++j) {
                    outData[i + j * rows] = inData[j + i * cols];
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Normalizes each row to sum to 1. Subtracting the row maximum before exp keeps the exponents
     * at or below zero, which avoids overflow without changing the result. For example, row
     * [1,2,3] becomes about [0.090, 0.245, 0.665].
     */
    public static void softmaxInPlace(final Tensor tensor) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return;
        }
        try {
            final int rows = tensor.shape[0];
            final int cols = tensor.shape[1];
            final float[] data = tensor.data;
            for (int i = 0; i < rows; ++i) {
                float max = Float.NEGATIVE_INFINITY;
                for (int j = i * cols; j < i * cols + cols; ++j) {
                    if (data[j] > max) {
                        max = data[j];
                    }
                }
                for (int k = i * cols; k < i * cols + cols; ++k) {
                    data[k] = (float)Math.exp(data[k] - max);
                }
                float sum = 0.0f;
                for (int l = i * cols; l < i * cols + cols; ++l) {
                    sum += data[l];
                }
                for (int m = i * cols; m < i * cols + cols; ++m) {
                    data[m] /= sum;
                }
            }
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
        }
    }
    
    /**
     * A dense layer: input times weights, plus a bias added to every row. The column count comes
     * from bias.shape[0], which must match the weights' column count.
     */
    public static Tensor linearForward(final Tensor input, final Tensor weights, final Tensor bias) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int rows = input.shape[0];
            final int cols = bias.shape[0];
            // If matMul returns null, reading product.data throws, and this method's own catch
            // returns null.
            final Tensor product = matMul(input, weights);
            final float[] biasData = bias.data;
            final float[] productData = product.data;
            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < cols; ++j) {
                    final int index = i * cols + j;
                    productData[index] += biasData[j];
                }
            }
            return product;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Builds a [texts, maxLength, dim] tensor. Each text is turned into maxLength token ids, and
     * row ids[j] of the embedding table is copied into slot j; with dim 4, id 7 copies values 28
     * to 31.
     */
    public static Tensor embeddingLookup(final String[] texts, final int maxLength, final Tensor embeddings) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return null;
        }
        try {
            final int length = texts.length;
            final int dim = embeddings.shape[1];
            final Tensor out = new Tensor(new int[]{length, maxLength, dim});
            final float[] outData = out.data;
            final float[] embeddingData = embeddings.data;
            for (int i = 0; i < length; ++i) {
                final int[] ids = TextVectorizer.vectorize(texts[i], maxLength);
                for (int j = 0; j < maxLength; ++j) {
                    System.arraycopy(embeddingData, ids[j] * dim, outData, dim * j + dim * maxLength * i, dim);
                }
            }
            return out;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
            return null;
        }
    }
    
    /**
     * Collapses every axis from the given axis to the end into one; [2,3,4] with axis 1 becomes
     * [2,12], and with axis 0 becomes [24]. An axis at or past the rank leaves the tensor
     * unchanged.
     */
    public static void flattenFrom(final Tensor tensor, final int axis) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return;
        }
        try {
            if (axis >= tensor.shape.length) {
                return;
            }
            int tail = 1;
            for (int i = axis; i < tensor.shape.length; ++i) {
                tail *= tensor.shape[i];
            }
            final int[] shape = new int[axis + 1];
            for (int j = 0; j < axis; ++j) {
                shape[j] = tensor.shape[j];
            }
            shape[axis] = tail;
            tensor.shape = shape;
            int size = 1;
            for (int k = 0; k < shape.length; ++k) {
                size *= shape[k];
            }
            final float[] data = new float[size];
            // The new size equals the old shape's product, so normally the whole buffer is copied;
            // the minimum with tensor.size keeps the copy within the old data.
            System.arraycopy(tensor.data, 0, data, 0, Math.min(tensor.size, size));
            tensor.data = data;
            tensor.size = size;
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
        }
    }
    
    /**
     * Clamps negative values to zero across the whole buffer, whatever the shape; NaN values stay
     * NaN, because the comparison with zero is false for them.
     */
    public static void reluInPlace(final Tensor tensor) {
        if (CrashGuard.isCrashing(TensorMath.class)) {
            return;
        }
        try {
            final float[] data = tensor.data;
            for (int i = 0; i < data.length; ++i) {
                if (data[i] < 0.0f) {
                    data[i] = 0.0f;
                }
            }
        }
        catch (Throwable t) {
            CrashGuard.handleThrowable(t, TensorMath.class);
        }
    }
}
