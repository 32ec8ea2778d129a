/*
 * Holds one week of the lesson table as nested levels of plain data: the week itself, its phonics
 * lessons, each lesson's story chapters, and each chapter's scene or element entries. Nothing here
 * computes or checks anything. Every setter stores what it is given, lists included by reference,
 * and every getter hands the same value back. The lesson-table dialog reads the week's phonicsList
 * and gives it to the row adapter, which reads each lesson's cover, name, state and chapter list.
 * Fields typed Object carry no declared type, so a reader must test and cast them before use, and
 * any of them may be null.
 */
package com.sylavia.lily_study.view.lessonTable;

import java.util.List;

/**
 * Root of the tree. Of its fields, the lesson-table dialog reads only phonicsList, so the times,
 * week state and Object lists travel with it but decide nothing on screen in that dialog.
 */
public class LessonTableBean {

    /**
     * Kept as text with no parsing here. Comparing it with unlockTime or the clock needs a parse
     * with the stated pattern, where HH is the 24-hour hour, so "13" means one in the afternoon.
     */
    private String lockTime; //课程锁定时间 时间格式：yyyy-MM-dd HH:mm:ss
    private String unlockTime; //课程解锁时间 时间格式：yyyy-MM-dd HH:mm:ss
    /**
     * Typed Object with no element type, so code reading it must check what it actually holds and
     * cast it. It is null when never set.
     */
    private Object readingList; //读写课列表
    private Object liveInfoList; //直播课列表
    /**
     * Defaults to 0 when never set, which is none of the listed states. This scale has 7 for not
     * bought and no 6, unlike the lesson-level stateInfo.
     */
    private int weekStudyState; //状态值：1是未解锁，2是待学习，3是学习中，4已结束，5是缺课,7,未购买
    private int classId; //班级id
    /**
     * Although it is a count, it is typed Object, so it may come back as a number or as text and
     * must be checked before any arithmetic.
     */
    private Object weekNum; //周数
    /**
     * May be null. The dialog passes it unchanged to the row adapter, whose getItemCount turns
     * null into zero rows rather than failing.
     */
    private List<PhonicsListBean> phonicsList;  //自然拼读课程排课信息list

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public Object getReadingList() {
        return readingList;
    }

    public void setReadingList(Object readingList) {
        this.readingList = readingList;
    }

    public Object getLiveInfoList() {
        return liveInfoList;
    }

    public void setLiveInfoList(Object liveInfoList) {
        this.liveInfoList = liveInfoList;
    }

    public int getWeekStudyState() {
        return weekStudyState;
    }

    public void setWeekStudyState(int weekStudyState) {
        this.weekStudyState = weekStudyState;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Object getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(Object weekNum) {
        this.weekNum = weekNum;
    }

    public List<PhonicsListBean> getPhonicsList() {
        return phonicsList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through the
     * getter. An adapter already holding it redraws only when told to.
     */
    public void setPhonicsList(List<PhonicsListBean> phonicsList) {
        this.phonicsList = phonicsList;
    }

    /**
     * One lesson row of the table. The row adapter reads coverImage, name, stateInfo and
     * storyStudyDTOList from it, and the progress fields are carried along.
     */
    public static class PhonicsListBean {

        private int id; //课程id
        private String name; //课程名称
        /**
         * The row adapter maps this to a label. 3 gets the red background and 1, 2, 5 and 7 get
         * grey, while 4 and 6 both show 已通关 with the clear background, so a lesson at 4 looks the
         * same as one at 6. Only values 1 to 7 set a label.
         */
        private int stateInfo; //学习状态值：1是未解锁，2是待学习，3是学习中，4已结束，5是缺课,6,已通关
        /**
         * Typed Object, so the rating's form (number or text) is not fixed here and must be
         * checked before it is compared or shown.
         */
        private Object star; //课程星级
        private String coverImage; //课程封面
        /**
         * Both counts default to 0. A percentage built from them must guard a totalElements of 0,
         * since int division by zero throws. It must also multiply first: 3 / 4 in ints is 0,
         * while 3 * 100 / 4 is 75.
         */
        private int elementsRate; //已完成元素个数
        private int totalElements; //总元素数
        /**
         * An int flag with no listed values, separate from stateInfo; nothing here keeps the two
         * in step.
         */
        private int isCompleted;
        /**
         * Its getter is isHasTest, which keeps the whole field name after the is prefix.
         */
        private boolean hasTest;
        private int studentRecordId; //学生排课id
        private int duration; //课程类型时长
        /**
         * Its getter is isIsShowTime and its setter is setIsShowTime, both built from the full
         * field name.
         */
        private boolean isShowTime; //是否显示时间
        /**
         * The row adapter hands this list, possibly null, to a fresh chapter adapter for each
         * row's nested list.
         */
        private List<StoryStudyDTOListBean> storyStudyDTOList; //自然拼读课程章节排课信息list

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(int stateInfo) {
            this.stateInfo = stateInfo;
        }

        public Object getStar() {
            return star;
        }

        public void setStar(Object star) {
            this.star = star;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public int getElementsRate() {
            return elementsRate;
        }

        public void setElementsRate(int elementsRate) {
            this.elementsRate = elementsRate;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public int getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            this.isCompleted = isCompleted;
        }

        public boolean isHasTest() {
            return hasTest;
        }

        public void setHasTest(boolean hasTest) {
            this.hasTest = hasTest;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(int studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public boolean isIsShowTime() {
            return isShowTime;
        }

        public void setIsShowTime(boolean isShowTime) {
            this.isShowTime = isShowTime;
        }

        public List<StoryStudyDTOListBean> getStoryStudyDTOList() {
            return storyStudyDTOList;
        }

        public void setStoryStudyDTOList(List<StoryStudyDTOListBean> storyStudyDTOList) {
            this.storyStudyDTOList = storyStudyDTOList;
        }

        /**
         * One story chapter inside a lesson, holding its own entries in
         * sceneOrElementStudyDTOList. Its type and stateInfo codes are not listed anywhere here,
         * so do not assume they follow the lesson-level scale.
         */
        public static class StoryStudyDTOListBean {

            private int storyCourseInfoId;
            private String name;
            private int type;
            /**
             * A studentRecordId appears on the lesson, chapter and entry levels. Each level stores
             * its own value, and nothing here makes them agree.
             */
            private int studentRecordId;
            private int stateInfo;
            /**
             * May be null like the other lists; each element is one scene or element entry,
             * described below.
             */
            private List<SceneOrElementStudyDTOListBean> sceneOrElementStudyDTOList;

            public int getStoryCourseInfoId() {
                return storyCourseInfoId;
            }

            public void setStoryCourseInfoId(int storyCourseInfoId) {
                this.storyCourseInfoId = storyCourseInfoId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStudentRecordId() {
                return studentRecordId;
            }

            public void setStudentRecordId(int studentRecordId) {
                this.studentRecordId = studentRecordId;
            }

            public int getStateInfo() {
                return stateInfo;
            }

            public void setStateInfo(int stateInfo) {
                this.stateInfo = stateInfo;
            }

            public List<SceneOrElementStudyDTOListBean> getSceneOrElementStudyDTOList() {
                return sceneOrElementStudyDTOList;
            }

            public void setSceneOrElementStudyDTOList(List<SceneOrElementStudyDTOListBean> sceneOrElementStudyDTOList) {
                this.sceneOrElementStudyDTOList = sceneOrElementStudyDTOList;
            }

            /**
             * One scene, course or element entry in a chapter, the deepest level. It carries video
             * and audio details, download location, attempt limits, and exam or practice results.
             * Most of these fields are Object, so their form is fixed only by whatever fills them.
             */
            public static class SceneOrElementStudyDTOListBean {

                private int elementCourseInfoId;//课程或者元素的id
                private String name;//课程或者元素的名称
                private String descriptiveName;//课程或者元素的描述名称
                private Object subName;//固定值
                /**
                 * An int, so an unset value reads as 0, which is not one of the listed types 1 to
                 * 8.
                 */
                private int type; //类型:
                // 1场景化课程 2哇塞数学课程 3对话/语音/语感 4对话游戏/语音游戏/语感游戏
                // 5视频 6普通元素里程碑中的单词学习 7普通元素（不属于考试型元素和其他学习模式） 8自然拼读测试
                private Object continueStudyNum;//今天剩余可继续学习次数
                private Object onceStopNum;//每个元素（或课程）子元素学习时，可暂停的次数
                private Object videoId;//视频id
                private Object ccVideoId;//视频加密id
                private Object videoName;//视频名称
                /**
                 * Stored in whole minutes. A player working in milliseconds needs minutes * 60 *
                 * 1000, so 3 becomes 180000.
                 */
                private int videoDuration;//视频总时长（分钟）
                private int studentRecordId;//学员排课id
                private Object completedNum;//已完成学习次数
                private Object leftPauseNum;//剩余可暂停次数
                private Object leftContinueStudyNum;//剩余继续学习次数
                /**
                 * This scale ends at 4, meaning passed or made up. The lesson-level stateInfo uses
                 * 4 for ended and 6 for passed, so the two must not share one mapping.
                 */
                private int stateInfo;//学习状态:
                // 1未解锁 2待学习 3学习中 4已通关或补课
                private Object scheduleList;//课程或者元素的排课状态列表
                /**
                 * Both counts default to 0, so an entry with neither set reads as 0 of 0 times
                 * studied.
                 */
                private int totalTimes;//总学习次数
                private int currentTimes;//已学习次数
                /**
                 * Held as a boolean, so it defaults to false when never set, even though its
                 * comment describes it in 0 and 1.
                 */
                private boolean pcAvailable;//是否在PC端开放:
                // 0未开放 1开放
                private int elementProcessor;//规则
                // 0 不做限制 1 只考一次 2 需学习完整个课程或元素
                private Object lessonIsCompleted;//课程是否学习完成：
                // 1学习完成 0未学习完
                private Object audioUrl;//标准音mp3
                private Object audioName;//标准音mp3名称
                /**
                 * Also in whole minutes, like videoDuration, so 2 means 120 seconds.
                 */
                private int audioDuration;//标准音mp3时长（分钟）
                private Object isCompleted;//该元素是否学习完毕
                // 1是 0否
                private Object repeatQuestionNum;
                private Object answerInterval;//题目之间的间隔播放时间（秒）
                private Object answerTimeTotal;//作答时间（秒）
                /**
                 * repackageOssKey, md5Key and zipCode are plain strings and are null when never
                 * set. Nothing here checks that the three belong together.
                 */
                private String repackageOssKey;//资源路径
                private String md5Key;//加密串
                private String zipCode;//文件压缩包中的目录
                private Object currentCount;//第几次考试,翻译练习第几题
                private Object highScore;//最高分
                private Object currentScore;//当前考试或练习成绩（得分）
                private Object highRightNum;//考试最高分正确题数
                private Object currentRightNum;//考试当前正确题数
                private Object highAnswerTime;//翻译练习最高用时（单位秒）
                private Object currentAnswerTime;//翻译练习当前用时（单位秒）
                private Object highStar;//对话练习最高星级
                private Object currentStar;//	对话练习当前星级
                private Object highComment;//对话练习最高评语
                /**
                 * Uses the stated 0 to 3 scale, but as an Object it may arrive as a number or as
                 * text and must be checked before it is compared with highComment.
                 */
                private Object currentComment;//	对话练习当前评语（0不合格 1合格 2良好 3优秀）
                /**
                 * The only result count typed int, so it reads 0 when unset. A share built as
                 * currentRightNum * 100 / totalCount, e.g. 8 * 100 / 10 = 80, must first cast
                 * currentRightNum and guard against a zero totalCount.
                 */
                private int totalCount;//考试或练习总题数
                private Object leftRepeatQuestionNum;//选择题剩余的重复答题次数
                private Object leftStudyNum;//剩余可学习次数(内容和报告都属于学习)
                /**
                 * Typed Object with no element type, so a caller must check and cast it like the
                 * other Object lists.
                 */
                private Object standardEvaluationStudyDTOList;//音素列表

                public int getElementCourseInfoId() {
                    return elementCourseInfoId;
                }

                public void setElementCourseInfoId(int elementCourseInfoId) {
                    this.elementCourseInfoId = elementCourseInfoId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescriptiveName() {
                    return descriptiveName;
                }

                public void setDescriptiveName(String descriptiveName) {
                    this.descriptiveName = descriptiveName;
                }

                public Object getSubName() {
                    return subName;
                }

                public void setSubName(Object subName) {
                    this.subName = subName;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public Object getContinueStudyNum() {
                    return continueStudyNum;
                }

                public void setContinueStudyNum(Object continueStudyNum) {
                    this.continueStudyNum = continueStudyNum;
                }

                public Object getOnceStopNum() {
                    return onceStopNum;
                }

                public void setOnceStopNum(Object onceStopNum) {
                    this.onceStopNum = onceStopNum;
                }

                public Object getVideoId() {
                    return videoId;
                }

                public void setVideoId(Object videoId) {
                    this.videoId = videoId;
                }

                public Object getCcVideoId() {
                    return ccVideoId;
                }

                public void setCcVideoId(Object ccVideoId) {
                    this.ccVideoId = ccVideoId;
                }

                public Object getVideoName() {
                    return videoName;
                }

                public void setVideoName(Object videoName) {
                    this.videoName = videoName;
                }

                public int getVideoDuration() {
                    return videoDuration;
                }

                public void setVideoDuration(int videoDuration) {
                    this.videoDuration = videoDuration;
                }

                public int getStudentRecordId() {
                    return studentRecordId;
                }

                public void setStudentRecordId(int studentRecordId) {
                    this.studentRecordId = studentRecordId;
                }

                public Object getCompletedNum() {
                    return completedNum;
                }

                public void setCompletedNum(Object completedNum) {
                    this.completedNum = completedNum;
                }

                public Object getLeftPauseNum() {
                    return leftPauseNum;
                }

                public void setLeftPauseNum(Object leftPauseNum) {
                    this.leftPauseNum = leftPauseNum;
                }

                public Object getLeftContinueStudyNum() {
                    return leftContinueStudyNum;
                }

                public void setLeftContinueStudyNum(Object leftContinueStudyNum) {
                    this.leftContinueStudyNum = leftContinueStudyNum;
                }

                public int getStateInfo() {
                    return stateInfo;
                }

                public void setStateInfo(int stateInfo) {
                    this.stateInfo = stateInfo;
                }

                public Object getScheduleList() {
                    return scheduleList;
                }

                public void setScheduleList(Object scheduleList) {
                    this.scheduleList = scheduleList;
                }

                public int getTotalTimes() {
                    return totalTimes;
                }

                public void setTotalTimes(int totalTimes) {
                    this.totalTimes = totalTimes;
                }

                public int getCurrentTimes() {
                    return currentTimes;
                }

                public void setCurrentTimes(int currentTimes) {
                    this.currentTimes = currentTimes;
                }

                public boolean isPcAvailable() {
                    return pcAvailable;
                }

                public void setPcAvailable(boolean pcAvailable) {
                    this.pcAvailable = pcAvailable;
                }

                public int getElementProcessor() {
                    return elementProcessor;
                }

                public void setElementProcessor(int elementProcessor) {
                    this.elementProcessor = elementProcessor;
                }

                public Object getLessonIsCompleted() {
                    return lessonIsCompleted;
                }

                public void setLessonIsCompleted(Object lessonIsCompleted) {
                    this.lessonIsCompleted = lessonIsCompleted;
                }

                public Object getAudioUrl() {
                    return audioUrl;
                }

                public void setAudioUrl(Object audioUrl) {
                    this.audioUrl = audioUrl;
                }

                public Object getAudioName() {
                    return audioName;
                }

                public void setAudioName(Object audioName) {
                    this.audioName = audioName;
                }

                public int getAudioDuration() {
                    return audioDuration;
                }

                public void setAudioDuration(int audioDuration) {
                    this.audioDuration = audioDuration;
                }

                public Object getIsCompleted() {
                    return isCompleted;
                }

                public void setIsCompleted(Object isCompleted) {
                    this.isCompleted = isCompleted;
                }

                public Object getRepeatQuestionNum() {
                    return repeatQuestionNum;
                }

                public void setRepeatQuestionNum(Object repeatQuestionNum) {
                    this.repeatQuestionNum = repeatQuestionNum;
                }

                public Object getAnswerInterval() {
                    return answerInterval;
                }

                public void setAnswerInterval(Object answerInterval) {
                    this.answerInterval = answerInterval;
                }

                public Object getAnswerTimeTotal() {
                    return answerTimeTotal;
                }

                public void setAnswerTimeTotal(Object answerTimeTotal) {
                    this.answerTimeTotal = answerTimeTotal;
                }

                public String getRepackageOssKey() {
                    return repackageOssKey;
                }

                public void setRepackageOssKey(String repackageOssKey) {
                    this.repackageOssKey = repackageOssKey;
                }

                public String getMd5Key() {
                    return md5Key;
                }

                public void setMd5Key(String md5Key) {
                    this.md5Key = md5Key;
                }

                public String getZipCode() {
                    return zipCode;
                }

                public void setZipCode(String zipCode) {
                    this.zipCode = zipCode;
                }

                public Object getCurrentCount() {
                    return currentCount;
                }

                public void setCurrentCount(Object currentCount) {
                    this.currentCount = currentCount;
                }

                public Object getHighScore() {
                    return highScore;
                }

                public void setHighScore(Object highScore) {
                    this.highScore = highScore;
                }

                public Object getCurrentScore() {
                    return currentScore;
                }

                public void setCurrentScore(Object currentScore) {
                    this.currentScore = currentScore;
                }

                public Object getHighRightNum() {
                    return highRightNum;
                }

                public void setHighRightNum(Object highRightNum) {
                    this.highRightNum = highRightNum;
                }

                public Object getCurrentRightNum() {
                    return currentRightNum;
                }

                public void setCurrentRightNum(Object currentRightNum) {
                    this.currentRightNum = currentRightNum;
                }

                public Object getHighAnswerTime() {
                    return highAnswerTime;
                }

                public void setHighAnswerTime(Object highAnswerTime) {
                    this.highAnswerTime = highAnswerTime;
                }

                public Object getCurrentAnswerTime() {
                    return currentAnswerTime;
                }

                public void setCurrentAnswerTime(Object currentAnswerTime) {
                    this.currentAnswerTime = currentAnswerTime;
                }

                public Object getHighStar() {
                    return highStar;
                }

                public void setHighStar(Object highStar) {
                    this.highStar = highStar;
                }

                public Object getCurrentStar() {
                    return currentStar;
                }

                public void setCurrentStar(Object currentStar) {
                    this.currentStar = currentStar;
                }

                public Object getHighComment() {
                    return highComment;
                }

                public void setHighComment(Object highComment) {
                    this.highComment = highComment;
                }

                public Object getCurrentComment() {
                    return currentComment;
                }

                public void setCurrentComment(Object currentComment) {
                    this.currentComment = currentComment;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public void setTotalCount(int totalCount) {
                    this.totalCount = totalCount;
                }

                public Object getLeftRepeatQuestionNum() {
                    return leftRepeatQuestionNum;
                }

                public void setLeftRepeatQuestionNum(Object leftRepeatQuestionNum) {
                    this.leftRepeatQuestionNum = leftRepeatQuestionNum;
                }

                public Object getLeftStudyNum() {
                    return leftStudyNum;
                }

                public void setLeftStudyNum(Object leftStudyNum) {
                    this.leftStudyNum = leftStudyNum;
                }

                public Object getStandardEvaluationStudyDTOList() {
                    return standardEvaluationStudyDTOList;
                }

                public void setStandardEvaluationStudyDTOList(Object standardEvaluationStudyDTOList) {
                    this.standardEvaluationStudyDTOList = standardEvaluationStudyDTOList;
                }
            }
        }
    }
}
