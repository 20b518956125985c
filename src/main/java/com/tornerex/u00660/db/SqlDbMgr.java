/*
 * Keeps the app's local SQLite tables for push messages (PUSH), the cart (CART), previously carted
 * items (CART_BEFORE), recent search words (WORD) and per-shop orders (STORE), mapping rows to and
 * from the dto classes through ContentValues and Cursors. Each data method takes a connection from
 * the SqlDbBase held in dbBase: the write connection for changes and the read connection for
 * queries. Several writes first query the table to choose between updating an existing row and
 * inserting a new one. The list queries for PUSH, CART and CART_BEFORE also delete the rows they
 * filter out, so reading changes the data. Quantities and prices are kept as strings and parsed
 * back to int only when they are summed.
 */
package com.tornerex.u00660.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.push.PushData;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.PrdOptData;
import com.tornerex.u00660.dto2.bestprd.ResponseBestPrdResponseDataArticles;
import com.tornerex.u00660.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * SqLite 데이터 관리
 */

public class SqlDbMgr {

    /**
     * Source of the read and write connections. It is set once in the constructor and used by
     * every data method.
     */
    private SqlDbBase dbBase;

    /**
     * Lazily created instance handed out by getInstance.
     */
    private static SqlDbMgr instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * context passed on later calls is not used. The constructor is public as well, so new
     * SqlDbMgr(context) builds a separate manager over whatever SqlDbBase.getInstance returns.
     */
    public static SqlDbMgr getInstance(Context context) {
        if (instance == null) {
            instance = new SqlDbMgr(context);
        }
        return instance;
    }

    /**
     * Only takes its connection source from SqlDbBase.getInstance; no query runs here.
     */
    public SqlDbMgr(Context context) {
        dbBase = SqlDbBase.getInstance(context);
    }

    // PUSH insert
    public void insertPushDatas(PushData sqlData) {
        // Every new push row starts with STATE "A" and READ "0". It counts as unread in
        // selectNotReadPushCount until updateReadPushData, updateAllReadPushData or
        // updateStateDelPushData sets READ to "1". Any exception thrown by the insert is printed
        // and swallowed, so callers get no failure signal.
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        values.put("IDX", sqlData.getIdx());
        values.put("MSG", sqlData.getMessage());
        values.put("IMG", sqlData.getImg_url());
        values.put("FULL_IMG", sqlData.getFull_image_url());
        values.put("CATEGORY", sqlData.getCategory());
        values.put("DATE", sqlData.getDate());
        values.put("TYPE", sqlData.getType());
        values.put("USE_IDX", sqlData.getUseIdx());
        values.put("STATE", "A"); // 상태값 신규
        values.put("READ", "0"); // 읽음 상태
        try {
            wdb.insert("PUSH", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // CART insert
    public void insertCartData(CategoryDetailData sqlData) {
        // cnt is the stored COUNT of the row with this IDX, or 0 when none exists, and it decides
        // between adding to that row and inserting a new one. Example: a stored "2" plus an
        // incoming count of "3" updates COUNT to "5". The incoming count must be an integer
        // string, or Integer.valueOf throws NumberFormatException.
        int cnt = selectCartDataCount(sqlData.getIdx());

        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();

        if (cnt > 0) {
            values.put("COUNT", String.valueOf(cnt + Integer.valueOf(sqlData.getCount())));
            wdb.update("CART", values, "IDX=?", new String[]{sqlData.getIdx()});
        } else {
            // A new row copies every display field. The title column is spelled TILTE in every
            // CART and CART_BEFORE read and write, so any new access must use the same spelling.
            values.put("IDX", sqlData.getIdx());
            values.put("TILTE", sqlData.getTitle());
            values.put("IMG_TN", sqlData.getImage_tn());
            values.put("IMG", sqlData.getImage());
            values.put("CONTENT", sqlData.getContent());
            values.put("PRICE", sqlData.getPrice());
            values.put("BADGE", sqlData.getBadge());
            values.put("REG_DATE", sqlData.getRegdate());
            values.put("READ_AUTH_ARTICLE", sqlData.getRead_auth_article());
            values.put("START_DATE", sqlData.getStart_date());
            values.put("END_DATE", sqlData.getEnd_date());
            values.put("COUNT", sqlData.getCount());
            wdb.insert("CART", null, values);
        }
    }

    /**
     * Same merge-or-insert logic as the CategoryDetailData overload. It reads the same fields from
     * a best-product article, so both sources share one CART row layout.
     */
    public void insertCartData(ResponseBestPrdResponseDataArticles sqlData) {
        int cnt = selectCartDataCount(sqlData.getIdx());
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();

        if (cnt > 0) {
            values.put("COUNT", String.valueOf(cnt + Integer.valueOf(sqlData.getCount())));
            wdb.update("CART", values, "IDX=?", new String[]{sqlData.getIdx()});
        } else {
            values.put("IDX", sqlData.getIdx());
            values.put("TILTE", sqlData.getTitle());
            values.put("IMG_TN", sqlData.getImage_tn());
            values.put("IMG", sqlData.getImage());
            values.put("CONTENT", sqlData.getContent());
            values.put("PRICE", sqlData.getPrice());
            values.put("BADGE", sqlData.getBadge());
            values.put("REG_DATE", sqlData.getRegdate());
            values.put("READ_AUTH_ARTICLE", sqlData.getRead_auth_article());
            values.put("START_DATE", sqlData.getStart_date());
            values.put("END_DATE", sqlData.getEnd_date());
            values.put("COUNT", sqlData.getCount());
            wdb.insert("CART", null, values);
        }
    }


    // CART insert
    public void insertCartDatas(ArrayList<CategoryDetailData> sqlDatas) {
        // Unlike insertCartData, no lookup by IDX is made here. Each item becomes its own insert
        // carrying its own COUNT.
        SQLiteDatabase wdb = dbBase.getConnectionWrite();

        for (CategoryDetailData data : sqlDatas) {
            ContentValues values = new ContentValues();
            values.put("IDX", data.getIdx());
            values.put("TILTE", data.getTitle());
            values.put("IMG_TN", data.getImage_tn());
            values.put("IMG", data.getImage());
            values.put("CONTENT", data.getContent());
            values.put("PRICE", data.getPrice());
            values.put("BADGE", data.getBadge());
            values.put("REG_DATE", data.getRegdate());
            values.put("READ_AUTH_ARTICLE", data.getRead_auth_article());
            values.put("START_DATE", data.getStart_date());
            values.put("END_DATE", data.getEnd_date());
            values.put("COUNT", data.getCount());
            wdb.insert("CART", null, values);
        }
    }


    // CART_BEFORE insert
    public void putCartBeforeDatas(ArrayList<CategoryDetailData> sqlDatas) {
        // 장바구니 이전 데이터 put
        SQLiteDatabase wdb = dbBase.getConnectionWrite();

        // Each item is stored with COUNT "1" and with INSERT_DATE set to the current time in
        // milliseconds, whatever count the item carries. INSERT_DATE drives both the newest-first
        // order and the six-month cutoff in selectCartBeforeDatas, so putting an item again renews
        // its age.
        for (CategoryDetailData data : sqlDatas) {
            ContentValues values = new ContentValues();
            values.put("IDX", data.getIdx());
            values.put("TILTE", data.getTitle());
            values.put("IMG_TN", data.getImage_tn());
            values.put("IMG", data.getImage());
            values.put("CONTENT", data.getContent());
            values.put("PRICE", data.getPrice());
            values.put("BADGE", data.getBadge());
            values.put("REG_DATE", data.getRegdate());
            values.put("READ_AUTH_ARTICLE", data.getRead_auth_article());
            values.put("START_DATE", data.getStart_date());
            values.put("END_DATE", data.getEnd_date());
            values.put("COUNT", "1"); // 기본 값 장바구니에 1개 담고
            values.put("INSERT_DATE", String.valueOf(System.currentTimeMillis()));

            // existsCartBeforeData runs one read query per item. A row with an existing IDX is
            // overwritten in full, INSERT_DATE included, instead of gaining a duplicate.
            if (existsCartBeforeData(data.getIdx())) {
                // 이전 데이터가 존재하면 update (데이터가 갱신됬을 수도 있음)
                wdb.update("CART_BEFORE", values, "IDX=?", new String[]{data.getIdx()});
            } else {
                // 이전 데이터 없으면 insert
                wdb.insert("CART_BEFORE", null, values);
            }

        }

    }


    // 최근 검색어 저장
    public void insertWordDatas(String word) {
        // A word that is already stored only gets its DATE refreshed. It stays a single row and
        // moves to the front of selectWordDatas, which sorts by DATE descending. Matching is by
        // exact string equality.
        int cnt = selectRecentDataCount(word);

        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();

        if(cnt > 0){
            // 이미 있는 검색어는 DATE 만 최신으로 변경하여 update
            values.put("DATE", String.valueOf(System.currentTimeMillis()));
            wdb.update("WORD", values, "WORD=?", new String[]{word});
        }else {
            values.put("DATE", String.valueOf(System.currentTimeMillis()));
            values.put("WORD", word);
            wdb.insert("WORD", null, values);
        }

    }

    // 최근 검색어 삭제
    public void deleteWordDatas(String word) {
        // Removes every row whose WORD equals the argument exactly.
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.delete("WORD", "WORD=?", new String[]{word});

    }


    // 장바구니 STORE에 저장
    public void insertStoreData(String shopIdx, PrdData sqlData) {
        // A STORE row is identified by the triple SHOP_IDX, IDX and OPT_IDX, so the same product
        // with two different options is kept as two rows. cnt is the stored COUNT for that triple,
        // or 0 when no row matches.
        int cnt = selectStoreDataCount(shopIdx, sqlData);

        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();

        // 옵션이 있는 상품일 경우 옵션 idx 정보 함께 가져옴
        String optIdx = "-1"; // 옵션이 없을 때는 -1
        // When no option is selected, OPT_IDX becomes "-1" and the option title and price are
        // stored as empty strings. selectStorePrdTotalPrice relies on the "-1" so that it never
        // parses that empty OPT_PRICE.
        optIdx = sqlData.getSelectedOpt() != null ? sqlData.getSelectedOpt().getIdx() : optIdx;
        String optTitle = "";
        optTitle = sqlData.getSelectedOpt() != null ? sqlData.getSelectedOpt().getName() : optTitle;
        String optPrice = "";
        optPrice = sqlData.getSelectedOpt() != null ? sqlData.getSelectedOpt().getPrice() : optPrice;

        // Example: a stored COUNT of "1" and an incoming count of "2" update the row to "3". Only
        // COUNT changes, so the name and prices from the first insert are kept.
        if(cnt > 0){
            // 이전에 저장한 적이 있는 상품은 기존 갯수에 현재 갯수 + 해줌
            values.put("COUNT", String.valueOf(cnt + Integer.valueOf(sqlData.getCount())));
            wdb.update("STORE", values, "SHOP_IDX=? AND IDX=? AND OPT_IDX=?", new String[]{shopIdx, sqlData.getIdx(), optIdx});
        }else {
            values.put("IDX", sqlData.getIdx());
            values.put("SHOP_IDX", shopIdx);
            values.put("OPT_IDX", optIdx);
            values.put("TITLE", sqlData.getName());
            values.put("OPTION_TITLE", optTitle);
            values.put("COUNT", sqlData.getCount());
            values.put("PRICE", sqlData.getPrice());
            values.put("OPT_PRICE", optPrice);
            wdb.insert("STORE", null, values);
        }

    }


    // PUSH 쿼리
    public ArrayList<PushData> selectPushDatas() {
        ArrayList<PushData> result = new ArrayList<PushData>();
        ArrayList<PushData> exceptResult = new ArrayList<PushData>(); // 기간 만료된 PUSH data
        SQLiteDatabase rdb = dbBase.getConnectionRead();

        // 기준 시간
        long standTime = System.currentTimeMillis();
        // Only pushes whose DATE formats to the same string as the current time under
        // TimeUtils.getLogTime are returned. The rest are gathered in exceptResult and deleted by
        // DATE after the cursor is closed, so every call also prunes the table.
        String standTimeStr = TimeUtils.getLogTime(standTime); // 현재 시간

        // Rows come in descending DATE order. Each DATE value must parse with Long.parseLong
        // below, or a NumberFormatException ends the call.
        Cursor cursor = rdb.query("PUSH", null, null, null, null, null, "DATE DESC");

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                PushData data = new PushData();
                data.setIdx(cursor.getString(cursor.getColumnIndex("IDX")));
                data.setMessage(cursor.getString(cursor.getColumnIndex("MSG")));
                data.setImg_url(cursor.getString(cursor.getColumnIndex("IMG")));
                data.setFull_image_url(cursor.getString(cursor.getColumnIndex("FULL_IMG")));
                data.setCategory(cursor.getString(cursor.getColumnIndex("CATEGORY")));
                data.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
                data.setState(cursor.getString(cursor.getColumnIndex("STATE")));
                data.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                data.setUseIdx(cursor.getString(cursor.getColumnIndex("USE_IDX")));
                data.setRead(cursor.getString(cursor.getColumnIndex("READ")));
                if (standTimeStr.equals(TimeUtils.getLogTime(Long.parseLong(data.getDate())))) {
                    result.add(data);
                } else {
                    exceptResult.add(data);
                }
            }
        }

        if (cursor != null)
            cursor.close();

        // 기준 시간과 다른 PUSH 데이터 삭제
        deletePushDatas(exceptResult);

        return result;
    }

    // PUSH idx 쿼리
    public PushData selectPushDataIdx(String idx) {
        // Returns an empty PushData with no fields set in two cases: when idx is empty or null,
        // which skips the query, and when no row matches. Only the first matching row is read.
        PushData result = new PushData();
        if (TextUtils.isEmpty(idx))
            return result;
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("PUSH", null, "IDX=?", new String[]{idx}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            result.setIdx(cursor.getString(cursor.getColumnIndex("IDX")));
            result.setMessage(cursor.getString(cursor.getColumnIndex("MSG")));
            result.setImg_url(cursor.getString(cursor.getColumnIndex("IMG")));
            result.setFull_image_url(cursor.getString(cursor.getColumnIndex("FULL_IMG")));
            result.setCategory(cursor.getString(cursor.getColumnIndex("CATEGORY")));
            result.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
            result.setState(cursor.getString(cursor.getColumnIndex("STATE")));
            result.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
            result.setUseIdx(cursor.getString(cursor.getColumnIndex("USE_IDX")));
            result.setRead(cursor.getString(cursor.getColumnIndex("READ")));
        }

        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * True when at least one PUSH row carries this IDX.
     */
    public boolean existsPushData(String idx) {
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("PUSH", null, "IDX=?", new String[]{idx}, null, null, null, null);
        boolean rst = cursor.getCount() > 0 ? true : false;

        if (cursor != null)
            cursor.close();
        return rst;
    }


    // CART 쿼리
    public ArrayList<CategoryDetailData> selectCartDatas() {
        // Returns every CART row whose START_DATE to END_DATE window TimeUtils.isInDate accepts
        // right now. Rows outside the window are deleted by IDX through deleteCartDatas, so later
        // calls to selectCartDataCount or selectTotalPriceCartDatas no longer see them.
        ArrayList<CategoryDetailData> result = new ArrayList<CategoryDetailData>();
        ArrayList<CategoryDetailData> exceptResult = new ArrayList<CategoryDetailData>(); // 기간 만료된 CART data
        SQLiteDatabase rdb = dbBase.getConnectionRead();

        // 장바구니는 전체갖고옴
        Cursor cursor = rdb.query("CART", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CategoryDetailData data = new CategoryDetailData();
                data.setIdx(cursor.getString(cursor.getColumnIndex("IDX")));
                data.setTitle(cursor.getString(cursor.getColumnIndex("TILTE")));
                data.setImage_tn(cursor.getString(cursor.getColumnIndex("IMG_TN")));
                data.setImage(cursor.getString(cursor.getColumnIndex("IMG")));
                data.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                data.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
                data.setBadge(cursor.getString(cursor.getColumnIndex("BADGE")));
                data.setRegdate(cursor.getString(cursor.getColumnIndex("REG_DATE")));
                data.setRead_auth_article(cursor.getString(cursor.getColumnIndex("READ_AUTH_ARTICLE")));
                data.setStart_date(cursor.getString(cursor.getColumnIndex("START_DATE")));
                data.setEnd_date(cursor.getString(cursor.getColumnIndex("END_DATE")));
                data.setCount(cursor.getString(cursor.getColumnIndex("COUNT")));

                // 설정한 기간 내에 있을 때만 장바구니에 add
                if (TimeUtils.isInDate(data.getStart_date(), data.getEnd_date())) {
                    result.add(data);
                } else {
                    // 기간이 지난 데이터는 삭제 대상
                    exceptResult.add(data);
                }
            }
        }

        if (cursor != null)
            cursor.close();

        // 기간이 지난 장바구니 데이터 삭제
        deleteCartDatas(exceptResult);

        return result;
    }

    // CART_BEFORE 쿼리
    public ArrayList<CategoryDetailData> selectCartBeforeDatas() {
        // 현재 날짜 기준 6개월 보다 작은값 지운다.
        Calendar cal = Calendar.getInstance();
        // compTime is the current moment moved back six calendar months. When the target month is
        // shorter, Calendar.add clamps the day to that month's last day.
        cal.add(Calendar.MONTH, -6);
        long compTime = cal.getTimeInMillis();

        ArrayList<CategoryDetailData> result = new ArrayList<CategoryDetailData>();
        ArrayList<CategoryDetailData> exceptResult = new ArrayList<CategoryDetailData>(); // 기간 만료된 CART data
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        // Rows come newest first by INSERT_DATE. A row is kept only if its sale window is current
        // and its INSERT_DATE is strictly after compTime; a row that fails either test is deleted.
        // Example: an item put seven months ago is removed even while its window is still open.
        Cursor cursor = rdb.query("CART_BEFORE", null, null, null, null, null, "INSERT_DATE DESC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CategoryDetailData data = new CategoryDetailData();
                data.setIdx(cursor.getString(cursor.getColumnIndex("IDX")));
                data.setTitle(cursor.getString(cursor.getColumnIndex("TILTE")));
                data.setImage_tn(cursor.getString(cursor.getColumnIndex("IMG_TN")));
                data.setImage(cursor.getString(cursor.getColumnIndex("IMG")));
                data.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                data.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
                data.setBadge(cursor.getString(cursor.getColumnIndex("BADGE")));
                data.setRegdate(cursor.getString(cursor.getColumnIndex("REG_DATE")));
                data.setRead_auth_article(cursor.getString(cursor.getColumnIndex("READ_AUTH_ARTICLE")));
                data.setStart_date(cursor.getString(cursor.getColumnIndex("START_DATE")));
                data.setEnd_date(cursor.getString(cursor.getColumnIndex("END_DATE")));
                data.setCount(cursor.getString(cursor.getColumnIndex("COUNT")));
                // putCartBeforeDatas writes INSERT_DATE as
                // String.valueOf(System.currentTimeMillis()), which is the form Long.parseLong
                // expects here.
                data.setInsert_date(Long.parseLong(cursor.getString(cursor.getColumnIndex("INSERT_DATE")))); // 장바구니 담았던 날짜

                // 설정한 기간 내에 있을 때만 장바구니에 add
                if (TimeUtils.isInDate(data.getStart_date(), data.getEnd_date()) && data.getInsert_date() > compTime) { // 6개월 이상 지난 데이터는 보여주지 않음
                    result.add(data);
                } else {
                    // 기간이 지난 데이터는 삭제 대상
                    exceptResult.add(data);
                }
            }
        }

        if (cursor != null)
            cursor.close();

        // 기간이 지난 데이터 삭제
        deleteCartBeforeDatas(exceptResult);

        return result;
    }

    // STORE 쿼리
    public ArrayList<PrdData> selectStoreDatas(String shopIdx) {
        ArrayList<PrdData> result = new ArrayList<PrdData>();
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("STORE", null, "SHOP_IDX=?", new String[]{shopIdx}, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                PrdData data = new PrdData();
                PrdOptData optData = new PrdOptData();

                // ID is the row id that updateCntStoreCartData and deleteStoreData match on, so a
                // PrdData passed to them must come from this method.
                data.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                data.setIdx(cursor.getString(cursor.getColumnIndex("IDX")));
                data.setShopIdx(cursor.getString(cursor.getColumnIndex("SHOP_IDX")));
                data.setName(cursor.getString(cursor.getColumnIndex("TITLE")));
                data.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
                data.setCount(cursor.getString(cursor.getColumnIndex("COUNT")));

                // 옵션 데이터 넣어줌
                optData.setIdx(cursor.getString(cursor.getColumnIndex("OPT_IDX")));
                optData.setName(cursor.getString(cursor.getColumnIndex("OPTION_TITLE")));
                optData.setPrice(cursor.getString(cursor.getColumnIndex("OPT_PRICE")));
                // Every returned PrdData gets a PrdOptData, including rows without an option,
                // whose OPT_IDX is "-1". Passing such an object back to insertStoreData or
                // existStoreData therefore still matches the stored "-1" row.
                data.setSelectedOpt(optData);
                result.add(data);
            }
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * 장바구니 총 주문 금액 (가격 * 갯수 합계)
     */
    public int selectTotalPriceCartDatas() {
        // Sums PRICE times COUNT over every CART row, including rows outside their sale window,
        // because this query does not go through selectCartDatas. Example: a row priced 1000 with
        // COUNT 2 and a row priced 500 with COUNT 1 give 2500.
        ArrayList<CategoryDetailData> mResult = new ArrayList<CategoryDetailData>();
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("CART", null, null, null, null, null, null);
        int subTotal = 0;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CategoryDetailData data = new CategoryDetailData();
                data.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
                data.setCount(cursor.getString(cursor.getColumnIndex("COUNT")));
                mResult.add(data);
            }
        }
        if (cursor != null)
            cursor.close();

        // 총 주문 금액 계산
        for (CategoryDetailData data : mResult) {
            // Parsing happens only after the cursor is closed, so a NumberFormatException from a
            // non-integer PRICE or COUNT leaves no cursor open.
            subTotal += (Integer.valueOf(data.getPrice()) * Integer.valueOf(data.getCount()));
        }

        return subTotal;

    }

    // 장바구니에 담긴 상품 갯수 조회
    public int selectCartDataCount(String idx) {
        // Returns the quantity stored in COUNT for this IDX, not a row count; 0 means no row. The
        // CART insert and update methods use it to choose between merging and inserting.
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("CART", new String[]{"COUNT"}, "IDX=?", new String[]{idx}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cnt = Integer.valueOf(cursor.getString(cursor.getColumnIndex("COUNT")));
        }
        if (cursor != null)
            cursor.close();
        return cnt;

    }

    // 장바구니 과거정보 존재 여부
    public boolean existsCartBeforeData(String idx) {
        // Counts matching rows only to test whether any exist.
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("CART_BEFORE", null, "IDX=?", new String[]{idx}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        if (cursor != null)
            cursor.close();

        return cnt > 0 ? true : false;
    }

    // 장바구니 갯수
    public int selectCartDataCount() {
        // Returns the number of CART rows, not the sum of their COUNT values. Rows outside their
        // window are still counted until selectCartDatas removes them.
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("CART", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        if (cursor != null)
            cursor.close();

        return cnt;
    }

    // 검색어 존재 갯수 조회
    public int selectRecentDataCount(String word) {
        // insertWordDatas uses this only as a presence test.
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("WORD", null, "WORD=?", new String[]{word}, null, null, null);
        if (cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        if (cursor != null)
            cursor.close();

        return cnt;
    }

    // 안읽은 PUSH 갯수 조회
    public int selectNotReadPushCount() {
        // selectPushDatas is called only for its side effect and its returned list is discarded.
        // It deletes pushes whose time does not match the current one, so the unread count covers
        // only the pushes that list would show.
        int cnt = 0;

        // 리스트 전체 갖고옴 (지난 PUSH 정리)
        selectPushDatas();

        // Unread means READ is "0", the value insertPushDatas writes and the read and delete
        // updates replace with "1".
        SQLiteDatabase rdb = dbBase.getConnectionRead();

        // 그중 읽지 않음 0 상태 인것을 구함
        Cursor cursor = rdb.query("PUSH", null, "READ=?", new String[]{"0"}, null, null, null);
        if (cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }

        if (cursor != null)
            cursor.close();
        return cnt;
    }


    // 최근 검색어(임의의 50개 제한)
    public ArrayList<String> selectWordDatas() {
        ArrayList<String> result = new ArrayList<String>();
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        // Newest first by DATE and capped at 50 rows by the limit argument. Older words stay in
        // the table but are not returned.
        Cursor cursor = rdb.query("WORD", null, null, null, null, null, "DATE DESC", "50");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex("WORD")));
            }
        }
        if (cursor != null)
            cursor.close();

        return result;
    }


    // 장바구니 store 존재여부
    public boolean existStoreData(String shopIdx, PrdData sqlData) {
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();

        // 옵션이 있는 상품일 경우 옵션 idx 정보 함께 가져옴
        String optIdx = "-1"; // 옵션이 없을 때는 -1
        // Uses the same key as insertStoreData, including "-1" for no option, so it answers
        // whether insertStoreData would merge into an existing row.
        optIdx = sqlData.getSelectedOpt() != null ? sqlData.getSelectedOpt().getIdx() : optIdx;

        Cursor cursor = rdb.query("STORE", null, "SHOP_IDX=? AND IDX=? AND OPT_IDX=?", new String[]{shopIdx, sqlData.getIdx(), optIdx}, null, null, null);
        if (cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        if (cursor != null)
            cursor.close();
        return cnt > 0 ? true : false;
    }

    /**
     * Returns the stored COUNT for the SHOP_IDX, IDX and OPT_IDX key, or 0 when no row matches.
     * insertStoreData adds the incoming count to this value.
     */
    public int selectStoreDataCount(String shopIdx, PrdData sqlData) {
        int cnt = 0;
        SQLiteDatabase rdb = dbBase.getConnectionRead();

        // 옵션이 있는 상품일 경우 옵션 idx 정보 함께 가져옴
        String optIdx = "-1"; // 옵션이 없을 때는 -1
        optIdx = sqlData.getSelectedOpt() != null ? sqlData.getSelectedOpt().getIdx() : optIdx;

        Cursor cursor = rdb.query("STORE", null, "SHOP_IDX=? AND IDX=? AND OPT_IDX=?", new String[]{shopIdx, sqlData.getIdx(), optIdx}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cnt = Integer.valueOf(cursor.getString(cursor.getColumnIndex("COUNT")));
        }
        if (cursor != null)
            cursor.close();
        return cnt;
    }

    // store 에 담겨진 상품들 갯수 (옵션이 있는 상품은 옵션갯수가 다르면 두개로 달 수 있음)
    public int selectStorePrdCnt(String shopIdx) {
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        // Counts rows for the shop, so one product in two options counts twice, while the
        // quantities in COUNT are ignored.
        Cursor cursor = rdb.query("STORE", null, "SHOP_IDX=?", new String[]{shopIdx}, null, null, null);
        int cnt = cursor.getCount();

        if (cursor != null)
            cursor.close();
        return cnt;
    }

    // store 에 담겨진 상품들 총액
    public int selectStorePrdTotalPrice(String shopIdx) {
        int total = 0;
        int posPrice = 0; // 본체 금액
        int posOptPrice = 0; // 옵션 금액
        int posCount = 0; // 갯수
        SQLiteDatabase rdb = dbBase.getConnectionRead();
        Cursor cursor = rdb.query("STORE", null, "SHOP_IDX=?", new String[]{shopIdx}, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Each row adds (PRICE + option price) times COUNT. The option price is parsed
                // only when OPT_IDX is not "-1", because rows without an option store an empty
                // OPT_PRICE that Integer.parseInt would reject. Example: PRICE 1000, OPT_PRICE 200
                // and COUNT 3 add 3600; the same row with OPT_IDX "-1" adds 3000.
                posPrice = Integer.parseInt(cursor.getString(cursor.getColumnIndex("PRICE")));
                posCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COUNT")));
                // 옵션 있는 상품일경우 옵션 가격
                posOptPrice = !"-1".equals(cursor.getString(cursor.getColumnIndex("OPT_IDX"))) ? Integer.parseInt(cursor.getString(cursor.getColumnIndex("OPT_PRICE"))) : 0;
                total += ((posPrice + posOptPrice) * posCount);
            }
        }

        if (cursor != null)
            cursor.close();
        return total;
    }


    // CART update
    public void updateCntCartData(CategoryDetailData cartData, boolean isInc) {
        // Moves the stored quantity by one, so 3 becomes 4 or 2. Nothing is written when no row
        // exists or the stored COUNT is 0.
        int cnt = selectCartDataCount(cartData.getIdx());

        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();

        if (cnt > 0) {
            if (isInc) { // + 일 경우
                values.put("COUNT", String.valueOf(cnt + 1));
            } else {
                values.put("COUNT", String.valueOf(cnt - 1));
            }
            wdb.update("CART", values, "IDX=?", new String[]{cartData.getIdx()});
        }
    }

    // CART update
    public void updateCntCartData(CategoryDetailData cartData, int cnt) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        // A cnt of zero or less is ignored and the stored COUNT stays as it was. Otherwise COUNT
        // is overwritten, not added to.
        if (cnt > 0) {
            values.put("COUNT", String.valueOf(cnt));
            wdb.update("CART", values, "IDX=?", new String[]{cartData.getIdx()});
        }
    }

    // STORE count update
    public void updateCntStoreCartData(PrdData storeData, int cnt) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        // Same rule as the CART count update, but the row is found by its ID, which only a PrdData
        // read by selectStoreDatas carries.
        if (cnt > 0) {
            values.put("COUNT", String.valueOf(cnt));
            wdb.update("STORE", values, "ID=?", new String[]{String.valueOf(storeData.getId())});
        }
    }

    // CART 내용 update
    public void updateCartData(CategoryDetailData cartData) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        // Overwrites every column of the matching row, COUNT included, with the values in
        // cartData. IDX is written back to itself, since the row is matched by that same IDX.
        values.put("IDX", cartData.getIdx());
        values.put("TILTE", cartData.getTitle());
        values.put("IMG_TN", cartData.getImage_tn());
        values.put("IMG", cartData.getImage());
        values.put("CONTENT", cartData.getContent());
        values.put("PRICE", cartData.getPrice());
        values.put("BADGE", cartData.getBadge());
        values.put("REG_DATE", cartData.getRegdate());
        values.put("READ_AUTH_ARTICLE", cartData.getRead_auth_article());
        values.put("START_DATE", cartData.getStart_date());
        values.put("END_DATE", cartData.getEnd_date());
        values.put("COUNT", cartData.getCount());
        wdb.update("CART", values, "IDX=?", new String[]{cartData.getIdx()});
    }


    // CART 정보 update
    public void updateCartInfoDatas(ArrayList<CategoryDetailData> sqlDatas) {
        // Refreshes the display fields and the sale window but leaves COUNT untouched, so
        // quantities survive. An IDX that is not in CART matches no row, and no insert follows.
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        for (CategoryDetailData data : sqlDatas) {
            ContentValues values = new ContentValues();
            values.put("IDX", data.getIdx());
            values.put("TILTE", data.getTitle());
            values.put("IMG_TN", data.getImage_tn());
            values.put("IMG", data.getImage());
            values.put("CONTENT", data.getContent());
            values.put("PRICE", data.getPrice());
            values.put("BADGE", data.getBadge());
            values.put("REG_DATE", data.getRegdate());
            values.put("READ_AUTH_ARTICLE", data.getRead_auth_article());
            values.put("START_DATE", data.getStart_date());
            values.put("END_DATE", data.getEnd_date());
            wdb.update("CART", values, "IDX=?", new String[]{data.getIdx()});
        }
    }


    // CART_BEFORE 정보 update
    public void updateCartBeforeDatas(ArrayList<CategoryDetailData> sqlDatas) {
        // Like the CART refresh, but it also leaves IDX, COUNT and INSERT_DATE alone, so
        // refreshing details does not reset the six-month age.
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        for (CategoryDetailData data : sqlDatas) {
            ContentValues values = new ContentValues();
            values.put("TILTE", data.getTitle());
            values.put("IMG_TN", data.getImage_tn());
            values.put("IMG", data.getImage());
            values.put("CONTENT", data.getContent());
            values.put("PRICE", data.getPrice());
            values.put("BADGE", data.getBadge());
            values.put("REG_DATE", data.getRegdate());
            values.put("READ_AUTH_ARTICLE", data.getRead_auth_article());
            values.put("START_DATE", data.getStart_date());
            values.put("END_DATE", data.getEnd_date());
            wdb.update("CART_BEFORE", values, "IDX=?", new String[]{data.getIdx()});
        }
    }

    // PUSH 모두 읽음 처리
    public void updateAllReadPushData() {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        values.put("READ", "1");
        // There is no where clause, so every PUSH row, including rows with STATE "D", is marked
        // read.
        wdb.update("PUSH", values, null, null);
    }


    // PUSH 읽음 처리
    public void updateReadPushData(String date) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        values.put("READ", "1");
        // Matches by DATE, so every push sharing that DATE value is marked read.
        wdb.update("PUSH", values, "DATE=?", new String[]{date});
    }

    // PUSH 삭제 처리
    public void updateStateDelPushData(String idx) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        ContentValues values = new ContentValues();
        // Marks the push as deleted without removing it: STATE becomes "D" and READ "1", so it no
        // longer counts as unread. selectPushDatas does not filter on STATE, so such rows are
        // still returned and callers decide by getState.
        values.put("STATE", "D");
        values.put("READ", "1");
        wdb.update("PUSH", values, "IDX=?", new String[]{idx});
    }

    public void updateStateDelPushData(ArrayList<PushData> datas) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // All updates run in one transaction. If any of them throws, the exception is printed, and
        // endTransaction rolls back the whole batch because setTransactionSuccessful was never
        // reached.
        wdb.beginTransaction();
        try {
            for (PushData data : datas) {
                ContentValues values = new ContentValues();
                values.put("STATE", "D");
                values.put("READ", "1");
                wdb.update("PUSH", values, "IDX=?", new String[]{data.getIdx()});
            }
            wdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            wdb.endTransaction();
        }
    }


    // PUSH 삭제 처리
    public void deletePushData(String date) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Deletes every row that has this DATE value.
        wdb.delete("PUSH", "DATE=?", new String[]{date});
    }


    // PUSH 삭제 처리(idx 기준)
    public void deletePushDataIdx(String idx) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.delete("PUSH", "IDX=?", new String[]{idx});
    }

    /**
     * PUSH 여러건 삭제 (DATE 기준)
     */
    public void deletePushDatas(ArrayList<PushData> sqlDatas) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Deletes run inside one transaction, so an exception leaves none of the batch committed.
        // Rows are matched by DATE, so each entry removes every row sharing that value.
        // selectPushDatas calls this with the pushes it filtered out.
        wdb.beginTransaction();
        try {
            for(PushData sqlData : sqlDatas){
                wdb.delete("PUSH", "DATE=?", new String[]{sqlData.getDate()});
            }
            wdb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            wdb.endTransaction();
        }
    }


    public void deleteCartDatas(ArrayList<CategoryDetailData> sqlDatas) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Each delete runs on its own, without a transaction. selectCartDatas passes here the rows
        // that fall outside their sale window.
        for(CategoryDetailData sqlData : sqlDatas){
            wdb.delete("CART", "IDX=?", new String[]{sqlData.getIdx()});
        }
    }

    public void deleteCartData(CategoryDetailData sqlData) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.delete("CART", "IDX=?", new String[]{sqlData.getIdx()});
    }

    /**
     * selectCartBeforeDatas passes here its out-of-window or too-old rows. Each delete by IDX runs
     * on its own.
     */
    public void deleteCartBeforeDatas(ArrayList<CategoryDetailData> sqlDatas) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        for(CategoryDetailData sqlData : sqlDatas){
            wdb.delete("CART_BEFORE", "IDX=?", new String[]{sqlData.getIdx()});
        }
    }

    public void deleteCartBeforeData(CategoryDetailData sqlData) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.delete("CART_BEFORE", "IDX=?", new String[]{sqlData.getIdx()});
    }



    public void deleteStoreData(String shopIdx, PrdData sqlData) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Matches the row ID from selectStoreDatas together with the shop, so only that single
        // option row is removed.
        wdb.delete("STORE", "SHOP_IDX=? AND ID=?", new String[]{shopIdx, String.valueOf(sqlData.getId())});
    }

    // PUSH 전체 삭제
    public void clearPushDatas() {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Removes every push, read or unread, whatever its STATE.
        wdb.execSQL("DELETE FROM PUSH");
    }

    // CART 전체 삭제
    public void clearCartDatas() {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.execSQL("DELETE FROM CART");
    }

    // CART_BEFORE 전체 삭제
    public void clearCartBeforeDatas() {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.execSQL("DELETE FROM CART_BEFORE");
    }

    // STORE 전체 삭제
    public void clearStoreDatas() {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        wdb.execSQL("DELETE FROM STORE");
    }

    public void clearStoreDatas(String shopIdx) {
        SQLiteDatabase wdb = dbBase.getConnectionWrite();
        // Removes the rows of one shop and leaves the STORE rows of other shops in place.
        wdb.delete("STORE", "SHOP_IDX=?", new String[]{shopIdx});
    }



}
