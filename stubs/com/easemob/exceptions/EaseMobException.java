// Stand-in for the EaseMob SDK's EaseMobException (checked error of chat calls).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
