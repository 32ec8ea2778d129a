/*
 * Closes an image message's bubble popup when a drag moves out of it, reading the popup from the
 * view holder given at construction; dragging back in does nothing.
 */
package app.classroom.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.ImageMessageHolder;

import cn.galsalor.liveroom.ClassRoomChatFragment.ChatMessageAdapter;
import cn.galsalor.liveroom.interfaces.DragStateListener;
import cn.galsalor.liveroom.widget.BubblePop;

public class BubbleDragListener implements DragStateListener
{
    public final RecyclerView.ViewHolder holder;

    @Override
    public void onDragOut()
    {
        // The holder must be an ImageMessageHolder, or this cast throws ClassCastException on the
        // first drag-out; a holder with no popup is skipped.
        BubblePop popup = ((ImageMessageHolder) this.holder).popup;
        if (popup != null)
        {
            popup.dismiss();
        }
    }

    @Override
    public void onDragIn()
    {

    }

    public BubbleDragListener(ChatMessageAdapter adapter, RecyclerView.ViewHolder holder)
    {
        this.holder = holder;
    }
}
