/*
 * Process-wide singleton that carries values entered across several screens: phone, name, code,
 * password, and security question and answer. It also tracks the activities opened along the way
 * and holds at most two car types. finishActivities closes every registered activity together.
 * assignCarType fills whichever car-type slot is empty and refuses a type whose id already sits in
 * the other slot.
 */
package cn.com.welbezo.manager;

import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.ui.BaseActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide session data; it starts outside password recovery with no car types.
 */
public class SessionState {
    private boolean passwordRecovery = false;
    private String phone;
    private String name;
    private String verifyCode;
    private String password;
    private String securityQuestion;
    private String securityAnswer;
    /**
     * A HashSet keeps each activity once, even if it is added twice.
     */
    private Set<BaseActivity> activities = new HashSet<BaseActivity>();
    private CarType mSecondCarType = null;
    private CarType mFirstCarType = null;

    private static SessionState instance;

    private SessionState() {
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public void setFirstCarType(CarType mFirstCarType) {
        this.mFirstCarType = mFirstCarType;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswordRecovery(boolean passwordRecovery) {
        this.passwordRecovery = passwordRecovery;
    }

    public void finishActivities() {
        for (BaseActivity activity : activities) {
            activity.finish();
        }
        // Clearing after the loop drops the references, so a later call only finishes activities
        // added since then.
        activities.clear();
    }

    public void setSecondCarType(CarType mSecondCarType) {
        this.mSecondCarType = mSecondCarType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPasswordRecovery() {
        return passwordRecovery;
    }

    /**
     * Returns true only when type was stored. If both slots are empty it fills the first; if one
     * is empty it fills that one unless the ids match; if both are full it changes nothing.
     * Example: with first null and second id 7, id 7 returns false, while id 9 fills first and
     * returns true. A null type is accepted only when both slots are empty; otherwise getId is
     * called on it and throws NullPointerException.
     */
    public boolean assignCarType(CarType type) {
        if (mFirstCarType == null && mSecondCarType == null) {
            mFirstCarType = type;
        } else if (mFirstCarType == null) {
            if (mSecondCarType.getId() != type.getId()) {
                mFirstCarType = type;
            } else {
                return false;
            }
        } else if (mSecondCarType == null) {
            if (mFirstCarType.getId() != type.getId()) {
                mSecondCarType = type;
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getName() {
        return name;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public String getPassword() {
        return password;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public CarType getFirstCarType() {
        return mFirstCarType;
    }

    public CarType getSecondCarType() {
        return mSecondCarType;
    }

    public boolean hasBothCarTypes() {
        return mFirstCarType != null && mSecondCarType != null;
    }

    /**
     * Empties both slots so that assignCarType can fill them again.
     */
    public void clearCarTypes() {
        setFirstCarType(null);
        setSecondCarType(null);
    }
}
