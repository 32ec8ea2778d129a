package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.activity.ResourceLoadingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * Skip2Element opening an element that needs its resource pack ("Say the color", 803, in
 * "Colors"): the pack is not cached, so the resource loading screen comes first; it downloads the
 * pack the stand-in made, checks its md5 and unzips it with its password. A pack whose md5 does
 * not match is never marked ready.
 */
public class ResourceLoadingJobTest extends StudyTestSupport {

    private static final long SAY_THE_COLOR = 5207;

    /** The element as the lesson's element list sends it (ids, pack key, md5, zip password). */
    private NextEJoinParamsBean listed(long elementId) throws Exception {
        String reply = RetrofitHelper.getInstance()
                .elementList(userId, userId * 1000 + 201, 201, -111, 1).blockingFirst().string();
        JSONArray stories = new JSONObject(reply).getJSONObject("data").getJSONArray("storyStudyRespList");
        for (int i = 0; i < stories.length(); i++) {
            JSONArray items = stories.getJSONObject(i).getJSONArray("sceneOrElementStudyRespList");
            for (int j = 0; j < items.length(); j++) {
                JSONObject it = items.getJSONObject(j);
                if (it.getLong("elementCourseInfoId") == elementId) {
                    NextEJoinParamsBean bean = new NextEJoinParamsBean();
                    bean.setElementType(it.getInt("type"));
                    bean.setElementCourseInfoId(elementId);
                    bean.setStudentRecordId(it.getLong("studentRecordId"));
                    bean.setRepackageOssKey(it.getString("repackageOssKey"));
                    bean.setMd5Key(it.getString("md5Key"));
                    bean.setZipCode(it.getString("zipCode"));
                    return bean;
                }
            }
        }
        throw new AssertionError("element " + elementId + " not listed");
    }

    private Intent skip(NextEJoinParamsBean bean) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new Skip2Element(list).skip2NextElement(bean);
        return nextStarted();
    }

    @Test
    public void packNotCached_loadingDownloadsChecksAndUnzipsWithItsPassword() throws Exception {
        NextEJoinParamsBean bean = listed(SAY_THE_COLOR);

        Intent loadingIntent = skip(bean);
        assertEquals(ResourceLoadingActivity.class.getName(), className(loadingIntent));
        assertEquals(803, loadingIntent.getIntExtra("elementType", -1));
        ResourceLoadingActivity loading = open(loadingIntent);
        TextView state = loading.findViewById(R.id.resource_loading_state);
        waitUntil("the pack to be unzipped", () -> "已解压".equals(state.getText().toString()));

        // unzipped with its password into the element folder; the zip itself is gone
        File element = new File(SystemUtil.getCacheDir(app(), "element"));
        assertEquals("red apple", new String(java.nio.file.Files.readAllBytes(
                new File(element, "eva5207-answer1.txt").toPath()), "UTF-8").trim());
        assertFalse(new File(SystemUtil.getCacheDir(app(), "evaluation.zip")).exists());
        assertEquals(bean.getMd5Key(), InfoManager.getResourceMd5Key());
    }

    @Test
    public void packWithWrongMd5_neverReady_startRefused() throws Exception {
        NextEJoinParamsBean bean = listed(SAY_THE_COLOR);
        bean.setMd5Key("0123456789abcdef0123456789abcdef");

        ResourceLoadingActivity loading = open(skip(bean));
        TextView state = loading.findViewById(R.id.resource_loading_state);
        // downloaded and checked at least once (the screen then downloads again)
        waitUntil("the pack to be checked", () -> new File(SystemUtil.getCacheDir(app(), "evaluation.zip")).exists());
        idleFor(2000);

        assertFalse("已解压".equals(state.getText().toString()));
        assertEquals("", InfoManager.getResourceMd5Key());
        assertFalse(new File(SystemUtil.getCacheDir(app(), "element/eva5207-answer1.txt")).exists());
        click(loading.findViewById(R.id.resource_loading_start_answer));
        assertEquals("资源未下载完成，请耐心等待！", latestToast());
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }
}
