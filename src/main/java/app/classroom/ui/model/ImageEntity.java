package app.classroom.ui.model;

/**
 * A value pairing a drawable id with a color, both ints, with equality and hash based on both
 * fields.
 */
public final class ImageEntity {
    /**
     * Fields are mutable, so changing them after use as a map key or set member changes the hash.
     */
    public int drawable;
    public int color;

    public ImageEntity(int drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageEntity)) return false;
        ImageEntity that = (ImageEntity) o;
        return drawable == that.drawable && color == that.color;
    }

    @Override
    public int hashCode() {
        // For example, drawable 2 and color 5 give 2*31+5 = 67.
        return drawable * 31 + color;
    }

    @Override
    public String toString() {
        return "ImageEntity(drawable=" + drawable + ", color=" + color + ")";
    }
}
