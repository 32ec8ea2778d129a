/*
 * Collects the string keys that name each kind of Mole broadcast, such as courseware, blackboard,
 * screen sharing, homework editing and teaching tools. Several keys extend another key, like
 * webcamPosition and its 0_, 1_ and Global forms, or a tool key followed by globalData. Matching
 * must therefore be exact, or must test the longer keys first.
 */
package cn.galsalor.protocol.liveroom

/**
 * The interface declares nothing to implement and only serves as a namespace, so keys are read as
 * MolePaletteColor.MOLE_ and so on.
 */
interface MolePaletteColor {
    /**
     * Each value is const, so it is inlined into the code that uses it, and changing one means
     * recompiling its users. Values are case-sensitive, and some contain spaces, such as hands up
     * and players placing.
     */
    companion object {

        /**
         * 课件Mole广播
         */
        const val MOLE_COURSE_WARE = "courseware"

        /**
         * 照射笔Mole广播
         */
        const val MOLE_LASER_PEN = "laserpen"

        /**
         * 黑板Mole广播
         */
        const val MOLE_BLACK_BOARD = "bb"

        /**
         * 分屏视图Mole广播混合
         */
        const val MOLE_WEBCAM_PART = "webcamPosition"

        /**
         * 分屏视图Mole广播 0
         */
        const val MOLE_WEBCAM_PART1 = "webcamPosition0_"

        /**
         * 分屏视图Mole广播 1
         */
        const val MOLE_WEBCAM_PART2 = "webcamPosition1_"

        /**
         * 分屏视图Mole广播混合
         */
        const val MOLE_WEBCAM_GLOBAL = "webcamPositionGlobal"

        /**
         * 屏幕共享Mole广播
         */
        const val MOLE_SCREEN_SHARING = "ss"

        /**
         * WebView widget Mole广播
         */
        const val MOLE_WEB_APP = "WebApp"

        /**
         * 白板Mole广播
         */
        const val MOLE_WHITE_BOARD = "WhiteBoard-"

        /**
         * TAB黑板的初始化状态
         */
        const val MOLE_TAB_BALCK_BOARD_EVENT = "WhiteBoard-TabBlackboard"
        /**
         * TAB黑板的文字内容
         */
        const val MOLE_TAB_BLEACKBOARD_TEXT_EVENT = "standalonepbbtglobalData"
        /**
         * TAB黑板的文字内容
         */
        const val MOLE_STANDALONEPBBT = "standalonepbbt"

        /**
         * TAB黑板的跳页内容
         */
        const val MOLE_TAB_GO_BAEACKBOARD_CONTENT_EVENT = "standalonepbbs"

        /**
         * TAB黑板的足迹跳页内容
         */
        const val MOLE_TAB_FOOTPATH_GO_BAEACKBOARD_EVENT = "fstandalonepbbs"

        /**
         * TAB黑板的跳页内容
         */
        const val MOLE_TAB_GO_BAEACKBOARD_EVENT = "standalonepbbsglobalData"

        /**
         * TAB黑板的绘画内容
         */
        const val MOLE_TAB_BLACKBOARD_DRAW_EVENT = "standalonepbbdglobalData"

        /*
        抢答器
         */
        const val MOLE_RESPONDERTOOL_EVENT = "standaloneResponderTool"
        /*
        抢答器
         */
        const val Mole_RESOPNDERTOOL_GLOBAL_EVENT = "standaloneResponderToolglobalData"

        /*
        随堂测验
         */
        const val MOLE_QUESTION_INFO_EVENT = "questionInfo"

        /*
        选人工具
         */
        const val MOLE_SELECTORTOOL_EVENT = "standaloneSelectorTool"
        /*
        选人工具 - 初始化起动
         */
        const val MOLE_SELECTOR_TOOL_GLOBAL_EVENT = "standaloneSelectorToolglobalData"

        /*
        换肤
         */
        const val MOLE_CHANGETHEME = "ChangeTheme"

        /**
         * 举手
         */

        const val MOLE_HANDS_UP = "hands up"

        /**
         * 屏幕共享Mole广播前缀
         */
        const val MOLE_SCREEN_SHARING_PREFIX = "screenShare"



        /**
         * 奖励列表
         */
        const val MOLE_AWARD_LIST = "TeachingAidkitAwardList"

        /**
         * 教学时钟
         */
        const val MOLE_TEACHING_CLOCK = "TeachingAidkitClock"

        /**
         * 抽奖
         */
        const val MOLE_TAB_TEACHING_AIDKIT_LOTTERY = "TeachingAidkitLottery3"
        /**
         * 掷骰子
         */
        const val MOLE_TEACHING_DICE = "TeachingAidkitDice"

        /**
         * 奖励的改变
         */
        const val MOLE_AWARD_CHANGING = "award"

        /**
         * 计时器
         */
        const val MOLE_TAB_TEACHING_TIME = "TeachingAidkitTimer2"


        /*
        作业图片编辑
         */
        const val HOMEWORK_IMAGE_EDITOR = "HomeworkImageEditor"
        /**
         * HomeworkImage is a prefix of HomeworkImageEditor above, so a prefix test for this key
         * also matches the editor key unless the editor key is checked first.
         */
        const val NEW_HOMEWORK_IMAGE_EDITOR = "HomeworkImage"
        /**
         * EdbOwner and EdbInfo share only the Edb start, and neither is a prefix of the other.
         */
        const val MOLE_EDB_OWNER = "EdbOwner"
        const val MOLE_EDB_INFO = "EdbInfo"


        /*
        学生名次
         */
        const val MOLE_PLAYERS_PLACING = "players placing"
    }
}
