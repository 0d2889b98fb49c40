/*
 * Opens the dictionary database through SQLiteOpenHelper and runs the queries the screens need.
 * onCreate runs only when the database has no version yet: it builds the tables from one asset and
 * inserts rows from another, and later opens reuse the stored file. Word lists, single-word
 * lookups and sentence searches read the dictionary tables, while the history and bookmark methods
 * write and read their own tables. Each query helper opens a cursor, copies its rows into model
 * objects and closes the cursor before returning.
 */
package com.zaldetec.engormdict.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

/**
 * The dictionary database. On first open it is made from assets/schema.sql and filled from
 * assets/data.tsv, one row a line: the table name, then its values, tab-separated.
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "engormdict.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and a higher value here
     * makes the next open call onUpgrade.
     */
    private static final int DB_VERSION = 1;
    private final Context mContext;

    public DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every semicolon splits the text, and blank pieces such as the text after the last
            // semicolon are skipped, because execSQL runs a single statement per call.
            for (String statement : readAsset("schema.sql").split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            // Example: a line with a table name and three tab-separated values gives three marks,
            // ?,?,?, and INSERT INTO that table VALUES (?,?,?), so the values bind as parameters.
            // The number of values must match the table's column count, or execSQL throws.
            for (String line : readAsset("data.tsv").split("\n")) {
                if (line.trim().length() > 0) {
                    String[] fields = line.split("\t");
                    String[] values = Arrays.copyOfRange(fields, 1, fields.length);
                    String marks = TextUtils.join(",", Collections.nCopies(values.length, "?"));
                    db.execSQL("INSERT INTO " + fields[0] + " VALUES (" + marks + ")", values);
                }
            }
        } catch (IOException e) {
            // An unchecked exception lets this keep the signature of SQLiteOpenHelper's onCreate
            // while still stopping creation.
            throw new IllegalStateException("Dictionary data unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String readAsset(String name) throws IOException {
        Scanner scanner = new Scanner(mContext.getAssets().open(name), "UTF-8");
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // stream as one token.
        String text = scanner.useDelimiter("\\A").next();
        scanner.close();
        return text;
    }

    public String[] getAllWordsEn() {
        return words("SELECT word FROM dictionary_en ORDER BY word");
    }

    public String[] getAllWordsLng2() {
        return words("SELECT word FROM dictionary_om ORDER BY word");
    }

    /**
     * Both word lists come back in the order of the query's ORDER BY word, and an empty table
     * gives an empty array.
     */
    private String[] words(String sql) {
        ArrayList<String> words = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words.toArray(new String[0]);
    }

    public DataModelDic dictionaryMeaningEtoM(String word) {
        return meaning("SELECT word, meaning FROM dictionary_en WHERE word = ?", word);
    }

    public DataModelDic dictionaryMeaningLang2(String word) {
        return meaning("SELECT word, meaning FROM dictionary_om WHERE word = ?", word);
    }

    // A word that is not in the table gets an empty meaning.
    private DataModelDic meaning(String sql, String word) {
        DataModelDic data = new DataModelDic();
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{word});
        if (cursor.moveToFirst()) {
            // Only the first matching row is used. _id is 0 and pos is empty because the query
            // reads neither column.
            data = new DataModelDic(0, cursor.getString(0), cursor.getString(1), "");
        }
        cursor.close();
        return data;
    }

    /**
     * When the word has no sa_words row, the result keeps NA in all three fields and getTf returns
     * false, so a hit can be told from a miss.
     */
    public DataModelDic saWords(String word) {
        DataModelDic data = new DataModelDic();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT definition, synonym, antonym FROM sa_words WHERE word = ?", new String[]{word});
        if (cursor.moveToFirst()) {
            data = new DataModelDic(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        return data;
    }

    /**
     * Each term is wrapped in % so LIKE matches it anywhere in the column. SQLite's LIKE ignores
     * ASCII case, so house also matches House, and a % or _ inside a term works as a wildcard.
     */
    public ArrayList<DataModel> getAllDicSentenceBoth(String english, String oromo) {
        return sentences("SELECT sentence, meaning FROM sentences WHERE sentence LIKE ? AND meaning LIKE ?",
                "%" + english + "%", "%" + oromo + "%");
    }

    /**
     * English-only rows are those whose meaning is exactly NA, the same convention DataModel uses.
     */
    public ArrayList<DataModel> getAllDicSentenceEng(String english) {
        return sentences("SELECT sentence, meaning FROM sentences WHERE sentence LIKE ? AND meaning = 'NA'",
                "%" + english + "%");
    }

    private ArrayList<DataModel> sentences(String sql, String... args) {
        ArrayList<DataModel> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(new DataModel(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public void insertHistory(DataModelDic data) {
        ContentValues values = new ContentValues();
        values.put("word", data.getWord());
        values.put("meaning", data.getMeaning());
        values.put("pos", data.getPos());
        getWritableDatabase().insert("history", null, values);
    }

    // The bookmark table holds each word and meaning once, so inserting one again gives -1.
    public long insertBookmark(DataModelDic data) {
        ContentValues values = new ContentValues();
        values.put("word", data.getWord());
        values.put("meaning", data.getMeaning());
        values.put("pos", data.getPos());
        values.put("sentence", data.getSentence());
        // insert returns the new row id, or -1 on a constraint failure instead of throwing, which
        // lets the caller tell a new bookmark from a repeat.
        return getWritableDatabase().insert("bookmark", null, values);
    }

    /**
     * Deletes by row id, which is the _id that getAllBookmark puts into each entry.
     */
    public void deleteSingalBookmark(int id) {
        getWritableDatabase().delete("bookmark", "_id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<DataModelDic> getAllHistory() {
        // The '' column fills the fifth position that entries() reads, so history entries get an
        // empty sentence. Ordering by _id DESC puts the newest row first.
        return entries("SELECT _id, word, meaning, pos, '' FROM history ORDER BY _id DESC");
    }

    public ArrayList<DataModelDic> getAllBookmark() {
        return entries("SELECT _id, word, meaning, pos, sentence FROM bookmark ORDER BY _id DESC");
    }

    private ArrayList<DataModelDic> entries(String sql) {
        ArrayList<DataModelDic> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            list.add(new DataModelDic(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }
}
