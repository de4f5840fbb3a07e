package cn.com.welbezo.bean.push;

/**
 * One part of a push message.
 */
public class PushMessageContent
{
}
