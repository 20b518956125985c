/*
 * Shows the user's point-card barcode or, if no card exists, a way to request one. On view
 * creation it sends a POINT_STATE request whose reply comes back to onReceived. Gson maps that
 * reply into ResponsePointCard. A card status of "A" draws a barcode from the stored phone
 * preference. Any other status shows a notice popup that closes the screen. A JsonSyntaxException
 * while mapping instead reveals the request button, which sends POINT_REQUEST. Success of that
 * request sets PREF_POINT_SEND_FLAG and shows the same notice. Tapping the barcode opens
 * BarcodeViewActivity.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeViewActivity;
import com.tornerex.u00660.dto.ResponsePointCard;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.BarcodeGenerator;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class PointCardFragment extends BaseFragment implements NetworkBridge
{
    /**
     * Hidden until a POINT_STATE reply fails to map; its visibility later decides whether the
     * notice follows a request.
     */
    private Button btnRequest;
    private ImageView ivPoint;

    public PointCardFragment()
    {
        // Required empty public constructor
    }

    public static PointCardFragment newInstance()
    {
        return new PointCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pointcard, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        setComponent();
        // Passes this as the bridge so the POINT_STATE reply arrives in onReceived.
        new NetworkMgr(getActivity(), TR_ID.POINT_STATE, new HashMap<String, Object>(), this, false);
    }

    /**
     * 각종 정보 세팅
     */
    private void setComponent()
    {
        // 화면에 데이터 세팅
        btnRequest.setOnClickListener(clickListener);
        // Both views share one listener, which tells them apart by view id.
        ivPoint.setOnClickListener(clickListener);
    }

    /**
     * 버튼 클릭 리스너 관리
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btnRequest:
                    // 포인트 적립 신청 버튼
                    new NetworkMgr(getActivity(), TR_ID.POINT_REQUEST, new HashMap<String, Object>(), PointCardFragment.this, false);
                    break;

                case R.id.ivPoint:
                    LogUtil.d("바코드 뷰 액타비티 넘김 바코드 크게 보임.");

                    Intent intent = new Intent(getActivity(), BarcodeViewActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 바코드 생성하여 세팅하는 메소드
     */
    private void showBarcode()
    {
        // Height and margin are converted from dp to pixels, so they scale with screen density,
        // while width is passed as a fixed 400 with no conversion.
        int height = AQUtility.dip2pixel(getActivity(), 70);
        int margin = AQUtility.dip2pixel(getActivity(), 5);

        int width = 400;
        String numVal = PreferUtil.getPreferences(getActivity(), "PREF_PHONE");
        // The barcode type chooses which part of the stored string is encoded.
        int barocde_type = PreferUtil.getPreferencesInt(getActivity(), "PREF_BARCODE_TYPE");

        switch (barocde_type) {
            case 1:
                // Type 1 drops the first three characters, for example "0001234567" becomes
                // "1234567".
                numVal = numVal.substring(3, numVal.length());
                break;

            case 2:
                width = 350;
                // Type 2 keeps characters 3 to 8 and narrows the width to 350, for example
                // "0001234567" becomes "123456".
                numVal = numVal.substring(3, 9);
                break;

            // Any other type encodes the whole stored string at width 400.
            default:
                break;
        }

        Bitmap barcode = BarcodeGenerator.generateBarCode(numVal, width, height, margin);
        ivPoint.setImageBitmap(barcode);
        ivPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 등록되지 않은 고객임을 알리는 팝업
     */
    private void showNotice()
    {
        // Closing the popup calls onBackPressed on the main activity, so dismissing the notice
        // also leaves this screen.
        PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_point_wait, new PopupDialog.OnPopupCloseListener()
        {
            @Override
            public void OnClose(int index)
            {
                getMain().onBackPressed();
            }
        });
    }

    @Override
    public void onReceived(boolean result, TR_ID trId, JSONObject response)
    {
        if (result)
        {
            LogUtil.e("  "+trId+"  :  "+response);

            if (trId == TR_ID.POINT_STATE)
            {
                try
                {
                    Gson gson = new Gson();
                    ResponsePointCard data = gson.fromJson(response.toString(), ResponsePointCard.class);

                    // Only the exact status "A" counts as registered; "A".equals also gives false,
                    // not an exception, when the status is null.
                    boolean isRegister = false;

                    if ("A".equals(data.getResponse().getData().getCustomer_card().getStatus()))
                    {
                        // 상태 값이 정상일 경우.
                        isRegister = true;
                    }

                    if (isRegister)
                    {
                        // 바코드를 가지고 있을 경우 포인트 카드 바코드 보여줌
                        showBarcode();
                    }
                    else
                    {
                        // 상태값이 이상할 경우 등록된 고객이 아님을 알리는 팝업 보여줌
                        showNotice();
                    }
                }
                catch (JsonSyntaxException e)
                {
                    // 바코드 정보가 존재하지 않을 경우 신청 버튼 표시
                    btnRequest.setVisibility(View.VISIBLE);
                }
            }
            else if (trId == TR_ID.POINT_REQUEST)
            {
                // 포인트 적립 신청 성공
                PreferUtil.setPreferencesBoolean(getActivity(), "PREF_POINT_SEND_FLAG", true);
                // isShown is true only when the button and every ancestor are visible, so the
                // notice follows a request made from the revealed button.
                if (btnRequest.isShown()) showNotice();
            }
        }
    }
}
