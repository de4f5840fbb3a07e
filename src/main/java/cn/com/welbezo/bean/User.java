/*
 * Mutable holder for one user profile: identity, names, gender, images, text fields, flags,
 * followed brands and car models, a picture list and a contacts version. Fields are filled through
 * the full constructor or individual setters and read back through getters. getPortraitUrl derives
 * a suffixed string from portrait. Static constants give the numeric codes for an empty id, for
 * roles and for genders.
 */
package cn.com.welbezo.bean;

import java.util.List;

public class User {

	/**
	 * Sentinel id of -1. The id field itself is a Long that is null until set, so -1 and null are
	 * two separate ways of having no id.
	 */
	public static final long ID_NULL = -1;

	/**
	 * Role codes: 0 for an ordinary user and 1 for the service-purchase role, matched against the
	 * Integer role field.
	 */
	public static final int ROLE_USER_FLAG = 0;
	public static final int ROLE_SERVICE_PURCHASE_FLAG = 1;

	/**
	 * Gender codes: female is 0 and unspecified is 2. A gender that was never set is null, not 2,
	 * so 0 must not be read as missing.
	 */
	public static final int GENDER_UNSPECIFIED_FLAG = 2;
	public static final int GENDER_MALE_FLAG = 1;
	public static final int GENDER_FEMALE_FLAG = 0;

	public User() {
	}

	public User(Long id) {
		this.id = id;
	}

	/**
	 * Sets every scalar field. brand_follow, car_model and pic stay null and contacts_version
	 * stays 0 until their setters are called.
	 */
	public User(Long id, String name, String pinyin, String weika_number,
			Integer gender, String portrait, String background, String bio,
			String region, Integer auth, Integer role, Integer is_friend,
			String tel, String birthday, Integer question_set,
			Boolean can_submit, String easemob_password) {
		this.id = id;
		this.name = name;
		this.pinyin = pinyin;
		this.weika_number = weika_number;
		this.gender = gender;
		this.portrait = portrait;
		this.background = background;
		this.bio = bio;
		this.region = region;
		this.auth = auth;
		this.role = role;
		this.is_friend = is_friend;
		this.tel = tel;
		this.birthday = birthday;
		this.question_set = question_set;
		this.can_submit = can_submit;
		this.easemob_password = easemob_password;
	}

	/**
	 * Most fields are boxed types, so an absent value stays null rather than 0 or false, and
	 * unboxing a getter result such as getAuth() when it is null throws NullPointerException.
	 */
	private Long id;
	private String name;
	private String pinyin;
	private String weika_number;
	private Integer gender;
	private String portrait;
	private String background;
	private String bio;
	private String region;
	private Integer auth;
	private Integer role;
	private Integer is_friend;
	private String tel;
	private String birthday;
	private Integer question_set;
	private Boolean can_submit;
	private String easemob_password;

	/**
	 * These lists are stored by reference: a caller that mutates a list passed to a setter also
	 * changes this user's list.
	 */
	private List<CarType> brand_follow;
	private List<CarType> car_model;
	private List<String> pic;

	/**
	 * A primitive long, so a user never given a version reads as 0.
	 */
	private long contacts_version;

	public Integer getAuth() {
		return auth;
	}

	public String getBackground() {
		return background;
	}

	public String getBio() {
		return bio;
	}

	public String getBirthday() {
		return birthday;
	}

	public List<CarType> getBrand_follow() {
		return brand_follow;
	}

	public Boolean getCan_submit() {
		return can_submit;
	}

	public List<CarType> getCar_model() {
		return car_model;
	}

	public long getContacts_version() {
		return contacts_version;
	}

	public String getEasemob_password() {
		return easemob_password;
	}

	public Integer getGender() {
		return gender;
	}

	public Long getId() {
		return id;
	}

	public Integer getIs_friend() {
		return is_friend;
	}

	public String getName() {
		return name;
	}

	public List<String> getPic() {
		return pic;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPortrait() {
		return portrait;
	}

	/**
	 * Appends the literal "-80" to portrait, so "p.jpg" gives "p.jpg-80"; through string
	 * concatenation, a null portrait gives "null-80".
	 */
	public String getPortraitUrl() {
		return portrait + "-80";
	}

	public Integer getQuestion_set() {
		return question_set;
	}

	public String getRegion() {
		return region;
	}

	public Integer getRole() {
		return role;
	}

	public String getTel() {
		return tel;
	}

	public String getWeika_number() {
		return weika_number;
	}

	public void setAuth(Integer auth) {
		this.auth = auth;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBrand_follow(List<CarType> brand_follow) {
		this.brand_follow = brand_follow;
	}

	public void setCan_submit(Boolean can_submit) {
		this.can_submit = can_submit;
	}

	public void setCar_model(List<CarType> car_model) {
		this.car_model = car_model;
	}

	public void setContacts_version(long contacts_version) {
		this.contacts_version = contacts_version;
	}

	public void setEasemob_password(String easemob_password) {
		this.easemob_password = easemob_password;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIs_friend(Integer is_friend) {
		this.is_friend = is_friend;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(List<String> pic) {
		this.pic = pic;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setQuestion_set(Integer question_set) {
		this.question_set = question_set;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWeika_number(String weika_number) {
		this.weika_number = weika_number;
	}
	
}
