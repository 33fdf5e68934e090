/*
 * Maps PushInfo objects to table rows and back for greenDAO. createTable and dropTable supply the
 * SQL. bindValues writes an entity's fields into a statement by position, and readEntity reads
 * them back from a cursor starting at an offset; both keep the Properties order. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity so later updates and deletes find it.
 */
package com.mitanix.g3.yuanyires.meta;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_INFO". The key is the autoincrement "_id", so update() finds rows by it.
 */
public class PushInfoDao extends AbstractDao<PushInfo, Long> {

    public static final String TABLENAME = "PUSH_INFO";

    /** Ordinals match the column order in createTable and the bind indexes (ordinal + 1). */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property _channel = new Property(3, String.class, "_channel", false, "_CHANNEL");
        public final static Property CreateDate = new Property(4, Date.class, "createDate", false, "CREATE_DATE");
        public final static Property Createtime = new Property(5, String.class, "createtime", false, "CREATETIME");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
    }

    public PushInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"_CHANNEL\" TEXT," +
                "\"CREATE_DATE\" INTEGER," +
                "\"CREATETIME\" TEXT," +
                "\"COUNT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushInfo entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // without the clear the previous entity's value would stay at that index and be written.
        stmt.clearBindings();
        // A null id leaves the key unbound, that is NULL, and SQLite assigns the next
        // autoincrement id on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.title != null) stmt.bindString(2, entity.title);
        if (entity.content != null) stmt.bindString(3, entity.content);
        if (entity._channel != null) stmt.bindString(4, entity._channel);
        // Dates are stored as epoch milliseconds from getTime and rebuilt with new Date in
        // readEntity.
        if (entity.createDate != null) stmt.bindLong(5, entity.createDate.getTime());
        if (entity.createtime != null) stmt.bindString(6, entity.createtime);
        // count is a primitive int and is never null, matching the NOT NULL column, so it is
        // always bound.
        stmt.bindLong(7, entity.count);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it sits at the offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PushInfo readEntity(Cursor cursor, int offset) {
        PushInfo entity = new PushInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushInfo entity, int offset) {
        // The cursor index is the offset plus the property ordinal. The offset is non-zero when
        // this entity's columns follow others in a joined query.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity._channel = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.createDate = cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4));
        entity.createtime = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // No null check is made here because the column is declared NOT NULL.
        entity.count = cursor.getInt(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(PushInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PushInfo entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(PushInfo entity) {
        // An entity that was never inserted has a null id and so reports no key.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
