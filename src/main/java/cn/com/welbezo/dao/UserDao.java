/*
 * Maps User entities to the seventeen-column USER table for greenDAO. createTable fixes the column
 * order, Properties numbers the fields 0 to 16 in that same order, bindValues binds field n at
 * parameter n+1, and both readEntity methods read field n at cursor column offset+n; adding,
 * removing or moving a column means changing all four together. Numbers go to INTEGER columns and
 * text to TEXT columns, the Boolean can_submit is stored as 1 or 0, and the Long id is also
 * SQLite's row id, which is copied back after an insert.
 */
package cn.com.welbezo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.com.welbezo.bean.User;

/**
 * DAO for table USER.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Weika_number = new Property(3, String.class, "weika_number", false, "WEIKA_NUMBER");
        public final static Property Gender = new Property(4, Integer.class, "gender", false, "GENDER");
        public final static Property Portrait = new Property(5, String.class, "portrait", false, "PORTRAIT");
        public final static Property Background = new Property(6, String.class, "background", false, "BACKGROUND");
        public final static Property Bio = new Property(7, String.class, "bio", false, "BIO");
        public final static Property Region = new Property(8, String.class, "region", false, "REGION");
        public final static Property Auth = new Property(9, Integer.class, "auth", false, "AUTH");
        public final static Property Role = new Property(10, Integer.class, "role", false, "ROLE");
        public final static Property Is_friend = new Property(11, Integer.class, "is_friend", false, "IS_FRIEND");
        public final static Property Tel = new Property(12, String.class, "tel", false, "TEL");
        /**
         * birthday is kept as TEXT, so the stored form is whatever string the entity holds; no
         * date parsing happens here.
         */
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Question_set = new Property(14, Integer.class, "question_set", false, "QUESTION_SET");
        /**
         * This is a Boolean property even though its column is INTEGER; bindValues and readEntity
         * convert between the Boolean and 1 or 0.
         */
        public final static Property Can_submit = new Property(15, Boolean.class, "can_submit", false, "CAN_SUBMIT");
        public final static Property Easemob_password = new Property(16, String.class, "easemob_password", false, "EASEMOB_PASSWORD");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        // This constructor links the DAO to its DaoSession; the one-argument form passes no
        // session.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added and the call does nothing if USER
        // already exists; when false, the call fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's row id, so a User inserted with a null id
        // receives a fresh id; all other columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PINYIN' TEXT," + // 2: pinyin
                "'WEIKA_NUMBER' TEXT," + // 3: weika_number
                "'GENDER' INTEGER," + // 4: gender
                "'PORTRAIT' TEXT," + // 5: portrait
                "'BACKGROUND' TEXT," + // 6: background
                "'BIO' TEXT," + // 7: bio
                "'REGION' TEXT," + // 8: region
                "'AUTH' INTEGER," + // 9: auth
                "'ROLE' INTEGER," + // 10: role
                "'IS_FRIEND' INTEGER," + // 11: is_friend
                "'TEL' TEXT," + // 12: tel
                "'BIRTHDAY' TEXT," + // 13: birthday
                "'QUESTION_SET' INTEGER," + // 14: question_set
                "'CAN_SUBMIT' INTEGER," + // 15: can_submit
                "'EASEMOB_PASSWORD' TEXT);"); // 16: easemob_password
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because every bind below is skipped for a null field; the
        // parameter must then be NULL, not a value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // Strings bind as text through bindString; an empty string is stored as empty, not as
            // NULL.
            stmt.bindString(2, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }

        String weika_number = entity.getWeika_number();
        if (weika_number != null) {
            stmt.bindString(4, weika_number);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            // The null check must come first, because unboxing a null Integer for bindLong would
            // throw; a value of 2 is bound as 2L.
            stmt.bindLong(5, gender);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(6, portrait);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(7, background);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(8, bio);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(9, region);
        }

        Integer auth = entity.getAuth();
        if (auth != null) {
            // auth, role, is_friend and question_set follow the same pattern: Integer fields
            // stored in INTEGER columns, and NULL when unset.
            stmt.bindLong(10, auth);
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(11, role);
        }

        Integer is_friend = entity.getIs_friend();
        if (is_friend != null) {
            stmt.bindLong(12, is_friend);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(13, tel);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }

        Integer question_set = entity.getQuestion_set();
        if (question_set != null) {
            stmt.bindLong(15, question_set);
        }

        Boolean can_submit = entity.getCan_submit();
        if (can_submit != null) {
            // true is stored as 1 and false as 0, while null leaves NULL, so all three states
            // survive a round trip.
            stmt.bindLong(16, can_submit ? 1L : 0L);
        }

        String easemob_password = entity.getEasemob_password();
        if (easemob_password != null) {
            // Parameter 17 is the last column and matches ordinal 16 in Properties.
            stmt.bindString(17, easemob_password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, which is where this entity's first column sits in the cursor
        // row; with offset 0 the key is column 0 and easemob_password is column 16.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order; the isNull checks keep NULL as null rather than the 0 from getLong or getInt.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weika_number
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // portrait
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // background
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bio
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // region
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // auth
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // role
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // is_friend
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // question_set
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // can_submit
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // easemob_password
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place, overwriting all seventeen fields with this row's
        // values, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeika_number(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPortrait(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackground(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRole(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIs_friend(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuestion_set(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setCan_submit(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setEasemob_password(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId equals _id in this table, so the entity gets the key that SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            // A null entity gives a null key, and an unsaved User gives its null id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write row values back into existing User objects through
        // the in-place readEntity.
        return true;
    }

}
