/*
 * Screen offering two buttons that retarget the app's network hosts: tapping one shows a short
 * toast, overwrites the four static URL fields in ConstantsHttp with either the test or the
 * development host set, and closes the screen. Because those fields are shared static state, only
 * code that reads them after the tap sees the new hosts; this screen stores nothing else.
 */
package com.sylavia.lily_login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_login.R;

public class SwitchingEnvironmentsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_environments);


        // Both ids must exist in the layout set above, or the listener calls below fail on a null
        // button.
        Button test = findViewById(R.id.switching_test);
        Button development = findViewById(R.id.switching_development);

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.shortShow("测试");
                ConstantsHttp.BASE_URL = "https://t1-study.example-app.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://t1-imgup.example-app.example/";
                // The resource host is the same in both branches; only the other three fields
                // differ between environments.
                ConstantsHttp.RESOURCE_BASE_URL = "https://tmp-zip.storage.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://t1-cms.example-app.example/";

                // Closing right after the switch sends the user back to the previous screen.
                finish();
            }
        });

        development.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.shortShow("开发");
                ConstantsHttp.BASE_URL = "https://d1-study.example-app.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://d1-imgup.example-app.example/";
                // Same value as in the test branch.
                ConstantsHttp.RESOURCE_BASE_URL = "https://tmp-zip.storage.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://d1-cms.example-app.example/";

                finish();
            }
        });




    }
}
