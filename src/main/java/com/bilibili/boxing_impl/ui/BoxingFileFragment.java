/*
 * Lets the user browse external storage one directory at a time and pick files, which are returned
 * in the order they were picked. Navigation keeps currentPath in step with the listing: a folder
 * tap saves the scroll position and loads the subfolder, and onBack loads the parent. Each load
 * goes through the base class's loadFiles together with the ids already selected. Listings are
 * shown through showMedia, which restores any saved scroll position and hands the list to
 * BoxingFileAdapter. Selections live in a map keyed by id plus a parallel list of ids in pick
 * order, and both the pick button and a single-file row tap end in finishWithSelected.
 */
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.R;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.FileMedia;
import com.bilibili.boxing_impl.adapter.BoxingFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxingFileFragment extends AbsBoxingViewFragment implements BoxingFileAdapter.OnFolderItemListener, View.OnClickListener, BoxingFileAdapter.OnFileItemCheckListener {
    public static final String TAG = "com.bilibili.boxing_impl.ui.BoxingFileFragment";
    public final String LOG_TAG = BoxingFileFragment.class.getSimpleName();

    /**
     * This is read once when the fragment object is built. It is both the first folder loaded and
     * the level at which isBack stops reporting a way back.
     */
    private String rootPath =
            Environment.getExternalStorageDirectory().getAbsolutePath();
    private String currentPath = "";
    /**
     * Index of the first visible row, kept current by the scroll listener so it can be saved when
     * a folder is opened.
     */
    private int firstVisiblePosition = 0;

    private Button pickButton;
    private RecyclerView recyclerView;
    private View emptyView;
    private ProgressBar loadingView;
    private BoxingFileAdapter adapter;
    /**
     * Selected files keyed by id; the pick button is enabled only while this map is non-empty.
     */
    private ArrayMap<String, BaseMedia> selectedMedias;
    /**
     * Ids of selectedMedias in the order they were picked.
     */
    private final ArrayList<String> selectedOrder = new ArrayList<>();
    /**
     * Saved first-visible row for each folder path. An entry is written when leaving a folder for
     * a subfolder and removed when backing out of that folder.
     */
    private ArrayMap<String, Integer> scrollPositions;
    private LinearLayoutManager layoutManager;
    /**
     * Read from getMaxCount when the adapter is created.
     */
    private int maxCount;

    public static BoxingFileFragment newInstance() {
        return new BoxingFileFragment();
    }

    /**
     * Builds the result by walking selectedOrder, so files come back in the order they were picked
     * rather than in the map's own order.
     */
    private void finishWithSelected() {
        ArrayList<BaseMedia> medias = new ArrayList<>();
        for (String id : selectedOrder) {
            medias.add(selectedMedias.get(id));
        }
        onFinish(medias);
    }

    /**
     * This method uses adapter, which is only created in onCreateWithSelectedMedias, so that
     * callback must already have run. It also resets currentPath to rootPath, so a rebuilt view
     * starts at the top level.
     */
    private void initViews(View view) {
        selectedMedias = new ArrayMap<>();
        scrollPositions = new ArrayMap<>();

        emptyView = view.findViewById(R.id.empty_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.media_recycleview);
        loadingView = (ProgressBar) view.findViewById(R.id.loading);
        adapter.setOnFolderItemListener(this);
        adapter.setOnFileItemCheckListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
        currentPath = rootPath;


    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void updatePickButton() {
        if (pickButton != null && selectedMedias != null) {
            pickButton.setEnabled(selectedMedias.size() > 0);
        }
    }

    /**
     * Returns true while inside any folder below rootPath, for example rootPath/DCIM. It returns
     * false at rootPath itself, or before initViews has set currentPath.
     */
    @Override
    public boolean isBack(){
        if (!TextUtils.isEmpty(currentPath)
                && !currentPath.equals(rootPath)
        ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        if (!TextUtils.isEmpty(currentPath)) {
            // Drops the saved position of the folder being left, since only the parent's position
            // is needed when returning to the parent.
            scrollPositions.remove(currentPath);
            File file = new File(currentPath);
            currentPath = file.getParent();
            showLoading();
            // Passes a copy of the selected ids along with the parent path.
            loadFiles(currentPath, new ArrayList<String>(selectedMedias.keySet()));
        }
    }

    @Override
    public void onCheckFileItem(CompoundButton button, FileMedia media, boolean isCheck) {
        // At the limit, only an uncheck gets through. With maxCount 3 and three files picked,
        // unchecking one drops the count to 2 and falls through. Checking a fourth keeps the count
        // at 3, so the toast shows and the box is reset to unchecked.
        if (selectedMedias.size() >= maxCount) {
            if (!isCheck) {
                selectedMedias.remove(media.getId());
                updatePickButton();
            }
            if (selectedMedias.size() >= maxCount) {
                String info = getString(R.string.boxing_too_many_file_fmt, maxCount);
                Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                button.setChecked(false);
                return;
            }
        }
        media.setSelected(isCheck);
        if (isCheck) {
            // Example: with two files already picked, checking a third adds it to both collections
            // and gives it chooseNum 3.
            selectedMedias.put(media.getId(), media);
            // The contains check keeps an id that is checked again from appearing twice in the
            // pick order.
            if (!selectedOrder.contains(media.getId())) {
                selectedOrder.add(media.getId());
            }
            // chooseNum is 1-based. After a removal, the remaining entries are renumbered 1 to n
            // in pick order.
            media.setChooseNum(selectedMedias.size());
        } else {
            selectedMedias.remove(media.getId());
            selectedOrder.remove(media.getId());
            // Example: with the order [a, b, c], unchecking b leaves [a, c], so a keeps 1 and c
            // becomes 2.
            for (int i = 0; i < selectedOrder.size(); i++) {
                selectedMedias.get(selectedOrder.get(i)).setChooseNum(i + 1);
            }
        }
        updatePickButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_file_bt) {
            finishWithSelected();
        }
    }

    @Override
    public void onClickFolderItem(View view, FileMedia media) {
        // The current folder's scroll position is saved under its path before currentPath moves to
        // the subfolder, so the position can be restored on the way back.
        scrollPositions.put(currentPath, firstVisiblePosition);
        currentPath = media.getPath();
        showLoading();
        loadFiles(media.getPath(), new ArrayList<String>(selectedMedias.keySet()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boxing_file, container, false);
    }

    @Override
    public void onCreateWithSelectedMedias(@Nullable Bundle savedInstanceState, List<BaseMedia> selectedMedias) {
        super.onCreateWithSelectedMedias(savedInstanceState, selectedMedias);
        // The adapter is created here, before the view exists, and initViews relies on it.
        adapter = new BoxingFileAdapter(getContext());
        maxCount = getMaxCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all selection and navigation state along with the view, so a recreated view
        // starts with nothing picked.
        selectedMedias.clear();
        selectedOrder.clear();
        adapter.clearData();
        scrollPositions.clear();
    }

    /**
     * Called for a row tap in single-file mode, which always passes isCheck true. The file is
     * recorded and the fragment finishes at once with everything in selectedOrder.
     */
    @Override
    public void onItem(View view, FileMedia media, boolean isCheck) {
        if (isCheck) {
            selectedMedias.put(media.getId(), media);
            if (!selectedOrder.contains(media.getId())) {
                selectedOrder.add(media.getId());
            }
        } else {
            selectedMedias.remove(media.getId());
            selectedOrder.remove(media.getId());
        }
        finishWithSelected();
    }

    @Override
    public void onRequestPermissionError(String[] permissions, Exception e) {
        // Only the first denied permission is checked. A storage denial shows a toast and the
        // empty view, while a camera denial only shows a toast.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.boxing_storage_permission_deny, Toast.LENGTH_SHORT).show();
                showEmpty();
            }else if (permissions[0].equals(Manifest.permission.CAMERA)){
                Toast.makeText(getContext(), R.string.boxing_camera_permission_deny, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionSuc(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatches on the first granted permission: storage starts the root listing, and camera
        // opens the camera.
        if (permissions[0].equals(STORAGE_PERMISSIONS[0])) {
            startLoading();
        } else if (permissions[0].equals((CAMERA_PERMISSIONS[0]))) {
            startCamera(getActivity(), BoxingFileFragment.this, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The button starts disabled and this fragment handles its clicks. updatePickButton enables it
     * later, once something is selected.
     */
    @Override
    public void setPickFile(Button pickFile) {
        super.setPickFile(pickFile);
        pickButton = pickFile;
        if (pickButton != null) {
            pickButton.setEnabled(false);
            pickButton.setVisibility(View.VISIBLE);
            pickButton.setOnClickListener(this);
        }
    }

    @Override
    public void showMedia(final List<BaseMedia> media, int type) {
        super.showMedia(media, type);
        // A null list leaves the views as they are, while an empty list shows the empty view.
        if (media == null) {
            return;
        }
        if (media.size() == 0) {
            showEmpty();
            return;
        }
        // The last item's parent names the folder just listed, and if a position was saved for it
        // the list scrolls back there. For example, leaving rootPath at row 12 for a subfolder and
        // then backing out restores row 12.
        BaseMedia baseMedia = media.get(media.size() - 1);
        if (baseMedia instanceof FileMedia) {
            FileMedia fileMedia = (FileMedia) baseMedia;
            Integer firstScrollPosition = scrollPositions.get(fileMedia.getParent());
            if (firstScrollPosition != null) {
                layoutManager.scrollToPosition(firstScrollPosition);
            }
        }
        updatePickButton();
        adapter.setData(media);
        showContent();
    }

    @Override
    public void startLoading() {
        // Always starts from rootPath, whatever currentPath holds.
        showEmpty();
        loadFiles(rootPath, new ArrayList<String>(selectedMedias.keySet()));
    }

}
