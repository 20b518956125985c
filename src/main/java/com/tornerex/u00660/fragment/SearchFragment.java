/*
 * Drives the product search screen: a query typed in the box, a barcode from BarcodeActivity, or a
 * long text that ValidUtil.isNum accepts is sent to the search API. The response fills a
 * RecyclerView through CategoryD3Adapter, which has a rotating banner as its header. Typed queries
 * are saved with SqlDbMgr and rebuilt as a tappable recent-word list, which slides in and out when
 * KEYBOARD_SHOW and KEYBOARD_HIDE local broadcasts arrive, while ORDER broadcasts refresh the cart
 * total and badge. Banner rotation runs on mHandler, driven by timerCnt and each banner's
 * view_time; onResume and onPause register and unregister the receiver and start and stop that
 * rotation, so the two must stay paired. Results arrive later in onReceived, which this fragment
 * implements as the NetworkBridge callback.
 */
package com.tornerex.u00660.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.BarcodeActivity;
import com.tornerex.u00660.adapter.CategoryD3Adapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponseCategoryDetail;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.dto2.newbanner.ResponseNewBannerResponseDataResp;
import com.tornerex.u00660.listener.OnListOverScrollListener;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr_New;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.BannerAction;
import com.tornerex.u00660.utils.KeyboardUtils;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;
import com.tornerex.u00660.utils.Utils;
import com.tornerex.u00660.utils.ValidUtil;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

/**
 * 검색화면
 */
public class SearchFragment extends BaseFragment implements NetworkBridge {
    // 백그라운드 배너관련
    private int HANDLER_MSG_SEARCH = 55555;
    /**
     * Banner list taken from the host in setComponent; rotation on a timer starts only when it has
     * two or more entries, and a single entry is shown once with no timer.
     */
    private ArrayList<ResponseNewBannerResponseDataResp> bannerDatas;
    /**
     * Index of the banner to show next; the one-second setup runnable shows index 0 and moves this
     * to 1, and mHandler wraps it back to 0 after the last entry.
     */
    private int timerCnt;
    /**
     * Image view inside the RecyclerView header created by getHeaderView; mHandler skips redrawing
     * it while it is not on screen.
     */
    private ImageView item_banner;

    /**
     * Latest search results with expired items removed; row clicks pass this list with the tapped
     * position, so it must stay in step with the list handed to mAdapter.
     */
    private ArrayList<CategoryDetailData> datas;

    /**
     * Optional search word from the "word" argument; when present, the screen searches it at once
     * and does not raise the keyboard.
     */
    private String word;
    /**
     * Board index read from the PREF_PRODUCT preference and sent as board_idx with every search
     * request.
     */
    private String idx;

    private ImageView btnBarcode;
    private Button btnSearch;
    private EditText editSearch;

    // recent search
    private LinearLayout bottomFrame;
    /**
     * Recent-word panel that the keyboard broadcasts slide in and out; addFrame holds one row per
     * saved word.
     */
    private LinearLayout frameRecent;
    private LinearLayout addFrame;
    /**
     * True while the recent-word panel is shown or being shown, so repeated keyboard broadcasts do
     * not replay the same slide animation.
     */
    private boolean flagRecent;
    /**
     * Number of saved words at the last rebuild of the recent list; set in setRecentView.
     */
    private int recentSize;

    // 카트 flag
    private RelativeLayout framePriceDetail;
    private FrameLayout frameCart;
    private TextView tvBadge, tvTotalPrice;
    /**
     * Count of ORDER broadcasts seen while the cart total was not zero; it resets to 0 when the
     * total reads as zero and is passed to the host when a result row is opened.
     */
    private int addCnt;


    private RecyclerView recyclerView;
    private CategoryD3Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Set when a bottom-edge over-scroll has sent message 0, so further over-scrolls send nothing
     * until mHandler handles a message and clears it.
     */
    private boolean flagScroll;

    /**
     * Flipped on every barcode search request.
     */
    private boolean flagBarcode;
    /**
     * Request code for BarcodeActivity; onActivityResult reacts only to this code.
     */
    public static final int REQ_BARCODE = 1010;

    /**
     * Creates the fragment with no arguments, so word stays null and the screen opens with an
     * empty box and the keyboard up.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    public SearchFragment() {
    }

    /**
     * Reads the optional search word before any view exists; onViewCreated uses it once the views
     * are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString("word");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    /**
     * Views are bound first because setComponent and setRecentView use the fields that UIHelper
     * fills; only after that is a preset word typed in and searched.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mapping components
        UIHelper.mappingViews(this);
        // mAQuery is used later to load banner images into item_banner.
        mAQuery = new AQuery(view);

        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        setComponent();
        setRecentView();

        // A preset word runs searchAction right away, which also saves it to the recent list.
        if (Common.isNotNullString(word)) {
            editSearch.setText(word);
            searchAction();
        }
    }

    /**
     * 바코드
     * requestCode = REQ_BARCODE(1010)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null result intent are checked; the scanned text goes
        // straight to a name search and, unlike searchAction, is not stored as a recent word.
        if (requestCode == REQ_BARCODE && data != null) {
            String barCord = data.getStringExtra("barcode");
            editSearch.setText(barCord);
            requestBarcodeSearch(barCord);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver listens for ORDER, KEYBOARD_SHOW and KEYBOARD_HIDE; it is registered here
        // and removed in onPause, so it only updates the views while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("ORDER");
        intentFilter.addAction("KEYBOARD_SHOW");
        intentFilter.addAction("KEYBOARD_HIDE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);

        // 배너 롤링 재시작
        if (mHandler != null && bannerDatas != null && bannerDatas.size() > 1) {
            LogUtil.e("search 광고 부활");
            // Restarts rotation after a pause, waiting the first banner's view_time, read as
            // milliseconds; on first start the setup runnable replaces this message with its own.
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SEARCH, Long.parseLong(bannerDatas.get(0).getView_time()));
        }
    }

    @Override
    public void onPause() {
        // Unregistering first stops broadcasts from touching the views while the fragment is
        // paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        Utils.hideSoftKeyboard(editSearch);
        super.onPause();
        // 배너 롤링 중지
        if (mHandler != null && bannerDatas != null && bannerDatas.size() > 1) {
            LogUtil.e("search 광고 제거");
            // Dropping pending rotation messages stops the banner from cycling while off screen;
            // onResume schedules a new one.
            mHandler.removeMessages(HANDLER_MSG_SEARCH);
        }
    }

    /**
     * Wires the listeners, cart price bar, keyboard state and result list with its banner header,
     * then schedules the first banner display one second later; it must run after the views are
     * bound.
     */
    private void setComponent() {

        // click
        btnSearch.setOnClickListener(clickListener);
        btnBarcode.setOnClickListener(clickListener);
        frameCart.setOnClickListener(clickListener);

        editSearch.setOnEditorActionListener(onEditorActionListener);
        editSearch.setOnClickListener(clickListener);

        // Shows the cart total from SqlDbMgr, comma-formatted and placed into the prod_price
        // string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
        // When the PREF_USE_CART preference is false, the whole price bar is hidden.
        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART"))
            framePriceDetail.setVisibility(View.GONE);

        // With no preset word the user came to type, so the box gets focus and the keyboard;
        // otherwise a search is about to run and the keyboard stays hidden.
        if (Common.isNullString(word)) {
            editSearch.requestFocus();
            KeyboardUtils.showSoftKeyboard(getActivity(), editSearch);
        } else {
            KeyboardUtils.hideSoftKeyboard(getActivity(), editSearch);
        }

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down snaps the bottom bar down by its own height with no animation,
                // and scrolling up slides it back to 0; a dy of 0 leaves it where it is.
                if (dy > 0) {
                    // Scroll Down
                    bottomFrame.setTranslationY(bottomFrame.getHeight());
                } else if (dy < 0) {
                    // Scroll Up
                    bottomFrame.animate().translationY(0);
                }
            }
        });

        // The header is built here, after recyclerView has its layout manager, because
        // getHeaderView inflates against recyclerView and sets item_banner.
        mAdapter = new CategoryD3Adapter(getActivity(), getHeaderView()) {
            @Override
            protected void OnAddAction(View btnAdd) {

                SearchFragment.this.getMain().bang(btnAdd);

                // After the add, the cart is refreshed, a toast is shown and the total is reread
                // from SqlDbMgr, so the bar matches the database.
                SearchFragment.this.refreshCart();
                ToastUtil.shortToast(SearchFragment.this.getActivity(), R.string.msg_add_cart);
                tvTotalPrice.setText(String.format(SearchFragment.this.getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(SearchFragment.this.getActivity()).selectTotalPriceCartDatas())));

                // A bar hidden by scrolling is brought back so the new total is visible.
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.animate().translationY(0);
                }
            }

            @Override
            protected void OnClickAction(int position) {
                // Row taps go to the host with the current datas list, the tapped position and
                // addCnt.
                SearchFragment.this.getMain().category3DepthItemClickedSearch(SearchFragment.this.datas, position, SearchFragment.this.addCnt);
            }
        };

        // ScaleInAnimationAdapter wraps mAdapter to animate rows; result lists are still set on
        // mAdapter.
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(mAdapter);
        recyclerView.setAdapter(adapter);

        // 배너 변수 담아두기
        try {
            // Any exception from the host lookup leaves bannerDatas null, and the runnable below
            // then hides the banner.
            bannerDatas = getMain().getSEARCH_BANNER_CODE_P0810();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs one second after setup. With one banner it shows that banner with a click action.
        // With two or more it shows the timerCnt entry and, if the fragment is resumed, replaces
        // any pending rotation message with one timed by that entry's view_time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("banner  : " + bannerDatas);

                if (bannerDatas != null && bannerDatas.size() >= 1) {
                    if (bannerDatas.size() == 1) {
                        LogUtil.e("배너 들어온거지???   배너가 한개..");
                        mAQuery.id(item_banner).image(bannerDatas.get(0).getFull_image(), true, true).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMain().bannerClick(bannerDatas.get(0), SearchFragment.this);
                                BannerAction.action(getActivity(), bannerDatas.get(0));
                            }
                        });
                    } else {
                        // timerCnt is 0 here on a fresh fragment, so the first banner is shown;
                        // the increment below makes mHandler show index 1 next.
                        ResponseNewBannerResponseDataResp data = bannerDatas.get(timerCnt);
                        LogUtil.e("배너 들어온거지? 배너가 2개 이상");
                        LogUtil.e("배너 들어온거지??? 핸들러 돌리나??");
                        LogUtil.e("핸들러에서 여기와서 다시보내나??  : " + (!item_banner.isShown()));
                        mAQuery.id(item_banner).image(data.getFull_image(), true, true).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMain().bannerClick(data, SearchFragment.this);
                                BannerAction.action(getActivity(), data);
                            }
                        });
                        // 보이는 동안만 돌린다 (첫 배너도 제 시간만큼, onResume 이 보낸 것과 겹치지 않게)
                        if (isResumed()) {
                            // Removing first keeps a single rotation message queued; otherwise the
                            // one sent by onResume would run alongside this one and the banners
                            // would change twice per interval.
                            mHandler.removeMessages(HANDLER_MSG_SEARCH);
                            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SEARCH, Long.parseLong(data.getView_time()));
                        }
                        timerCnt++;
                    }
                } else {
                    LogUtil.e("배너 등록이 하나도 없습니다.");
                    // With no banners, the header image is hidden.
                    mAQuery.id(item_banner).gone();
                }
            }
        }, 1000);
    }

    /**
     * 배너 헤더뷰 생성
     *
     * @return
     */
    private View getHeaderView() {
        // Inflated with recyclerView as parent but not attached, so its layout params suit the
        // list; the adapter receives it as the header.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, recyclerView, false);
        item_banner = (ImageView) view.findViewById(R.id.item_banner);
        return view;
    }

    /**
     * 클릭
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the view id; ids not listed here do nothing.
            switch (view.getId()) {
                case R.id.btnBarcode:
                // 바코드 화면을 열기 전 키보드를 닫음
                KeyboardUtils.hideSoftKeyboard(getActivity(), editSearch);

                // The scan result comes back through onActivityResult, which reads the "barcode"
                // extra.
                Intent intBarcode = new Intent(getActivity(), BarcodeActivity.class);
                LogUtil.d("바코드 액티비티 넘김  넘김 result");
                startActivityForResult(intBarcode, REQ_BARCODE);
                break;

                case R.id.btnSearch:
                    searchAction();
                    break;

                // 카트
                case R.id.frameCart:
                    // Opening the cart first asks the host to remove a search fragment, then shows
                    // the cart fragment.
                    getMain().removeSearch2DFragment();
                    getMain().setCartFragment();
                    break;

                case R.id.editSearch:
                    // Tapping the box moves the cursor to the end of the current text.
                    editSearch.setSelection(editSearch.length());
                    break;
            }
        }
    };

    /**
     * Rebuilds the recent-word rows from SqlDbMgr on every call; removeAllViews comes first so
     * rows do not double when this runs after each search or deletion, and an empty list leaves
     * the frame empty.
     */
    private void setRecentView() {
        final ArrayList<String> datas = SqlDbMgr.getInstance(getActivity()).selectWordDatas();
        recentSize = datas.size();

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        addFrame.removeAllViews();
        for (final String word : datas) {
            // Each row is inflated without a parent and added to addFrame at the end of the loop.
            final View view = mInflater.inflate(R.layout.item_recent, null);

            RelativeLayout frame = (RelativeLayout) view.findViewById(R.id.frame);
            TextView tvWord    = (TextView) view.findViewById(R.id.tvWord);
            ImageView ivReplace = (ImageView) view.findViewById(R.id.ivReplace);

            tvWord.setText(word);

            // click replace
            ivReplace.setOnClickListener(new View.OnClickListener() {
                // The replace icon only copies the word into the box; no search runs.
                @Override
                public void onClick(View v) {
                    editSearch.setText(word);
                }
            });

            // click for search
            frame.setOnClickListener(new View.OnClickListener() {
                // Tapping the row fills the box, moves the cursor to the end and searches, which
                // saves the word again and rebuilds this list.
                @Override
                public void onClick(View v) {
                    editSearch.setText(word);
                    editSearch.setSelection(editSearch.length());
                    searchAction();
                }
            });

            ImageView ivRecent = (ImageView) view.findViewById(R.id.ivRecent);
            // The word is kept in the view tag so the delete confirmation below reads it from the
            // tapped view.
            ivRecent.setTag(word);
            LogUtil.e("word(): " + word);


            ivRecent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    LogUtil.e("getTag(): " + v.getTag());

                    // Asks for confirmation; only BUTTON_OK deletes the word, rebuilds the list
                    // and clears the box, and any other button does nothing.
                    PopupDialog.showConfirm(getActivity(), getString(R.string.dialog_msg_search_del), getString(R.string.dialog_msg_search_delete), new PopupDialog.OnPopupCloseListener() {
                        @Override
                        public void OnClose(int index) {
                            LogUtil.e("index : " + index);
                            // 1: 확인
                            if (PopupDialog.BUTTON_OK == index) {
                                deleteWordDB(v.getTag().toString());
                                editSearch.setText("");
                            }
                        }
                    }, getString(R.string.button_confirm), getString(R.string.button_cancel));
                }
            });

            addFrame.addView(view);
        }
    }

    /**
     * 최근 검색어 삭제 + 화면 갱신
     * @param word
     */
    private void deleteWordDB(String word) {
        // Deletes from the database first, then rebuilds the rows so the removed word disappears.
        SqlDbMgr.getInstance(getActivity()).deleteWordDatas(word);
        setRecentView();
    }

    /**
     * 키패드 에디터 액션
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search key starts a search; returning false lets the editor still
            // handle the action itself.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                searchAction();
            return false;
        }
    };

    /**
     * 검색 액션
     */
    private void searchAction() {
        // Empty text shows an alert and sends nothing. Non-empty text hides the keyboard, asks the
        // host to remove the search fragment, sends the request, saves the word and rebuilds the
        // recent list, in that order; the result arrives later in onReceived.
        String text = editSearch.getText().toString();
        if (Common.isNotNullString(text)) {
            Utils.hideSoftKeyboard(editSearch);
            getMain().removeSearchFragment();
            requestSearch(text);
            SqlDbMgr.getInstance(getActivity()).insertWordDatas(text);
            setRecentView();
        } else {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_input_search, null);
        }
    }

    /**
     * Click List item
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same hand-off to the host as the adapter's OnClickAction, using the row position.
            getMain().category3DepthItemClickedSearch(datas, position, addCnt);
        }
    };

    /**
     * 스크롤 리스트
     */
    private OnListOverScrollListener onListOverScrollListener = new OnListOverScrollListener() {
        @Override
        public void OnOverScrollEvent(int deltaX, int deltaY, boolean touchEvent, boolean isBottomEdge) {
            // Fires only for an idle over-scroll at the bottom edge: no movement, no touch and no
            // pending flag. It sets flagScroll and sends message 0, which mHandler treats as a
            // non-banner message and uses only to clear flagScroll.
            if (!flagScroll && deltaX == 0 && deltaY == 0  && !touchEvent && isBottomEdge) {
                flagScroll = true;
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * 스크롤 리스너
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Each scroll state change sends message 1 unless an over-scroll is pending; mHandler
            // only clears flagScroll for it.
            if (!flagScroll) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * API 통신
     */
    private void requestSearch(String text) {

        // 바코드 검색 체크
        if (text.length() > 5 && ValidUtil.isNum(text)) {
            // Text longer than five characters that ValidUtil.isNum accepts is searched by name as
            // a code; for example "8801234567" goes this way, while "12345" or "shoe" take the
            // title search.
            requestBarcodeSearch(text);
        } else {
            // Same endpoint as the barcode search; only w differs, "title" here and "name" there.
            HashMap<String, Object> params = new HashMap<>();
            params.put("board_idx", idx);
            params.put("q", text);
            params.put("w", "title");
            LogUtil.w("API_NEW_CODE_ARTICLE_SEARCH_PRODUCT");
            new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ARTICLE_SEARCH_PRODUCT, params, this);
        }
    }

    /**
     * 바코드로부터 받은 정보로 검색
     *
     * @param text
     */
    private void requestBarcodeSearch(String text) {
        flagBarcode = !flagBarcode;
        HashMap<String, Object> params = new HashMap<>();
        params.put("board_idx", idx);
        params.put("q", text);
        // Searches the name field with the given text, using the same board_idx as the title
        // search.
        params.put("w", "name");
        LogUtil.w("API_NEW_CODE_ARTICLE_SEARCH_PRODUCT");
        new NetworkMgr_New(getActivity(), TR_ID.API_NEW_CODE_ARTICLE_SEARCH_PRODUCT, params, this);
    }

    /**
     * 카트영역 체킹 Add
     */
    private void addCartCnt() {
        // A total that reads empty, "0원" or "0" resets addCnt and hides the badge; any other text
        // counts one more order event and shows "N". The check compares formatted text, so it
        // depends on how prod_price renders zero.
        if (tvTotalPrice.getText().toString().isEmpty() || tvTotalPrice.getText().toString().equals("0원") || tvTotalPrice.getText().toString().equals("0")) {
            addCnt = 0;
            tvBadge.setVisibility(View.GONE);
        } else {
            addCnt++;

            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        }
    }

    /*********** Network implements *************/

    @Override
    public void onReceived(boolean result, TR_ID id, JSONObject jsonObject) {
        // Failed calls and other TR_IDs are ignored, and nothing on screen changes.
        if (result) {
            LogUtil.e("  " + id + "  :  " + jsonObject);
            if (id == TR_ID.API_NEW_CODE_ARTICLE_SEARCH_PRODUCT) {
                // The response is parsed with Gson into ResponseCategoryDetail, and its article
                // list replaces datas.
                ResponseCategoryDetail dto = new Gson().fromJson(jsonObject.toString(), ResponseCategoryDetail.class);
                datas = dto.getResponse().getData().getArticles();

                ArrayList<CategoryDetailData> expDatas = new ArrayList<>();
                for (CategoryDetailData data : datas) {
                    // Each item starts with a count of "1".
                    data.setCount("1");

                    // 배지 이미지 도메인 붙여주기
                    if (Common.isNotNullString(data.getBadge())) {
                        // A non-empty badge path gets a fixed host prefix so it can be loaded as a
                        // full address.
                        data.setBadge("http://shop.example" + data.getBadge());
                    }

                    // Items for which TimeUtils.checkRangeDate returns -1 are collected and
                    // removed after the loop, because removing inside a for-each over datas would
                    // throw ConcurrentModificationException.
                    if (TimeUtils.checkRangeDate(data.getStart_date(), data.getEnd_date()) == -1) {
                        expDatas.add(data);
                    }
                }

                datas.removeAll(expDatas);
                // The adapter gets the filtered list; an empty list also shows an alert.
                mAdapter.setList(datas);

                if (datas.size() == 0) {
                    PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_empty_search, null);
                }

                // The keyboard is hidden again once results arrive.
                Utils.hideSoftKeyboard(editSearch);
            }
        }
    }

    /**
     * 카트 브로드캐스트 수신
     * <p>
     * ORDER 카트 금액 갱신
     * KEYBOARD_SHOW / KEYBOARD_HIDE 최근 검색어 영역 표시/숨김
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ORDER rereads the cart total and then runs addCartCnt, which reads the text just
            // set, so these two steps must stay in this order.
            if (action.equals("ORDER")) {
                tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));
                addCartCnt();
            }
            // 키보드 커졌을 때
            else if (action.equals("KEYBOARD_SHOW")) {
                // Shows the panel only when it is not already shown; it is made visible and
                // flagged at once, before the slide-in ends, so a second show broadcast does
                // nothing.
                if (!flagRecent) {
                    try {
                        YoYo.with(Techniques.SlideInDown).duration(1000).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                frameRecent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                flagRecent = true;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(frameRecent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also set outside the animation so the panel is visible even if YoYo throws.
                    frameRecent.setVisibility(View.VISIBLE);
                    flagRecent = true;
                }

            }
            // 키보드 작을 때
            else if (action.equals("KEYBOARD_HIDE")) {
                // Hides only a shown panel; flagRecent turns false when the slide-out ends, or
                // right away if starting the animation throws.
                if (flagRecent) {
                    try {
                        YoYo.with(Techniques.SlideOutUp).duration(1000).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // INVISIBLE keeps the panel's space in the layout.
                                frameRecent.setVisibility(View.INVISIBLE);
                                flagRecent = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).playOn(frameRecent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        frameRecent.setVisibility(View.INVISIBLE);
                        flagRecent = false;
                    }
                }
            }
        }
    };

    /**
     * 핸들러
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.e(" 검색 검색 검색 :   " + msg.what);

            // Only banner messages do work here; others, such as 0 and 1 from the scroll
            // listeners, fall through and just clear flagScroll.
            if (msg.what == HANDLER_MSG_SEARCH && bannerDatas != null && bannerDatas.size() >= 1) {
                LogUtil.e("timerCnt    : " + timerCnt);
                ResponseNewBannerResponseDataResp bannerData;
                try {
                    // An out-of-range timerCnt, such as after the list shrank, restarts from index
                    // 0.
                    bannerData = bannerDatas.get(timerCnt);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    timerCnt = 0;
                    bannerData = bannerDatas.get(timerCnt);
                }

                LogUtil.e(" Long.parseLong(bannerData.getView_time()    : " + Long.parseLong(bannerData.getView_time()));

                // While the banner is off screen, the same entry is retried after its view_time
                // without drawing it or advancing timerCnt.
                if (!item_banner.isShown()) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SEARCH, Long.parseLong(bannerData.getView_time()));
                    return;
                }

                final ResponseNewBannerResponseDataResp finalData = bannerData;
                // The new image fades in, and its click action captures this entry through
                // finalData.
                mAQuery.id(item_banner).image(bannerData.getFull_image(), true, true, 0, 0, null, AQuery.FADE_IN).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFragment.this.getMain().bannerClick(finalData, SearchFragment.this);
                        BannerAction.action(getActivity(), finalData);
                    }
                });

                // Wraps after the last entry; with three banners, timerCnt goes 1, 2, 0, 1 on
                // successive messages.
                if (timerCnt == bannerDatas.size() - 1) {
                    timerCnt = 0;
                } else {
                    timerCnt++;
                }

                // The next message waits the view_time of the banner just shown, so each banner
                // stays up for its own duration.
                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SEARCH, Long.parseLong(bannerData.getView_time()));
            }
            // Every message, banner or not, clears the over-scroll flag.
            flagScroll = false;
        }
    };
}
