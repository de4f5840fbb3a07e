/*
 * Maps Contact entities to the one-column CONTACT table for greenDAO, keyed by the user name
 * string. Only the name is stored; the Contact's User is never bound or read here, so contacts
 * loaded from the table start without one.
 */
package cn.com.welbezo.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.com.welbezo.bean.Contact;

/**
 * DAO for table CONTACT.
 */
public class ContactDao extends AbstractDao<Contact, String> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT PRIMARY KEY NOT NULL makes each user name unique, so a plain insert of a name that
        // is already stored fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" + //
                "'USERNAME' TEXT PRIMARY KEY NOT NULL);"); // 0: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();

        String username = entity.getUsername();
        // A null name leaves the parameter NULL, which the NOT NULL key rejects on insert.
        if (username != null) {
            stmt.bindString(1, username);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key at offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // The entity is built through the one-argument constructor, so user stays null and isUser
        // returns false.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // username
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setUsername(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected String updateKeyAfterInsert(Contact entity, long rowId) {
        // The user name is itself the key, so rowId is ignored; a text key is not an alias of
        // SQLite's row id.
        return entity.getUsername();
    }

    @Override
    public String getKey(Contact entity) {
        // A null entity gives a null key instead of throwing an exception.
        if (entity != null) {
            return entity.getUsername();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
