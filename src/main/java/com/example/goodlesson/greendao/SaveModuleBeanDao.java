/*
 * Maps SaveModuleBean entities to the SAVE_MODULE_BEAN SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, reads through readKey and readEntity, and
 * updateKeyAfterInsert copies the new row id back into the entity. The Properties indexes, the
 * CREATE TABLE column order, the 1-based bind positions and the cursor offsets all describe the
 * same seven columns in the same order. If one of them changes, the others must change with it.
 * Every column except _id is TEXT.
 */
package com.example.goodlesson.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.goodlesson.ui.buildcourse.bean.SaveModuleBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVE_MODULE_BEAN".
 */
public class SaveModuleBeanDao extends AbstractDao<SaveModuleBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SAVE_MODULE_BEAN";

    /**
     * Properties of entity SaveModuleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, flagged by the fourth argument, and it maps to the column
         * _id; the other properties keep their field names as column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModelId = new Property(1, String.class, "modelId", false, "modelId");
        public final static Property Teacher_id = new Property(2, String.class, "teacher_id", false, "teacher_id");
        public final static Property ModelData = new Property(3, String.class, "modelData", false, "modelData");
        public final static Property BookId = new Property(4, String.class, "bookId", false, "bookId");
        public final static Property ChapterId = new Property(5, String.class, "chapterId", false, "chapterId");
        public final static Property LookWareList = new Property(6, String.class, "lookWareList", false, "lookWareList");
    }


    public SaveModuleBeanDao(DaoConfig config) {
        super(config);
    }

    public SaveModuleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert with a null id gets a
        // new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_MODULE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"modelId\" TEXT," + // 1: modelId
                "\"teacher_id\" TEXT," + // 2: teacher_id
                "\"modelData\" TEXT," + // 3: modelData
                "\"bookId\" TEXT," + // 4: bookId
                "\"chapterId\" TEXT," + // 5: chapterId
                "\"lookWareList\" TEXT);"); // 6: lookWareList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_MODULE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveModuleBean entity) {
        // Null fields are skipped below and their parameters stay unbound, which SQLite reads as
        // NULL. Clearing first stops a reused statement from keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so Property index 0 binds at parameter 1 and
            // lookWareList (index 6) at 7.
            stmt.bindLong(1, id);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }

        String teacher_id = entity.getTeacher_id();
        if (teacher_id != null) {
            stmt.bindString(3, teacher_id);
        }

        String modelData = entity.getModelData();
        if (modelData != null) {
            stmt.bindString(4, modelData);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(6, chapterId);
        }

        String lookWareList = entity.getLookWareList();
        if (lookWareList != null) {
            stmt.bindString(7, lookWareList);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type; both must
     * be edited together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveModuleBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }

        String teacher_id = entity.getTeacher_id();
        if (teacher_id != null) {
            stmt.bindString(3, teacher_id);
        }

        String modelData = entity.getModelData();
        if (modelData != null) {
            stmt.bindString(4, modelData);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(6, chapterId);
        }

        String lookWareList = entity.getLookWareList();
        if (lookWareList != null) {
            stmt.bindString(7, lookWareList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read where this entity's columns do not start at 0. For
        // example, with offset 3, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SaveModuleBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, lookWareList comes from column
        // 8.
        SaveModuleBean entity = new SaveModuleBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // teacher_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelData
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // lookWareList
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaveModuleBean entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one, using the same
        // offset rules.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeacher_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModelData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLookWareList(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SaveModuleBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so later updates and deletes of this instance find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SaveModuleBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveModuleBean entity) {
        // Unlike getKey, this dereferences the entity directly; a null id means the entity has not
        // been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }

}
