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
        float[] r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) r[i * 4 + j] += left.m[i * 4 + k] * right.m[k * 4 + j];
        if (dest == null) dest = new OpenMatrix4f();
        System.arraycopy(r, 0, dest.m, 0, 16);
        return dest;
    }

    public static Vec4f transform(OpenMatrix4f matrix, Vec4f src, Vec4f dest) {
        float[] m = matrix.m;
        float x = m[0] * src.x + m[1] * src.y + m[2] * src.z + m[3] * src.w;
        float y = m[4] * src.x + m[5] * src.y + m[6] * src.z + m[7] * src.w;
        float z = m[8] * src.x + m[9] * src.y + m[10] * src.z + m[11] * src.w;
        float w = m[12] * src.x + m[13] * src.y + m[14] * src.z + m[15] * src.w;
        if (dest == null) dest = new Vec4f();
        dest.set(x, y, z, w);
        return dest;
    }
}
