/*
 * Maps Discussion entities to the DISCUSSION table for greenDAO, keyed by the chat group's id
 * string. Only the id, the name, the owner id and a comma-joined string of member ids are stored;
 * the owner and member Users are not columns. Writes go through the Discussion getters, which
 * prefer loaded Users over stored ids, while readEntity builds new entities through the
 * four-argument constructor, so they start with no owner or members.
 */
package cn.com.welbezo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.com.welbezo.bean.Discussion;

/**
 * DAO for table DISCUSSION.
 */
public class DiscussionDao extends AbstractDao<Discussion, String> {

    public static final String TABLENAME = "DISCUSSION";

    /**
     * Properties of entity Discussion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Owner_id = new Property(2, Long.class, "owner_id", false, "OWNER_ID");
        public final static Property Member_ids = new Property(3, String.class, "member_ids", false, "MEMBER_IDS");
    }

    public DiscussionDao(DaoConfig config) {
        super(config);
    }

    public DiscussionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The text ID is the only key and is NOT NULL, so every row needs a group id and no two
        // rows share one.
        db.execSQL("CREATE TABLE " + constraint + "'DISCUSSION' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'OWNER_ID' INTEGER," + // 2: owner_id
                "'MEMBER_IDS' TEXT);"); // 3: member_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DISCUSSION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Discussion entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // getOwner_id returns the attached owner's id when there is one, so the stored column
        // follows that owner rather than the value given to setOwner_id.
        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(3, owner_id);
        }

        // When members are present they are written as their joined ids, for example "3,7"; an
        // empty member list binds "" rather than NULL.
        String member_ids = entity.getMember_ids();
        if (member_ids != null) {
            stmt.bindString(4, member_ids);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Discussion readEntity(Cursor cursor, int offset) {
        // The member_ids string comes back as stored; members stays null, so getMember_ids returns
        // that string unchanged.
        Discussion entity = new Discussion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // owner_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // member_ids
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Discussion entity, int offset) {
        // Overwrites only the four stored fields; any owner and members already on the entity are
        // kept and still win in later writes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwner_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMember_ids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(Discussion entity, long rowId) {
        // The group id string is the key, so the SQLite rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(Discussion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
