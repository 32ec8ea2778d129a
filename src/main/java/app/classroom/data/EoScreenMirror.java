/*
 * Holds one byte flag telling whether screen mirroring has started; only toString reads it.
 */
package app.classroom.data;

/**
 *
 * <p>
 * 数据结构定义
 * </p>
 */
public class EoScreenMirror {
    //代表是否开始屏幕镜像
    public byte isStartScreenMirror;

    @Override
    public String toString() {
        return "EoScreenMirror{" +
                "isStartScreenMirror=" + isStartScreenMirror +
                '}';
    }
}
