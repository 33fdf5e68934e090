/*
 * Maps Dict entities to the four-column DICT table, all TEXT and nullable, for greenDAO. Writes
 * bind fields to statement positions 1 to 4 and reads take cursor columns offset+0 to offset+3,
 * both in the groupid, groupname, dictid, dictname order of Properties and createTable, so all of
 * these must change together. The table has no primary key: key methods return null or false and
 * inserted row ids are dropped.
 */
package com.mitanix.g3.yuanyires.meta;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DICT".
*/
public class DictDao extends AbstractDao<Dict, Void> {

    public static final String TABLENAME = "DICT";

    /**
     * Properties of entity Dict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal and column name of each field; the ordinal is also the cursor offset readEntity
         * adds.
         */
        public final static Property Groupid = new Property(0, String.class, "groupid", false, "GROUPID");
        public final static Property Groupname = new Property(1, String.class, "groupname", false, "GROUPNAME");
        public final static Property Dictid = new Property(2, String.class, "dictid", false, "DICTID");
        public final static Property Dictname = new Property(3, String.class, "dictname", false, "DICTNAME");
    }


    public DictDao(DaoConfig config) {
        super(config);
    }
    
    public DictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DICT", so
        // repeated calls do not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DICT\" (" + //
                "\"GROUPID\" TEXT," + // 0: groupid
                "\"GROUPNAME\" TEXT," + // 1: groupname
                "\"DICTID\" TEXT," + // 2: dictid
                "\"DICTNAME\" TEXT);"); // 3: dictname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DICT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dict entity) {
        // Clearing first makes each null field bind as NULL instead of keeping a value left from
        // an earlier entity in a reused statement.
        stmt.clearBindings();
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(1, groupid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(2, groupname);
        }
 
        String dictid = entity.getDictid();
        if (dictid != null) {
            stmt.bindString(3, dictid);
        }
 
        String dictname = entity.getDictname();
        if (dictname != null) {
            stmt.bindString(4, dictname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dict entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(1, groupid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(2, groupname);
        }
 
        String dictid = entity.getDictid();
        if (dictid != null) {
            stmt.bindString(3, dictid);
        }
 
        String dictname = entity.getDictname();
        if (dictname != null) {
            stmt.bindString(4, dictname);
        }
    }

    /**
     * No primary key column exists, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Dict readEntity(Cursor cursor, int offset) {
        Dict entity = new Dict( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dictid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // dictname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Dict entity, int offset) {
        entity.setGroupid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDictid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDictname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The SQLite row id from the insert is discarded because Dict holds no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(Dict entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Dict entity) {
        return null;
    }

    /**
     * Every Dict reports no key, matching the Void key type.
     */
    @Override
    public boolean hasKey(Dict entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
