/*
 * Holds a PushMessage list and a User; no accessors are declared.
 */
package cn.com.welbezo.bean.push;

import cn.com.welbezo.bean.User;

import java.util.List;

/**
 * 单聊完整消息内容
 */
public class PushChatMessages
{
    private List<PushMessage> messages;
    private User unit;
}
