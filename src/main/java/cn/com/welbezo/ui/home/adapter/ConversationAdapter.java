/*
 * Adapter for the chat list. Each row shows a conversation's name and avatar, unread count,
 * last-message preview, time and a failed-send marker. The shown list is the one passed in, and
 * ConversationFilter rewrites it in place. originalConversations keeps the full set, which
 * filtering searches and an empty query restores, and remove keeps the two lists in step. Each row
 * decides between group and single chat by looking up the id in the SDK's group list, then fills
 * the name and avatar from SocialRepository or UserRepository.
 */
package cn.com.welbezo.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cn.com.welbezo.R;
import cn.com.welbezo.data.SocialRepository;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.bean.Discussion;
import cn.com.welbezo.bean.User;
import cn.com.welbezo.manager.GroupAvatarLoader;
import cn.com.welbezo.ui.widget.AvatarBinder;
import cn.com.welbezo.utils.SmileUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天主界面适配器
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {
    /**
     * Same list object as the ArrayAdapter's items; ConversationFilter clears and refills it.
     */
    List<EMConversation> conversations;
    /**
     * Full unfiltered copy taken at construction.
     */
    List<EMConversation> originalConversations;
    private LayoutInflater inflater;
    private ConversationFilter conversationFilter;

    public ConversationAdapter(Context context, int textViewResourceId,
                               List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        conversations = objects;
        originalConversations = new ArrayList<EMConversation>();
        originalConversations.addAll(objects);
        inflater = LayoutInflater.from(context);
    }

    private String getStringRes(Context c, int id) {
        return c.getResources().getString(id);
    }

    /**
     * One-line preview of the last message. A received location names the sender, or gives its id
     * when no local user has it. Unknown types are logged and yield "".
     */
    private String getMessageSummary(EMMessage message, Context c) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    String sender = message.getFrom();
                    try {
                        sender = UserRepository.getInstance().getUser(Long.parseLong(sender)).getName();
                    } catch (Exception e) {
                        // not a number or no local user: the raw id, as for a single chat's name
                    }
                    digest = String.format(getStringRes(c, R.string.location_recv), sender);
                } else {
                    digest = getStringRes(c, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getStringRes(c, R.string.picture);
                break;
            case VOICE: // 语音消息
                digest = getStringRes(c, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStringRes(c, R.string.video);
                break;
            case TXT: // 文本消息
                // The cast relies on TXT messages carrying a TextMessageBody.
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                break;
            case FILE: // 普通文件消息
                digest = getStringRes(c, R.string.file);
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }
        return digest;
    }

    /**
     * A deleted conversation also leaves the full list, so a later search does not bring it back.
     */
    @Override
    public void remove(EMConversation object) {
        originalConversations.remove(object);
        super.remove(object);
    }

    @Override
    public Filter getFilter() {
        // Created once; it searches the full list, so deleting characters widens the result.
        if (conversationFilter == null) {
            conversationFilter = new ConversationFilter(this, originalConversations);
        }
        return conversationFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent but with attachToRoot false gives the row its layout params
        // without adding it to the parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
        }

        // The holder is cached in the view's tag, so the findViewById lookups run once per
        // inflated row.
        holder = (ViewHolder)convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.name);
            holder.unreadView = convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = convertView.findViewById(R.id.message);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.avatarView = convertView.findViewById(R.id.avatar);
            // The binder wraps the avatar view so GroupAvatarLoader can set group portraits.
            holder.avatarBinder = new AvatarBinder(holder.avatarView);
            holder.stateView = convertView.findViewById(R.id.msg_state);
            holder.itemLayout = convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        }

        // 获取与此用户/群组的会话
        EMConversation conversation = getItem(position);
        // 获取用户username或者群组groupid
        String username = conversation.getUserName();
        // A conversation counts as a group only if the SDK's group list has its id. This scan runs
        // on every row bind.
        EMGroup group = null;
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        boolean isGroup = false;
        for (EMGroup entry : groups) {
            if (entry.getGroupId().equals(username)) {
                group = entry;
                isGroup = true;
                break;
            }
        }

        if (isGroup) {
            Discussion discussion = SocialRepository.getInstance().getDiscussion(username);
            // A group not yet in SocialRepository gets the stock icon and a default name derived
            // from the SDK group.
            if (discussion == null) {
                holder.avatarView.setImageResource(R.drawable.group_icon);
                holder.nameView.setText(Discussion.getDefaultName(group));
            } else {
                GroupAvatarLoader.getInstance().createGroupAvatar(holder.avatarBinder, group);
                holder.nameView.setText(discussion.getName(group));
            }
        } else {
            // 单聊，显示对方昵称和头像
            try {
                User chatUser = UserRepository.getInstance().getUser(Long.valueOf(username));
                holder.nameView.setText(chatUser.getName());
                ImageLoader.getInstance().displayImage(chatUser.getPortrait(), holder.avatarView,
                        GroupAvatarLoader.getInstance().getPortraitOptions());
            } catch (Exception e) {
                holder.nameView.setText(username);
                holder.avatarView.setImageResource(R.drawable.default_user_portrait);
            }
        }

        // The badge is set or hidden on every bind, so a recycled row shows no stale count.
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }

        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            // SmileUtils turns emoji codes in the preview into images, and the SDK's DateUtils
            // formats the message time.
            holder.messageView.setText(SmileUtils.getSmiledText(getContext(),
                    getMessageSummary(lastMessage, getContext())), TextView.BufferType.SPANNABLE);

            holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The marker appears only for messages this user sent whose sending failed.
            if (lastMessage.direct == EMMessage.Direct.SEND
                    && lastMessage.status == EMMessage.Status.FAIL) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
