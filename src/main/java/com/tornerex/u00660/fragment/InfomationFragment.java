/*
 * Shows a profile screen built from one server reply. Once the view exists it sends the request,
 * and when the reply arrives it fills the title, description, contact text and photo. It also
 * hides each action button whose backing field is empty. The parsed profile and the map position
 * are kept in fields that the shared click listener reads, so each button checks them again before
 * acting, since a tap can come before the reply. The email, phone and web buttons hand off to
 * other apps through intents, and the map button opens MapsActivity with the position.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.maps.model.LatLng;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MapsActivity;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.dto.intro.ConfigProfileData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.JsonPathUtil;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.UIHelper;
import com.jayway.jsonpath.JsonPath;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfomationFragment extends BaseFragment implements NetworkBridge {

    /** 화면 위젯(뷰객체) */
    private Button btnEmail, btnPhone, btnMap, btnWeb;

    private TextView tvTitle, tvContent, tvContact;

    private ImageView imageView;

    /** 데이터 ( information data )*/
    private ConfigProfileData data;

    /** 데이터 ( Latlng data )*/
    private LatLng latLng;


    public static InfomationFragment newInstance() {
        return new InfomationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infomation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        // The AQuery instance must exist before requestData runs, because onReceived uses it to
        // load the photo.
        mAQuery =new AQuery(getActivity());
        setComponent();

        /** 가게 정보 요청 */
        requestData();
    }

    /**
     * 컴포넌트 셋팅
     * */
    private void setComponent(){
        setTop(R.string.title_mart_info);

        // The listener is a field initializer, so it already exists when it is attached here in
        // onViewCreated.
        btnWeb.setOnClickListener(clickListener);
        btnEmail.setOnClickListener(clickListener);
        btnMap.setOnClickListener(clickListener);
        btnPhone.setOnClickListener(clickListener);
    }

    /**
     * 서버 데이터 요청
     * */
    private void requestData(){
        HashMap<String, Object> params =new HashMap<String, Object>();
        // No parameters are sent; the TR_ID alone identifies the request, and the reply comes back
        // through onReceived because this fragment is passed as the bridge.
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_INFORMATION_MART_INVEN, params, this, false);
    }

    /**
     * 맵 정보 주소 => lat, lng 조회
     * */
    private void requestLatLng(String addr){
        try{
            String url ="http://maps.googleapis.com/maps/api/geocode/json?address="+ URLEncoder.encode(addr, "UTF-8") +"&sensor=false";
            AjaxCallback<JSONObject> ajaxCallback =new AjaxCallback<JSONObject>(){

                @Override
                public void callback(String url, JSONObject json, AjaxStatus status) {
                    super.callback(url, json, status);
                    try{
                        JSONArray results =json.getJSONArray("results");
                        JSONObject location =results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                        latLng =new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }

            };
            ajaxCallback.url(url).type(JSONObject.class);
            mAQuery.ajax(ajaxCallback);
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * 서버 응답 데이터 수신 메서드
     * */
    @Override
    public void onReceived(boolean isSuccess, TR_ID nTrID, JSONObject obj) {
        // Failed replies are ignored, so the text, image and buttons keep their inflated state.
        if(isSuccess){
            LogUtil.d("  "+ nTrID +"  :  "+ obj);
            if(nTrID == TR_ID.API_NEW_CODE_INFORMATION_MART_INVEN){
                // Only the object at response.data.profile is mapped; it is kept in data so the
                // click listener can read it later.
                data =JsonPath.using(JsonPathUtil.getGsonConf()).parse(obj.toString()).read("$.response.data.profile", ConfigProfileData.class);
                String imgUrl =data.getPhoto();
                // The photo field holds a file name relative to the profile attachment folder, so
                // it is appended to that base URL; with no name, the image view is removed from
                // the layout.
                if(Common.isNotNullString(imgUrl)){
                    String webUrl ="http://app-host.example/attach_file/profile/";
                    mAQuery.id(imageView).image(webUrl+ imgUrl);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                tvTitle.setText(data.getName());
                tvContent.setText(data.getProfile());
                // A missing phone hides only the call button; the contact text below is still
                // built whenever an address exists.
                if(Common.isNullString(data.getPhone())){
                    btnPhone.setVisibility(View.GONE);
                }

                if(Common.isNotNullString(data.getAddress())){
                    // The contact text has three lines: address, extra address, and phone after
                    // the TEL. prefix. It is set only when an address is present.
                    tvContact.setText(data.getAddress() + "\n" +
                            StringHandler.getVStr(data.getAddress_ext())+ "\n" +
                            "TEL."+ StringHandler.getVStr(data.getPhone()));
                }

                if(Common.isNotNullString(data.getCoordinate())){
                    // The coordinate is expected as "lat,lng", so "37.5,127.0" gives LatLng(37.5,
                    // 127.0). Any other number of parts leaves latLng as it was, so the map button
                    // stays visible but its click does nothing. Parts that are not numbers make
                    // parseDouble throw.
                    String[] coordinate =data.getCoordinate().split(",");
                    if(coordinate.length ==2){
                        latLng =new LatLng(Double.parseDouble(coordinate[0]), Double.parseDouble(coordinate[1]));
                    }
                } else {
                    btnMap.setVisibility(View.GONE);
                }
                if(Common.isNullString(data.getUrl())){
                    btnWeb.setVisibility(View.GONE);
                }
                if(Common.isNullString(data.getEmail())){
                    btnEmail.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 클릭 리스너 */
    private View.OnClickListener clickListener =new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each branch rechecks its data because a tap can arrive before onReceived has filled
            // data or latLng.
            switch(view.getId()){
                case R.id.btnEmail :
                    if (data != null && Common.isNotNullString(data.getEmail())) {
                        // ACTION_SENDTO with a mailto URI limits the chooser to apps that send
                        // email.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:" + data.getEmail()));
                        LogUtil.d("email 넘김");
                        startActivity(intent);
                    }
                    break;
                case R.id.btnPhone :
                    if (data != null && Common.isNotNullString(data.getPhone())) {
                        // ACTION_VIEW with a tel URI opens the dialer with the number filled in
                        // rather than placing the call.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + data.getPhone()));
                        LogUtil.d("전화걸기 넘김");
                        startActivity(intent);
                    }
                    break;
                case R.id.btnMap :
                    if(latLng != null){
                        Intent intent =new Intent(getActivity(), MapsActivity.class);
                        // LatLng is Parcelable, so it can travel as the "location" extra.
                        intent.putExtra("location", latLng);
                        LogUtil.d("map 액티비티 넘김");
                        startActivity(intent);
                    }
                    break;
                case R.id.btnWeb :
                    if (data != null && Common.isNotNullString(data.getUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getUrl()));
                        LogUtil.d("web 넘김");
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
}
