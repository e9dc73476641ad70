/*
 * Gives read-only access to reference content shipped with the app: SQLiteAssetHelper provides
 * TARGET.db from the app's assets, and a single shared instance keeps a readable handle in db.
 * Each list method runs one query on a Z-prefixed table, aliases the columns to plain names, and
 * fills model objects through name-based cursor helpers, sorted by name. The location-of-infection
 * and antimicrobial lists are filtered by species through isDog; the information list is
 * unfiltered.
 */
package com.eltarel.target.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltarel.target.Model.Antimicrobial;
import com.eltarel.target.Model.Information;
import com.eltarel.target.Model.LocationOfInfection;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class Repository extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "TARGET.db";

    private static Repository instance;
    private boolean databaseExists = true;

    SQLiteDatabase db = null;

    private Repository(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // Opening at construction makes the asset database available before any list method runs.
        db = this.getReadableDatabase();
        showAllTables();
    }

    /**
     * Synchronized creation with the application context, as in NoteRepository.
     */
    public static synchronized Repository getInstance(Context context) {
        if (instance == null) {
            instance = new Repository(context.getApplicationContext());
        }
        return instance;
    }

    private void showAllTables() {
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(" SELECT name FROM sqlite_master  WHERE type='table'", null);

        ArrayList<String> list = new ArrayList<String>();
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
    }

    public ArrayList<LocationOfInfection> getLocationOfInfectionList(boolean isDog) {
        showAllTables();
        db = this.getReadableDatabase();
        // The aliases are the names the helpers look up; isDog true filters on ZISDOG = 1, false
        // on ZISDOG = 0.
        Cursor results = db.rawQuery("SELECT ZID as id, ZFILENAME as filename, ZNAME as  name, ZISDOG as isDog" +
                " FROM ZLOCATIONOFINFECTION where ZISDOG = " + (isDog ? 1 : 0) + " ORDER BY ZNAME", null);
        ArrayList<LocationOfInfection> infections = new ArrayList<>();
        while (results.getCount() > 0 && results.moveToNext()) {
            LocationOfInfection infection = new LocationOfInfection();
            infection.setFileName(getString(results, "filename"));
            infection.setId(getInteger(results, "id"));
            infection.setName(getString(results, "name"));
            infection.setDog(getBoolean(results, "isDog"));
            infections.add(infection);
        }
        results.close();
        return infections;
    }

    /**
     * Lookup by name depends on the aliases given in each SELECT.
     */
    private String getString(Cursor cursor, String value) {
        return cursor.getString(cursor.getColumnIndex(value));
    }

    private Integer getInteger(Cursor cursor, String value) {
        return cursor.getInt(cursor.getColumnIndex(value));
    }

    /**
     * Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
     */
    private Boolean getBoolean(Cursor cursor, String value) {
        return getInteger(cursor, value) != 0;
    }

    public ArrayList<Antimicrobial> getAntimicrobialList(boolean isDog) {
        // Dogs filter on ZDOG and cats on ZCAT, so an entry with both flags set appears in both
        // lists; isDog false means the cat list.
        String where = "";
        if (isDog) {
            where = " ZDOG = 1";
        } else {
            where = " ZCAT = 1";
        }
        Cursor results = db.rawQuery("SELECT ZID as id, ZFILENAME as filename, ZNAME as name, ZDOG as isDog, ZCAT as isCat, ZFORMULARYFILENAME as formularyFilename, ZGRAPHFILENAME as graphFilename" +
                " FROM ZANTIMICROBIALS WHERE " + where + " ORDER BY ZNAME", null);
        ArrayList<Antimicrobial> antimicrobials = new ArrayList<>();
        while (results.getCount() > 0 && results.moveToNext()) {
            Antimicrobial antimicrobial = new Antimicrobial();
            antimicrobial.setId(getInteger(results, "id"));
            antimicrobial.setName(getString(results, "name"));
            antimicrobial.setDog(getBoolean(results, "isDog"));
            antimicrobial.setCat(getBoolean(results, "isCat"));
            antimicrobial.setFormularyFileName(getString(results, "formularyFilename"));
            antimicrobial.setGraphFileName(getString(results, "graphFilename"));
            antimicrobial.setFileName(getString(results, "filename"));
            antimicrobials.add(antimicrobial);
        }
        results.close();
        return antimicrobials;
    }

    public ArrayList<Information> getInformationList() {
        Cursor results = db.rawQuery("SELECT ZFILENAME as filename, ZNAME as name from ZINFORMATION ORDER BY ZNAME", null);
        ArrayList<Information> informationList = new ArrayList<>();
        // Only filename and name are selected, so Information objects get no id; an empty table
        // gives an empty list.
        while (results.getCount() > 0 && results.moveToNext()) {
            Information information = new Information();
            information.setFileName(getString(results, "filename"));
            information.setName(getString(results, "name"));
            informationList.add(information);
        }
        results.close();
        return informationList;
    }
}
