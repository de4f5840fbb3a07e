/*
 * Maps InviteMessage entities to the INVITE_MESSAGE table for greenDAO, keyed by the from string.
 * Each field has its own column; status is stored as the ordinal of the value that getStatus
 * returns and is read back as a plain int passed to the entity. The Properties positions, column
 * order, bind indexes and cursor offsets all line up, so a change to one must be copied to the
 * others.
 */
package cn.com.welbezo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.com.welbezo.bean.InviteMessage;

/**
 * DAO for table INVITE_MESSAGE.
 */
public class InviteMessageDao extends AbstractDao<InviteMessage, String> {

    public static final String TABLENAME = "INVITE_MESSAGE";

    /**
     * Properties of entity InviteMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Because from is the key, at most one row exists per sender; a later invitation from the
         * same sender can be stored only by replacing the earlier row, and a plain insert fails on
         * the duplicate key.
         */
        public final static Property From = new Property(0, String.class, "from", true, "FROM");
        public final static Property Reason = new Property(1, String.class, "reason", false, "REASON");
        /**
         * Declared Integer because the column stores the ordinal of the entity's status value.
         */
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUPID");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUPNAME");
    }

    public InviteMessageDao(DaoConfig config) {
        super(config);
    }

    public InviteMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FROM is an SQL keyword; quoting it lets it serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "'INVITE_MESSAGE' (" + //
                "'FROM' TEXT PRIMARY KEY NOT NULL," + // 0: from
                "'REASON' TEXT," + // 1: reason
                "'STATUS' INTEGER," + // 2: status
                "'GROUPID' TEXT," + // 3: groupId
                "'GROUPNAME' TEXT);"); // 4: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INVITE_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InviteMessage entity) {
        // Clearing first keeps values from an earlier binding out of columns whose field is now
        // null.
        stmt.clearBindings();

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(1, from);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }

        // Stores ordinal(), so a status at ordinal 2 is stored as 2; reordering or inserting
        // constants makes old rows read back as a different status.
        if (entity.getStatus() != null) {
            stmt.bindLong(3, entity.getStatus().ordinal());
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public InviteMessage readEntity(Cursor cursor, int offset) {
        // The constructor receives the raw stored int for status, or null for NULL, not a status
        // value.
        InviteMessage entity = new InviteMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // from
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reason
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // groupName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InviteMessage entity, int offset) {
        entity.setFrom(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReason(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(InviteMessage entity, long rowId) {
        // from is the key, so the rowId from SQLite is not used.
        return entity.getFrom();
    }

    @Override
    public String getKey(InviteMessage entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getFrom();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
