// Stand-in for the EaseMob SDK's MessageBody (base of message bodies).
package com.easemob.chat;

public abstract class MessageBody {
}
