/*
 * Stores user notes in a local SQLite database, one table per note type, behind a single shared
 * instance. The constructor opens the writable database once and keeps the handle in db for every
 * query and write. getTable maps a Note.Type to its table, and the cursor helpers read named
 * columns into Note objects. save picks insert or update from the note's isNew flag and id, so
 * notes read back by getNotes or getNote carry their row id for a later update or remove.
 */
package com.eltarel.target.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.eltarel.target.Model.Note;

import java.util.ArrayList;

public class NoteRepository extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notes.db";
    private static final String TABLE_GENERAL_NOTES = "general_notes";
    private static final String TABLE_ANTIMICROBIAL_NOTES = "antimicrobial_notes";
    private static final String TABLE_LOI_NOTES = "loi_notes";

    private static NoteRepository instance;
    SQLiteDatabase db = null;

    private NoteRepository(Context context) {
        super(context, DATABASE_NAME, null, 1);
        try {
            // Opening here runs onCreate on first use; if opening fails the error is logged and db
            // stays null.
            db = this.getWritableDatabase();
        }catch (SQLiteException e){
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Synchronized so concurrent callers get one instance; the application context is kept so the
     * singleton holds no activity.
     */
    public static synchronized NoteRepository getInstance(Context context) {
        if (instance == null) {
            instance = new NoteRepository(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables share one layout: an integer primary key id, which SQLite assigns when
        // an insert omits it, plus title and note text.
        db.execSQL("CREATE TABLE " + TABLE_GENERAL_NOTES + " (id integer primary key," +
                "title text," +
                "note text" +
                ");");

        db.execSQL("CREATE TABLE " + TABLE_ANTIMICROBIAL_NOTES + " (id integer primary key," +
                "title text," +
                "note text" +
                ");");
        db.execSQL("CREATE TABLE " + TABLE_LOI_NOTES + " (id integer primary key," +
                "title text," +
                "note text" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String getString(Cursor cursor, String value) {
        return cursor.getString(cursor.getColumnIndex(value));
    }

    private Integer getInteger(Cursor cursor, String value) {
        return cursor.getInt(cursor.getColumnIndex(value));
    }

    private Long getLong(Cursor cursor, String value) {
        return cursor.getLong(cursor.getColumnIndex(value));
    }

    private Boolean getBoolean(Cursor cursor, String value) {
        return getInteger(cursor, value) != 0;
    }

    public ArrayList<Note> getNotes(Note.Type type) {
        String table = getTable(type);
        Cursor results = db.rawQuery("SELECT id, title, note FROM " + table + " ORDER BY title", null);
        ArrayList<Note> notes = new ArrayList<>();
        // An empty table skips the loop and yields an empty list; rows come back sorted by title.
        while (results.getCount() > 0 && results.moveToNext()) {
            Note n = new Note();
            n.setNote(getString(results, "note"));
            n.setTitle(getString(results, "title"));
            n.setId(getLong(results, "id"));
            n.setType(type);
            notes.add(n);
        }
        results.close();
        return notes;
    }

    public Note getNote(long id, Note.Type type) {
        String table = getTable(type);
        Cursor results = db.rawQuery("SELECT id, title, note FROM " + table + " WHERE id = " + id, null);
        Note n = null;
        // Only the first matching row is read; with no match the method returns null.
        if (results.moveToNext()) {
            n = new Note();
            n.setNote(getString(results, "note"));
            n.setTitle(getString(results, "title"));
            n.setId(getLong(results, "id"));
            n.setType(type);
        }
        results.close();
        return n;
    }

    public void remove(Note note) {
        String table = getTable(note.getType());
        // Requires a non-null id, since getId() is dereferenced for toString().
        db.delete(table, "id = ? ", new String[]{note.getId().toString()});
    }

    private String getTable(Note.Type type) {
        String table;
        // LOI and ANTIMICROBIAL get their own tables; every other type is stored in general_notes.
        switch (type) {
            case LOI:
                table = TABLE_LOI_NOTES;
                break;
            case ANTIMICROBIAL:
                table = TABLE_ANTIMICROBIAL_NOTES;
                break;
            default:
                table = TABLE_GENERAL_NOTES;
                break;
        }
        return table;
    }

    public void save(Note note) {
        String table = getTable(note.getType());
        // A new note without id is inserted and takes the generated row id; a new note with an id
        // is inserted under that id; any other note updates the row with its id. Both inserts
        // clear isNew, so saving the same object again updates it.
        if (note.isNew()) {
            if (note.getId() == null) {
                SQLiteStatement insert = db.compileStatement("INSERT INTO " + table + " (title, note) VALUES (?, ?)");
                // bindString rejects null, so title and note must both be set before saving.
                insert.bindString(1, note.getTitle());
                insert.bindString(2, note.getNote());
                note.setId(insert.executeInsert());
                insert.close();
            } else {
                SQLiteStatement insert = db.compileStatement("INSERT INTO " + table + " (title, note, id) VALUES (?, ?, ?)");
                insert.bindString(1, note.getTitle());
                insert.bindString(2, note.getNote());
                insert.bindLong(3, note.getId());
                insert.executeInsert();
                insert.close();
            }
            note.setNew(false);
        } else {
            SQLiteStatement update = db.compileStatement("UPDATE " + table + " set title = ?, note = ? WHERE id = ?");
            update.bindString(1, note.getTitle());
            update.bindString(2, note.getNote());
            update.bindLong(3, note.getId());
            update.execute();
            update.close();
        }
    }
}
