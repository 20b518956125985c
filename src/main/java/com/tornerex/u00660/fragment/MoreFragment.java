/*
 * Builds the settings-and-more screen. After inflation, onViewCreated maps the view fields, and
 * setComponent restores toggles from preferences and routes every tap through shared listeners.
 * Navigation rows call into the main activity, and share buttons go to ShareUtil. The three terms
 * rows fetch JSON whose description the AQuery callback shows in a dialog. Switches save their
 * flag and then start or stop the quick-menu service or the status-bar widget. The push checkbox
 * and the marketing row open a consent popup; its answer is saved and sent to two server
 * endpoints, and the marketing reply is confirmed in onReceived.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.tornerex.u00660.R;
import com.tornerex.u00660.listener.OnTermsResult;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.popup.PopupTerms;
import com.tornerex.u00660.service.TopViewService;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.ShareUtil;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.UIHelper;
import com.tornerex.u00660.utils.Utils;
import com.tornerex.u00660.widget.StausBarWidget;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class MoreFragment extends BaseFragment implements NetworkBridge {

    private SwitchCompat hotsaleSwitch, quickSwitch;
    private RelativeLayout frameMsg, frameInfo, frameNotice, frameStore, frameOrder, frameCart, frameGift, frameQuick,
            frameHotsale, frameMarketing, framePoint, frameTerms, framePrivacy, frameProvide;
    private CheckBox cbPush;
    private Button btnKakao, btnFace, btnTwit, btnSms, btnEmail;
    private TextView tvTitleTerms, tvHotsaleTitle, tvQuickTitle, tvVersion;
    private LinearLayout secondFrame, frameAllTerms;
    private LinearLayout frameNewMore;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            PreferUtil.setPreferencesBoolean(getActivity(), "PREF_PUSH_ON", isChecked);
        }
    };
    /**
     * Shared by both switches and told apart by view id; each branch saves the new state first and
     * then applies it, so the preference and the running widget or service stay in step.
     */
    private CompoundButton.OnCheckedChangeListener switchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.hotsaleSwitch:
                    PreferUtil.setPreferencesBoolean(getActivity(), "PREF_USE_HOT_SALE_MENU", isChecked);
                    if (isChecked) {
                        StausBarWidget.addWidget(getActivity());
                    } else {
                        StausBarWidget.removeWidget(getActivity());
                    }
                    break;
                case R.id.quickSwitch:
                    PreferUtil.setPreferencesBoolean(getActivity(), "PREF_USE_QUICK_MENU", isChecked);
                    if (isChecked) {
                        getActivity().startService(new Intent(getActivity(), TopViewService.class));
                    } else {
                        getActivity().stopService(new Intent(getActivity(), TopViewService.class));
                    }
                    break;
            }
        }
    };
    /**
     * Dispatches on the exact request URL, so each string here must match the one passed to ajax
     * in clickListener; a URL matching none of them is ignored.
     */
    private AjaxCallback<JSONObject> callback = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);
            // a failed request delivers no JSON; a screen already left shows nothing
            if (json == null || !isAdded()) {
                return;
            }
            // getString throws when the reply has no description field; the exception is only
            // printed, so no dialog appears.
            try {
                if (url.equals("http://mart.example/terms")) {
                    showTermsContent(json.getString("description"));
                } else if (url.equals("http://mart.example/information_collection")) {
                    showPrivacyContent(json.getString("description"));
                } else if (url.equals("http://mart.example/information_provide")) {
                    showProvideContent(json.getString("description"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * One listener serves every row and button wired in setComponent, choosing the action by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.frameInfo:
                    getMain().setInformationFragment();
                    break;
                case R.id.frameNotice:
                    getMain().setNoticeListFragment();
                    break;
                // The checkbox and the marketing row both open the same consent popup rather than
                // changing the flag directly.
                case R.id.cbPush:
                    showTermsSelect();
                    break;
                case R.id.frameMsg:
                    getMain().setPushListFragment();
                    break;
                case R.id.frameTerms:
                    // The reply arrives in callback above, which is keyed by this same URL.
                    mAQuery.ajax("http://mart.example/terms", JSONObject.class, callback);
                    break;
                case R.id.framePrivacy:
                    mAQuery.ajax("http://mart.example/information_collection", JSONObject.class, callback);
                    break;
                case R.id.frameProvide:
                    mAQuery.ajax("http://mart.example/information_provide", JSONObject.class, callback);
                    break;
                case R.id.frameMarketing:
                    showTermsSelect();
                    break;
                case R.id.btnKakao:
                    ShareUtil.shareKakao(getActivity());
                    break;
                case R.id.btnFace:
                    ShareUtil.shareFacebook(getActivity());
                    break;
                case R.id.btnTwit:
                    ShareUtil.shareBand(getActivity());
                    break;
                case R.id.btnSms:
                    ShareUtil.shareSms(getActivity());
                    break;
                case R.id.btnEmail:
                    ShareUtil.shareEmail(getActivity());
                    break;

                case R.id.frameStore:
                    getMain().setStoreFragment();
                    break;
                case R.id.frameCart:
                    getMain().setCartFragment();
                    break;
                case R.id.frameOrder:
                    getMain().setOrderListFragment();
                    break;
                case R.id.frameGift:
                    getMain().setGiftFragment();
                    break;
                case R.id.framePoint:
                    getMain().setPointCardFragment();
                    break;
            }
        }
    };
    /**
     * Counts taps on the version label and only grows, so the tenth, twentieth and later multiples
     * each trigger a send; it belongs to the fragment instance, so it survives view recreation.
     */
    private int cnt;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setComponent dereferences the view fields and nothing in this class assigns them, so
        // mappingViews must run before it.
        UIHelper.mappingViews(this);
        // mAQuery is used by clickListener for the terms requests, so it is created before the
        // listeners are attached.
        mAQuery = new AQuery(getActivity());
        setComponent();
    }

    private void setComponent() {
        boolean useCart = PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART");

        // Without the cart feature the cart row is hidden but keeps its space (INVISIBLE, not
        // GONE), and the order row is dimmed to 30% opacity and disabled so taps on it are
        // ignored.
        if (!useCart) {
            frameCart.setVisibility(View.INVISIBLE);
            frameOrder.setAlpha(0.3f);
            frameOrder.setEnabled(false);
        }

        frameNewMore.setVisibility(View.VISIBLE);
        secondFrame.setVisibility(View.GONE);

        // cbPush gets a click listener, not a change listener, so restoring its checked state here
        // does not open the consent popup.
        cbPush.setChecked(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_PUSH_ON"));
        cbPush.setOnClickListener(clickListener);
        // Each switch's state is restored before its listener is attached, so loading saved values
        // does not fire switchChangeListener and re-add the widget or restart the service.
        hotsaleSwitch.setChecked(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_HOT_SALE_MENU"));
        hotsaleSwitch.setOnCheckedChangeListener(switchChangeListener);
        quickSwitch.setChecked(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_QUICK_MENU"));
        quickSwitch.setOnCheckedChangeListener(switchChangeListener);
        frameInfo.setOnClickListener(clickListener);
        frameNotice.setOnClickListener(clickListener);
        frameMsg.setOnClickListener(clickListener);
        frameStore.setOnClickListener(clickListener);
        frameCart.setOnClickListener(clickListener);
        frameOrder.setOnClickListener(clickListener);
        frameGift.setOnClickListener(clickListener);
        framePoint.setOnClickListener(clickListener);
        btnKakao.setOnClickListener(clickListener);
        btnFace.setOnClickListener(clickListener);
        btnTwit.setOnClickListener(clickListener);
        btnSms.setOnClickListener(clickListener);
        btnEmail.setOnClickListener(clickListener);
        frameTerms.setOnClickListener(clickListener);
        framePrivacy.setOnClickListener(clickListener);
        frameProvide.setOnClickListener(clickListener);
        frameMarketing.setOnClickListener(clickListener);

        tvVersion.setText(Utils.getAppVersion(getActivity()));
        // every tenth tap sends the push token to the log server
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnt += 1;
                // Example: when cnt goes from 9 to 10, 10 % 10 == 0 and the post is sent; taps 11
                // through 19 send nothing.
                if (cnt % 10 == 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("text", PreferUtil.getPreferences(getActivity(), "PREF_GCM_ID"));
                    map.put("tag", "pushToken");
                    map.put("appName", PreferUtil.getPreferences(getActivity(), "PREF_APP_NAME"));
                    // AQuery posts the map as form parameters; the empty callback means the
                    // response is discarded.
                    new AQuery(getActivity()).ajax("http://logs.example:3000/log", map, String.class, new AjaxCallback<String>() {
                    });
                }
            }
        });
        tvTitleTerms.setVisibility(View.VISIBLE);
        frameAllTerms.setVisibility(View.VISIBLE);

    }

    /**
     * The three show methods differ only in the title resource passed to the same alert.
     */
    private void showTermsContent(String contents) {
        PopupDialog.showAlert(getActivity(), getString(R.string.dialog_title_terms), contents, null);
    }

    private void showPrivacyContent(String contents) {
        PopupDialog.showAlert(getActivity(), getString(R.string.dialog_title_privacy), contents, null);
    }

    private void showProvideContent(String contents) {
        PopupDialog.showAlert(getActivity(), getString(R.string.dialog_title_provide), contents, null);
    }

    /**
     * On a result that differs from the saved push flag, this saves the flag, syncs the checkbox,
     * and sends the agreement and push-token requests. A result equal to the saved flag changes
     * nothing. Cancelling resets the checkbox to the saved flag, which undoes the toggle that a
     * tap on cbPush has already made.
     */
    private void showTermsSelect() {
        PopupTerms.showMarketing(getActivity(), new OnTermsResult() {
            @Override
            public void onResult(boolean isChecked) {
                if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_PUSH_ON") != isChecked) {
                    // Saved before requestMarketingFlag, because onReceived reads this preference
                    // to choose the agree or not-agree message.
                    PreferUtil.setPreferencesBoolean(getActivity(), "PREF_PUSH_ON", isChecked);
                    cbPush.setChecked(isChecked);
                    requestMarketingFlag(isChecked);
                    requestPushRegist();
                }
            }

            @Override
            public void onCanceled() {
                cbPush.setChecked(PreferUtil.getPreferencesBoolean(getActivity(), "PREF_PUSH_ON"));
            }
        });

    }

    private void requestMarketingFlag(boolean onFlag) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("agree", onFlag ? "Y" : "N");
        LogUtil.w("API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT");
        // The reply comes back to onReceived tagged with this TR_ID, because this fragment is
        // passed as the NetworkBridge.
        new NetworkMgr_New(getContext(), TR_ID.API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT, param, this, false);
    }

    private void requestPushRegist() {
        // Sends no parameters of its own; its reply also reaches onReceived but is ignored there.
        HashMap<String, Object> param = new HashMap<>();
        LogUtil.w("API_NEW_CODE_PUSH_TOKEN_REG_PUSH");
        new NetworkMgr_New(getContext(), TR_ID.API_NEW_CODE_PUSH_TOKEN_REG_PUSH, param, this, false);
    }

    @Override
    public void onReceived(boolean success, TR_ID trId, JSONObject json) {
        // Only a successful marketing-agreement reply shows anything; failures and the
        // push-registration reply are dropped, and isAdded keeps getString and getActivity from
        // running after the fragment is detached.
        if (success && isAdded() && trId == TR_ID.API_NEW_CODE_AD_AGREEMENT_ADD_ACCOUNT) {
            LogUtil.e("  " + trId + "  :  " + json);
            String msg;
            // The message reflects the saved flag, which showTermsSelect updated before sending,
            // and embeds the current time formatted by TimeUtils.
            if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_PUSH_ON")) {
                msg = getString(R.string.marketing_agree, TimeUtils.getLogTime(System.currentTimeMillis(), 3));
            } else {
                msg = getString(R.string.marketing_not_agree, TimeUtils.getLogTime(System.currentTimeMillis(), 3));
            }
            PopupDialog.showAlert(getActivity(), getString(R.string.dialog_title_marketing), msg, null);
        }

    }
}
