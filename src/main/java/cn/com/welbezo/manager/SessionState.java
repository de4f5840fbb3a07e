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
    private String nickname;
    private String mobile;
    private String email;
    private String city;
    private String province;
    private String district;
    /**
     * Activities are held until finishActivities; adding the same one twice keeps one entry.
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswordRecovery(boolean passwordRecovery) {
        this.passwordRecovery = passwordRecovery;
    }

    /**
     * Finishes activities in HashSet order, which is unspecified, then empties the set.
     */
    public void finishActivities() {
        for (BaseActivity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void setSecondCarType(CarType mSecondCarType) {
        this.mSecondCarType = mSecondCarType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isPasswordRecovery() {
        return passwordRecovery;
    }

    /**
     * Stores the type in the first empty slot and returns true. Returns false and changes nothing
     * when both slots are taken or the filled slot holds the same id. Example: with first holding
     * id 3, id 3 fails and id 5 goes into second.
     */
    public boolean assignCarType(CarType type) {
        // With both slots empty, even a null type is stored. With one slot filled, a null type
        // throws on getId.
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

    public String getNickname() {
        return nickname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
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
     * Afterwards hasBothCarTypes returns false and assignCarType fills the first slot again.
     */
    public void clearCarTypes() {
        setFirstCarType((CarType) null);
        setSecondCarType((CarType) null);
    }
}
