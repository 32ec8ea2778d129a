/*
 * Shows a directory listing in a RecyclerView, with folders and files as two row types drawn from
 * one list of BaseMedia. getItemViewType picks the row type from FileMedia.isFile,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and attaches
 * one of three shared listener objects. Each listener reads the FileMedia from the clicked view's
 * tag, which is set during binding, and passes it to the folder or file callback the host
 * registered. In single-file mode a row tap reports a pick; otherwise a checkbox reports each
 * check and uncheck.
 */
package com.bilibili.boxing_impl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.R;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.FileMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingFileAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setData and clearData replace its contents but never the
     * reference.
     */
    private ArrayList<BaseMedia> mediaList;
    private LayoutInflater inflater;
    /**
     * These are host callbacks and may be null, in which case the shared listeners drop the event.
     */
    private OnFileItemCheckListener fileItemCheckListener;
    private OnFolderItemListener folderItemListener;
    /**
     * Each of these listeners is created once in the constructor and shared by every bound row,
     * because each one finds its media through the view tag rather than a captured reference.
     */
    private FolderOnClickListener folderClickListener;
    private FileCheckListener fileCheckListener;
    private FileItemListener fileItemListener;
    private Context context;

    /**
     * Caches the folder row's views so binding does not look them up again on every bind.
     */
    private static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderCountView;
        TextView folderNameView;
        LinearLayout folderContainer;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderNameView = (TextView) itemView.findViewById(R.id.item_folder_name_tv);
            folderCountView = (TextView) itemView.findViewById(R.id.item_folder_count_tv);
            folderContainer = (LinearLayout) itemView.findViewById(R.id.item_folder_ll);
        }
    }

    private static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView fileNameView;
        CheckBox fileCheckBox;
        ImageView fileThumbnailView;
        LinearLayout fileContainer;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileNameView = (TextView) itemView.findViewById(R.id.item_file_name_tv);
            fileCheckBox = (CheckBox) itemView.findViewById(R.id.item_file_check_cb);
            fileThumbnailView = (ImageView) itemView.findViewById(R.id.boxing_file_iv);
            fileContainer = (LinearLayout) itemView.findViewById(R.id.boxing_file_item_ll);
        }
    }


    public BoxingFileAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.folderClickListener = new FolderOnClickListener();
        this.fileCheckListener = new FileCheckListener();
        this.fileItemListener = new FileItemListener();
        mediaList = new ArrayList<BaseMedia>();
    }

    /**
     * Maps the numeric mime code from FileMedia to a type icon. Codes 8 and 9 share one drawable,
     * and any code outside 1 to 11 falls back to the default icon.
     */
    private int getMimeIconRes(int mimeType){
        switch(mimeType){
            case 8:
            case 9:
                return R.drawable.boxing_cloud_type_eeo;
            case 10:
                return R.drawable.boxing_cloud_type_chess;
            case 2:
                return R.drawable.boxing_cloud_type_word;
            case 11:
                return R.drawable.boxing_cloud_type_excel;
            case 3:
                return R.drawable.boxing_cloud_type_pdf;
            case 7:
                return R.drawable.boxing_cloud_type_text;
            case 1:
                return R.drawable.boxing_cloud_type_ppt;
            case 6:
                return R.drawable.boxing_cloud_type_mp4;
            case 5:
                return R.drawable.boxing_cloud_type_voice;
            case 4:
                return R.drawable.boxing_cloud_type_jpg;
        }
        return R.drawable.boxing_cloud_type_undifine;
    }

    public void clearData() {
        mediaList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Type 0 is a file row and type 1 is a folder row. Null entries and anything that is not a
     * FileMedia also get type 0, so they receive the file layout.
     */
    @Override
    public int getItemViewType(int position) {
        BaseMedia media = mediaList.get(position);
        if (media == null || !(media instanceof FileMedia)) return 0;
        if (((FileMedia)media).isFile()){
            return 0;
        } else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final BaseMedia baseMedia = mediaList.get(position);
        // Rows that are not FileMedia are left unbound.
        if (!(baseMedia instanceof FileMedia)) {
            return;
        }
        final FileMedia media = (FileMedia) baseMedia;
        if (viewHolder instanceof FileViewHolder){
            final FileViewHolder holder = (FileViewHolder)viewHolder;
            holder.fileNameView.setText(media.getName());
            holder.fileThumbnailView.setImageResource(getMimeIconRes(media.getMimeType()));
            // Single-file mode is read from the global BoxingManager config on every bind, so the
            // row layout follows whatever the config holds at that moment.
            if (BoxingManager.getInstance().getBoxingConfig().isSingleFileMode()) {
                // Only the row container is tagged and clickable here. A tap goes to
                // FileItemListener, and the checkbox is hidden with its listener detached.
                holder.fileContainer.setTag(media);
                holder.fileContainer.setOnClickListener(null);
                holder.fileContainer.setOnClickListener(fileItemListener);
                holder.fileCheckBox.setVisibility(View.GONE);
                holder.fileCheckBox.setOnCheckedChangeListener(null);
            } else {
                holder.fileCheckBox.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked so that restoring a recycled checkbox
                // from media.isSelected does not fire fileCheckListener and report a check the
                // user never made.
                holder.fileCheckBox.setOnCheckedChangeListener(null);
                holder.fileCheckBox.setChecked(media.isSelected());
                holder.fileCheckBox.setTag(media);
                holder.fileCheckBox.setOnCheckedChangeListener(fileCheckListener);
            }
        } else {
            FolderViewHolder holder = (FolderViewHolder)viewHolder;
            holder.folderNameView.setText(media.getName());
            // The count line formats media.getFileCount into the boxing_select_folder_count
            // string.
            holder.folderCountView.setText(context.getString(R.string.boxing_select_folder_count, media.getFileCount()));
            holder.folderContainer.setTag(media);
            holder.folderContainer.setOnClickListener(null);
            holder.folderContainer.setOnClickListener(folderClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 gets the folder layout.
        if (viewType == 0) {
            return new FileViewHolder(inflater.inflate(R.layout.layout_boxing_item_file, viewGroup, false));
        } else {
            return new FolderViewHolder(inflater.inflate(R.layout.layout_boxing_item_folder, viewGroup, false));
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next setData.
     */
    public void setData(List<BaseMedia> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * Forwards a folder row tap to folderItemListener with the FileMedia stored in the row's tag.
     * Views with no tag are ignored.
     */
    private class FolderOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                FileMedia media = (FileMedia) tag;
                if (folderItemListener != null) {
                    folderItemListener.onClickFolderItem(v, media);
                }
            }
        }
    }

    /**
     * Reports every checkbox change to fileItemCheckListener.onCheckFileItem, including changes
     * made from code while the listener is attached.
     */
    private class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            if (tag != null) {
                FileMedia media = (FileMedia) tag;
                if (fileItemCheckListener != null) {
                    fileItemCheckListener.onCheckFileItem(buttonView, media, isChecked);
                }
            }
        }
    }

    /**
     * In single-file mode a row tap is reported through onItem, with isCheck always true.
     */
    private class FileItemListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Object tag = v.getTag();
            if (tag != null) {
                FileMedia media = (FileMedia) tag;
                if (fileItemCheckListener != null) {
                    fileItemCheckListener.onItem(v, media, true);
                }
            }

        }
    }

    public void setOnFileItemCheckListener(OnFileItemCheckListener listener) {
        this.fileItemCheckListener = listener;
    }

    public void setOnFolderItemListener(OnFolderItemListener listener) {
        this.folderItemListener = listener;
    }

    public interface OnFolderItemListener {
        void onClickFolderItem(View view, FileMedia folder);
    }

    /**
     * Implemented by the host. onCheckFileItem receives checkbox changes in multi-select mode, and
     * onItem receives row taps in single-file mode.
     */
    public interface OnFileItemCheckListener {

        void onCheckFileItem(CompoundButton button, FileMedia media, boolean isCheck);

        void onItem(View view, FileMedia media, boolean isCheck);
    }
}
