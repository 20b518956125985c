/*
 * Builds the main screen as a vertical stack of category views and rotates leaflet images in the
 * slot of the last type 10 view. On view creation it requests the category list. The reply is
 * grouped by status, and each type 10, 21 and 20 group is turned into inflated views posted to
 * viewHandler. That handler appends them to addFrame in posting order, followed by a footer.
 * Leaflets are requested only after the categories arrive; they are queued in resps and shown in
 * turn through delayed handler messages. onResume and onPause start and stop that rotation and the
 * broadcast receiver that replays the bounce or toggles the snow overlay.
 */
package com.tornerex.u00660.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.anim.SnowFall;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.dto2.leaflet.ResponseLeaflet;
import com.tornerex.u00660.dto2.leaflet.ResponseLeafletResponseDataResp;
import com.tornerex.u00660.myzzim.MainFragmentZZimAdapter;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MainFragment extends BaseFragment implements NetworkBridge {
    /**
     * member variable deceletation
     */
    private FrameLayout[] animFrameArr = new FrameLayout[10];
    private LayoutInflater mInflater;
    private int clickAnimCnt;
    /**
     * The type 10 view inflated last. The leaflet rotation swaps images inside it and ANIM_MAIN
     * replays its bounce. It stays null until a category reply contains a type 10 item.
     */
    private View animView;
    /**
     * Read from the PREF_PRODUCT preference; it is sent with the category request and used as a
     * folder in every article image URL.
     */
    private String idx;
    private LinearLayout addFrame;
    private NestedScrollView scrollView;
    private SnowFall mySnow;
    /**
     * Rotation queue. Index 0 holds the last type 10 image and the following entries are every
     * leaflet from the reply; timerCnt indexes the entry the next tick shows.
     */
    private ArrayList<ResponseLeafletResponseDataResp> resps = new ArrayList<ResponseLeafletResponseDataResp>();
    /**
     * The last type 10 category; rotation entries whose link is null route their click to it.
     */
    private CategoryData respCategory;
    /**
     * Image URL of the last type 10 item, kept so the rotation can return to that image.
     */
    private String respIMG;

    /**
     * Message code for a rotation tick. View messages are built with new Message(), whose what is
     * 0, so they never match it.
     */
    private int HANDLER_MSG_MAIN = 110110;
    private int timerCnt = 0;


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categorydepth1, container, false);
        return view;
    }
    /**
     * Handles broadcasts only while the fragment is resumed, because it is registered in onResume
     * and removed in onPause.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ANIM_MAIN")) {
                try {
                    if (animView != null) {
                        // Replays the same 1.5 s bounce that each type 10 view gets when first
                        // added; before any type 10 view exists it does nothing.
                        YoYo.with(Techniques.BounceIn).duration(1500).playOn(animView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("ANIM_FALL_SHOW")) {
                LogUtil.e("ANIM_FALL_SHOW");
                mySnow.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("ANIM_FALL_HIDE")) {
                LogUtil.e("ANIM_FALL_HIDE");
                mySnow.setVisibility(View.GONE);
            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        // One receiver serves three actions, told apart by their action strings.
        IntentFilter intentFilter = new IntentFilter("ANIM_MAIN");
        intentFilter.addAction("ANIM_FALL_SHOW");
        intentFilter.addAction("ANIM_FALL_HIDE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        if (viewHandler != null){
            // More than one entry means leaflets were loaded, because the queue then holds the
            // type 10 image plus at least one leaflet. The first delay comes from entry 0, and
            // timerCnt keeps its place, so the rotation resumes where onPause stopped it.
            if(resps != null && resps.size()>1){
                LogUtil.e("MAin전단지 광고 제거");
                viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(resps.get(0).getDur_secs()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (viewHandler != null){
            if(resps != null && resps.size()>1){
                LogUtil.e("전단지 광고 제거");
                // Drops the pending tick so no image swap runs while paused; timerCnt is left
                // unchanged for onResume.
                viewHandler.removeMessages(HANDLER_MSG_MAIN);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message other than a tick carries a view in obj, which is appended to the bottom
            // of addFrame.
            if (msg.what != HANDLER_MSG_MAIN){
                addFrame.addView((View) msg.obj);
            }
            if (msg.what == HANDLER_MSG_MAIN){
                // Shows resps[timerCnt] in the type 10 image view with a fade and rewires its
                // click. A null link opens the category kept in respCategory as type 10; otherwise
                // the link is opened through ACTION_VIEW.
                final ResponseLeafletResponseDataResp resp = resps.get(timerCnt);
                if (resp.getLink() == null){
                    ImageView img = (ImageView)animView.findViewById(R.id.imageView);
                    mAQuery.id(img).image(resp.getImg(), true, true, 0, 0, null, AQuery.FADE_IN).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainFragment.this.getMain().category1DepthItemClicked(respCategory.getTitle(), "10", respCategory.getIdx());
                        }
                    });
                }
                else {
                    ImageView img = (ImageView)animView.findViewById(R.id.imageView);
                    mAQuery.id(img).image(resp.getImg(), true, true, 0, 0, null, AQuery.FADE_IN).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If no app handles the link, startActivity throws; the exception is
                            // caught and the link logged, so the tap does nothing.
                            try {
                                Intent data = new Intent(Intent.ACTION_VIEW);
                                data.setData(Uri.parse(resp.getLink()));
                                LogUtil.d("배너액션 action_view 넘김");
                                startActivity(data);
                            }catch (Exception e){
                                e.printStackTrace();
                                LogUtil.e(resp.getLink());
                            }

                        }
                    });
                }
                // Wraps after the last entry. With the image and two leaflets (size 3), and
                // timerCnt starting at 1, the entries shown are 1, 2, 0, 1 and so on.
                if (timerCnt == resps.size()-1){
                    timerCnt = 0;
                }
                else {
                    timerCnt++;
                }
                // The next tick waits for the duration of the entry just shown. Long.parseLong
                // throws on a missing or non-numeric value.
                viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(resp.getDur_secs()));
            }
        }
    };


    public MainFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*Find view * */
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());
        // The AQuery instance and the inflater must be ready before the reply reaches onReceived,
        // which uses both to build the views.
        mInflater = LayoutInflater.from(getActivity());
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");
        requestCategoryData();
    }

    private void requestCategoryData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idx", idx);
        params.put("parent_idx", "0");
        LogUtil.w("GET_CATEGORY_DATA");
        // The reply comes back through onReceived under GET_CATEGORY_DATA, which builds the screen
        // and then sends the leaflet request.
        new NetworkMgr(getActivity(), TR_ID.GET_CATEGORY_DATA, params, this, false);
    }

    private void requestLeafletData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtil.w("requestLeafletData");
        // Sent only from the category reply, so animView and respIMG are already set when leaflets
        // are queued.
        new NetworkMgr(getActivity(), TR_ID.LEAFLET, params, this, false);
    }


    @Override
    public void onReceived(boolean isSuccess, TR_ID nTrID, JSONObject jsonObject) {
        if (isSuccess){
            LogUtil.e("  " + nTrID + "  :  " + jsonObject);

            if (nTrID == TR_ID.GET_CATEGORY_DATA) {
                TypeRef<ArrayList<CategoryData>> ref = new TypeRef<ArrayList<CategoryData>>() {
                };
                // Reads the array at response.data.categorys into CategoryData objects through the
                // Gson-based JsonPath configuration.
                ArrayList<CategoryData> datas = JsonPath.using(JsonPathUtil.getGsonConf()).parse(jsonObject.toString()).read("$.response.data.categorys", ref);
                LogUtil.d("datas size :" + datas.size());
                final ArrayList<CategoryData> type10List = new ArrayList<>();
                final ArrayList<CategoryData> type20List = new ArrayList<>();
                final ArrayList<CategoryData> type21List = new ArrayList<>();
                final ArrayList<CategoryData> type30List = new ArrayList<>();
                // Entries are grouped by status string; statuses other than 10, 20, 21 and 30 are
                // dropped. getStatus must not be null, since equals is called on it.
                for (int i = 0; i < datas.size(); i++) {
                    CategoryData categoryData = datas.get(i);
                    if (categoryData.getStatus().equals("10")) {
                        type10List.add(categoryData);
                    } else if (categoryData.getStatus().equals("20")) {
                        type20List.add(categoryData);
                    } else if (categoryData.getStatus().equals("21")) {
                        type21List.add(categoryData);
                    } else if (categoryData.getStatus().equals("30")) {
                        type30List.add(categoryData);
                    }
                }

                // 마지막 type 10 항목 (푸시 이동에 사용)
                CategoryData lastType10Data = null;

                // Each type 10 item gets its own view. animView, respIMG, respCategory and the
                // event preferences are overwritten on every pass, so after the loop they all
                // refer to the last item.
                for (int i = 0; i < type10List.size(); i++) {
                    final CategoryData data = type10List.get(i);
                    lastType10Data = data;
                    // Article images sit under a folder named by idx, so idx 7 and image a.jpg
                    // give a path ending in article/7/a.jpg.
                    String img_url = "http://app-host.example/attach_file/article/" + idx + "/" + data.getArticle_image();
                    Message msg = new Message();
                    animView = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_type_10, null, false);
                    ImageView imageView = (ImageView) animView.findViewById(R.id.imageView);
                    respIMG = img_url;
                    respCategory = data;
                    mAQuery.id(imageView).image(img_url).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.e("메인베너 클릭했습니다...");
                            getMain().category1DepthItemClicked(data.getTitle(), "10", data.getIdx());

                            if (mTracker != null) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("메인카테고리")
                                        .setAction("클릭")
                                        .setLabel(data.getTitle())
                                        .build());
                            }
                        }
                    });
                    msg.obj = animView;
                    // The view is handed to viewHandler instead of being added here, which keeps
                    // it in sequence with the other queued views.
                    viewHandler.sendMessage(msg);
                    try{
                        // The entrance bounce starts at once; any exception from it is printed and
                        // the view is kept.
                        YoYo.with(Techniques.BounceIn).duration(1500).playOn(animView);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // The idx and title of the last type 10 item stay stored under the event keys.
                    PreferUtil.setPreferences(getActivity(), "PREF_EVENT_CATEGORY", data.getIdx());
                    PreferUtil.setPreferences(getActivity(), "PREF_EVENT_TITLE", data.getTitle());
                }
                // Each type 21 item becomes one image view whose click opens that category as type
                // 21; the PREF_SECOND keys end up holding the last item.
                for (int i = 0; i < type21List.size(); i++) {
                    final CategoryData data = type21List.get(i);
                    String img_url = "http://app-host.example/attach_file/article/" + idx + "/" + data.getArticle_image();
                    Message msg = new Message();
                    View view = mInflater.inflate(R.layout.item_category_type_21, null, false);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    mAQuery.id(imageView).image(img_url).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getMain().category1DepthItemClicked(data.getTitle(), "21", data.getIdx());
                            if (mTracker != null) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("메인카테고리")
                                        .setAction("클릭")
                                        .setLabel(data.getTitle())
                                        .build());
                            }
                        }
                    });

                    msg.obj = view;
                    viewHandler.sendMessage(msg);
                    PreferUtil.setPreferences(getActivity(), "PREF_SECOND_TITLE", data.getTitle());
                    PreferUtil.setPreferences(getActivity(), "PREF_SECOND_CATEGORY", data.getIdx());
                }

                // Starts at max(size - 1, 0), so a non-empty list builds one gallery view (size 4
                // runs only i = 3) and an empty list builds none. That gallery holds every type 20
                // item.
                for (int i = Math.max(type20List.size() - 1, 0); i < type20List.size(); i++) {

                    Message msg = new Message();
                    View view = mInflater.inflate(R.layout.mainfragment_category, null, false);
                    final Gallery g = (Gallery) view.findViewById(R.id.gallery1);
                    g.setSpacing(50);
                    g.setFocusable(true);

                    g.setAdapter(new MainFragmentZZimAdapter(getContext(), type20List));
                    final LinearLayout dotPanel = (LinearLayout) view.findViewById(R.id.dotPanel);
                    // One page dot per type 20 item, all starting unselected.
                    final ImageView[] dots = new ImageView[type20List.size()];
                    for (int k = 0; k < type20List.size(); k++) {
                        dots[k] = new ImageView(getContext());
                        dots[k].setImageResource(R.drawable.page_point_00);
                        dotPanel.addView(dots[k]);
                    }

                    g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The gallery position indexes type20List directly, the same list the
                            // adapter was given.
                            getMain().category1DepthItemClicked(type20List.get(i).getTitle(), "20", type20List.get(i).getIdx());
                        }
                    });


                    g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Every dot is cleared before the selected one is marked, so exactly
                            // one dot is highlighted.
                            for (int k = 0; k < dots.length; k++) {
                                dots[k].setImageResource(R.drawable.page_point_00);
                            }

                            dots[i].setImageResource(R.drawable.page_point_01);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            for (int k = 0; k < dots.length; k++) {
                                dots[k].setImageResource(R.drawable.page_point_00);
                            }
                        }
                    });

                    msg.obj = view;
                    viewHandler.sendMessage(msg);
                }
                for(int i = 0 ; i<type30List.size() ; i++){
                }
                // A footer is always appended last. When getMain() has home banner entries,
                // getBannerVisible picks its layout; otherwise item_footer_empty_5 is used.
                if(getMain().getHOME_BANNER_CODE_P0101() != null && getMain().getHOME_BANNER_CODE_P0101().size() >= 1){
                    View itemView2;
                    LogUtil.e("getMain().bannerDatas      :"+getMain().getHOME_BANNER_CODE_P0101().size());
                    if(getMain().getBannerVisible()){
                        LogUtil.e("getMain().bannerDatas      :"+getMain().getBannerVisible());
                        itemView2 = mInflater.inflate(R.layout.item_footer_empty, null, false);
                    } else {
                        LogUtil.e("getMain().bannerDatas      :"+getMain().getBannerVisible());
                        itemView2 = mInflater.inflate(R.layout.item_footer_empty_5, null, false);
                    }

                    Message msg2 = new Message();
                    msg2.obj = itemView2;
                    viewHandler.sendMessage(msg2);
                } else {
                    LogUtil.e("getMain().bannerDatas      :"+getMain().getHOME_BANNER_CODE_P0101());
                    View itemView = mInflater.inflate(R.layout.item_footer_empty_5, null, false);

                    Message msg = new Message();
                    msg.obj = itemView;
                    viewHandler.sendMessage(msg);
                }

                // 푸시로부터 넘어온 데이터가 있으면 해당 페이지 이동
                String pushCategory = PreferUtil.getPreferences(getActivity(), "PREF_PUSH_CATEGORY");

                LogUtil.e(" pushCategory     :"+pushCategory);
                // A non-empty push category opens the last type 10 item; the preference value
                // itself is not compared with any category.
                if (Common.isNotNullString(pushCategory) && lastType10Data != null) {
                    getMain().category1DepthItemClicked(lastType10Data.getTitle(), "10", lastType10Data.getIdx());
                }
                // Leaflets are requested only now, because the rotation needs animView and respIMG
                // from this reply.
                requestLeafletData();
            }
            else if(nTrID == TR_ID.LEAFLET){
                ResponseLeaflet responseLeaflet = new Gson().fromJson(jsonObject.toString(), ResponseLeaflet.class);
                LogUtil.w(responseLeaflet.getResponse().getData().getCount());
                LogUtil.w(responseLeaflet.getResponse().getData().getLeaflets().size());
                // 전단지는 type 10 분류의 자리(animView)에서 돈다
                if (responseLeaflet.getResponse().getData().getLeaflets().size() > 0 && animView != null){
                    // Rebuilds the queue from scratch. It starts with an entry holding the type 10
                    // image, timed by the first leaflet's duration, then adds every leaflet in
                    // reply order. With no leaflets or no type 10 view, nothing rotates.
                    resps.clear();
                    timerCnt = 0;
                    ResponseLeafletResponseDataResp dump = new ResponseLeafletResponseDataResp();
                    dump.setImg(respIMG);
                    dump.setDur_secs(responseLeaflet.getResponse().getData().getLeaflets().get(0).getDur_secs());
                    resps.add(dump);
                    for (int i = 0; i < responseLeaflet.getResponse().getData().getLeaflets().size(); i++){
                        resps.add(responseLeaflet.getResponse().getData().getLeaflets().get(i));
                    }
                    LogUtil.e("전단지 갯수   :  "+resps);
                    // Any pending tick is removed so only one rotation chain runs. The first tick
                    // is scheduled after entry 0's duration, and timerCnt then becomes 1, so that
                    // tick shows the first leaflet.
                    viewHandler.removeMessages(HANDLER_MSG_MAIN);
                    viewHandler.sendEmptyMessageDelayed(HANDLER_MSG_MAIN, Long.parseLong(resps.get(0).getDur_secs()));
                    timerCnt++;
                }
                else {
                    LogUtil.e("전단지 데이터가 없으니 보여주지 않는다....");
                }
            }
        }
    }
}
