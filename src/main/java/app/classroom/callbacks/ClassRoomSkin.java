/*
 * Holds the class room skin and the up-stage authorization flag as static state behind a
 * singleton, so every caller reads and writes the same values.
 */
package app.classroom.callbacks;

import cn.galsalor.entity.Skin;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

public final class ClassRoomSkin
{
    public static final ClassRoomSkin INSTANCE;

    public static Skin skin;
    public static boolean authorizedByUpStage;
    public static final Logger logger;

    static
    {
        ClassRoomSkin classRoomSkin = new ClassRoomSkin();
        INSTANCE = classRoomSkin;
        // The default skin keeps every default value until a real skin replaces it.
        skin = new Skin();
        logger = LoggerFactory.INSTANCE.getLogger(ClassRoomSkin.class);
        authorizedByUpStage = false;
    }

    /**
     * Reads through the current skin's background, so replacing skin changes the result for every
     * caller at once.
     */
    public final String getBackgroundColor()
    {
        return skin.getBackground().getColor();
    }

    /**
     * Though this is an instance method, it writes the static flag, so the change is seen through
     * INSTANCE and through the static getter alike.
     */
    public final void setAuthorizedByUpStage(boolean enable)
    {
        authorizedByUpStage = enable;
    }

    public static boolean isAuthorizedByUpStage()
    {
        // Each read logs the current value before returning it.
        logger.info("ClassRoomSkinInfo->AuthorizeByUpStage = " + authorizedByUpStage);
        return authorizedByUpStage;
    }

    public final boolean canMoveStudentOut()
    {
        // Follows the skin's classroom window to its teacher settings, so the answer changes when
        // skin is replaced.
        return skin.getClassroomWindow().getTeacher().isMoveStudentOut();
    }
}
