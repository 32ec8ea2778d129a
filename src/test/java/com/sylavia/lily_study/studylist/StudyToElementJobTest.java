/*
 * Tests follow the study lists into an element screen and check the class and extras of the intent
 * the app starts, caught by nextStarted(). Lists are opened by ARouter with the lesson's ids and
 * waited on until loaded before Start or an entry is tapped. listed() reads one element's fields
 * from the element-list reply for lesson 201 through RetrofitHelper's blocking call, and skip()
 * hands that bean to Skip2Element from a bare host activity and returns the screen it starts. The
 * parent-meeting test logs in a second user before opening the week list.
 */
package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.activity.ElementListActivity;
import com.sylavia.lily_study.studylist.activity.ResourceLoadingActivity;
import com.sylavia.lily_study.studylist.activity.WeekListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The study lists handing over to an element screen: Start opens the lesson's first element by its
 * type, a pack element opens after its pack was loaded (and directly once cached), and the lit
 * parent-meeting entry goes to the device check first.
 */
public class StudyToElementJobTest extends StudyTestSupport {

    @Test
    public void newLesson_startOpensTheFirstElementByItsType() {
        ARouter.getInstance().build("/study/ElementListActivity")
                .withLong("studentRecordId", userId * 1000 + 201)
                .withLong("lessonCourseInfoId", 201)
                .navigation();
        ElementListActivity screen = open(nextStarted());
        View root = screen.getWindow().getDecorView();
        RecyclerView stories = root.findViewById(R.id.rv_list);
        Button blue = root.findViewById(R.id.btn_blue);
        // At least three stories must be bound before Start is checked and tapped.
        waitUntil("the stories", () -> stories.getAdapter().getItemCount() >= 3);
        assertEquals("Start", blue.getText().toString());

        click(blue);
        Intent element = nextStarted();
        assertEquals("com.sylavia.lily_study.element.activity.VideoElementActivity", className(element));
        // The first element of lesson 201 is 5201 with type 800, which is what leads to
        // VideoElementActivity.
        assertEquals(5201L, element.getLongExtra("elementCourseInfoId", -1));
        assertEquals(800, element.getIntExtra("elementType", -1));
    }

    @Test
    public void packElement_startAfterLoadingOpensIt_thenItOpensDirectly() throws Exception {
        NextEJoinParamsBean bean = listed(5207);
        // StudyTestSupport clears InfoManager before each test, so this first skip finds no ready
        // pack and starts the loading screen.
        ResourceLoadingActivity loading = open(skip(bean));
        TextView state = loading.findViewById(R.id.resource_loading_state);
        waitUntil("the pack to be unzipped", () -> "已解压".equals(state.getText().toString()));

        // Tapped only after the state reads unzipped, so the tap proceeds instead of being
        // refused.
        click(loading.findViewById(R.id.resource_loading_start_answer));
        Intent opened = nextStarted();
        assertEquals("com.sylavia.lily_study.element.activity.EvaluationActivity", className(opened));
        assertEquals(5207L, opened.getLongExtra("elementCourseInfoId", -1));
        // The loading screen finishes itself once it hands over to the element.
        assertTrue(loading.isFinishing());

        // The same bean again now opens EvaluationActivity with no loading screen, since the pack
        // was loaded above.
        assertEquals("com.sylavia.lily_study.element.activity.EvaluationActivity", className(skip(bean)));
    }

    @Test
    public void parentMeetingOn_entryLit_tapGoesToTheDeviceCheckFirst() throws Exception {
        // Amy's class meets now; her device has not been checked yet
        login("13800000002", "abc12345");
        WeekListActivity screen = openPath("/study/WeekListActivity");
        View root = screen.getWindow().getDecorView();

        // The lit state shows rl_live_ing and hides ll_live_tv.
        waitUntil("the live entry lit", () -> root.findViewById(R.id.rl_live_ing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_live_tv).getVisibility());

        click(root.findViewById(R.id.rl_live));
        assertEquals("com.sylavia.lily_study.element.activity.LiveTestingActivity", className(nextStarted()));
    }

    /** The element as the lesson's element list sends it (ids, pack key, md5, zip password). */
    private NextEJoinParamsBean listed(long elementId) throws Exception {
        // blockingFirst waits on the test thread, so the reply string is ready before parsing.
        String reply = RetrofitHelper.getInstance()
                .elementList(userId, userId * 1000 + 201, 201, -111, 1).blockingFirst().string();
        JSONArray stories = new JSONObject(reply).getJSONObject("data").getJSONArray("storyStudyRespList");
        // Every story and each of its items is searched; the first item with a matching
        // elementCourseInfoId is used.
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
        // Fails the test naming the id when the reply does not list it.
        throw new AssertionError("element " + elementId + " not listed");
    }

    private Intent skip(NextEJoinParamsBean bean) {
        // A bare activity is enough as the place Skip2Element starts the next screen from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new Skip2Element(list).skip2NextElement(bean);
        return nextStarted();
    }
}
