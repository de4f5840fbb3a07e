// Stand-in for the EaseMob SDK's EMError (error codes).
package com.easemob;

public class EMError {
    /** The same account logged in on another device. */
    public static final int CONNECTION_CONFLICT = -1014;
    /** The device lost its network. */
    public static final int NONETWORK_ERROR = -1001;
}
