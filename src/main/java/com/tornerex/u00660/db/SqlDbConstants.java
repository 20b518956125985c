/*
 * Holds the database file name, the version numbers and the table and column names that the helper
 * and queries share. It also builds the CREATE TABLE and DELETE-all statements from those names.
 * Each table gets a DELETE FROM statement that empties it and a CREATE statement that runs when
 * the file is first made or rebuilt. Every column is declared TEXT except the STORE table's
 * integer key. Because the statements are assembled from the column constants, renaming a constant
 * changes the schema and the names that queries use.
 */
package com.tornerex.u00660.db;

public class SqlDbConstants {
    public static final String DB_NAME = "tornerex.db";
    /**
     * A database stored at this version is upgraded in place by adding columns rather than being
     * dropped.
     */
    public static final int DB_3_7_VERSION = 6;
    /**
     * This is the version the helper opens with. The helper keeps data only when the upgrade
     * starts at 6 or at DB_VERSION_COUPON_PUSH, so raising this alone would make a version-7
     * database be dropped and rebuilt.
     */
    public static final int DB_VERSION = 7;
    public static final int DB_VERSION_COUPON_PUSH = 7;

    public static final String PUSH_TABLE_NAME = "PUSH";
    public static final String PUSH_COLUMN_IDX = "IDX";
    public static final String PUSH_COLUMN_MSG = "MSG";
    public static final String PUSH_COLUMN_IMG = "IMG";
    public static final String PUSH_COLUMN_FULL_IMG = "FULL_IMG";
    public static final String PUSH_COLUMN_CATEGORY = "CATEGORY";
    public static final String PUSH_COLUMN_DATE = "DATE";
    public static final String PUSH_COLUMN_STATE = "STATE";
    public static final String PUSH_COLUMN_READ = "READ";
    public static final String PUSH_COLUMN_TYPE = "TYPE";
    public static final String PUSH_COLUMN_USE_IDX = "USE_IDX";
    /**
     * This empties PUSH but keeps the table and its columns.
     */
    public static final String DELETE_ALL_PUSH = "DELETE FROM " + PUSH_TABLE_NAME;
    /**
     * TYPE and USE_IDX are part of a freshly created PUSH table. Older files get them through
     * ALTER TABLE in the helper's upgrade step instead.
     */
    public static final String CREATE_PUSH_TABLE = "" +
            "CREATE TABLE " + PUSH_TABLE_NAME + " (" +
            PUSH_COLUMN_IDX + " TEXT , " +
            PUSH_COLUMN_MSG + " TEXT , " +
            PUSH_COLUMN_IMG + " TEXT , " +
            PUSH_COLUMN_FULL_IMG + " TEXT , " +
            PUSH_COLUMN_CATEGORY + " TEXT , " +
            PUSH_COLUMN_DATE + " TEXT , " +
            PUSH_COLUMN_STATE + " TEXT , " +
            PUSH_COLUMN_TYPE + " TEXT , " +
            PUSH_COLUMN_USE_IDX + " TEXT , " +
            PUSH_COLUMN_READ + " TEXT );";

    /**
     * Column names such as IDX repeat across tables; each table has its own copy.
     */
    public static final String CART_TABLE_NAME = "CART";
    public static final String CART_COLUMN_IDX = "IDX";
    /**
     * The stored column name is TILTE, so queries must use this constant and not the literal
     * TITLE.
     */
    public static final String CART_COLUMN_TITLE = "TILTE";
    public static final String CART_COLUMN_IMG_TN = "IMG_TN";
    public static final String CART_COLUMN_IMG = "IMG";
    public static final String CART_COLUMN_CONTENT = "CONTENT";
    /**
     * PRICE and COUNT are TEXT columns, so SQLite compares and sorts them as text, which puts "10"
     * before "9" unless a query casts them.
     */
    public static final String CART_COLUMN_PRICE = "PRICE";
    public static final String CART_COLUMN_BADGE = "BADGE";
    public static final String CART_COLUMN_REG_DATE = "REG_DATE";
    public static final String CART_COLUMN_READ_AUTH_ARTICLE = "READ_AUTH_ARTICLE";
    public static final String CART_COLUMN_START_DATE = "START_DATE";
    public static final String CART_COLUMN_END_DATE = "END_DATE";
    public static final String CART_COLUMN_COUNT = "COUNT";
    public static final String DELETE_ALL_CART = "DELETE FROM " + CART_TABLE_NAME;
    public static final String CREATE_CART_TABLE = "" +
            "CREATE TABLE " + CART_TABLE_NAME + " (" +
            CART_COLUMN_IDX + " TEXT , " +
            CART_COLUMN_TITLE + " TEXT , " +
            CART_COLUMN_IMG_TN + " TEXT , " +
            CART_COLUMN_IMG + " TEXT , " +
            CART_COLUMN_CONTENT + " TEXT , " +
            CART_COLUMN_PRICE + " TEXT , " +
            CART_COLUMN_BADGE + " TEXT , " +
            CART_COLUMN_REG_DATE + " TEXT , " +
            CART_COLUMN_READ_AUTH_ARTICLE + " TEXT , " +
            CART_COLUMN_START_DATE + " TEXT , " +
            CART_COLUMN_END_DATE + " TEXT , " +
            CART_COLUMN_COUNT + " TEXT );";

    public static final String WORD_TABLE_NAME = "WORD";
    /**
     * The column has the same name as its table, WORD.
     */
    public static final String WORD_COLUMN_TEXT = "WORD";
    public static final String WORD_COLUMN_DATE = "DATE";
    public static final String DELETE_ALL_WORD = "DELETE FROM " + WORD_TABLE_NAME;
    public static final String CREATE_WORD_TABLE = "" +
            "CREATE TABLE "+ WORD_TABLE_NAME + " (" +
            WORD_COLUMN_DATE + " TEXT , " +
            WORD_COLUMN_TEXT + " TEXT );";

    public static final String STORE_TABLE_NAME = "STORE";
    public static final String STORE_COLUMN_ID = "ID";
    public static final String STORE_COLUMN_IDX = "IDX";
    public static final String STORE_COLUMN_SHOP_IDX = "SHOP_IDX";
    public static final String STORE_COLUMN_OPT_IDX = "OPT_IDX";
    public static final String STORE_COLUMN_TITLE = "TITLE";
    public static final String STORE_COLUMN_OPT_TITLE = "OPTION_TITLE";
    public static final String STORE_COLUMN_COUNT = "COUNT";
    public static final String STORE_COLUMN_PRICE = "PRICE";
    public static final String STORE_COLUMN_OPT_PRICE = "OPT_PRICE";
    public static final String DELETE_ALL_STORE = "DELETE FROM " + STORE_TABLE_NAME;
    /**
     * ID is the only typed key in the schema. SQLite assigns it on insert and never reuses a
     * value. The table also ends with a WORD column taken from WORD_COLUMN_TEXT.
     */
    public static final String CREATE_STORE_TABLE = "" +
            "CREATE TABLE "+ STORE_TABLE_NAME + " (" +
            STORE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            STORE_COLUMN_IDX + " TEXT , " +
            STORE_COLUMN_SHOP_IDX + " TEXT , " +
            STORE_COLUMN_OPT_IDX + " TEXT , " +
            STORE_COLUMN_TITLE + " TEXT , " +
            STORE_COLUMN_OPT_TITLE + " TEXT , " +
            STORE_COLUMN_COUNT + " TEXT , " +
            STORE_COLUMN_PRICE + " TEXT , " +
            STORE_COLUMN_OPT_PRICE + " TEXT , " +
            WORD_COLUMN_TEXT + " TEXT );";

    // CART 테이블 컬럼에 INSERT_DATE 컬럼이 추가된 테이블
    public static final String CART_BEFORE_TABLE_NAME = "CART_BEFORE";
    /**
     * INSERT_DATE appears only in CART_BEFORE.
     */
    public static final String CART_COLUMN_INSERT_DATE = "INSERT_DATE";
    public static final String DELETE_ALL_CART_BEFORE = "DELETE FROM " + CART_BEFORE_TABLE_NAME;
    /**
     * This has the same columns in the same order as CART, with INSERT_DATE placed just before
     * COUNT.
     */
    public static final String CREATE_CART_BEFORE_TABLE = "" +
            "CREATE TABLE " + CART_BEFORE_TABLE_NAME + " (" +
            CART_COLUMN_IDX + " TEXT , " +
            CART_COLUMN_TITLE + " TEXT , " +
            CART_COLUMN_IMG_TN + " TEXT , " +
            CART_COLUMN_IMG + " TEXT , " +
            CART_COLUMN_CONTENT + " TEXT , " +
            CART_COLUMN_PRICE + " TEXT , " +
            CART_COLUMN_BADGE + " TEXT , " +
            CART_COLUMN_REG_DATE + " TEXT , " +
            CART_COLUMN_READ_AUTH_ARTICLE + " TEXT , " +
            CART_COLUMN_START_DATE + " TEXT , " +
            CART_COLUMN_END_DATE + " TEXT , " +
            CART_COLUMN_INSERT_DATE + " TEXT , " +
            CART_COLUMN_COUNT + " TEXT );";

}
