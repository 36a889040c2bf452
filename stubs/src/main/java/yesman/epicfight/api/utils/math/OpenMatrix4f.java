// Stand-in for Epic Fight's OpenMatrix4f: a row-major 4x4 float matrix (identity by default).
package yesman.epicfight.api.utils.math;

public class OpenMatrix4f {
    final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static OpenMatrix4f createTranslation(float x, float y, float z) {
        OpenMatrix4f r = new OpenMatrix4f();
        r.m[3] = x; r.m[7] = y; r.m[11] = z;
        return r;
    }

    public static OpenMatrix4f mul(OpenMatrix4f left, OpenMatrix4f right, OpenMatrix4f dest) {
        if (dest == null) dest = new OpenMatrix4f();
        float[] r = new float[16];
        for (int i = 0; i < 16; i++) for (int k = 0; k < 4; k++) r[i] += left.m[i / 4 * 4 + k] * right.m[k * 4 + i % 4];
        System.arraycopy(r, 0, dest.m, 0, 16);
        return dest;
    }

    public static Vec4f transform(OpenMatrix4f matrix, Vec4f src, Vec4f dest) {
        float[] m = matrix.m, v = {src.x, src.y, src.z, src.w}, r = new float[4];
        for (int i = 0; i < 16; i++) r[i / 4] += m[i] * v[i % 4];
        return dest.set(r[0], r[1], r[2], r[3]);
    }
}
