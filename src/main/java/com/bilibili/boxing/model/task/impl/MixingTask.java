/*
 * Loads photos and videos from the Android MediaStore for one picker page and posts them to a
 * callback. A load covers all media when bucketId is empty, only videos when it is "video", and
 * otherwise one bucket. load first fills thumbnailPaths, then loadMedia builds the selection and
 * sort strings. queryCursor runs the query and, in all-media mode, also fills imageIds.
 * buildMediaList turns the rows into ImageMedia or VideoMedia, posts them, and calls clearCache to
 * empty both collections. Because those collections are instance state shared across these steps,
 * one load must finish before another starts on the same instance.
 */
package com.bilibili.boxing.model.task.impl;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.model.task.IMediaTask;
import com.bilibili.boxing.utils.BoxingExecutor;
import com.bilibili.boxing.utils.BoxingLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * a task to load {@link BaseMedia} with image or video.
 *
 */
public class MixingTask implements IMediaTask<BaseMedia> {

    /**
     * Columns read from the video table, both for the "video" bucket query and for the per-row
     * video lookup in all-media mode.
     */
    private static final String[] mediaProjection = new String[] {
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DURATION };

    /**
     * Positional selection arguments: the image media type, four image mime types, then the video
     * media type. The order must match the placeholders of the gif selection in loadMedia.
     */
    private static final String[] imageArgsWithGif =
            new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "image/jpeg", "image/png", "image/jpg", "image/gif", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    /**
     * The same values without the gif type; the five entries match the placeholders of the non-gif
     * selection.
     */
    private static final String[] imageArgs =
            new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "image/jpeg", "image/png", "image/jpg", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * Maps an image id to its mini-thumbnail path; it is filled at the start of each load and
     * cleared at the end.
     */
    private Map<String, String> thumbnailPaths = new ArrayMap<>();

    /**
     * Captured once when the task is constructed, so a config that BoxingManager later replaces is
     * not seen by this instance.
     */
    private BoxingConfig boxingConfig = BoxingManager.getInstance().getBoxingConfig();

    /**
     * Image-table ids collected only in all-media mode; buildMediaList keeps an image row there
     * only if its id is in this list.
     */
    private List<String> imageIds = new ArrayList<>();

    @Override
    public void load(final ContentResolver resolver, final int page, final String bucketId, List<String> selectedPaths, final IMediaTaskCallback<BaseMedia> callback) {
        // Thumbnails are loaded first because buildMediaList reads thumbnailPaths for every image
        // it builds.
        loadThumbnails(resolver);
        loadMedia(resolver, page, bucketId, callback);
    }

    private void loadThumbnails(ContentResolver resolver) {
        queryThumbnails(resolver, new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
    }

    /**
     * Width and height are projected only from Jelly Bean on, which is the same level (16) at
     * which buildMediaList reads them.
     */
    private String[] getProjection() {
        String[] projection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            projection = new String[]{
                    BaseColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT
            };
        } else {
            projection = new String[]{
                    BaseColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE
            };
        }
        return projection;
    }

    /**
     * query images and videos
     *
     * @param resolver  ContentResolver
     * @param page      page
     * @param bucketId  bucketId
     * @param callback  callback receiving the result
     */
    private void loadMedia(ContentResolver resolver, int page, final String bucketId,
                          IMediaTaskCallback<BaseMedia> callback) {
        ArrayList<BaseMedia> mediaList = new ArrayList<>();
        final boolean isEmpty = TextUtils.isEmpty(bucketId);
        // "video" is a reserved bucket id that switches the query to the video table.
        boolean isVideo = bucketId.equals("video");
        // A missing config means gifs are excluded.
        boolean needGif = boxingConfig != null && boxingConfig.isNeedGif();
        String[] projection = getProjection();
        String[] selectionArgs=null;
        String selection;
        if(needGif){
            // With gif, a row matches if it has the image media type, any of the four mime types,
            // or the video media type. Without gif, an image row must also be jpeg, png or jpg,
            // and any video still matches.
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            selectionArgs = imageArgsWithGif;
        }else  {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and ("
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=?)) or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            selectionArgs = imageArgs;
        }
        // sort in descending order of time
        String orderBy=MediaStore.MediaColumns.DATE_MODIFIED + " desc";
        // Paging is on when there is no config. For page 2 the sort order becomes "date_modified
        // desc LIMIT 2000 , 1000", which skips 2000 rows and takes the next 1000.
        boolean needPaging = boxingConfig == null || boxingConfig.isNeedPaging();
        if (needPaging) {
            String limit = page * 1000 + " , " + 1000;
            orderBy += " LIMIT " + limit;
        }
        // Bucket selection: the row's bucket id must equal the first argument, its type must be
        // image or video, and then the same type and mime filter applies. queryCursor places
        // bucketId before the selection arguments to match.
        String bucketSelect;
        if(needGif){
            bucketSelect = MediaStore.Images.Media.BUCKET_ID + "=? and ( " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " ) and ("
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        }else{
            bucketSelect = MediaStore.Images.Media.BUCKET_ID + "=? and ( " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " ) and (("
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and ("
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                    + MediaStore.MediaColumns.MIME_TYPE + "=?)) or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        }
        // countAll is the raw row count of the cursor, taken before filtering, so it can exceed
        // the number of items posted.
        Cursor cursor = queryCursor(resolver, bucketId, projection, isEmpty, isVideo, needGif,selection, selectionArgs, orderBy, bucketSelect);
        try {
            // The finally block closes the main cursor even if building the list throws.
            buildMediaList(resolver, isEmpty, isVideo, cursor == null ? 0 : cursor.getCount(), mediaList, cursor, callback);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each row is skipped if the callback filters its path or its mime type is null. In all-media
     * mode, videos are looked up again in the video table, and images are kept only if imageIds
     * holds their id. In bucket mode, isVideo decides whether each row becomes a video or is kept
     * only as an image. Items already in the list, as judged by equals, are skipped.
     */
    private void buildMediaList(ContentResolver resolver, boolean isEmpty, boolean isVideo, int countAll, List<BaseMedia> tempMedia, Cursor cursor, IMediaTaskCallback<BaseMedia> callback) {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                BaseMedia baseMedia;
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                // Inside a do-while, continue jumps to the loop condition, so the cursor still
                // advances.
                if (callback.needFilter(data)) {
                    BoxingLog.d("path:" + data + " has been filter");
                    continue;
                }
                String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                // Rows without a mime type are dropped because the media kind is chosen by its
                // prefix.
                if (mimeType == null) {
                    continue;
                }
                if (isEmpty) {
                    baseMedia = null;
                    if (mimeType.startsWith("video/")) {
                        // Each video row costs one extra query by _ID against the video table,
                        // which supplies the title, date taken and duration that the files
                        // projection lacks. If that lookup finds nothing, baseMedia stays null and
                        // the row is dropped.
                        final Cursor[] videoCursor1 = new Cursor[1];
                            videoCursor1[0] = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    mediaProjection, MediaStore.MediaColumns._ID + "=?", new String[]{id}, null);
                        try {
                        if (videoCursor1[0] != null && videoCursor1[0].moveToFirst()) {
                            final String videoData = videoCursor1[0].getString(videoCursor1[0].getColumnIndex(MediaStore.MediaColumns.DATA));
                            String title = videoCursor1[0].getString(videoCursor1[0].getColumnIndex(MediaStore.MediaColumns.TITLE));
                            String mime = videoCursor1[0].getString(videoCursor1[0].getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                            String dateTaken = videoCursor1[0].getString(videoCursor1[0].getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
                            String duration = videoCursor1[0].getString(videoCursor1[0].getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                            baseMedia = new VideoMedia.Builder(id, videoData).
                                    setTitle(title).
                                    setDuration(duration).
                                    setSize(size).
                                    setDataTaken(dateTaken).
                                    setMimeType(mime).
                                    build();
                        }
                        } finally {
                            if (videoCursor1[0] != null) {
                                videoCursor1[0].close();
                            }
                        }
                    } else {
                        // An image row whose id is missing from imageIds leaves baseMedia null, so
                        // it is not added.
                        if (mimeType.startsWith("image/")&&imageIds.contains(id)) {
                            int width = 0;
                            int height = 0;
                            if(Build.VERSION.SDK_INT>=16){
                               width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
                                 height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
                            }
                            baseMedia = new ImageMedia.Builder(id, data).
                                    setThumbnailPath(thumbnailPaths.get(id)).
                                    setSize(size).
                                    setMimeType(mimeType).
                                    setHeight(height).setWidth(width).
                                    build();
                        }
                    }
                } else {
                    // In this branch the cursor came from the video table with mediaProjection, so
                    // the title, date-taken and duration columns exist.
                    if (isVideo) {
                        String videoData = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                        String dateTaken = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
                        String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                        baseMedia = new VideoMedia.Builder(id, videoData).
                                setTitle(title).
                                setDuration(duration).
                                setSize(size).
                                setDataTaken(dateTaken).
                                setMimeType(mime).
                                build();
                    } else {
                        // In a normal bucket, rows that are not images, such as videos, are
                        // dropped here even though bucketSelect admits the video type.
                        if (mimeType.startsWith("image/")) {
                            int width = 0;
                            int height = 0;

                            if(Build.VERSION.SDK_INT>=16) {
                                 width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
                                 height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
                            }
                            baseMedia = new ImageMedia.Builder(id, data).
                                    setThumbnailPath(thumbnailPaths.get(id)).
                                    setSize(size).
                                    setMimeType(mimeType).
                                    setHeight(height).setWidth(width).
                                    build();
                        } else {
                            baseMedia = null;
                        }
                    }
                }
                // contains is a linear scan, so removing duplicates grows quadratically with page
                // size.
                if (baseMedia != null && !tempMedia.contains(baseMedia)) {
                    tempMedia.add(baseMedia);
                }
            } while (!cursor.isLast() && cursor.moveToNext());
        } else {
            // No rows, or a null cursor, posts an empty list with a count of 0.
            countAll = 0;
        }
        postMedia(tempMedia, countAll, callback);
        // Runs right after posting; the posted list and count are not touched by clearCache.
        clearCache();
    }

    /**
     * query on cursor
     */
    private Cursor queryCursor(ContentResolver resolver, String bucketId, String[] projection, boolean isEmpty, boolean isVideo, boolean needGif,
                               String selection, String[] selectionArgs, String orderBy, String bucketSelect) {

        Cursor cursor = null;
        // all media when bucketId is empty, only videos for "video", otherwise the given bucket
           Uri files = MediaStore.Files.getContentUri("external");
        // All-media mode queries the external Files table, which holds images and videos together.
        if (isEmpty) {
           cursor = resolver.query(files, projection, selection, selectionArgs, orderBy);

           // Every image id is collected here so buildMediaList can check each image row against
           // the images table.
           Cursor mCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, null, null, null);
            if(mCursor!=null &&mCursor.moveToFirst()) {
                do {
                    String id = mCursor.getString(mCursor.getColumnIndex(BaseColumns._ID));
                    imageIds.add(id);
                } while (!mCursor.isLast() && mCursor.moveToNext());
            }
            if (mCursor != null) {
                mCursor.close();
            }

        }else {
            if (isVideo) {
                // The video bucket ignores bucketId and the selection, and queries the whole video
                // table with the same sort order and limit.
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaProjection, null, null, orderBy);
            } else {
                if(needGif) {
                    // The arguments are bucketId followed by all six gif-mode selection arguments,
                    // in the order of bucketSelect's placeholders.
                    cursor = resolver.query(files, projection, bucketSelect, new String[]{bucketId, selectionArgs[0], selectionArgs[1], selectionArgs[2], selectionArgs[3], selectionArgs[4], selectionArgs[5]}, orderBy);
                }else{
                    // Without gif, there are five selection arguments after bucketId.
                    cursor = resolver.query(files, projection, bucketSelect, new String[]{bucketId, selectionArgs[0], selectionArgs[1], selectionArgs[2],selectionArgs[3], selectionArgs[4]}, orderBy);
                }
            }
        }
        return cursor;
    }


    private void queryThumbnails(ContentResolver resolver, String[] projection) {
        Cursor thumbnailCursor = null;
        try {
            // Reads MINI_KIND thumbnails; a later row for the same image id overwrites an earlier
            // one in the map.
            thumbnailCursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(resolver,
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.MINI_KIND, projection);
            if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                for (; ; ) {
                    final String id = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                    final String path = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                    thumbnailPaths.put(id, path);
                    if (thumbnailCursor.isLast() || !thumbnailCursor.moveToNext()) {
                        break;
                    }
                }
            }
        } finally {
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
        }
    }

    /**
     * Empties both collections so the next load on this instance starts fresh.
     */
    private void clearCache() {
        if (thumbnailPaths != null) {
            thumbnailPaths.clear();
        }
        if (imageIds != null ) {
            imageIds.clear();
        }
    }

    /**
     * Delivery goes through BoxingExecutor's runUI with the same list object, uncopied, together
     * with the count.
     */
    private void postMedia(final List<BaseMedia> result, final int countOfAll, final IMediaTaskCallback<BaseMedia> callback) {
        BoxingExecutor.getInstance().runUI(new Runnable() {
            @Override
            public void run() {
                callback.postMedia(result, countOfAll);
            }
        });
    }
}
