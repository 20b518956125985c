/*
 * Turns a tapped banner's type and type-info strings into one in-app or outside action. Each of
 * the three action overloads reads a different banner model but runs the same dispatch. If the
 * host is MainActivity, page, search, category, product and (where handled) store actions drive
 * that activity's screens directly. From any other context they are handed to IntroActivity
 * through the matching tossIntro overload, with the banner attached as an extra. Link, phone,
 * image and app actions start an Intent no matter which context is passed.
 */
package com.tornerex.u00660.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornerex.u00660.activity.ImageActivity;
import com.tornerex.u00660.activity.IntroActivity;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.dto.ResponseCategoryOne;
import com.tornerex.u00660.dto.banner.BannerData;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto.newbanner.NewBannerData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.network.NetworkContextBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no state, so calls never affect one another. Each action overload
 * has a tossIntro twin that takes the same banner model.
 */
public class BannerAction {

    /**
     * Compared against the banner's type string in each action switch. Case and spelling must
     * match exactly, because Java's string switch uses equals.
     */
    public static final String TYPE_PAGE = "PAGE";
    public static final String TYPE_STORE = "STORE";
    public static final String TYPE_SEARCH = "SEARCH";
    public static final String TYPE_NOTHING = "NOTHING";
    public static final String TYPE_CATEGORY = "CATEGORY"; //이건 아직 json으로 파싱 해야함
    public static final String TYPE_PRODUCT = "PRODUCT";
    public static final String TYPE_LINK = "LINK";
    public static final String TYPE_TEL = "TEL";
    public static final String TYPE_IMG = "IMG";
    public static final String TYPE_APP = "APP"; //이건 아직 json으로 파싱 해야함

    /**
     * Compared against the type-info string only when the type is PAGE. PAGE_STORE and TYPE_STORE
     * share the same text but live in different switches, so they never clash.
     */
    public static final String PAGE_HOME = "HOME";
    public static final String PAGE_PUSH = "PUSH";
    public static final String PAGE_STORE = "STORE";
    public static final String PAGE_COUPON = "COUPON";
    public static final String PAGE_CART = "CART";
    public static final String PAGE_MORE = "MORE";

    /**
     * Reads the type and type-info from the older banner model and chooses one branch by type.
     * Nothing is returned. Bad JSON in the category, store and app branches is caught and printed
     * rather than thrown. A type that matches no case falls out of the switch and does nothing.
     */
    public static void action(Context context, BannerData bannerData) {

        String type = bannerData.getType();
        String type_info = bannerData.getType_info();

        // Quits early on an empty type, the NOTHING type or empty type-info. This guard also keeps
        // a null type from reaching the string switch below, where it would throw a
        // NullPointerException. A type such as IMG with empty type-info is therefore ignored as
        // well.
        if (TextUtils.isEmpty(type) || TYPE_NOTHING.equals(type) || TextUtils.isEmpty(type_info)) {
            return;
        }
        // Debug log output only. Type and type-info are logged before dispatch so that banners
        // which do nothing can still be traced.
        LogUtil.e("배너액션 :  " + type);
        LogUtil.e("배너액션 :  " + type_info);

        switch (type) {
            case TYPE_PAGE:

                // The cast to MainActivity is only safe inside this check. Any other context is
                // sent to the intro screen with the whole banner, so that screen can replay the
                // action later.
                if (context instanceof MainActivity) {
                    switch (type_info) {
                        // HOME always selects view-pager page 0, without checking any preference
                        // flags.
                        case PAGE_HOME:
                            ((MainActivity)context).setViewPagerPosition(0);
                            break;
                        case PAGE_PUSH:
                            ((MainActivity)context).setPushListFragment();

                            break;
                        // Both branches reach setStoreFragment only when PREF_USE_CART is true, so
                        // the coupon flag does not change the result. With cart off, a STORE page
                        // banner does nothing.
                        case PAGE_STORE:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }else{
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }

                            break;
                        // The coupon tab's pager index depends on whether the cart tab exists
                        // before it. With coupon on and cart on, page 4 is chosen. With coupon on
                        // and cart off, page 3. With coupon off, nothing happens.
                        case PAGE_COUPON:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setViewPagerPosition(4);
                                }else{
                                    ((MainActivity)context).setViewPagerPosition(3);
                                }
                            }
                            break;
                        // Opens the cart screen only while the cart feature flag is set. Otherwise
                        // the banner is ignored silently.
                        case PAGE_CART:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART"))//장바구니 사용
                                ((MainActivity)context).setCartFragment();
                            break;
                        // MORE maps to the support fragment, with no preference check.
                        case PAGE_MORE:
                            ((MainActivity)context).setSupportFragment();
                            break;
                    }

                } else {
                    // Hands the banner to IntroActivity. That page switch can only be made on a
                    // MainActivity.
                    tossIntro(context, bannerData);

                }

                break;

            case TYPE_STORE:

                // The store branch reads getInfo rather than type-info, yet the earlier guard
                // still requires type-info to be non-empty. A store banner needs both fields
                // filled, or it does nothing.
                if (!TextUtils.isEmpty(bannerData.getInfo())) {

                    if (context instanceof MainActivity) {

                        try {
                            // Maps the info JSON onto StoreData with Gson. The broad catch also
                            // covers any failure inside storeD2ItemClicked, so errors are printed,
                            // never thrown.
                            StoreData storeData = new Gson().fromJson(bannerData.getInfo(), StoreData.class);

                            ((MainActivity) context).storeD2ItemClicked(storeData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        tossIntro(context, bannerData);

                    }
                }
                break;

            case TYPE_SEARCH:
                if (context instanceof MainActivity) {
                    ((MainActivity)context).setSearchFragment(type_info);
                } else {
                    tossIntro(context, bannerData);
                }
                break;

            case TYPE_CATEGORY:
                // Category type-info is a JSON object with parent_idx, status, category_idx and
                // title keys. A parse failure is caught below, and then no screen opens.
                if (context instanceof MainActivity) {
                    try {
                        // The stored product preference is read first, but only the second-depth
                        // call uses it.
                        String product = PreferUtil.getPreferences(context, "PREF_PRODUCT");
                        JSONObject jo = new JSONObject(type_info);

                        String parentIdx = JsonUtil.getJsonString(jo, "parent_idx");
                        String status = JsonUtil.getJsonString(jo, "status");
                        String categoryIdx = JsonUtil.getJsonString(jo, "category_idx");
                        String title = JsonUtil.getJsonString(jo, "title");

                        // A parent_idx of "0" marks a top-level category. For example,
                        // {"parent_idx":"0","category_idx":"12",...} opens the first-depth list
                        // for 12. Any other parent, such as "5", opens the second-depth view
                        // instead, using the stored product value.
                        if ("0".equals(parentIdx)) {
                            ((MainActivity)context).category1DepthItemClicked(title, status, categoryIdx);

                        } else {
                            ((MainActivity)context).category2DepthItemClicked(product, categoryIdx, title);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    tossIntro(context, bannerData);
                }
                break;

            case TYPE_PRODUCT:
                if (context instanceof MainActivity) {
                    // Product type-info is used as the idx request parameter. The detail is then
                    // loaded over the network, not built from the banner itself.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("idx", type_info);
                    LogUtil.w("GET_NOTICE_DETAIL");
                    // The request uses the GET_NOTICE_DETAIL transaction. Its callback runs later
                    // with its own context argument, and the MainActivity cast happens inside that
                    // callback.
                    new NetworkMgr(context, TR_ID.GET_NOTICE_DETAIL, params, new NetworkContextBridge() {

                        @Override
                        public void onReceived(Context context, boolean isSuccess, TR_ID trId, final JSONObject response) {

                            try {

                                Gson gson = new Gson();
                                // Gson maps the whole response onto ResponseCategoryOne and then
                                // walks response, data and article. A JSON shape mismatch is
                                // caught as JsonSyntaxException. The isSuccess flag is not
                                // consulted before parsing.
                                CategoryDetailData cd = gson.fromJson(response.toString(), ResponseCategoryOne.class).getResponse().getData().getArticle();
                                ArrayList<CategoryDetailData> categoryDetailDatas = new ArrayList<>();
                                // The single article is wrapped in a one-item list. That way
                                // category3DepthItemClicked can open it at position 0 with the
                                // same call used for a full list.
                                categoryDetailDatas.add(cd);

                                ((MainActivity)context).category3DepthItemClicked(categoryDetailDatas, 0, 0);

                            } catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                        }
                    }, true);

                } else {
                    tossIntro(context, bannerData);

                }
                break;

            case TYPE_LINK:
                try {
                    // The type-info is parsed as a URI and given to whatever app handles
                    // ACTION_VIEW for it. If no handler exists, the exception is caught and the
                    // raw type-info is logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_TEL:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The tel: scheme is prefixed to the type-info, and it opens with ACTION_VIEW.
                    // For example, 0212345678 becomes tel:0212345678, which a dialer normally
                    // shows without placing the call.
                    intent.setData(Uri.parse("tel:" + type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_IMG:
                // The type-info is passed as the img extra for ImageActivity. Unlike the link and
                // tel branches, this start is not wrapped in a try.
                Intent intent = new Intent(context, ImageActivity.class);
                // setFlags replaces any flags already on the Intent, leaving only SINGLE_TOP. An
                // ImageActivity already on top of the stack is then reused instead of stacked
                // again.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("img", type_info);
                LogUtil.d("배너액션 action_view 넘김");
                context.startActivity(intent);
                break;

            case TYPE_APP:
                // App type-info is a JSON object whose android key holds a package name. If
                // parsing fails, packageName keeps this initial value.
                String packageName = "";

                try {
                    JSONObject jo2 = new JSONObject(type_info);
                    packageName = JsonUtil.getJsonString(jo2, "android");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A non-null launch intent means the package is installed and has a launcher
                // activity, so it is started directly.
                Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                LogUtil.e("111   appIntent : " + appIntent);

                if (appIntent != null) {
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(appIntent);

                } else {
                    LogUtil.e("111   appIntent : " + appIntent);
                    // If there is no launch intent, the store page for the package is opened
                    // through the market: scheme.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("market://details?id=" + packageName));
                    try {
                        // Devices with no app for market: links throw ActivityNotFoundException
                        // here. It is caught, so the banner simply does nothing.
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }

    /**
     * Puts the fromBanner flag and the banner itself on an Intent for IntroActivity. Passing the
     * banner through putExtra compiles only because BannerData is Serializable or Parcelable.
     * Unlike the other two tossIntro overloads, no NEW_TASK flag is added here.
     */
    public static void tossIntro(Context context, BannerData bannerData){
        Intent i = new Intent(context, IntroActivity.class);
        i.putExtra("fromBanner", true);
        i.putExtra("bannerdata", bannerData);
        LogUtil.d("배너액션 action_view 넘김");
        context.startActivity(i);
    }



    /**
     * The same dispatch for NewBannerData, with the type-info read from getType_action. There is
     * no STORE case, so a STORE banner falls through the switch and does nothing.
     */
    public static void action(Context context, NewBannerData newBannerData) {
        String type = newBannerData.getType();
        String type_info = newBannerData.getType_action();

        // The same guard as the first overload, applied to the type-action value. Both strings
        // must be non-empty before any branch runs.
        if (TextUtils.isEmpty(type) || TYPE_NOTHING.equals(type) || TextUtils.isEmpty(type_info)) {
            return;
        }
        LogUtil.e("배너액션 :  " + type);
        LogUtil.e("배너액션 :  " + type_info);

        switch (type) {
            case TYPE_PAGE:

                // The same PAGE handling as the first overload. Pager indices and preference
                // checks are identical, so changes must be made in all three overloads.
                if (context instanceof MainActivity) {
                    switch (type_info) {
                        case PAGE_HOME:
                            ((MainActivity)context).setViewPagerPosition(0);
                            break;
                        case PAGE_PUSH:
                            ((MainActivity)context).setPushListFragment();

                            break;
                        case PAGE_STORE:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }else{
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }

                            break;
                        case PAGE_COUPON:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setViewPagerPosition(4);
                                }else{
                                    ((MainActivity)context).setViewPagerPosition(3);
                                }
                            }
                            break;
                        case PAGE_CART:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART"))//장바구니 사용
                                ((MainActivity)context).setCartFragment();
                            break;
                        case PAGE_MORE:
                            ((MainActivity)context).setSupportFragment();
                            break;
                    }

                } else {
                    // Uses the NewBannerData tossIntro, which adds FLAG_ACTIVITY_NEW_TASK before
                    // starting IntroActivity.
                    tossIntro(context, newBannerData);

                }

                break;

            case TYPE_SEARCH:
                if (context instanceof MainActivity) {
                    ((MainActivity)context).setSearchFragment(type_info);
                } else {
                    tossIntro(context, newBannerData);
                }
                break;

            case TYPE_CATEGORY:
                if (context instanceof MainActivity) {
                    try {
                        String product = PreferUtil.getPreferences(context, "PREF_PRODUCT");
                        // Type-action uses the same category JSON layout as the first overload's
                        // type-info.
                        JSONObject jo = new JSONObject(type_info);

                        String parentIdx = JsonUtil.getJsonString(jo, "parent_idx");
                        String status = JsonUtil.getJsonString(jo, "status");
                        String categoryIdx = JsonUtil.getJsonString(jo, "category_idx");
                        String title = JsonUtil.getJsonString(jo, "title");

                        if ("0".equals(parentIdx)) {
                            ((MainActivity)context).category1DepthItemClicked(title, status, categoryIdx);

                        } else {
                            ((MainActivity)context).category2DepthItemClicked(product, categoryIdx, title);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    tossIntro(context, newBannerData);
                }
                break;

            case TYPE_PRODUCT:
                if (context instanceof MainActivity) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("idx", type_info);
                    LogUtil.w("GET_NOTICE_DETAIL");
                    // The same product-detail request and callback as the first overload. The id
                    // comes from type-action instead.
                    new NetworkMgr(context, TR_ID.GET_NOTICE_DETAIL, params, new NetworkContextBridge() {

                        @Override
                        public void onReceived(Context context, boolean isSuccess, TR_ID trId, final JSONObject response) {

                            try {

                                Gson gson = new Gson();
                                CategoryDetailData cd = gson.fromJson(response.toString(), ResponseCategoryOne.class).getResponse().getData().getArticle();
                                ArrayList<CategoryDetailData> categoryDetailDatas = new ArrayList<>();
                                categoryDetailDatas.add(cd);

                                ((MainActivity)context).category3DepthItemClicked(categoryDetailDatas, 0, 0);

                            } catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                        }
                    }, true);

                } else {
                    tossIntro(context, newBannerData);

                }
                break;

            case TYPE_LINK:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_TEL:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_IMG:
                Intent intent = new Intent(context, ImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("img", type_info);
                LogUtil.d("배너액션 action_view 넘김");
                context.startActivity(intent);
                break;

            case TYPE_APP:
                String packageName = "";

                try {
                    JSONObject jo2 = new JSONObject(type_info);
                    packageName = JsonUtil.getJsonString(jo2, "android");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same lookup as before: a launch intent for the installed package, with the store
                // page as the fallback.
                Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                LogUtil.e("111   appIntent : " + appIntent);

                if (appIntent != null) {
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(appIntent);

                } else {
                    LogUtil.e("111   appIntent : " + appIntent);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    // Only this overload and the third add NEW_TASK to the store intent. The
                    // Android framework requires it when startActivity is called from a context
                    // that is not an Activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse("market://details?id=" + packageName));
                    try {
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }

    /**
     * Same as the first tossIntro, but adds FLAG_ACTIVITY_NEW_TASK. This lets the intro screen be
     * started from an application or service context.
     */
    public static void tossIntro(Context context, NewBannerData newBannerData){
        Intent i = new Intent(context, IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fromBanner", true);
        i.putExtra("bannerdata", newBannerData);
        LogUtil.d("배너액션 action_view 넘김");
        context.startActivity(i);
    }




    //새로운애들로 받은거
    public static void action(Context context, ResponseNewBannerResponseDataResp newBanner) {

        // The third overload, for ResponseNewBannerResponseDataResp. It reads getType and
        // getType_info, and unlike the NewBannerData overload it keeps the STORE case.
        String type = newBanner.getType();
        String type_info = newBanner.getType_info();

        if (TextUtils.isEmpty(type) || TYPE_NOTHING.equals(type) || TextUtils.isEmpty(type_info)) {
            return;
        }
        LogUtil.e("배너액션 :  " + type);
        LogUtil.e("배너액션 :  " + type_info);

        switch (type) {
            case TYPE_PAGE:

                // The same PAGE mapping again. A non-MainActivity host is routed through the third
                // tossIntro.
                if (context instanceof MainActivity) {
                    switch (type_info) {
                        case PAGE_HOME:
                            ((MainActivity)context).setViewPagerPosition(0);
                            break;
                        case PAGE_PUSH:
                            ((MainActivity)context).setPushListFragment();

                            break;
                        case PAGE_STORE:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }else{
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setStoreFragment();
                                }
                            }

                            break;
                        case PAGE_COUPON:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_COUPON")){
                                if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART")){
                                    ((MainActivity)context).setViewPagerPosition(4);
                                }else{
                                    ((MainActivity)context).setViewPagerPosition(3);
                                }
                            }
                            break;
                        case PAGE_CART:
                            if(PreferUtil.getPreferencesBoolean(context, "PREF_USE_CART"))//장바구니 사용
                                ((MainActivity)context).setCartFragment();
                            break;
                        case PAGE_MORE:
                            ((MainActivity)context).setSupportFragment();
                            break;
                    }

                } else {
                    tossIntro(context, newBanner);

                }

                break;

            case TYPE_STORE:

                // As in the first overload, a store banner needs both a non-empty info field and a
                // non-empty type-info field, or nothing happens.
                if (!TextUtils.isEmpty(newBanner.getInfo())) {

                    if (context instanceof MainActivity) {

                        try {
                            // Gson builds StoreData from the info string. Any exception in parsing
                            // or in storeD2ItemClicked is caught and printed.
                            StoreData storeData = new Gson().fromJson(newBanner.getInfo(), StoreData.class);

                            ((MainActivity) context).storeD2ItemClicked(storeData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        tossIntro(context, newBanner);

                    }
                }
                break;

            case TYPE_SEARCH:
                if (context instanceof MainActivity) {
                    ((MainActivity)context).setSearchFragment(type_info);
                } else {
                    tossIntro(context, newBanner);
                }
                break;

            case TYPE_CATEGORY:
                if (context instanceof MainActivity) {
                    try {
                        String product = PreferUtil.getPreferences(context, "PREF_PRODUCT");
                        JSONObject jo = new JSONObject(type_info);

                        String parentIdx = JsonUtil.getJsonString(jo, "parent_idx");
                        String status = JsonUtil.getJsonString(jo, "status");
                        String categoryIdx = JsonUtil.getJsonString(jo, "category_idx");
                        String title = JsonUtil.getJsonString(jo, "title");

                        // Top-level versus second-depth category is chosen the same way as in the
                        // other overloads, by comparing parent_idx with "0".
                        if ("0".equals(parentIdx)) {
                            ((MainActivity)context).category1DepthItemClicked(title, status, categoryIdx);

                        } else {
                            ((MainActivity)context).category2DepthItemClicked(product, categoryIdx, title);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    tossIntro(context, newBanner);
                }
                break;

            case TYPE_PRODUCT:
                if (context instanceof MainActivity) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("idx", type_info);
                    LogUtil.w("GET_NOTICE_DETAIL");
                    // The same single-article product lookup. Its callback casts its own context
                    // argument to MainActivity.
                    new NetworkMgr(context, TR_ID.GET_NOTICE_DETAIL, params, new NetworkContextBridge() {

                        @Override
                        public void onReceived(Context context, boolean isSuccess, TR_ID trId, final JSONObject response) {

                            try {

                                Gson gson = new Gson();
                                CategoryDetailData cd = gson.fromJson(response.toString(), ResponseCategoryOne.class).getResponse().getData().getArticle();
                                ArrayList<CategoryDetailData> categoryDetailDatas = new ArrayList<>();
                                categoryDetailDatas.add(cd);

                                ((MainActivity)context).category3DepthItemClicked(categoryDetailDatas, 0, 0);

                            } catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                        }
                    }, true);

                } else {
                    tossIntro(context, newBanner);

                }
                break;

            case TYPE_LINK:
                try {
                    // Same URI handling as the other link branches, with any startActivity failure
                    // caught and logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_TEL:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + type_info));
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(type_info);
                }
                break;

            case TYPE_IMG:
                // Same image viewer start, with SINGLE_TOP as the only flag.
                Intent intent = new Intent(context, ImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("img", type_info);
                LogUtil.d("배너액션 action_view 넘김");
                context.startActivity(intent);
                break;

            case TYPE_APP:
                String packageName = "";

                try {
                    JSONObject jo2 = new JSONObject(type_info);
                    packageName = JsonUtil.getJsonString(jo2, "android");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The package name comes from the android key of the type-info JSON. A failed
                // parse leaves it at its initial value.
                Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                LogUtil.e("인텐트로 랩을 넘기는데???   appIntent : " + appIntent);

                if (appIntent != null) {
                    LogUtil.d("배너액션 action_view 넘김");
                    context.startActivity(appIntent);

                } else {
                    LogUtil.e("111   appIntent : " + appIntent);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the store page open even when the caller is not an Activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse("market://details?id=" + packageName));
                    try {
                        context.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }

    /**
     * Passes the third model type to IntroActivity under the same bannerdata key as the other
     * overloads. The receiving screen must therefore handle all three types under that one key.
     */
    public static void tossIntro(Context context, ResponseNewBannerResponseDataResp newBanner){
        Intent i = new Intent(context, IntroActivity.class);
        // Adds FLAG_ACTIVITY_NEW_TASK, matching the NewBannerData overload, so the intro screen
        // can start from a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fromBanner", true);
        i.putExtra("bannerdata", newBanner);
        LogUtil.d("배너액션 action_view 넘김");
        context.startActivity(i);
    }




}
