package com.lordavik.vector;

/**
 * A 2-dimensional vector (X and Y) with some helper functions
 * that are useful for things like computer graphics.
 */
public final class Vector2 {
    /**
     * Coordinates are mutable; set and add change this instance in place and return it for
     * chaining, so any holder of the same reference sees the change.
     */
    private float x;
    private float y;

    /**
     * Creates a new zero vector (zero length, zero angle)
     */
    public Vector2() {
    }

    /**
     * Creates a new vector as a copy of another vector
     * @param copyFromVector The {@link Vector2} to copy into this vector
     */
    public Vector2(Vector2 copyFromVector) {
        this.x = copyFromVector.x;
        this.y = copyFromVector.y;
    }

    /**
     * Creates a new vector with the provided values as its X and Y
     * @param x The X value of the new vector
     * @param y The Y value of the new vector
     */
    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * Gets the length (sometimes called magnitude) of this vector
     * @return The length of the vector
     */
    public final float length() {
        // Computed in float, so very large components can overflow to Infinity before the square
        // root.
        return (float)Math.sqrt(this.x * this.x + this.y * this.y);
    }

    public final Vector2 set(Vector2 copyFromVector) {
        this.x = copyFromVector.x;
        this.y = copyFromVector.y;

        return this;
    }

    public final Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;

        return this;
    }

    /**
     * Adds the provided vector to this vector
     * @param v The {@link Vector2} to add to this vector (by adding the X and Y values)
     * @return A reference to this vector, returned so this call can be chained.
     */
    public final Vector2 add(Vector2 v) {
        this.x += v.x;
        this.y += v.y;

        return this;
    }

    /**
     * Returns the difference of {@code lhs - rhs} as a new vector.
     * @param lhs The left hand side of the subtraction operation.
     * @param rhs The right hand side of the subtraction operation.
     * @return A new {@link Vector2} which is the difference of {@code lhs - rhs}
     */
    public static Vector2 subtract(Vector2 lhs, Vector2 rhs) {
        return new Vector2(lhs.x - rhs.x, lhs.y - rhs.y);
    }

    /**
     * Calculates the angle, in radians, that describes the rotation
     * needed to get from one vector to another.
     * @param from The vector we start from
     * @param to The vector we want to get to
     * @return The angle between them, the angle being how much {@code from} has to be rotated
     *         to become {@code to}
     */
    public static float angleBetween(Vector2 from, Vector2 to) {
        // A zero-length input normalizes to the zero vector, and atan2(0, 0) is 0, so that side
        // adds no angle instead of NaN.
        Vector2 fromNorm = normalize(from);
        Vector2 toNorm = normalize(to);

        double theta1 = Math.atan2(toNorm.y, toNorm.x);
        double theta2 = Math.atan2(fromNorm.y, fromNorm.x);

        // Each atan2 lies in [-π, π] and the difference is not wrapped, so the result lies in
        // (-2π, 2π). For example, from at 170° and to at -170° gives -340°, not 20°.
        return (float) (theta1 - theta2);
    }

    private static Vector2 normalize(Vector2 v) {
        float l = v.length();
        // The zero check avoids dividing by zero, which would give NaN components.
        return l == 0 ? new Vector2() : new Vector2(v.x / l, v.y / l);
    }

    @Override
    public final String toString() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("(%.4f, %.4f)", this.x, this.y);
    }
}
