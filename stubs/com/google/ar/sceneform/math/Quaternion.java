// Stand-in for Sceneform's Quaternion: plain rotation math (Hamilton product, forward is -Z).
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    /** The identity rotation. */
    public Quaternion() {
        this(0f, 0f, 0f, 1f);
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** Unit-length copy; a zero quaternion gives the identity. */
    public Quaternion normalized() {
        float len = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return len == 0f ? new Quaternion() : new Quaternion(x / len, y / len, z / len, w / len);
    }

    /** The inverse of a unit rotation (its conjugate, after normalizing). */
    public Quaternion inverted() {
        Quaternion n = normalized();
        return new Quaternion(-n.x, -n.y, -n.z, n.w);
    }

    /** a * b: rotating by the result is rotating by b first, then by a. */
    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Quaternion n = q.normalized();
        // v' = v + 2w (u x v) + 2 u x (u x v), u being the vector part
        float cx = n.y * v.z - n.z * v.y;
        float cy = n.z * v.x - n.x * v.z;
        float cz = n.x * v.y - n.y * v.x;
        float ccx = n.y * cz - n.z * cy;
        float ccy = n.z * cx - n.x * cz;
        float ccz = n.x * cy - n.y * cx;
        return new Vector3(
                v.x + 2f * (n.w * cx + ccx),
                v.y + 2f * (n.w * cy + ccy),
                v.z + 2f * (n.w * cz + ccz));
    }

    public static Vector3 inverseRotateVector(Quaternion q, Vector3 v) {
        return rotateVector(q.inverted(), v);
    }

    /**
     * A rotation that turns the forward axis (-Z) to forwardInWorld and keeps +Y as close to
     * desiredUpInWorld as possible. When both are parallel another up axis is used.
     */
    public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 desiredUpInWorld) {
        Vector3 back = forwardInWorld.normalized().scaled(-1f);
        if (back.length() == 0f) {
            return new Quaternion();
        }
        Vector3 right = cross(desiredUpInWorld, back);
        if (right.length() < 1e-6f) {
            right = cross(Math.abs(back.y) < 0.9f ? new Vector3(0f, 1f, 0f) : new Vector3(1f, 0f, 0f), back);
        }
        right = right.normalized();
        Vector3 up = cross(back, right);
        return fromAxes(right, up, back);
    }

    private static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /** The rotation whose matrix has the columns xAxis, yAxis, zAxis (an orthonormal basis). */
    private static Quaternion fromAxes(Vector3 xAxis, Vector3 yAxis, Vector3 zAxis) {
        float m00 = xAxis.x, m01 = yAxis.x, m02 = zAxis.x;
        float m10 = xAxis.y, m11 = yAxis.y, m12 = zAxis.y;
        float m20 = xAxis.z, m21 = yAxis.z, m22 = zAxis.z;
        float trace = m00 + m11 + m22;
        Quaternion q;
        if (trace > 0f) {
            float s = (float) Math.sqrt(trace + 1f) * 2f;
            q = new Quaternion((m21 - m12) / s, (m02 - m20) / s, (m10 - m01) / s, 0.25f * s);
        } else if (m00 > m11 && m00 > m22) {
            float s = (float) Math.sqrt(1f + m00 - m11 - m22) * 2f;
            q = new Quaternion(0.25f * s, (m01 + m10) / s, (m02 + m20) / s, (m21 - m12) / s);
        } else if (m11 > m22) {
            float s = (float) Math.sqrt(1f + m11 - m00 - m22) * 2f;
            q = new Quaternion((m01 + m10) / s, 0.25f * s, (m12 + m21) / s, (m02 - m20) / s);
        } else {
            float s = (float) Math.sqrt(1f + m22 - m00 - m11) * 2f;
            q = new Quaternion((m02 + m20) / s, (m12 + m21) / s, 0.25f * s, (m10 - m01) / s);
        }
        return q.normalized();
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
