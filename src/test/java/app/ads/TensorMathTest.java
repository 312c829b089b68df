/*
 * Checks TensorMath.maxPool and conv2d on small tensors, working each expected value out by hand.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Tensor operations give the right values. */
public class TensorMathTest {

    private static Tensor tensor(int[] shape, float... values) {
        Tensor t = new Tensor(shape);
        // Only as many values as are given are copied into data.
        System.arraycopy(values, 0, t.data, 0, values.length);
        return t;
    }

    @Test
    public void maxPoolOfNegativeWindows() {
        Tensor input = tensor(new int[] {1, 3, 2}, -3, -1, -2, -5, -4, -6);
        Tensor out = TensorMath.maxPool(input, 2);
        assertArrayEquals(new int[] {1, 2, 2}, out.shape);
        // The windows are 2 long along the middle axis with stride 1: max(-3,-2)=-2,
        // max(-1,-5)=-1, then max(-2,-4)=-2, max(-5,-6)=-5. All-negative inputs would expose a
        // maximum that starts at zero.
        assertArrayEquals(new float[] {-2, -1, -2, -5}, out.data, 0f);
    }

    @Test
    public void conv2dOverTwoBatches() {
        Tensor input = tensor(new int[] {2, 3, 1}, 1, 2, 3, 4, 5, 6);
        Tensor kernel = tensor(new int[] {2, 1, 1}, 1, 10);
        Tensor out = TensorMath.conv2d(input, kernel);
        assertArrayEquals(new int[] {2, 2, 1}, out.shape);
        // Within each batch, every output is in[i]*1 + in[i+1]*10: 1+20=21, 2+30=32, 4+50=54,
        // 5+60=65. No window spans the two batches.
        assertArrayEquals(new float[] {21, 32, 54, 65}, out.data, 0f);
    }
}
