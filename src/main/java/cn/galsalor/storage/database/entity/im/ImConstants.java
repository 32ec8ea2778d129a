/*
 * Groups shared int constants: three kinds numbered 1 to 3, and a NONE marker of -1.
 */
package cn.galsalor.storage.database.entity.im;

public final class ImConstants {
    private ImConstants() {
    }

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;

    public final static int NONE = -1;


}
