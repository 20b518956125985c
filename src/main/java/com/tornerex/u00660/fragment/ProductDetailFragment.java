/*
 * Shows a swipeable pager of products taken from the fragment arguments, opening at a given
 * position. The title bar follows the current page. The cart button is visible only while the
 * product's date range is current and the cart preference is on. The quick-order button is hidden
 * when its preference is off. Adding to the cart checks the product's date range first. An
 * in-range product is inserted into the SQL cart with count "1", the total price is refreshed, the
 * button flips, and the "N" badge is set. Otherwise a popup explains that the event has ended or
 * when it runs. Direct order sends a one-item list to the order screen, and the cart frame opens
 * the cart screen. mAddCnt arrives in the arguments and tracks cart additions that control the
 * badge.
 */
package com.tornerex.u00660.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tornerex.u00660.R;
import com.tornerex.u00660.activity.MainActivity;
import com.tornerex.u00660.adapter.ProductViewPagerAdapter;
import com.tornerex.u00660.anim.Rotate3dAnimationY;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.utils.LogCollect;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseFragment
{
    private ViewPager viewPagerDetail;
    private Button btnCartDetail;
    private Button btnDirectDetail;
    private RelativeLayout framePriceDetail;
    private TextView tvTotalPrice;

    private FrameLayout frameCart;
    private TextView tvBadge;

    /**
     * Bundle keys for the product list, start position and add count written by newInstance and
     * read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private ArrayList<CategoryDetailData> mList;
    private ProductViewPagerAdapter adapter;
    private int mPosition;
    private int mAddCnt;

    public ProductDetailFragment()
    {
        // Required empty public constructor
    }

    /**
     * The list is stored with putSerializable, so its elements travel through the Bundle as
     * Serializable objects.
     */
    public static ProductDetailFragment newInstance(ArrayList<CategoryDetailData> list, int position, int addCnt)
    {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, list);
        args.putInt(ARG_PARAM2, position);
        args.putInt(ARG_PARAM3, addCnt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mList = (ArrayList<CategoryDetailData>) getArguments().getSerializable(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);
            // When there are no arguments, mList stays null and mPosition and mAddCnt stay 0.
            mAddCnt = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_product_detail, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        // AQuery is built on this fragment's root view, so later mAQuery.id calls act on its
        // views.
        mAQuery = new AQuery(view);
        setComponent();
    }

    /**
     * 각종 정보 세팅
     */
    @SuppressWarnings("deprecation")
    private void setComponent()
    {
        btnCartDetail.setOnClickListener(clickListener);
        btnDirectDetail.setOnClickListener(clickListener);
        frameCart.setOnClickListener(clickListener);

        adapter = new ProductViewPagerAdapter(getActivity(), mList);

        viewPagerDetail.setAdapter(adapter);
        viewPagerDetail.setCurrentItem(mPosition);
        // The listener is attached after setCurrentItem, so the starting page's title and cart
        // button are set directly below rather than by onPageSelected.
        viewPagerDetail.setOnPageChangeListener(pageChangeListener);

        if (getActivity() instanceof MainActivity)
        {
            getMain().setTvTopTitle(mList.get(mPosition).getTitle());
        }

        // The total is summed from every row in the cart database, not just this list, then
        // comma-formatted into the prod_price string.
        tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

        CategoryDetailData dto = mList.get(mPosition);
        // 장바구니 기능 사용 기간 동안만 장바구니 버튼 활성화
        if (!TimeUtils.isInDate(dto.getStart_date(), dto.getEnd_date()))
        {
            btnCartDetail.setVisibility(View.GONE);
        }
        else
        {
            btnCartDetail.setVisibility(View.VISIBLE);
        }

        // This runs after the date check, so a disabled cart hides the price frame and cart button
        // even for an in-range product.
        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART"))
        {
            mAQuery.id(framePriceDetail).gone();
            mAQuery.id(btnCartDetail).gone();
        }

        if (!PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_QUICK"))
        {
            btnDirectDetail.setVisibility(View.GONE);
        }

        // Decrementing first lets addCartCnt restore the count. For example, 2 becomes 1 and then
        // 2 again with the badge shown when the cart total is non-zero, or resets to 0 with the
        // badge hidden when it is zero.
        if (mAddCnt != 0)
        {
            mAddCnt--;
            addCartCnt();
        }
    }

    /**
     * ViewPager 조작 리스너 설정
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            CategoryDetailData dto = mList.get(position);

            // The date check runs only when the cart is enabled, so swiping never brings back a
            // button that a disabled cart hid.
            if (PreferUtil.getPreferencesBoolean(getActivity(), "PREF_USE_CART"))
            {
                // 장바구니 기능 사용 기간 동안만 장바구니 버튼 활성화
                if (!TimeUtils.isInDate(dto.getStart_date(), dto.getEnd_date()))
                {
                    btnCartDetail.setVisibility(View.GONE);
                }
                else
                {
                    btnCartDetail.setVisibility(View.VISIBLE);
                }
            }

            if (getActivity() instanceof MainActivity)
            {
                getMain().setTvTopTitle(dto.getTitle());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    /**
     * 버튼 클릭 리스너
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 장바구니에 추가
                case R.id.btnCartDetail:
                    addCart();
                    break;

                // 바로 주문 클릭
                case R.id.btnDirectDetail:
                    directAction();
                    break;

                case R.id.frameCart:
                    getMain().removeSearch2DFragment();
                    getMain().setCartFragment();
                    break;
            }
        }
    };

    /**
     * 장바구니에 추가 (DB) 처리 하는 메소드
     */
    private void addCart()
    {
        // The current pager item is used rather than mPosition, because the user may have swiped
        // since the screen opened.
        CategoryDetailData dto = mList.get(viewPagerDetail.getCurrentItem());

        // Three results are handled: 0 means in range, -1 means ended, and 1 means not yet
        // started; any other value does nothing.
        int checkRange = TimeUtils.checkRangeDate(dto.getStart_date(), dto.getEnd_date());

        if (checkRange == 0)
        {
            // The count is set on the shared object in mList before insertion, so directAction or
            // a later add sees "1" as well.
            dto.setCount("1");
            SqlDbMgr.getInstance(getActivity()).insertCartData(dto);
            // The total is re-read from the database after the insert, so addCartCnt below sees
            // the updated text.
            tvTotalPrice.setText(String.format(getString(R.string.prod_price), StringHandler.commaString(SqlDbMgr.getInstance(getActivity()).selectTotalPriceCartDatas())));

            refreshCart();
            startAnim(btnCartDetail);
            ToastUtil.shortToastCenter(getActivity(), getString(R.string.msg_add_cart));
            addCartCnt();

            // 로그 수집
            LogCollect.sendAddPrd(getActivity(), dto.getTitle());
        }
        else if (checkRange == -1)
        {
            PopupDialog.showAlert(getActivity(), 0, R.string.dialog_msg_event_ended_prod, null);
        }
        else if (checkRange == 1)
        {
            // Only the first ten characters, the date part, are compared, so an event starting and
            // ending on the same day gets the single-date message.
            String startDate = dto.getStart_date().substring(0, 10);
            String endDate = dto.getEnd_date().substring(0, 10);
            String msg;
            if (startDate.equals(endDate))
            {
                msg = String.format(getActivity().getString(R.string.dialog_msg_event_date_1_prod), TimeUtils.changeDateFormat(dto.getStart_date()));
            }
            else
            {
                msg = String.format(getActivity().getString(R.string.dialog_msg_event_date_2_prod), TimeUtils.changeDateFormat(dto.getStart_date()), TimeUtils.changeDateFormat(dto.getEnd_date()));
            }

            PopupDialog.showAlert(getActivity(), "", msg, null);
        }
    }

    private void directAction()
    {
        CategoryDetailData dto = mList.get(viewPagerDetail.getCurrentItem());
        // Unlike addCart, this path has no date-range check and always orders exactly one unit of
        // the current product.
        dto.setCount("1");
        ArrayList<CategoryDetailData> list = new ArrayList<>();
        list.add(dto);
        getMain().setOrderFragment(list);
    }

    /**
     * 장바구니 추가 할때 메인 장바구니 카운트 처리 하는 메소드
     */
    private void addCartCnt()
    {
        // The badge decision reads the displayed total text; an empty string, "0원" or "0" counts
        // as an empty cart.
        if (!tvTotalPrice.getText().toString().isEmpty() && !tvTotalPrice.getText().toString().equals("0원") && !tvTotalPrice.getText().toString().equals("0"))
        {
            mAddCnt++;
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("N");
        }
        else
        {
            mAddCnt = 0;
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 버튼 클릭 애니메이션 효과를 주는 메소드
     */
    private void startAnim(final View v)
    {
        // The flip has two stages: the first rotates 0 to 90 degrees about the view's centre over
        // 300 ms, and the second rotates -90 to 0 over another 300 ms. For a 200 by 80 view, the
        // pivot is at (100, 40).
        final Rotate3dAnimationY rotateAnim = new Rotate3dAnimationY(0, 90, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 0f,
                false);
        rotateAnim.setDuration(300);
        rotateAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The second half starts edge-on from the opposite side, so the view appears to
                // turn fully around and settle flat.
                Rotate3dAnimationY rotateAnim2 = new Rotate3dAnimationY(-90, 0, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 0f,
                        false);
                rotateAnim2.setDuration(300);
                v.startAnimation(rotateAnim2);
            }
        });
        v.startAnimation(rotateAnim);
    }
}
