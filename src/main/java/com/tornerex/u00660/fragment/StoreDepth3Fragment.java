/*
 * Shows the detail page of one store category. On view creation it asks the server for that
 * category's articles, using the parent index passed to newInstance, and onReceived splits the
 * reply in two. Articles with an image get full image URLs and are laid out two per row in a
 * ListView header, below a block that shows the category's own image, hours, price, address and
 * phone. Articles without an image go to the list adapter. Both the header and the adapter are
 * attached to the list only once that reply arrives.
 */
package com.tornerex.u00660.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.StoreDepth3Adapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.dto.ResponseCategoryDetail;
import com.tornerex.u00660.dto.category.CategoryData;
import com.tornerex.u00660.dto.category.CategoryDetailData;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.PreferUtil;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreDepth3Fragment extends BaseFragment implements NetworkBridge{
    /**
     * Preference value read in onViewCreated and used as a path segment when onReceived turns
     * image file names into URLs.
     */
    private String idx;
    /**
     * Category index that requestData sends to the server under the key "idx".
     */
    private String parentIdx;

    private ListView listView;

    private StoreDepth3Adapter adapter;
    /**
     * Category shown in the header info block; getHeaderView reads it directly, so a header can
     * only be built when newInstance was given a category.
     */
    private CategoryData data;

    /**
     * Passed to the adapter and checked while building the header; when it is false, every add
     * label in the header is removed.
     */
    private boolean isAbleOnline;

    /**
     * Both values go into the fragment arguments rather than fields, so the framework can hand
     * them back in onCreate when it recreates the fragment.
     */
    public static StoreDepth3Fragment newInstance(String parentIdx, CategoryData data) {
        StoreDepth3Fragment fragment = new StoreDepth3Fragment();
        Bundle args = new Bundle();
        args.putString("parentIdx", parentIdx);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    public StoreDepth3Fragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentIdx = getArguments().getString("parentIdx");
            data = (CategoryData)getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIHelper.mappingViews(this);
        mAQuery = new AQuery(getActivity());

        // Read here, before any reply is handled, because onReceived builds image URLs from it.
        idx = PreferUtil.getPreferences(getActivity(), "PREF_PRODUCT");

        // Set before setComponent because the adapter receives the flag when it is constructed.
        isAbleOnline = true;

        setComponent();
        // This only starts the request; the header and list are filled later in onReceived.
        requestData();

        if(data != null) {
            setTop(data.getTitle());
        }
    }

    private void setComponent() {

        // Created here but attached to listView only in onReceived; tapping an item just shows a
        // toast with its title and price.
        adapter = new StoreDepth3Adapter(getActivity(), isAbleOnline) {
            @Override
            public void onItemClick(CategoryDetailData data) {
                ToastUtil.shortToast(StoreDepth3Fragment.this.getActivity(), data.getTitle() + "/" + data.getPrice());
            }
        };
    }
    private void requestData() {
        HashMap<String, Object> requestData = new HashMap<>();
        // This fragment is passed as the callback, so the reply comes back through onReceived
        // tagged GET_CATEGORY_DETAIL_DATA.
        requestData.put("idx", parentIdx);

        LogUtil.w("GET_CATEGORY_DETAIL_DATA");
        new NetworkMgr(getActivity(), TR_ID.GET_CATEGORY_DETAIL_DATA, requestData, this);
    }
    /**
     * Builds the header from the category field and the given articles, whose image fields must
     * already hold full URLs: first the info block, then rows of two articles, then a single row
     * if one article is left over.
     */
    private View getHeaderView(ArrayList<CategoryDetailData> datas) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.header_img_store3, null);
        LinearLayout frame = (LinearLayout)headerView.findViewById(R.id.addImgFrame);

        View infoView = inflater.inflate(R.layout.header_info_store3, null);
        SquareImageView4Grid iv = (SquareImageView4Grid)infoView.findViewById(R.id.imageView);
        TextView tvTitle = (TextView)infoView.findViewById(R.id.tvTitle);
        TextView tvTime = (TextView)infoView.findViewById(R.id.tvTime);
        TextView tvPrice = (TextView)infoView.findViewById(R.id.tvPrice);
        TextView tvLocation = (TextView)infoView.findViewById(R.id.tvLocation);
        TextView tvAdd = (TextView)infoView.findViewById(R.id.tvAbleOnline);
        ImageView ivCall = (ImageView)infoView.findViewById(R.id.ivCall);

        // AQuery loads the image with memory and file caching on, a target width of 300, and a
        // fallback drawable if loading fails.
        mAQuery.id(iv).image(data.getArticle_image(), true, true, 300, R.drawable.icon_comingsoon);
        tvTitle.setText(data.getTitle());
        tvTime.setText(data.getOffice_hour());
        tvPrice.setText(data.getRound_price());

        SpannableString content = new SpannableString(data.getAddress());
        // The underline spans the whole address to mark it as tappable.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvLocation.setText(content);

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A geo URI with 0,0 coordinates and a q parameter asks a map app to search
                    // for the address rather than show a fixed point; if no app can handle it, the
                    // exception is caught and only printed.
                    intent.setData(Uri.parse("geo:0,0?q=" + data.getAddress()));
                    LogUtil.d("action_view 넘김");
                    getActivity().startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel URI opens the dialer with the number filled in; it
                    // does not place the call.
                    intent.setData(Uri.parse("tel:" + data.getPhone()));
                    LogUtil.d("action_view 넘김");
                    getActivity().startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // GONE removes the label from the layout entirely instead of leaving blank space.
        if(!isAbleOnline) {
            tvAdd.setVisibility(View.GONE);
        }


        frame.addView(infoView);

        // each odd index closes a pair of items shown side by side
        for(int i=0; i<datas.size(); i++) {
            // With five articles, i=1 builds a row from items 0 and 1, i=3 from items 2 and 3, and
            // item 4 is left for the single row below; a single article produces no paired row.
            if((i+1) % 2 == 0) {
                View view = inflater.inflate(R.layout.item_img_store3, null);
                final SquareImageView4Grid ivLeft = (SquareImageView4Grid) view.findViewById(R.id.iv1);
                final SquareImageView4Grid ivRight = (SquareImageView4Grid) view.findViewById(R.id.iv2);
                TextView tvNameLeft = (TextView) view.findViewById(R.id.tvName1);
                TextView tvNameRight = (TextView) view.findViewById(R.id.tvName2);
                TextView tvPriceLeft = (TextView) view.findViewById(R.id.tvPrice1);
                TextView tvPriceRight = (TextView) view.findViewById(R.id.tvPrice2);
                TextView tvAddLeft = (TextView) view.findViewById(R.id.tvAdd1);
                TextView tvAddRight = (TextView) view.findViewById(R.id.tvAdd2);

                // This branch only runs for odd i, so i is at least 1 and i - 1 is always a valid
                // index.
                final CategoryDetailData data1 = datas.get(i - 1);
                final CategoryDetailData data2 = datas.get(i);

                mAQuery.id(ivLeft).image(data1.getImage(), true, true, 300, R.drawable.icon_comingsoon);
                mAQuery.id(ivRight).image(data2.getImage(), true, true, 300, R.drawable.icon_comingsoon);

                tvNameLeft.setText(data1.getTitle());
                tvNameRight.setText(data2.getTitle());

                // Prices are formatted through the prod_price string resource rather than shown
                // raw.
                tvPriceLeft.setText(getString(R.string.prod_price, data1.getPrice()));
                tvPriceRight.setText(getString(R.string.prod_price, data2.getPrice()));

                // The add labels only show the article's idx as a toast.
                tvAddLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.shortToast(getActivity(), data1.getIdx());
                    }
                });
                tvAddRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.shortToast(getActivity(), data2.getIdx());
                    }
                });

                if(!isAbleOnline) {
                    tvAddLeft.setVisibility(View.GONE);
                    tvAddRight.setVisibility(View.GONE);
                }

                frame.addView(view);
            }
        }

        // An odd count leaves the last article unpaired, so it gets a row of its own.
        if(datas.size() % 2 != 0) {
            View view = inflater.inflate(R.layout.item_img_store3, null);
            final SquareImageView4Grid ivLeft = (SquareImageView4Grid) view.findViewById(R.id.iv1);
            TextView tvNameLeft = (TextView) view.findViewById(R.id.tvName1);
            TextView tvPriceLeft = (TextView) view.findViewById(R.id.tvPrice1);
            TextView tvAddLeft = (TextView) view.findViewById(R.id.tvAdd1);
            FrameLayout frameRight = (FrameLayout) view.findViewById(R.id.frame2);

            final CategoryDetailData data1 = datas.get(datas.size() - 1);

            mAQuery.id(ivLeft).image(data1.getImage(), true, true, 300, R.drawable.icon_comingsoon);

            tvNameLeft.setText(data1.getTitle());

            tvPriceLeft.setText(getString(R.string.prod_price, data1.getPrice()));

            tvAddLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.shortToast(getActivity(), data1.getIdx());
                }
            });
            // INVISIBLE rather than GONE keeps the empty right cell's space, so the lone item is
            // as wide as the items in the paired rows.
            frameRight.setVisibility(View.INVISIBLE);

            if(!isAbleOnline) {
                tvAddLeft.setVisibility(View.GONE);
            }
            frame.addView(view);
        }

        return headerView;
    }

    @Override
    public void onReceived(boolean isSuccess, TR_ID receivedTrId, JSONObject response) {
        // Failed replies and other transaction ids are ignored, leaving the list with no adapter.
        if(isSuccess) {
            LogUtil.d("  " + receivedTrId + "  :  " + response);
            if(receivedTrId == TR_ID.GET_CATEGORY_DETAIL_DATA) {

                // The whole reply is mapped with Gson, and the articles are read from
                // response.data.articles.
                ResponseCategoryDetail tempData = new Gson().fromJson(response.toString(), ResponseCategoryDetail.class);
                ArrayList<CategoryDetailData> datas = tempData.getResponse().getData().getArticles();
                ArrayList<CategoryDetailData> headerDatas = new ArrayList<>();
                ArrayList<CategoryDetailData> listDatas = new ArrayList<>();
                for(CategoryDetailData temp : datas) {
                    // Only articles whose image name passes this check go to the header; both the
                    // image and thumbnail names get the same prefix, so an idx of 7 and an image
                    // of a.jpg become .../article/7/a.jpg.
                    if(Common.isNotNullString(temp.getImage())) {
                        String image = "http://store-server.example/attach_file/article/" + idx + "/" + temp.getImage();
                        String image_tn = "http://store-server.example/attach_file/article/" + idx + "/" + temp.getImage_tn();
                        temp.setImage(image);
                        temp.setImage_tn(image_tn);

                        headerDatas.add(temp);
                    } else {
                        listDatas.add(temp);
                    }
                }

                // The header is added before setAdapter, an order older ListView versions require;
                // if no article has an image, the list gets no header.
                if(headerDatas.size() > 0) {
                    listView.addHeaderView(getHeaderView(headerDatas));
                }

                listView.setAdapter(adapter);
                // The adapter receives only the articles without an image.
                adapter.setList(listDatas);
            }
        }
    }
}
