/*
 * Stand-in for com.bilibili.boxing_impl (not served): the picker screen. Lists the device's images
 * from MediaStore; a tap picks one (single mode) or toggles it (multi mode, "OK" returns them).
 * Where the config asks for the camera, a camera entry opens the camera page (BoxingCameraActivity)
 * and the photo it takes is picked. The picked images go back through Boxing.EXTRA_RESULT.
 */
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.R;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends Activity {
    private static final int REQUEST_CAMERA_PAGE = 0x2234;
    private final List<ImageMedia> images = new ArrayList<>();
    private final ArrayList<BaseMedia> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoxingConfig config = getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
        boolean single = config == null || config.isSingleImageMode();
        int max = config == null ? 1 : config.getMaxCount();
        loadImages(config != null && config.isNeedGif());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config != null && config.isNeedCamera()) {
            Button camera = new Button(this);
            camera.setId(R.id.boxing_camera_entry);
            camera.setText(R.string.boxing_camera);
            camera.setCompoundDrawablesWithIntrinsicBounds(config.getCameraRes(), 0, 0, 0);
            camera.setOnClickListener(v -> startActivityForResult(
                    new Intent(this, BoxingCameraActivity.class).putExtra(Boxing.EXTRA_CONFIG, config), REQUEST_CAMERA_PAGE));
            root.addView(camera);
        }
        ListView list = new ListView(this);
        List<String> names = new ArrayList<>();
        for (ImageMedia m : images) {
            names.add(m.getPath());
        }
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ImageMedia media = images.get(position);
            if (single) {
                picked.clear();
                picked.add(media);
                finishWithResult();
            } else if (picked.contains(media)) {
                picked.remove(media);
            } else if (picked.size() < max) {
                picked.add(media);
            } else {
                list.setItemChecked(position, false);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!single) {
            Button ok = new Button(this);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> finishWithResult());
            root.addView(ok);
        }
        setContentView(root);
    }

    private void loadImages(boolean withGif) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String mime = c.getString(3);
                if (!withGif && "image/gif".equals(mime)) {
                    continue;
                }
                ImageMedia media = new ImageMedia(c.getString(0), c.getString(1));
                media.setSize(c.getLong(2));
                media.setMimeType(mime);
                images.add(media);
            }
        } catch (RuntimeException e) {
            // no media provider: an empty list
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_PAGE && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> photo = Boxing.getResult(data);
            if (photo != null) {
                picked.clear();
                picked.addAll(photo);
                finishWithResult();
            }
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked);
        setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
