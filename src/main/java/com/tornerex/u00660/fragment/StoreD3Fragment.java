/*
 * Shows one store's detail screen: a header with the store's info, then its products, plus a cart
 * badge and a running total read from the local database. Products appear in one of two ways. With
 * categories on, they are grouped in an expandable list. Otherwise they are split into a
 * two-column image grid header and a plain list. Loading chains two requests: the store info
 * response supplies the categories and then starts the product list request. Tapping a product
 * requests its detail, and that response opens an option popup whose result is added to the cart.
 * The two "Y" flags, read once from the store data, pick the list and decide whether ordering
 * controls show.
 */
package com.tornerex.u00660.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.tornerex.u00660.R;
import com.tornerex.u00660.adapter.StoreD3Adapter;
import com.tornerex.u00660.adapter.StoreD3ExAdapter;
import com.tornerex.u00660.common.Common;
import com.tornerex.u00660.custom.SquareImageView4Grid;
import com.tornerex.u00660.db.SqlDbMgr;
import com.tornerex.u00660.dto.ResponsePrdInfo;
import com.tornerex.u00660.dto.ResponsePrdList;
import com.tornerex.u00660.dto.ResponseStoreInfo;
import com.tornerex.u00660.dto.store.PrdCategoryData;
import com.tornerex.u00660.dto.store.PrdData;
import com.tornerex.u00660.dto.store.PrdOptData;
import com.tornerex.u00660.dto.store.StoreData;
import com.tornerex.u00660.listener.OnSelectOpt;
import com.tornerex.u00660.network.NetworkBridge;
import com.tornerex.u00660.network.NetworkMgr;
import com.tornerex.u00660.network.TR_ID;
import com.tornerex.u00660.popup.PopupDialog;
import com.tornerex.u00660.popup.PopupStoreOpt;
import com.tornerex.u00660.utils.LogUtil;
import com.tornerex.u00660.utils.StringHandler;
import com.tornerex.u00660.utils.TimeUtils;
import com.tornerex.u00660.utils.ToastUtil;
import com.tornerex.u00660.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class StoreD3Fragment extends BaseFragment implements NetworkBridge{
	
	/**
	 * Store passed in through newInstance; its idx keys the store requests and every cart query.
	 */
	private StoreData data;
	private boolean isUsingCategory;		//카테고리 사용여부
	private boolean isAbleOnline;			//온라인 주문 가능여부
	/**
	 * Filled from the STORE_INFO response; its order sets the group order built when the product
	 * list arrives, which is only requested after this is set.
	 */
	private ArrayList<PrdCategoryData> categoryDatas;
	
	//ui
	private RelativeLayout framePriceDetail;
	private ImageView ivOldCart;
	private ImageView ivCart;
	private ImageView ivCategory;
	private TextView tvBadge;
	private TextView tvBubble01;
	private TextView tvBubble02;
	private TextView tvTotalPrice;
	
	/**
	 * Used only when categories are on, listView otherwise; setComponent hides whichever one is
	 * not used.
	 */
	private ExpandableListView exListView;
	private StoreD3ExAdapter exAdapter;
	private ListView listView;
	/**
	 * Created in setComponent but set on listView only after the product list arrives, so the
	 * image-grid header can be added first.
	 */
	private StoreD3Adapter adapter;
	
	
	/* Fragment and Activity's Callback */ 
	public static StoreD3Fragment newInstance(StoreData data) {
		StoreD3Fragment f = new StoreD3Fragment();
		Bundle args = new Bundle();
		args.putSerializable("data", data);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( getArguments() != null ) {
			data = (StoreData)getArguments().getSerializable("data");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate( R.layout.fragment_store_d3, container, false );
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UIHelper.mappingViews(this);
		mAQuery = new AQuery(getActivity());
		
		// Only the exact string "Y" turns a flag on; any other value, including null, leaves it
		// false.
		isAbleOnline = "Y".equals(data.getMobile_order());
		isUsingCategory = "Y".equals(data.getUsing_category());
		
		// The category icon, old cart icon and both bubbles are hidden on this screen whatever the
		// store data says.
		ivCategory.setVisibility(View.GONE);
		ivOldCart.setVisibility(View.GONE);
		tvBubble01.setVisibility(View.GONE);
		tvBubble02.setVisibility(View.GONE);
		
		// setComponent must run before requestStoreData, because the response handler uses
		// exAdapter or adapter, which setComponent creates.
		setComponent();
		requestStoreData();
		
		if(data != null ) {
			setTop(data.getName());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so cart changes broadcast elsewhere refresh the badge and
		// total while this screen is visible; onPause unregisters the same receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("STORE_CHANGE"));
	}
	
	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onPause();
	}
	
	
	
	/* Custom Method */ 
	private void setComponent() {
		ivCart.setOnClickListener(clickListener);
		
		// Shows the cart state already saved for this store before any product has loaded.
		setCartData();
		
		if(!isAbleOnline) {
			framePriceDetail.setVisibility(View.GONE);
		}
		
		// Both modes give the list that is shown the same store header and empty footer.
		if(isUsingCategory) {
			listView.setVisibility(View.GONE);
			exListView.addHeaderView(getInfoView());
			exListView.addFooterView(getFooterView());
			
			// Product taps go to the detail request; the popup only opens once that response
			// arrives.
			exAdapter = new StoreD3ExAdapter(getActivity(),isAbleOnline) {
				@Override
				public void onChildClick(PrdData data) {
					//팝업 호출
					requestPrdInfoData(data.getIdx());
				}
			};
			exListView.setAdapter(exAdapter);
			
		}else {
			exListView.setVisibility(View.GONE);
			listView.addHeaderView(getInfoView());
			listView.addFooterView(getFooterView());
			
			// Not set on listView here; onReceived sets it after the optional image header has
			// been added.
			adapter = new StoreD3Adapter(getActivity(), isAbleOnline) {
				@Override
				public void onItemClick(PrdData data) {
					requestPrdInfoData(data.getIdx());
				}
			};
		}
	}
	
	
	/* Network Resource */ 
	private void requestStoreData() {
		// The STORE_INFO response is handled in onReceived, which then starts the product list
		// request.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("idx", data.getIdx());
		LogUtil.w("STORE_INFO");
		new NetworkMgr(getActivity(), TR_ID.STORE_INFO, param, this);
	}
	
	private void requestPrdData() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("idx", data.getIdx());
		LogUtil.w("STORE_PRD_LIST");
		new NetworkMgr(getActivity(), TR_ID.STORE_PRD_LIST, param, this);
	}

	/**
	 * idx here is the product's, not the store's; the STORE_PRD_INFO response opens the option
	 * popup.
	 */
	private void requestPrdInfoData(String idx) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("idx", idx);
		LogUtil.w("STORE_PRD_INFO");
		new NetworkMgr(getActivity(), TR_ID.STORE_PRD_INFO, param, this);
	}
	
	
	/* Local DB */
	private void addCart(PrdData data) {
		// Inserts under the store's idx (this.data), not the product's, so the count and total
		// queries below, which use the store idx, include the new row.
		SqlDbMgr mgr = SqlDbMgr.getInstance(getActivity());
		mgr.insertStoreData(this.data.getIdx(), data);
		setCartData();
	}
	
	private void setCartData() {
		SqlDbMgr mgr = SqlDbMgr.getInstance(getActivity());
		// The badge shows the item count and is hidden at zero; the total is comma-formatted into
		// the prod_price string.
		int cnt = mgr.selectStorePrdCnt(data.getIdx());
		tvTotalPrice.setText(getString(R.string.prod_price,StringHandler.commaString(mgr.selectStorePrdTotalPrice(data.getIdx()))));
		
		if(cnt > 0){
			tvBadge.setVisibility(View.VISIBLE);
			tvBadge.setText(String.valueOf(cnt));
		}else {
			tvBadge.setVisibility(View.GONE);
		}
	}
	
	
	/* Popup */ 
	private void showPrdOption(final PrdData data) {
		// One label per option, in the same order as getOptions, so the index the dialog returns
		// picks the matching option.
		String listOpt[] = new String[data.getOptions().size()];
		for(int i = 0;  i < data.getOptions().size(); i++) {
			PrdOptData optData = data.getOptions().get(i);
			// A price that already contains a minus sign gets no "+" prefix: "500" shows as "+"
			// and the formatted 500, "-500" keeps its own sign.
			String first = "+";
			if(optData.getPrice().contains("-")) {
				first = "";
			}
			listOpt[i] = getString(R.string.store_opt, optData.getName(), first, StringHandler.commaString(optData.getPrice()));
		}
		PopupDialog.showList(getActivity(),getString(R.string.dialog_title_select_opt), listOpt, new PopupDialog.OnPopupCloseListener() {
			@Override
			public void OnClose(int result) {
				// A negative result means nothing was picked; the option is stored on the product
				// and added only when online ordering is on.
				if(result > -1 ) {
					if(isAbleOnline) {
						data.setSelectedOpt(data.getOptions().get(result));
						addCart(data);
					}
				}
			}
		});
	}
	
	
	/* OnClick Listener */ 
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the cart icon is handled; it passes this store to getMain().storeCart.
			switch (v.getId()) {
				case R.id.ivCart:
					getMain().storeCart(data);
					break;
			}
		};
	};

	private OnSelectOpt onSelectOpt = new OnSelectOpt() {
		@Override
		public void onResult(PrdData data) {
			// Null means the popup ended without a chosen option, so the must-select-option toast
			// is shown and nothing is added.
			if( data != null) {
				addCart(data);
			}else {
				ToastUtil.shortToast(getActivity(), R.string.dialog_msg_must_select_opt);
			}
		}
	};
	
	
	/* View */
	private View getFooterView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_empty_60, null);
		return view;
	}
	
	private View getInfoView() {
		// Inflated without a parent because it is added to a list as a header view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_info_store3, null);
		SquareImageView4Grid imageView = (SquareImageView4Grid)view.findViewById(R.id.imageView);
		TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		TextView tvTime = (TextView)view.findViewById(R.id.tvTime);
		TextView tvPrice = (TextView)view.findViewById(R.id.tvPrice);
		TextView tvLocation = (TextView)view.findViewById(R.id.tvLocation);
		TextView tvArea = (TextView)view.findViewById(R.id.tvArea);
		TextView tvAbleOnline = (TextView)view.findViewById(R.id.tvAbleOnline);
		ImageView ivCall = (ImageView)view.findViewById(R.id.ivCall);
		
		mAQuery.id(imageView).image(data.getImage(), true, true, 300, R.drawable.icon_comingsoon);
		tvTitle.setText(data.getName());
		
		// Open and close times are formatted by language and joined with "~".
		if(Common.isKorean(getActivity())) {
			tvTime.setText(TimeUtils.getTimeMent03(data.getOpen_time()) + "~" + TimeUtils.getTimeMent03(data.getClose_time()));
		}else{
			tvTime.setText(TimeUtils.getTimeMent03En(data.getOpen_time()) + "~" + TimeUtils.getTimeMent03En(data.getClose_time()));
		}
		tvPrice.setText(getString(R.string.min_delivery_price,StringHandler.commaString(data.getMin_delivery())));
		
		// The address is underlined and coloured blue; tapping it sends a geo query with the
		// URI-encoded address.
		SpannableString locationSS = new SpannableString(data.getAddress());
		locationSS.setSpan(new UnderlineSpan(), 0, locationSS.length(), 0);
		tvLocation.setText(locationSS);
		tvLocation.setTextColor(0xFF2196F3);
		tvLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception, such as no app handling the intent, is only printed, so the tap
				// does not crash the screen.
				try {
					Intent i = new Intent(android.content.Intent.ACTION_VIEW);
					i.setData(Uri.parse("geo:0,0?q="+Uri.encode(data.getAddress())));
					LogUtil.d("action_view넘김");
					getActivity().startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		tvArea.setText(data.getDelivery_area());
		ivCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					// ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it
					// does not place the call.
					intent.setData(Uri.parse("tel:" + data.getPhone()));
					LogUtil.d("action_view 넘김");
					getActivity().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		if(!isAbleOnline) {
			tvAbleOnline.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Lays products out two per row. Each even 1-based position pairs list[i-1] with list[i], and
	 * an odd count puts the last product alone in one more row. For 5 products the rows are (0,1),
	 * (2,3), then 4 by itself.
	 */
	private View getImgPrdView(final ArrayList<PrdData> list) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.header_img_store3, null);
		LinearLayout addImgFrame = (LinearLayout)view.findViewById(R.id.addImgFrame);
		
		for(int i = 0; i < list.size(); i++) {
			int position = i + 1;
			if( position % 2 == 0) {
				View tempView = inflater.inflate(R.layout.item_img_store3, null);
				SquareImageView4Grid iv1 = (SquareImageView4Grid)tempView.findViewById(R.id.iv1);
				SquareImageView4Grid iv2 = (SquareImageView4Grid)tempView.findViewById(R.id.iv2);
				TextView tvName1 = (TextView)tempView.findViewById(R.id.tvName1);
				TextView tvName2 = (TextView)tempView.findViewById(R.id.tvName2);
				TextView tvPrice1 = (TextView)tempView.findViewById(R.id.tvPrice1);
				TextView tvPrice2 = (TextView)tempView.findViewById(R.id.tvPrice2);
				TextView tvAdd1 = (TextView)tempView.findViewById(R.id.tvAdd1);
				TextView tvAdd2 = (TextView)tempView.findViewById(R.id.tvAdd2);
				
				final PrdData data1 = list.get(i - 1);
				final PrdData data2 = list.get(i);
				
				mAQuery.id(iv1).image(data1.getImage_01(), true, true, 300, R.drawable.icon_comingsoon);
				mAQuery.id(iv2).image(data2.getImage_01(), true, true, 300, R.drawable.icon_comingsoon);
				tvName1.setText(data1.getName());
				tvName2.setText(data2.getName());
				// The price is passed as it is, without the comma formatting used for the cart
				// total.
				tvPrice1.setText(getString(R.string.prod_price, data1.getPrice()));
				tvPrice2.setText(getString(R.string.prod_price, data2.getPrice()));
				
				tvAdd1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						requestPrdInfoData(data1.getIdx());
						
					}
				});
				tvAdd2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						requestPrdInfoData(data2.getIdx());
					}
				});
				
				// Add buttons are shown only when online ordering is on.
				if(!isAbleOnline) {
					tvAdd1.setVisibility(View.GONE);
					tvAdd2.setVisibility(View.GONE);
				}
				addImgFrame.addView(tempView);
			}
		}
		
		if((list.size() % 2) != 0) {
			View tempView = inflater.inflate(R.layout.item_img_store3, null);
			SquareImageView4Grid iv1 = (SquareImageView4Grid)tempView.findViewById(R.id.iv1);
			TextView tvName1 = (TextView)tempView.findViewById(R.id.tvName1);
			TextView tvPrice1 = (TextView)tempView.findViewById(R.id.tvPrice1);
			TextView tvAdd1 = (TextView)tempView.findViewById(R.id.tvAdd1);
			FrameLayout frame2 = (FrameLayout)tempView.findViewById(R.id.frame2);
			
			final PrdData data1 = list.get(list.size() - 1);
			mAQuery.id(iv1).image(data1.getImage_01(), true, true, 300, R.drawable.icon_comingsoon);
			tvName1.setText(data1.getName());
			tvPrice1.setText(getString(R.string.prod_price, data1.getPrice()));
			
			tvAdd1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requestPrdInfoData(data1.getIdx());
				}
			});
			// INVISIBLE rather than GONE keeps the empty second cell's space in the row.
			frame2.setVisibility(View.INVISIBLE);
			if(!isAbleOnline) {
				tvAdd1.setVisibility(View.GONE);
			}
			addImgFrame.addView(tempView);
		}
		
		return view;
	}
	
	
	/* Custom Listener */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any STORE_CHANGE broadcast rereads the count and total from the database.
			setCartData();
		}
	};
	
	
	/* Implement */ 
	@Override
	public void onReceived(boolean rs, TR_ID trid, JSONObject jobj) {
		// Failed responses, and responses that arrive after the fragment is detached, are ignored,
		// so views and getActivity are not touched then.
		if( rs && isAdded() ) {
			LogUtil.d("  " + trid + "  :  " + jobj);
			if(TR_ID.STORE_INFO == trid) {
				// Only the categories are used from this response; the fragment's data field is
				// not replaced.
				StoreData tempData = new Gson().fromJson(jobj.toString(), ResponseStoreInfo.class).getResponse().getData().getLc_store();
				
				if(isUsingCategory) {
					categoryDatas = tempData.getCategorys();
					exAdapter.setPList(categoryDatas);
				}
				// The product list is requested only after store info arrives, so categoryDatas is
				// ready when products are grouped.
				requestPrdData();
				
			}else if(TR_ID.STORE_PRD_LIST == trid) {
				ArrayList<PrdData> tempData = new Gson().fromJson(jobj.toString(), ResponsePrdList.class).getResponse().getData().getLc_products();
				
				if(isUsingCategory) {
					ArrayList<ArrayList<PrdData>> result = new ArrayList<ArrayList<PrdData>>();
					// Groups products by category_idx; each key keeps its products in arrival
					// order.
					Multimap<String, PrdData> mapData = ArrayListMultimap.create();
					for(PrdData tempPData : tempData) {
						// A non-empty image file name becomes a full server path built from the
						// product idx; products without one keep their value.
						if(Common.isNotNullString(tempPData.getImage_01())) {
							String path = "http://store-server.example/attach_file/lc_product/" + tempPData.getIdx() + "/" + tempPData.getImage_01();
							tempPData.setImage_01(path);
						}
						mapData.put(tempPData.getCategory_idx(), tempPData);
					}
					
					// One group per category, in category order. A category with no products gets
					// an empty list, and products whose category_idx matches no category are
					// dropped.
					for(PrdCategoryData tempCData : categoryDatas) {
						ArrayList<PrdData> gList = new ArrayList<PrdData>(mapData.get(tempCData.getIdx()));
						result.add(gList);
					}
					exAdapter.setCList(result);
				}else {
					// Products with images go to the grid header and the rest to the plain list.
					// For example, 3 with images and 2 without give a two-row header and a 2-item
					// list.
					ArrayList<PrdData> imgList = new ArrayList<PrdData>();
					ArrayList<PrdData> noImgList = new ArrayList<PrdData>();
					
					for(PrdData tempPData : tempData) {
						if(Common.isNotNullString(tempPData.getImage_01())) {
							String path = "http://store-server.example/attach_file/lc_product/" + tempPData.getIdx() + "/" + tempPData.getImage_01();
							tempPData.setImage_01(path);
							imgList.add(tempPData);
						}else {
							noImgList.add(tempPData);
						}
					}
					
					// The header is added before setAdapter, and only when at least one product
					// has an image.
					if(imgList.size() > 0) {
						listView.addHeaderView(getImgPrdView(imgList));
					}
					listView.setAdapter(adapter);
					adapter.setList(noImgList);
				}
			}else if(TR_ID.STORE_PRD_INFO == trid) {
				PrdData prdData = new Gson().fromJson(jobj.toString(), ResponsePrdInfo.class).getResponse().getData().getLc_product();
				// A product with options always gets the popup. One without options gets it only
				// when online ordering is on, so otherwise the tap does nothing.
				if( prdData.getOptions().size() > 0) {
					PopupStoreOpt popupOpt = new PopupStoreOpt(getActivity(), prdData, onSelectOpt);
					popupOpt.show();
				}else {
					if(isAbleOnline) {
						PopupStoreOpt popupOpt = new PopupStoreOpt(getActivity(), prdData, onSelectOpt);
						popupOpt.show();
					}
				}
			}
		}
	}
}
