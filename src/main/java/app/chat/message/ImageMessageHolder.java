/*
 * Binds an image chat message into a list row. It picks the left or right bubble by whether the
 * sender is the current user, then sizes the image view from the cached file's decoded bounds and
 * loads the image into it. Clicking the image gathers the local paths of every image message in
 * the adapter's list and opens a preview at this one. Long-pressing builds a menu from the
 * viewer's and sender's room roles and passes the chosen action back to the adapter. bindData must
 * run first, because both handlers read message, imagePath and popup, which it sets.
 */
package app.chat.message;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.classroom.ui.ChatBanAction;
import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;
import cn.galsalor.liveroom.chat.MessageTextContent;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.widget.BubblePop;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.utils.AccountUtils;
import cn.galsalor.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageMessageHolder extends MessageViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Limit in pixels for the image's longer side. bindData halves the result, so the shown side
     * is at most half of this.
     */
    public static final int MAX_IMAGE_SIZE = ScreenUtil.dip2Px(160);
    public ClassRoomChatAdapter adapter;

    public View contentLayout;
    public ImageView ivImage;
    /**
     * Set by bindData and read later by the long-press menu and its actions.
     */
    public SessionTextMessage message;
    /**
     * Local path for the current bind. It is null when there is no key or roomImagePath rejects
     * the key. onClick uses it to find where the preview starts.
     */
    public String imagePath;
    public TextView tvNickname;
    /**
     * The menu currently shown. It is dismissed on rebind and before a new one opens, so only one
     * stays open per holder.
     */
    public BubblePop popup;

    public MessageTextContent content;

    public ImageMessageHolder(ClassRoomChatAdapter adapter) {
        super(adapter.inflateItemView(1));
        this.adapter = adapter;
    }

    @Override
    public void bindData(ChatMessage cm) {
        // Any other ChatMessage subclass makes this cast throw ClassCastException.
        message = (SessionTextMessage) cm;
        if (!message.isSelf()) {
            contentLayout = itemView.findViewById(R.id.left_content);
            contentLayout.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.right_content).setVisibility(View.GONE);
        } else {
            contentLayout = itemView.findViewById(R.id.right_content);
            contentLayout.setVisibility(View.VISIBLE);
            View errorView = itemView.findViewById(R.id.iv_msg_error);
            // On the user's own messages, the error icon shows only when status is exactly 2.
            errorView.setVisibility(message.status == 2 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.left_content).setVisibility(View.GONE);
        }
        tvNickname = contentLayout.findViewById(R.id.tv_nickname);
        // If parsing returns null, the image stays cleared and the nickname text is left as it
        // was.
        content = JsonHelper.jsonToObject(message.textMessage, MessageTextContent.class);
        ivImage = contentLayout.findViewById(R.id.iv_image);
        ivImage.setOnClickListener(this);
        ivImage.setOnLongClickListener(this);
        // Rows are recycled, so the previous bind's path and image are cleared first; otherwise an
        // old picture could show for a message with no local file.
        imagePath = null;
        ivImage.setImageDrawable(null);
        if (content != null) {
            String fileKey = content.getContent();
            ImageView imageView = ivImage;
            if (!TextUtils.isEmpty(fileKey)) {
                imagePath = roomImagePath(fileKey);
                // The image is shown only if the file already exists in the cache; nothing here
                // fetches it.
                if (imagePath != null && new File(imagePath).exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and
                    // allocates no bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int ow = options.outWidth;
                    int oh = options.outHeight;
                    //如果ow比较大,说明是横图,应该以ow作为基准
                    int width, height;
                    // ow >= oh (landscape or square) scales by width. Example with a limit of 480:
                    // 800x400 becomes 480 x (400*480/800) = 480x240, shown as 240x120.
                    if (Math.max(ow, oh) == ow) {
                        width = ow;
                        height = oh;
                        if (ow > MAX_IMAGE_SIZE) {
                            width = MAX_IMAGE_SIZE;
                            height = oh * MAX_IMAGE_SIZE / ow;
                        }
                    } else {
                        width = ow;
                        height = oh;
                        if (oh > MAX_IMAGE_SIZE) {
                            height = MAX_IMAGE_SIZE;
                            width = ow * MAX_IMAGE_SIZE / oh;
                        }
                    }
                    // When decoding fails, BitmapFactory reports -1 for both sizes. They stay -1
                    // through the branch above and are replaced here by the limit.
                    if (width < 0) {
                        width = MAX_IMAGE_SIZE;
                    }
                    if (height < 0) {
                        height = MAX_IMAGE_SIZE;
                    }
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Both sides are halved, so the view is half the size that was capped above.
                    params.width = width / 2;
                    params.height = height / 2;
                    imageView.setLayoutParams(params);
                    ClassInMedialLoader.Companion.getInstance()
                            .displayImage(imageView, imagePath, null,
                                    params.width, params.height,
                                    -1, -1, null);
                }
            }
            if (adapter != null) {
                // The adapter's member title for the sender is preferred, and the sendName stored
                // in the message JSON is used when there is none.
                String nickname = adapter.getMemberTitle(message.senderId);
                if (nickname != null) {
                    tvNickname.setText(nickname);
                } else {
                    tvNickname.setText(content.getSendName());
                }
            }
        }
        // Closes a menu left open from this row's previous bind.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_image) {
            //收集列表中所有图片消息的本地路径
            ArrayList<String> images = new ArrayList<>();
            // Only SessionTextMessage items of type 1 are collected, in list order, the same type
            // this holder inflates for.
            for (Iterator iterator = adapter.messages.iterator(); iterator.hasNext(); ) {
                ChatMessage item = (ChatMessage) iterator.next();
                if (item instanceof SessionTextMessage && item.getType() == 1) {
                    MessageTextContent itemContent = JsonHelper.jsonToObject(
                            ((SessionTextMessage) item).textMessage, MessageTextContent.class);
                    // The path is added whether or not the file exists, so the preview list can
                    // include images that were never cached.
                    String path = itemContent != null ? roomImagePath(itemContent.getContent()) : null;
                    if (path != null) {
                        images.add(path);
                    }
                }
            }
            // indexOf gives the first match, or -1 when imagePath is null or absent, and that
            // value is passed on unchanged.
            int current = images.indexOf(imagePath);
            ClassInMedialLoader.Companion.getInstance().displayPreview(v.getContext(), images,
                    100, current, -1);

        }
    }


    /**
     * Maps a file key to "<external cache>/RoomImage/<key>.jpg". Canonical paths resolve ".." and
     * links, and a key whose file resolves outside RoomImage, or an IOException, gives null.
     * Example: "abc" maps inside the folder, while "../x" resolves next to it and is rejected. The
     * returned string is built from the absolute path, not the canonical one.
     */
    private static String roomImagePath(String fileKey) {
        File base = new File(FileUtils.getExternalCacheDir(), "RoomImage");
        try {
            // The trailing separator stops a sibling folder such as "RoomImageX" from passing the
            // prefix test.
            String basePath = base.getCanonicalPath() + File.separator;
            String filePath = new File(base, fileKey + ".jpg").getCanonicalPath();
            if (!filePath.startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return FileUtils.getExternalCacheDir().getAbsolutePath()
                + "/RoomImage/" + fileKey + ".jpg";
    }

    @Override
    public boolean onLongClick(View v) {
        // mData holds the menu labels in order, and actions maps each label's index to the code
        // handled in onPopupListClick.
        ArrayList<String> mData = new ArrayList<>();
        Map<Integer, Integer> actions = new HashMap<>();
        //撤回消息的条件，是自己发的，这里只看一下是不是自己就好
        if (message.isSelf()) {
            mData.add(itemView.getContext().getString(R.string.message_menu_withdraw));
            actions.put(mData.size() - 1, 111);
        } else {
            // With no room instance, messages from others get no menu.
            RoomBasicCompat core = RoomBasicCompat.getInstance();
            if (core != null) {
                //查询自己的角色
                long myId = AccountUtils.getCurrentLoginId();
                RoomMemberEntity member = core.getLiveRoomController().getRoomMember(myId);
                if (member != null) {
                    // A role-1 viewer gets ban and delete entries only when the sender is unknown
                    // or has neither identity 3 nor 4, and groupId is non-zero. Otherwise no
                    // entries are added.
                    if (member.getRole() == 1) {
                        RoomMemberEntity target = core.getLiveRoomController().getRoomMember(message.senderId);
                        if ((target == null
                                || (target.getIdentity() != 3
                                &&
                                target.getIdentity() != 4))
                                && message.groupId != 0) {
                            // The label depends on whether the sender is banned, but both labels
                            // map to 555; ChatBanAction receives only the adapter and message.
                            if (target != null && target.isBanned()) {
                                mData.add(itemView.getContext().getString(R.string.message_menu_forbidden_cancle));
                                actions.put(mData.size() - 1, 555);
                            } else {
                                mData.add(itemView.getContext().getString(R.string.message_menu_forbidden));
                                actions.put(mData.size() - 1, 555);
                            }
                            mData.add(itemView.getContext().getString(R.string.message_menu_delete));
                            actions.put(mData.size() - 1, 333);
                        }
                    } else if (member.getIdentity() == 3
                            ||
                            member.getIdentity() == 4) {
                        // An identity-3 or identity-4 viewer checks the sender. A sender with
                        // identity 3 or 4, or role 1, gets delete only. Any other sender,
                        // including an unknown one, gets the ban entry plus delete, and no groupId
                        // check applies here.
                        RoomMemberEntity target = core.getLiveRoomController().getRoomMember(message.senderId);
                        if (target != null
                                && (target.getIdentity() == 3
                                || target.getIdentity() == 4
                                || target.getRole() == 1)) {
                            //对方同样有管理身份时只能删除
                            mData.add(itemView.getContext().getString(R.string.message_menu_delete));
                            actions.put(mData.size() - 1, 333);
                        } else {
                            if (target != null && target.isBanned()) {
                                mData.add(itemView.getContext().getString(R.string.message_menu_forbidden_cancle));
                                actions.put(mData.size() - 1, 555);
                            } else {
                                mData.add(itemView.getContext().getString(R.string.message_menu_forbidden));
                                actions.put(mData.size() - 1, 555);
                            }

                            mData.add(itemView.getContext().getString(R.string.message_menu_delete));
                            actions.put(mData.size() - 1, 333);
                        }
                    }
                }
            }
        }
        // An empty menu returns false so the long click is not consumed.
        if (mData.size() != 0) {
            if (popup != null) {
                popup.dismiss();
            }
            popup = new BubblePop(v.getContext());
            popup.show(v, 0, 0, 0, mData, new BubblePop.PopupListListener() {
                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    // Returning true always lets the menu open.
                    return true;
                }

                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    // Every index added to mData has an entry in actions, so the unboxing here
                    // finds a value.
                    int action = actions.get(position);
                    switch (action) {
                        case 111:
                            if (adapter != null)
                                adapter.markWithdrawn(message);
                            break;
                        case 555:
                            if (adapter != null) {
                                // The ban or unban runs through RoomBasicCompat.runAsync instead
                                // of inline in the click callback.
                                RoomBasicCompat.runAsync(new ChatBanAction(adapter, message));
                            }
                            break;
                        case 333:
                            if (adapter != null)
                                adapter.showDeleteDialog(message);
                            break;
                    }
                }
            });
            // Returning true consumes the long click so no normal click follows it.
            return true;
        }
        return false;
    }

}
